/*
 * Fixed catalog of membership products, each pairing a product id with a name, a Float list price
 * and a promotional note that is empty everywhere except FOREVER.
 */
package com.lorretia.app.http.entity

enum class SubscribeEnum(val productId: String, val productName: String, val price: Float, val discount: String) {
    YEAR("airecorder.vip.year", "年会员", 198.0f,""),

    YEAR_SUBSCRIBE("airecorder.vip.newyearly", "连续订阅年会员", 88.0f,""),

    MONTH("airecorder.vip.month", "月会员", 38.0f,""),

    MONTH_SUBSCRIBE("airecorder.vip.newmonthly", "连续订阅月会员", 18.0f,""),

    WEEK("airecorder.vip.week", "周会员", 18.0f,""),

    WEEK_SUBSCRIBE("airecorder.vip.newweekly", "连续订阅周会员", 8.8f,""),
    /**
     * Same price as WEEK_SUBSCRIBE but a different product id, so price cannot identify an entry.
     */
    WEEK_SUBSCRIBE_3DAY("airecorder.vip.3weekly", "3天免费连续订阅周会员", 8.8f,""),
    WEEK_SUBSCRIBE_INFINITE("vip.skucenter.weekly", "连续订阅周会员无线畅用", 28f,""),

    WEEK_INFINITE("nolimit.vip.week", "周会员无线畅用", 58f,""),

    FOREVER("airecorder.vip.forever", "终身会员", 168.0f,"限时福利，平均 0.2 元/月，仅限 100 单，售完即止！"),

    /**
     * 普通会员连续包年包月
     */
    NORMAL_YEAR_SUBSCRIBE("dada.normal.vip.yearly", "连续包年", 169.0f,""),
    NORMAL_MONTH_SUBSCRIBE("dada.normal.vip.monthly", "连续包月", 39.0f,""),
    /**
     * 付费包年包月
     */
    MEMBER_YEAR("dada.member.vip.year", "年会员", 199.0f,""),
    MEMBER_MONTH("dada.member.vip.month", "月会员", 49.0f,""),


    /**
     * Reuses a NORMAL_* display name, so productName alone is not unique.
     */
    CHANNEL_MONTH_SUBSCRIBE("dada.channel.vip.monthly", "连续包月", 36.0f,""),
    CHANNEL_YEAR_SUBSCRIBE("dada.channel.vip.yearly", "连续包年", 149.0f,""),
    ;
}
