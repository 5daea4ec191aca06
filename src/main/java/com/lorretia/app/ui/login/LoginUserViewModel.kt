/*
 * Exposes login and account operations to the UI. Each method builds a request map or multipart
 * body and runs the call through loadHttp on viewModelScope. The outcome goes back through a
 * callback, and request calls run only while the ViewModel's scope is active. Some successes first
 * write state to UserPrefs (the user, the session token) so callers see it once the callback runs.
 * The web-entrance check issues a second, batch request when the first one fails.
 */
package com.lorretia.app.ui.login

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.DEVICE_ID
import com.lorretia.app.combineImageUrl
import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.http.kApiService
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.http.entity.ConfigQryEntity
import com.lorretia.app.http.entity.LoginTokenEntity
import com.lorretia.app.http.entity.ModifyPhoneResultEntity
import com.lorretia.app.http.entity.UserConfigQryEntity
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.utils.UserPrefs
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Form field name under which uploadImage sends the image part.
 */
private const val PARAMS_FILE = "file"

class LoginUserViewModel : ViewModel() {
    /**
     * 获取用户信息
     */
    fun getLoginUser(callback: (Boolean, UserEntity?) -> Unit) {
        loadHttp<UserEntity>(viewModelScope, {
            kLoginApi.getLoginUser()
        }, {
            // The user is saved before the callback, so the caller reads fresh prefs; a null body
            // still reports success, with a null user.
            if (it != null) UserPrefs.saveUser(it)
            // The pending launch events are flushed on every successful user fetch, whether the
            // body was null or not.
            GrowthEventManager.flushPendingLaunchEventsIfNeeded()
            callback(true, it)
        }, { _,_ ->
            callback(false, null)
        })
    }

    /**
     * 更新用户信息
     *
     */
    fun updateUser(avatarUrl: String = "", nickname: String = "", callback: (Boolean) -> Unit){
        // Only non-empty arguments go into the map, so a default "" leaves that field out of the
        // update; calling with both empty sends an empty map.
        val map = HashMap<String, Any>()
        if (nickname.isNotEmpty()) map["nickname"] = nickname
        if (avatarUrl.isNotEmpty()) map["avatarUrl"] = avatarUrl
        loadHttp<Any?>(viewModelScope,{
            kLoginApi.updateUserInfo(map)
        }, {
            callback(true)
        }, {_,_->
            callback(false)
        })
    }

    /**
     * 上传图片
     * @param contentResolver ContentResolver
     * @param uri 上传的图片的uri
     */
    fun uploadImage(contentResolver: ContentResolver, uri: Uri, callback: (Boolean, String) -> Unit){
        // The picked content is copied into a temp file in the default temp directory because
        // asRequestBody takes a File; this copy runs on the calling thread before the request
        // starts.
        val inputStream = contentResolver.openInputStream(uri)
        val tempFile = File.createTempFile("tmp", null, null)
        inputStream?.use { fis ->
            tempFile.outputStream().use { fos ->
                fis.copyTo(fos)
            }
        }
        val requestFile = tempFile.asRequestBody("image/*".toMediaTypeOrNull())
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart(PARAMS_FILE, tempFile.name, requestFile)

        val requestBody = builder.build()

        loadHttp<String>(viewModelScope,{
            kApiService.uploadImage(body = requestBody)
        }, {
            // The temp file is deleted on both the success and failure paths; a non-null response
            // path is expanded to a full URL by combineImageUrl, and null reports false with "".
            tempFile.delete()
            if (it != null) callback(true, combineImageUrl(it)) else callback(false, "")
        }, {_,_->
            tempFile.delete()
            callback(false, "")
        })
    }

    /**
     * 验证码登录
     * @param phone String
     * @param code String
     */
    fun loginVerifyCode(phone: String, code: String, callback: (Boolean) -> Unit){
        val map = HashMap<String, Any>()
        map["account"] = phone
        map["verifyCode"] = code
        map["accountTypeEnum"] = "PHONE"
        // Here the scene is always LOGIN, while sendVerifyCode takes its scene from the caller.
        map["sendVerifyCodeSceneEnum"] = SendVerifyCodeSceneEnum.LOGIN
        loadHttp<LoginTokenEntity>(viewModelScope,{
            kLoginApi.loginVerifyCodeV2(map)
        }, {
            // Token handling is passed to LoginAuthHelper along with the callback, so that helper
            // decides the reported result; this method calls the callback itself only on request
            // failure.
            LoginAuthHelper.handleAuthV2Response(viewModelScope, it, true, callback)
        }, {_,_->
            callback(false)
        })
    }

