/*
 * Supplies the fixed text and icon content for the member center: two rows of feature tiles,
 * sample reviews, an FAQ list and two builders for the per-tier benefit table. The list properties
 * are built once, on first use of the object, and shared by every reader. Each builder call
 * returns a new list that mixes caller values with fixed text, and both builders keep the same row
 * order so a screen can switch tiers without rows shifting.
 */
package com.lorretia.app.ui.vip.membercenter

import com.lorretia.app.R
import com.lorretia.app.ui.home.MineVipRightGridItem

internal object MemberCenterContentData {
    /**
     * First feature row: nine tiles, icons ic_ddl7_1 through ic_ddl7_9 in order, each icon paired
     * with its label here, so reordering must move both together.
     */
    val featureRow1 = listOf(
        MineVipRightGridItem(R.drawable.ic_ddl7_1, "音频转文字"),
        MineVipRightGridItem(R.drawable.ic_ddl7_2, "录音实时转写"),
        MineVipRightGridItem(R.drawable.ic_ddl7_3, "多语言翻译"),
        MineVipRightGridItem(R.drawable.ic_ddl7_4, "导入音频"),
        MineVipRightGridItem(R.drawable.ic_ddl7_5, "同声传译"),
        MineVipRightGridItem(R.drawable.ic_ddl7_6, "说话人分离"),
        MineVipRightGridItem(R.drawable.ic_ddl7_7, "AI降噪"),
        MineVipRightGridItem(R.drawable.ic_ddl7_8, "专业录音"),
        MineVipRightGridItem(R.drawable.ic_ddl7_9, "手机内录")
    )

    /**
     * Second row continues the icon numbering from 10 to 17, giving eight tiles, one fewer than
     * the first row.
     */
    val featureRow2 = listOf(
        MineVipRightGridItem(R.drawable.ic_ddl7_10, "会议纪要"),
        MineVipRightGridItem(R.drawable.ic_ddl7_11, "去除广告"),
        MineVipRightGridItem(R.drawable.ic_ddl7_12, "跨会议分析"),
        MineVipRightGridItem(R.drawable.ic_ddl7_13, "链接转文字"),
        MineVipRightGridItem(R.drawable.ic_ddl7_14, "AI对话"),
        MineVipRightGridItem(R.drawable.ic_ddl7_15, "知识库"),
        MineVipRightGridItem(R.drawable.ic_ddl7_16, "思维导图"),
        MineVipRightGridItem(R.drawable.ic_ddl7_17, "待办管理")
    )

    /**
     * Seven fixed reviews; date and author are plain display strings, not parsed values, so they
     * can't be sorted as dates.
     */
    val reviewItems = listOf(
        MemberCenterReviewItem(
            title = "做会议纪要的姐妹们都去下载！",
            dateText = "3月5日",
            authorText = "张女士",
            body = "作为天天和会议打交道的办公族，整理录音纪要曾是我的恶梦。自从用上这款软件，会议录音一键转文字，准确率高到几乎不用大改，稍作调整就能出完整，既要直接省下大半时间，效率拉满。"
        ),
        MemberCenterReviewItem(
            title = "嗒嗒让课程整理效率高了很多",
            dateText = "7月2日",
            authorText = "林晓",
            body = "我经常要把讲课录音整理成文字和提纲，嗒嗒能直接帮我提炼重点，课后复盘省了不少时间"
        ),
        MemberCenterReviewItem(
            title = "上课和每周的组会都能用",
            dateText = "5月8日",
            authorText = "陈同学",
            body = "课堂内容、组会讨论和临时灵感都能沉淀下来，复盘时直接问搭子，比翻聊天记录快太多"
        ),
        MemberCenterReviewItem(
            title = "跨国会议终于不用硬扛了",
            dateText = "8月10日",
            authorText = "王女士",
            body = "同声传译和会后总结帮我补齐了听漏的信息，英文会议结束后也能马上同步给团队"
        ),
        MemberCenterReviewItem(
            title = "项目一多，我更离不开嗒嗒了",
            dateText = "2月3日",
            authorText = "赵同学",
            body = "用户访谈结束后，嗒嗒会把关键观点和原话证据整理出来，写报告的时候特别顺"
        ),
        MemberCenterReviewItem(
            title = "用了嗒嗒，客户沟通更省心了",
            dateText = "8月7日",
            authorText = "孙老师",
            body = "每次项目会后我都能直接拿到重点、风险和行动项，不用再翻一遍录音确认细节"
        ),
        MemberCenterReviewItem(
            title = "开完会就拿到重点，谁懂啊",
            dateText = "8月21日",
            authorText = "李先生",
            body = "作为产品经理，每天有开不完的需求评审，以前做纪要要花半个多小时，现在几分钟就能拿到待办表格"
        )
    )

