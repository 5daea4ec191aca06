/*
 * Finishes an Auth V2 login: a missing or blank token reports false, otherwise the token is stored
 * and phone logins are flagged. Returning users get true at once; newly registered users first
 * have their full profile fetched through loadHttp, saved, and a registration event reported. The
 * callback receives true even when that fetch fails.
 */
package com.lorretia.app.ui.login

import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.http.entity.LoginTokenEntity
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.UserPrefs
import kotlinx.coroutines.CoroutineScope

/**
 * Auth V2 登录成功后续处理。
 * 注册用户检测：isNewRegisterUser=true 时调用 getLoginUser 获取完整用户信息保存。
 */
object LoginAuthHelper {

    /**
     * @param isPhoneLogin 是否为手机登录（true 时调用 phoneLogin）
     */
    fun handleAuthV2Response(
        scope: CoroutineScope,
        entity: LoginTokenEntity?,
        isPhoneLogin: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        // Returns before any UserPrefs write, so stored session state is left unchanged.
        if (entity == null || entity.token.isBlank()) {
            callback(false)
            return
        }
        // 1. 存 session token + phone flag
        UserPrefs.saveSessionToken(entity.token)
        if (isPhoneLogin) {
            UserPrefs.phoneLogin()
        }
        // 2. 非注册用户直接返回
        if (!entity.isNewRegisterUser()) {
            callback(true)
            return
        }
        //3... 注册用户（1.获取登录用户信息 2.用户信息存储 3.注册打点）
        loadHttp(scope, { kLoginApi.getLoginUser() }, { user: UserEntity?->
                user?.let { UserPrefs.saveUser(it) }
                // 3. 注册打点
                GrowthEventManager.reportUserRegister()
                // Runs even when user is null, so success does not depend on a saved profile.
                callback(true)
            }, { _, _ ->
                callback(true) // 非关键错误，继续执行
            }, false)
    }
}
