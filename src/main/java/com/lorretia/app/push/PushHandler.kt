/*
 * Turns push payloads into a flat string map and routes the app to pages from it. handleExtras
 * reads either a JSON string under "pushData" or a MiPushMessage under "key_message" whose extra
 * map holds that JSON, and jsonStringToMap flattens the JSON into the map. handlePush then acts on
 * the map's "type", "page", "mobpush_link_k" and "url" entries, with pushPage turning page codes
 * into activities. Callers must pass an Activity, because every route starts its screen from it.
 */
package com.lorretia.app.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorretia.app.ui.chat.DailyBriefActivity
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.schedule.ScheduleActivity
import com.lorretia.app.ui.setting.AudioSettingActivity
import com.lorretia.app.ui.setting.ContactActivity
import com.lorretia.app.ui.setting.HearImpairedActivity
import com.lorretia.app.ui.setting.QuickRecordActivity
import com.lorretia.app.ui.setting.RoastActivity
import com.lorretia.app.ui.setting.StudentAuthActivity
import com.lorretia.app.ui.checkin.CheckInActivity
import com.lorretia.app.ui.todo.TodoActivity
import com.lorretia.app.ui.vip.VipActivity
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.xiaomi.mipush.sdk.MiPushMessage
import org.json.JSONObject

/**
 * 推送消息处理分发器
 * 根据 extras 中的 pushData/type/page 字段路由到对应页面
 */
object PushHandler {

    const val TAG = "PushHandler"

    /**
     * 从 Bundle 中提取推送 extras
     * 兼容 pushData 和 MiPush 两种格式
     */
    fun handleExtras(bundle: Bundle): Map<String, String> {
        // "pushData" wins over "key_message" when a bundle carries both. A missing or non-String
        // value becomes an empty string, which JSONObject rejects, so the result is an empty map.
        if (bundle.containsKey("pushData")) {
            val pushDataStr = bundle.get("pushData") as? String ?: ""
            LogUtils.e(TAG, "pushData类型 = " + pushDataStr::class.simpleName)
            return jsonStringToMap(pushDataStr)
        } else if (bundle.containsKey("key_message")) {  // 这是获取的小米推送的extras
            val miPushRawData = bundle.get("key_message")
            miPushRawData?.let {
                LogUtils.e(TAG, "key_message类型 = " + it::class.simpleName)
            }
            // Only a MiPushMessage is read. Any other object under "key_message", or a message
            // whose extra has no "pushData", falls through to the empty map.
            if (miPushRawData is MiPushMessage) {
                LogUtils.e(TAG, "miPushMessage = $miPushRawData")
                val miExtras = miPushRawData.extra
                LogUtils.e(TAG, "miExtras = $miExtras")
                for ((key, value) in miExtras) {
                    LogUtils.e(TAG, "miExtras $key = $value")
                }
                miExtras["pushData"]?.let { jsonString ->
                    return jsonStringToMap(jsonString)
                }
            }
        } else {
            LogUtils.e(TAG, "bundle没有key_message")
        }
        // An empty map means no usable payload, and handlePush given it opens nothing.
        return emptyMap()
    }

    /**
     * 根据 extrasMap 路由到对应页面（需要 Activity context）
     */
    fun handlePush(activity: Activity, extrasMap: Map<String, String>) {
        LogUtils.e(TAG, "handlePush extrasMap=$extrasMap")
        val type = extrasMap["type"]
        LogUtils.e(TAG, "handlePush type=$type")
        // The type step and the three link steps below are independent, so one payload can open
        // several screens; for example, type "transfer" plus a "url" opens the recording detail
        // and then a web page.
        when (type) {
            "transfer" -> {
                // A missing or non-numeric recordingId reaches the detail screen as 0.
                AudioDetailV2Activity.open(activity, parseRecordingId(extrasMap))
            }

            "aisummary" -> {
                // Same as "transfer", but with isNeedAutoZx set.
                AudioDetailV2Activity.open(activity, parseRecordingId(extrasMap), isNeedAutoZx = true)
            }
        }

        // 解析 page 字段
        var page = extrasMap["page"]
        // "page" and "mobpush_link_k" share the same page codes, and an empty string is skipped
        // just like a missing key.
        if (!page.isNullOrEmpty()) {
            pushPage(activity, page)
        }

        //兼容mob推送
        page = extrasMap["mobpush_link_k"]
        if (!page.isNullOrEmpty()) {
            pushPage(activity, page)
        }

        // URL 跳转链接
        page = extrasMap["url"]
        if (!page.isNullOrEmpty()) {
            // The title passed is empty, and the url entry is used as it stands.
            WebViewActivity.open(activity, "", page)
        }
    }

    /**
     * Codes that match no branch fall through the when and do nothing.
     */
    private fun pushPage(activity: Activity, page: String) {
        LogUtils.e(TAG, "pushPage page=$page")
        // 处理推送 page 字段，参数 page 为各个页面的约定值
        when (page) {
            "fast_record_page",
            "quickly_rec_page",
            -> {
                QuickRecordActivity.open(activity)
            }
            "stu_page" -> {
                StudentAuthActivity.open(activity)
            }
            "invite_page" -> {
                // This route and the others wrapped the same way open only through
                // LoginActionInterceptor, whereas quick record, student auth, settings and daily
                // brief open directly.
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    InviteActivity.open(activity)
                }
            }
            "settings_page" -> {
                val intent = Intent(activity, AudioSettingActivity::class.java) // 打开录音设置页面
                PageRouter.startActivity(activity, intent)
            }
            "privacy_record_page" -> {
                // 不做处理
            }
            "deaf_page" -> {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    HearImpairedActivity.open(activity)
                }
            }
            "diss_page" -> {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    RoastActivity.open(activity)
                }
            }
            "contact_page" -> {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    ContactActivity.open(activity)
                }
            }
            "sku_page" -> {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    VipActivity.open(activity, "推送通知")
                }
            }
            "todo_page" -> {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    TodoActivity.open(activity)
                }
            }
            "schedule_in_page" -> {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    ScheduleActivity.open(activity)
                }
            }
            "check_in_page" -> {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                    CheckInActivity.open(activity)
                }
            }
            "daily_briefing_page" -> {
                DailyBriefActivity.start(activity)
            }
        }
    }

    // region private method

    /**
     * 将 JSON 字符串解析为 Map<String, String>
     */
    private fun jsonStringToMap(jsonStr: String): Map<String, String> {
        // Keys collected before a failure are kept, so malformed JSON gives an empty or partial
        // map instead of an exception for the caller.
        val map = mutableMapOf<String, String>()
        try {
            val jsonObject = JSONObject(jsonStr)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // getString turns non-string values into text, so numbers and nested objects
                // arrive as strings; for example, {"recordingId":42} gives "42".
                map[key] = jsonObject.getString(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    private fun parseRecordingId(extrasMap: Map<String, String>): Int {
        return try {
            // Values such as "12a", or numbers outside the Int range, throw here and become 0.
            extrasMap["recordingId"]?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }

    // endregion private method

}
