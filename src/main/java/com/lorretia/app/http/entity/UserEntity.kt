/*
 * Holds a user's profile and subscription fields and works out VIP status from them. isActiveVip
 * first requires a usable subscribe value, then accepts a lifetime product from either subscribe
 * or the interests subList, and otherwise compares the current time with the end date parsed from
 * subscribeEndTime. All dates are read as "yyyy-MM-dd" in the default time zone.
 */
package com.lorretia.app.http.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class UserEntity(
    var userId : Int = 0,
    var nickname : String = "",
    var userKey: String = "",
    var subscribe : String? = "",
    var subscribeType: String? = "",
    var subscribeState: String? = "",
    var subscribeStartTime: String? = "",
    var subscribeEndTime: String? = "",
    var avatarUrl: String? = "",
    var phone: String? = "",
    var inviteCode: String? = "",
    var registerTime : String? = "",
    var aiHjInterestsResp : UserVipAiHjInterestsResp? = null
){
    /** 有效订阅标识（非空、非 "none"） */
    fun effectiveSubscribe(): String {
        // Trimming means " gold " returns "gold", and null or blank input gives "".
        val s = subscribe?.trim().orEmpty()
        // "none" is matched in any letter case, so "NONE" also returns "".
        return if (s.isEmpty() || s.equals("none", ignoreCase = true)) "" else s
    }

    /** 是否为有效订阅会员（按 subscribeEndTime 判断，仅判定有效/无效） */
    fun isActiveVip(nowMs: Long = System.currentTimeMillis()): Boolean {
        if (effectiveSubscribe().isEmpty()) return false
        if (isForeverVip()) return true
        // A missing or unparsable end time counts as not active.
        val endTimeMs = parseSubscribeEndTimeMs() ?: return false
        // The end time is midnight at the start of the end date, so the user stops being active at
        // that instant, not at the end of that day.
        return nowMs <= endTimeMs
    }

    /** 是否为有效终身会员（subscribe 或 subList 含终身产品 ID） */
    fun isForeverVip(): Boolean {
        val sub = effectiveSubscribe()
        if (sub == SubscribeEnum.FOREVER.productId) return true
        val list = aiHjInterestsResp?.subList
        // This is an exact string match against each entry in the list.
        if (list != null && list.contains(SubscribeEnum.FOREVER.productId)) return true
        return false
    }

    fun isRegisteredToday(): Boolean {
        try {
            // 1. 获取当前日期字符串，格式："yyyy-MM-dd"
            val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            // 2. 从 UserEntity 获取注册时间字符串
            val registerTimeStr = registerTime ?: return false

            if (registerTimeStr.isNullOrEmpty()) return false
            // Strings shorter than a full date are rejected before the prefix comparison with
            // today's local date.
            if (registerTimeStr.length < 10) return false

            // 3. 比较
            return registerTimeStr.startsWith(todayStr)
        } catch (e: Exception) {
            return false
        }
    }

    /** 将 subscribeEndTime 解析为毫秒时间戳，支持 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss" */
    fun parseSubscribeEndTimeMs(): Long? {
        val raw = subscribeEndTime?.trim().orEmpty()
        if (raw.isEmpty()) return null
        // Only the text before the first space is kept, so the time part of "yyyy-MM-dd HH:mm:ss"
        // is ignored.
        val datePart = raw.split(" ").firstOrNull().orEmpty()
        if (datePart.isEmpty()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(datePart)?.time
        } catch (e: Exception) {
            // A parse failure returns null instead of throwing, and isActiveVip treats that as
            // expired.
            null
        }
    }
}