    /**
     * 发送验证码
     * @param phone String 手机号
     * @param callback Function1<[@kotlin.ParameterName] Boolean, Unit>
     */
    fun sendVerifyCode(
        phone: String,
        sendVerifyCodeSceneEnum: SendVerifyCodeSceneEnum,
        callback: (Boolean) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["account"] = phone
        map["accountTypeEnum"] = "PHONE"
        // The scene comes from the caller; account type is fixed to PHONE as in loginVerifyCode.
        map["sendVerifyCodeSceneEnum"] = sendVerifyCodeSceneEnum
        loadHttp<Any?>(viewModelScope, {
            kLoginApi.sendVerifyCode(map)
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    fun easiest(callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["deviceCode"] = DEVICE_ID
        loadHttp<LoginTokenEntity>(viewModelScope, {
            kLoginApi.easiestV2(map)
        }, {
            // A missing or blank token counts as failure: a token of "  " gives false and nothing
            // is saved.
            val token = it?.token ?: ""
            if (token.isBlank()) {
                callback(false)
            } else {
                UserPrefs.saveSessionToken(token)
                callback(true)
            }
        }, { _, _ ->
            callback(false)
        })
    }

    fun deleteAccount(callback: (Boolean) -> Unit){
        loadHttp<Any?>(viewModelScope, {
            kLoginApi.deleteAccount()
        }, {
            // Only the request result is reported; this method clears no local prefs.
            callback(true)
        }, {_,_->
            callback(false)
        })
    }

    fun modifyPhone(phone: String, code: String, callback: (Boolean, ModifyPhoneResultEntity?) -> Unit){
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["verifyCode"] = code
        loadHttp<ModifyPhoneResultEntity>(viewModelScope, {
            kLoginApi.modifyPhone(map)
        }, {
            // The callback runs only for a non-null body, and failure passes a default
            // ModifyPhoneResultEntity rather than null.
            if (it != null) callback(true, it)
        }, {_,_->
            callback(false, ModifyPhoneResultEntity())
        })
    }

    fun getWebEntranceConfig(callback: (Boolean) -> Unit) {
        loadHttp<String>(viewModelScope, {
            kApiService.configShowWebEntrance()
        }, {
            // Only the exact string "on" enables the entrance; any other value or null gives
            // false.
            callback("on" == it)
        }, { _, _ ->
            // Fall back to the batch config query when the direct lookup fails
            fetchWebEntranceFromBatch { callback(it) }
        })
    }

    private fun fetchWebEntranceFromBatch(callback: (Boolean) -> Unit) {
        loadHttp<ConfigQryEntity>(viewModelScope, {
            // Asks the batch endpoint for the single key showWebEntrance.
            val matchList = listOf("showWebEntrance")
            kApiService.qryBatchConfig(mapOf("conFigQryList" to matchList))
        }, {
            callback("on" == it?.showWebEntrance)
        }, { _, _ ->
            callback(true)
        })
    }

    fun userConfigQry(callback: (Boolean, List<UserConfigQryEntity>) -> Unit) {
        loadHttp<List<UserConfigQryEntity>?>(viewModelScope, {
            kLoginApi.userConfigQry()
        }, {
            // A null list becomes an empty one, so callers never receive null.
            callback(true, it ?: arrayListOf())
        }, { _, _ ->
            callback(false, arrayListOf())
        })
    }

    fun userConfigOpt(array: Array<com.google.gson.JsonObject>, callback: (Boolean, Boolean) -> Unit){
        // The options are wrapped in a single list field; the second callback value is whether the
        // response body equals "on".
        val map = mapOf<String, Any>("aiHjUserConfigOptReqList" to array)
        loadHttp<Any?>(viewModelScope, {
            kLoginApi.userConfigOpt(map)
        }, { data ->
            callback(true, "on" == data)
        }, { _, _ ->
            callback(false, false)
        })
    }

    /**
     * The first flag is request success, the second whether the body is "on"; failure reports
     * false, false.
     */
    fun hjIsBuyer(callback: (Boolean, Boolean) -> Unit){
        loadHttp<String>(viewModelScope, {
            kLoginApi.hjIsBuyer()
        }, { data ->
            callback(true, "on" == data)
        }, { _, _ ->
            callback(false, false)
        })
    }
}
