/*
 * Keeps the signed-in user's state in one private SharedPreferences file: session token, a
 * phone-login flag, the user as Gson JSON, a popup flag, a promo deadline and four discount
 * values. Setters write the values, and the login and membership checks read them back, parsing
 * the stored JSON again on each call. A login needs both saveSessionToken and phoneLogin to have
 * run, and clear wipes the whole file.
 */
package com.lorretia.app.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorretia.app.App
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.ui.chat.ChatSessionManager
import com.google.gson.Gson

object UserPrefs {
    private const val PREFS_NAME = "user_data"
    private const val KEY_SESSION_TOKEN = "session_token"
    private const val KEY_USER_JSON = "user_json"
    private const val KEY_PHONE_LOGIN = "phone_login"
    private const val KEY_SHOWED_CHANNEL_RED_PACKET_POP = "showedChannelRedPacketPop"
    /** 渠道红包活动价截止时间（ms） */
    private const val KEY_CHANNEL_RED_PACKET_PROMO_DEADLINE = "channelRedPacketPromoDeadline"
    private const val KEY_SUBSCRIBE_DISCOUNT_CHANNEL_MONTHLY = "subscribeDiscountChannelMonthly"
    private const val KEY_SUBSCRIBE_DISCOUNT_CHANNEL_YEARLY = "subscribeDiscountChannelYearly"
    private const val KEY_SUBSCRIBE_DISCOUNT_NATURAL_MONTHLY = "subscribeDiscountNaturalMonthly"
    private const val KEY_SUBSCRIBE_DISCOUNT_NATURAL_YEARLY = "subscribeDiscountNaturalYearly"


    /**
     * Opened on first use, so App.instance must already be set by then; every member below goes
     * through this one instance.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val gson = Gson()

    fun saveSessionToken(token: String) {
        // commit = true writes to disk synchronously, so the token is persisted before the caller
        // continues.
        sharedPreferences.edit(commit = true) { putString(KEY_SESSION_TOKEN, token) }
    }

    /** 是否已展示过渠道红包弹窗 */
    var showedChannelRedPacketPop: Boolean
        get() = sharedPreferences.getBoolean(KEY_SHOWED_CHANNEL_RED_PACKET_POP, false)
        set(value) {
        sharedPreferences.edit().putBoolean(KEY_SHOWED_CHANNEL_RED_PACKET_POP, value).apply()
    }

    /** 渠道红包活动价截止时间（ms）。0 表示未设置 */
    var channelRedPacketPromoDeadlineMs: Long
        get() = sharedPreferences.getLong(KEY_CHANNEL_RED_PACKET_PROMO_DEADLINE, 0L)
        set(deadlineMs) {
        sharedPreferences.edit(commit = false) {
            // Zero or a negative value deletes the key, so the getter then reads 0 (unset) rather
            // than an old deadline.
            if (deadlineMs > 0L) putLong(KEY_CHANNEL_RED_PACKET_PROMO_DEADLINE, deadlineMs)
            else remove(KEY_CHANNEL_RED_PACKET_PROMO_DEADLINE)
        }
    }

    var subscribeDiscountChannelMonthly: Int
        get() = sharedPreferences.getInt(KEY_SUBSCRIBE_DISCOUNT_CHANNEL_MONTHLY, 0)
        set(percent) {
        // Stored as given with no range check; a value never stored reads back as 0. The three
        // setters below work the same way.
        sharedPreferences.edit(commit = false) { putInt(KEY_SUBSCRIBE_DISCOUNT_CHANNEL_MONTHLY, percent) }
    }

    var subscribeDiscountChannelYearly: Int
        get() = sharedPreferences.getInt(KEY_SUBSCRIBE_DISCOUNT_CHANNEL_YEARLY, 0)
        set(percent) {
        sharedPreferences.edit(commit = false) { putInt(KEY_SUBSCRIBE_DISCOUNT_CHANNEL_YEARLY, percent) }
    }

    var subscribeDiscountNaturalMonthly: Int
        get() = sharedPreferences.getInt(KEY_SUBSCRIBE_DISCOUNT_NATURAL_MONTHLY, 0)
        set(percent) {
        sharedPreferences.edit(commit = false) { putInt(KEY_SUBSCRIBE_DISCOUNT_NATURAL_MONTHLY, percent) }
    }

    var subscribeDiscountNaturalYearly: Int
        get() = sharedPreferences.getInt(KEY_SUBSCRIBE_DISCOUNT_NATURAL_YEARLY, 0)
        set(percent) {
        sharedPreferences.edit(commit = false) { putInt(KEY_SUBSCRIBE_DISCOUNT_NATURAL_YEARLY, percent) }
    }

    fun saveUser(user: UserEntity) {
        val json = gson.toJson(user)
        sharedPreferences.edit(commit = true) {
            putString(KEY_USER_JSON, json)
        }
    }

    fun phoneLogin() {
        // Without this flag hasLogin stays false even when a session token is stored.
        sharedPreferences.edit(commit = true) {
            putBoolean(KEY_PHONE_LOGIN, true)
        }
    }

    fun getUser(): UserEntity? {
        val json = sharedPreferences.getString(KEY_USER_JSON, null)
        // With no stored JSON, json is null and Gson returns null, so callers get null and not an
        // exception.
        return gson.fromJson(json, UserEntity::class.java)
    }

    val sessionToken: String
        get() = sharedPreferences.getString(KEY_SESSION_TOKEN, "") ?: ""

    /**
     * Removes every key in this file, including the promo deadline and discount values. Called where
     * the user goes (logout, account deletion, an ended session), so the chats bound to them go too.
     */
    fun clear() {
        // Synchronous commit, so the file is empty on disk before the chat sessions are cleared.
        sharedPreferences.edit().clear().commit()
        ChatSessionManager.clearAll()
    }

    fun hasLogin() :Boolean{
        if (sessionToken.isEmpty()) return false
        // Both must hold: a non-empty token and the phone-login flag, which defaults to false.
        return sharedPreferences.getBoolean(KEY_PHONE_LOGIN, false)
    }

    fun isNotVip(): Boolean {
        return !isVip
    }

    val isVip: Boolean get() {
        // Only the exact state string NORMAL counts; any other state, or no stored user, gives
        // false.
        getUser()?.let { user ->
            if (user.subscribeState == "NORMAL") {
                return true
            }
        }
        return false
    }

    /**
     * 剩余翻译时长（ms），取自 user.aiHjInterestsResp.remainingDuration。
     */
    fun remainingTransDurationMs(): Long {
        // No user, no interests object or no duration all yield 0.
        return getUser()?.aiHjInterestsResp?.remainingDuration ?: 0L
    }

    /**
     * 翻译余量是否不足：剩余时长 ≤ 1 秒视为不足。
     */
    fun isNoEnoughTransDuration(): Boolean {
        // Example: 1000 ms counts as not enough and 1001 ms as enough; with no user the time is 0,
        // so this returns true.
        return remainingTransDurationMs() <= 1000L
    }
}