    /**
     * Five FAQ entries whose questions carry their own number prefix, so list order must match
     * those numbers and inserting an entry means renumbering the later questions by hand.
     */
    val memberFaqItems = listOf(
        MemberCenterFaqItem(
            question = "1、标准会员和专业会员的区别是什么？",
            answer = "标准会员适合日常会议记录，专业会员则面向高频、重度使用者，拥有更高的权益额度。经常需要录音、转写和整理会议内容，选择专业会员更划算。"
        ),
        MemberCenterFaqItem(
            question = "2、如何管理自动续费？",
            answer = "【支付宝】：“支付设置”-“免密支付/自动扣款”-“示例公司自动续费”取消订阅。\n【苹果支付】：App Store点击右上角账号，进入后点击“订阅”->选择“嗒嗒AI”即可取消订阅。"
        ),
        MemberCenterFaqItem(
            question = "3、标准会员如何升级至专业会员？",
            answer = "如果您是标准会员，可随时购买专业会员，待标准会员过期后即可自动生效专业会员套餐。"
        ),
        MemberCenterFaqItem(
            question = "4、会员购买的退款条件？",
            answer = "会员属于虚拟服务，购买并使用后不支持退款。如遇重复扣款、误购或服务异常，可联系客服核实处理。"
        ),
        MemberCenterFaqItem(
            question = "5、如何开取发票",
            answer = "通过“我的”-“联系我们”加群找客服，提交发票的抬头信息即可，一般1-3个工作日开具完成。"
        )
    )

    /**
     * Builds the five professional-tier rows; only the first two take caller values, passed
     * through unchecked, so professionalBenefitRows("A", "B") puts "A" in the duration row and "B"
     * in the storage row, and an empty string gives an empty cell.
     */
    fun professionalBenefitRows(
        durationValue: String,
        spaceValue: String
    ): List<MemberCenterBenefitRow> {
        // Backgrounds alternate false, true, false, true, false, and only the first two rows set
        // showsUpBadge; inserting a row mid-list flips every later stripe unless the flags are
        // updated.
        return listOf(
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_pro_voice_input,
                title = "精准转写时长",
                value = durationValue,
                usesAltBackground = false,
                showsUpBadge = true
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_pro_link_cloud,
                title = "云端储存空间",
                value = spaceValue,
                usesAltBackground = true,
                showsUpBadge = true
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_pro_text_style,
                title = "音/视频/链接转写",
                value = "限时无限",
                usesAltBackground = false
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_pro_voice_one,
                title = "问搭子/实时总结",
                value = "限时无限",
                usesAltBackground = true
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_pro_notes,
                title = "图文纪要、思维导图\n等高级能力",
                value = "限时无限",
                usesAltBackground = false
            )
        )
    }

    /**
     * Same titles, order, fixed values and stripes as the professional builder, but with the
     * non-pro icons and no up badge, since showsUpBadge stays at its default.
     */
    fun standardBenefitRows(
        durationValue: String,
        spaceValue: String
    ): List<MemberCenterBenefitRow> {
        return listOf(
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_voice_input,
                title = "精准转写时长",
                value = durationValue,
                usesAltBackground = false
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_link_cloud,
                title = "云端储存空间",
                value = spaceValue,
                usesAltBackground = true
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_text_style,
                title = "音/视频/链接转写",
                value = "限时无限",
                usesAltBackground = false
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_voice_one,
                title = "问搭子/实时总结",
                value = "限时无限",
                usesAltBackground = true
            ),
            MemberCenterBenefitRow(
                iconRes = R.drawable.ic_vip_benefit_notes,
                title = "图文纪要、思维导图\n等高级能力",
                value = "限时无限",
                usesAltBackground = false
            )
        )
    }
}
