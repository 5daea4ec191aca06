package com.lorretia.app.ui.home

import com.lorretia.app.R

val vipRights1: List<MineVipRightGridItem> = listOf(
    MineVipRightGridItem(R.drawable.ic_vip_benefit_voice_input, "精准转写时长"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_link_cloud, "云端存储空间"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_text_style, "实时翻译"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_voice_one, "实时总结"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_notes, "图文纪要")
)

val vipRights2: List<MineVipRightGridItem> = listOf(
    MineVipRightGridItem(R.drawable.ic_vip_benefit_pro_link_cloud, "链接转文字"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_pro_voice_input, "导入音视频"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_pro_voice_one, "手机内录"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_pro_text_style, "思维导图"),
    MineVipRightGridItem(R.drawable.ic_vip_benefit_pro_notes, "导出文本")
)
