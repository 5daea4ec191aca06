/*
 * Provides a fixed set of VipPlan values whose description texts come with style ranges for
 * display. In every style, the first two numbers line up with a start offset and length in the
 * matching text, so any change to a text means recounting them. The number gets 1.25f and the unit
 * after it gets 1f.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.COLOR_VIP
import com.lorretia.app.utils.TextStyler

/**
 * In 每月 10G空间, offset 3 with length 3 is 10G and offset 6 with length 2 is 空间.
 */
object VipPlans {

    /**
     * This is the only plan that sets expiredTimeShow true with an expiry text. For its timeMs,
     * 15*24*60*60 is first computed as the Int 1,296,000, well within Int range, and then times
     * 1000L gives 1,296,000,000 ms, so timeHours is 360.
     */
    val forever = VipPlan(
        type = "年费会员",
        space = 50L * 1024 * 1024 * 1024L, // 50G
        timeMs = 15 * 24 * 60 * 60 * 1000L, // 15天
        spaceDesc = "每月 10G空间 （可存储364小时录音）",
        spaceDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 3, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(6, 2, COLOR_VIP, true, 1f)
        ),
        timeMsDesc = "每月 40小时 精准转写时长",
        timeMsDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 2, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(5, 2, COLOR_VIP, true, 1f)
        ),
        expiredTime = "到期时间 9999年12月31日 ",
        expiredTimeShow = true,
        discount = "限时福利，平均 0.2 元/月，仅限 100 单，售完即止！"
    )

    /**
     * The three-digit 520 needs length 3 at offset 3, which moves 小时 to offset 6.
     */
    val annual = VipPlan(
        type = "年费会员",
        space = 50L * 1024 * 1024 * 1024L, // 50G
        timeMs = 15 * 24 * 60 * 60 * 1000L, // 15天
        spaceDesc = "每年 50G空间 （可存储1820小时录音）",
        spaceDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 3, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(6, 2, COLOR_VIP, true, 1f)
        ),
        timeMsDesc = "每年 520小时 精准转写时长",
        timeMsDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 3, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(6, 2, COLOR_VIP, true, 1f)
        ),
        expiredTime = "",
        expiredTimeShow = false,
        discount = "低至0.24元/天，每年省110元"
    )

    /**
     * The Int product 30*60*60 is 108,000, and times 1000L it gives 108,000,000 ms, so timeHours
     * is 30.
     */
    val monthly = VipPlan(
        type = "月费会员",
        space = 10L * 1024 * 1024 * 1024L, // 10G
        timeMs = 30 * 60 * 60 * 1000L, // 30小时
        spaceDesc = "每月 10G空间 （可存储364小时录音）",
        spaceDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 3, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(6, 2, COLOR_VIP, true, 1f)
        ),
        timeMsDesc = "每月 40小时 精准转写时长",
        timeMsDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 2, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(5, 2, COLOR_VIP, true, 1f)
        ),
        expiredTime = "",
        expiredTimeShow = false,
        discount = "低至0.58元/天，每月省20元"
    )

    /**
     * The one-digit 6 uses length 1, so 小时 starts at offset 4.
     */
    val weekly = VipPlan(
        type = "周费会员",
        space = 2L * 1024 * 1024 * 1024L, // 2G
        timeMs = 6 * 60 * 60 * 1000L, // 6小时
        spaceDesc = "每周 2G空间 （可存储72小时录音）",
        spaceDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 2, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(5, 2, COLOR_VIP, true, 1f)
        ),
        timeMsDesc = "每周 6小时 精准转写时长",
        timeMsDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 1, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(4, 2, COLOR_VIP, true, 1f)
        ),
        expiredTime = "",
        expiredTimeShow = false,
        discount = "低至1.25元/天，每周省10元"
    )

    /**
     * The numeric fields equal weekly's, so spaceGB and timeHours read 2 and 6; only the
     * description and discount texts differ.
     */
    val infinite_week = VipPlan(
        type = "周费会员",
        space = 2L * 1024 * 1024 * 1024L, // 2G
        timeMs = 6 * 60 * 60 * 1000L, // 6小时
        spaceDesc = "每周 无限空间 (可存储无限小时录音)",
        spaceDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 2, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(5, 2, COLOR_VIP, true, 1f)
        ),
        timeMsDesc = "每周 无限小时 精准转写时长",
        timeMsDescStyle = listOf(
            TextStyler.TextRangeStyle(3, 2, COLOR_VIP, true, 1.25f),
            TextStyler.TextRangeStyle(5, 2, COLOR_VIP, true, 1f)
        ),
        expiredTime = "",
        expiredTimeShow = false,
        discount = "会员周期内各种权益不限量使用"
    )
}
