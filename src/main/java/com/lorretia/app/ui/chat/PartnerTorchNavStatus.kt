package com.lorretia.app.ui.chat

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.DadaPartnerUserStatusEntity
import com.lorretia.app.http.kDadaApi

/** 查询合伙人用户状态，用于聊天页的火炬导航。 */
internal suspend fun loadPartnerTorchNavStatus(): BaseResult<DadaPartnerUserStatusEntity?> =
    kDadaApi.partnersUserStatus()
