/*
 * Wraps feedback, complaint, QR code and certificate upload/query requests. Each method builds a
 * parameter map, runs the matching kApiService call through loadHttp on viewModelScope and reports
 * the outcome only through its callback. Both error arguments are dropped, so callers learn
 * success or failure and nothing more.
 */
package com.lorretia.app.ui.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.DisabilityQryEntity
import com.lorretia.app.http.kApiService
import com.lorretia.app.http.loadHttp

/**
 * 设置页ViewModel
 */
class SettingViewModel : ViewModel() {

    /** 提交反馈 */
    fun submitFeedback(
        content: String,
        contact: String = "",
        callback: (Boolean) -> Unit
    ) {
        // Contact defaults to an empty string, so the key is still sent when the caller omits it.
        val map = hashMapOf<String, Any>()
        map["content"] = content
        map["contact"] = contact
        loadHttp(viewModelScope, { kApiService.issueAdd(map) }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /** 提交吐槽 */
    fun submitRoast(
        content: String,
        phone: String = "",
        imgList: List<String> = ArrayList(),
        callback: (Boolean) -> Unit
    ) {
        val map = hashMapOf<String, Any>()
        map["content"] = content
        map["phone"] = phone
        // The image list goes in as one value under picImage and defaults to an empty list.
        map["picImage"] = imgList
        loadHttp(viewModelScope, { kApiService.roastAdd(map) }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /** 获取二维码图片URL */
    fun getQRCode(callback: (String) -> Unit) {
        // No parameters are set, so the request body is an empty map.
        val map = hashMapOf<String, Any>()
        loadHttp(viewModelScope, { kApiService.getQRCode(map) }, {
            // A null result or null image field gives an empty string, the same value as the error
            // path, so callers cannot tell these cases apart.
            callback(it?.hjQrCodeImg ?: "")
        }, { _, _ ->
            callback("")
        })
    }

    /** 上传残障证信息 */
    fun disabilityAdd(imageUrl: String, callback: (Boolean) -> Unit) {
        val map = hashMapOf<String, Any>()
        map["imageUrl"] = imageUrl
        loadHttp(viewModelScope, { kApiService.disabilityAdd(map) }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /** 获取残障证 */
    fun disabilityQry(callback: (Boolean, DisabilityQryEntity?) -> Unit) {
        val map = hashMapOf<String, Any>()
        loadHttp(viewModelScope, { kApiService.disabilityQry(map) }, {
            // Success is signalled by the flag, not by the entity, which is passed on as received.
            callback(true, it)
        }, { _, _ ->
            callback(false, null)
        })
    }

    /** 上传学生证 */
    fun studentAdd(imageUrl: String, callback: (Boolean) -> Unit) {
        val map = hashMapOf<String, Any>()
        map["imageUrl"] = imageUrl
        loadHttp(viewModelScope, { kApiService.studentAdd(map) }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /** 获取学生证 */
    fun studentQry(callback: (Boolean, DisabilityQryEntity?) -> Unit) {
        // The student query uses DisabilityQryEntity as its result type, like the disability
        // query.
        val map = hashMapOf<String, Any>()
        loadHttp(viewModelScope, { kApiService.studentQry(map) }, {
            callback(true, it)
        }, { _, _ ->
            callback(false, null)
        })
    }
}
