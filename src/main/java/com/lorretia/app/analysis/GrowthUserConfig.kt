/*
 * Holds the growth-user welcome message in a volatile field that starts at a built-in default and
 * is replaced only by non-blank input.
 */
package com.lorretia.app.analysis

/**
 * 增长用户（通道激活用户）配置。
 */
object GrowthUserConfig {

    /** 增长用户欢迎语默认值。 */
    private const val DEFAULT_WELCOME_MSG =
        "暗号对上了！恭喜你成为尊贵的官方特邀体验用户，免费时长和会员折扣已自动发放，现在可以去使用啦～"

    @Volatile
    private var cachedWelcomeMsg: String = DEFAULT_WELCOME_MSG

    /** 应用通道欢迎语。 */
    fun applyGrowthUserWelcomeMsg(msg: String?) {
        // Null or whitespace-only input trims to empty and keeps the current message.
        val trimmed = msg?.trim().orEmpty()
        if (trimmed.isNotEmpty()) {
            cachedWelcomeMsg = trimmed
        }
        // 空值时保留当前文案
    }

    /** 增长用户欢迎语。 */
    fun getGrowthUserWelcomeMsg(): String = cachedWelcomeMsg
}
