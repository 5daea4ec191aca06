/*
 * Turns VIP price and order entities into the text the member-center screens show: card prices,
 * discount lines, pay-button titles, badges, agreement choice and per-product storage and duration
 * benefits. Most entry points first split an entity into single purchase or continuous
 * subscription, using its member-center flag and subscribe flag. They then read a chain of fields
 * in fixed priority, such as API text, then trial values, then regular price. Product IDs are
 * sorted by exact matches against SubscribeEnum and the SVIP constants, plus "dada."-prefixed
 * suffix patterns. The object holds no mutable state; only vipCenterPromotePackage and
 * memberCenterUserType read the attribution and experiment managers.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.analysis.VipCenterExperimentManager
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.http.entity.VipPriceEntity

import java.util.regex.Pattern

/**
 * Stateless helpers; every value is derived on each call from the entity passed in or from the
 * constant tables below.
 */
object MemberCenterSkuDisplay {

    /**
     * Bundle built by displayFromApi for member-center products; descriptionText is always
     * non-null, so callers that chain on it with ?: stop here once a Display exists.
     */
    data class Display(
        /** 卡片主价格 */
        val primaryPrice: String,
        /** 原价/对比价 */
        val originalPrice: String,
        val descriptionText: String,
        val payButtonTitle: String,
        val agreementTitle: String,
        val agreementURL: String,
        val isContinuousSubscription: Boolean,
    )

    /**
     * Priority: single purchase uses price, else originPrice; continuous subscription uses
     * continuousSubscribeCardPrice; any other entity uses priceDisplay, then the formatted day
     * price, then price, else "".
     */
    fun cardPrimaryPrice(entity: VipPriceEntity): String {
        if (isMemberCenterSinglePurchase(entity)) {
            return safeText(entity.price).ifEmpty { safeText(entity.originPrice) }
        }
        if (isMemberCenterContinuousSubscribe(entity)) {
            return continuousSubscribeCardPrice(entity)
        }
        /**
         * For example, priceDisplay "0.5" becomes "¥0.5"; formatting twice is harmless because a
         * value already starting with ¥ is returned unchanged.
         */
        val dayLine = safeText(entity.priceDisplay).takeIf { it.isNotEmpty() }
            ?: formatDayPrice(entity.dayModey).takeIf { it.isNotEmpty() }
        if (dayLine != null) return formatDayPrice(dayLine)
        return safeText(entity.price).ifEmpty { null } ?: ""
    }

    /**
     * originPrice wins; when it is blank, the Display value is used, but that is built from the
     * same blank originPrice, so the result is "" in practice.
     */
    fun cardOriginalPrice(entity: VipPriceEntity): String =
        safeText(entity.originPrice).ifEmpty { displayFor(entity)?.originalPrice ?: "" }

    /**
     * For member-center products that yield a Display, the result is its descriptionText. The
     * if-chain runs only when displayFor returns null: non-member-center entities, or
     * member-center ones with no usable price. A non-member-center entity lands in
     * buildDescriptionFallback, which then returns saveMoney.
     */
    fun discountText(entity: VipPriceEntity): String =
        safeText(entity.description).takeIf { it.isNotEmpty() }
            ?: displayFor(entity)?.descriptionText
            ?: if (isMemberCenterSinglePurchase(entity)) {
                safeText(entity.saveMoney)
            } else if (isMemberCenterContinuousSubscribe(entity) && !entity.trialEligible) {
                safeText(entity.saveMoney)
            } else {
                buildDescriptionFallback(entity)
            }

    /**
     * Returns null for entities outside the member center and, through displayFromApi, for
     * member-center entities with no price text at all.
     */
    fun displayFor(entity: VipPriceEntity): Display? {
        if (!entity.isDadaMemberCenterProduct) return null
        return displayFromApi(entity)
    }

    /** 实际支付价（首期试用时为试用价） */
    fun resolveActualPayAmount(entity: VipPriceEntity): String {
        // Eligible trial on a continuous subscription charges the trial price, falling back to the
        // regular price when trialPrice has no digits; e.g. trialPrice "¥1", price "¥19.9" gives
        // "1".
        if (isMemberCenterContinuousSubscribe(entity) && entity.trialEligible) {
            return extractPriceAmount(entity.trialPrice).ifEmpty { extractPriceAmount(entity.price) }
        }
        return extractPriceAmount(entity.price)
    }

    /**
     * 支付按钮：先取 API [presentTitle]；无则可签约的连续订阅 → 立即开通并支付 ¥实际金额；否则按价格生成。
     */
    fun resolvePayButtonTitle(entity: VipPriceEntity, cannotSignProductIds: Collection<String>): String {
        // A non-blank API presentTitle overrides every generated title.
        resolvePresentTitle(entity)?.let { return it }
        // When the product is in cannotSignProductIds, the trial price is skipped and
        // buildPayButtonTitleFromPrice shows the regular price: with trial "¥1" and price "¥19.9",
        // signable gives "立即开通并支付 ¥1", unsignable gives "立即开通并支付 ¥19.9".
        if (isMemberCenterContinuousSubscribe(entity) && !cannotSignProductIds.contains(entity.productId)) {
            return actualPayButtonTitle(entity)
        }
        return buildPayButtonTitleFromPrice(entity)
    }

    /**
     * 实际支付金额（元）：首期试用用 [VipPriceEntity.trialPrice]，否则用 [VipPriceEntity.price]。
     */
    fun formatActualPayAmountYuan(entity: VipPriceEntity): String {
        // An amount with no digits ("" after extraction) or an unparsable one becomes 0.0 before
        // formatting.
        val amount = resolveActualPayAmount(entity).toDoubleOrNull() ?: 0.0
        return GrowthEventManager.formatPayAmountFromYuan(amount.toFloat())
    }

    private fun resolvePresentTitle(entity: VipPriceEntity): String? =
        safeText(entity.presentTitle).ifEmpty { null }

    private fun actualPayButtonTitle(entity: VipPriceEntity): String {
        val amount = resolveActualPayAmount(entity)
        return if (amount.isNotEmpty()) "立即开通并支付 ¥$amount" else "立即开通"
    }

    /**
     * "yearly" only when the user is a channel user and the experiment flag is on; every other
     * combination gives "monthly".
     */
    fun vipCenterPromotePackage(): String =
        if (UserAttributionTypeManager.isChannelUser() && VipCenterExperimentManager.getPromoteYearly()) {
            "yearly"
        } else {
            "monthly"
        }

    /**
     * Non-channel users always get the normal list regardless of the experiment inputs.
     */
    fun resolveListType(isChannelUser: Boolean, isTestGroup: String, experimentGroup: String = ""): String {
        if (!isChannelUser) return LIST_TYPE_NORMAL
        return if (vipCenterPromoteYearly(experimentGroup, isTestGroup)) {
            LIST_TYPE_CHANNEL_YEAR
        } else {
            LIST_TYPE_CHANNEL_MONTH
        }
    }

    fun vipCenterPromoteYearly(experimentGroup: String, isTestGroup: String): Boolean {
        // An explicit "1"/"0" test-group flag decides outright; any other value defers to the
        // experiment group name.
        when (isTestGroup) {
            "1" -> return true
            "0" -> return false
        }
        // Case-insensitive prefix check: "t2" becomes "T2" and promotes yearly; "C…", empty or
        // anything else does not.
        val g = experimentGroup.uppercase()
        return when {
            g.startsWith("T") -> true
            g.startsWith("C") -> false
            else -> false
        }
    }

    /** 按商品 ID 与标题推断订阅周期 */
    fun resolvePromoSubscribeTerm(entity: VipPriceEntity?): PromoSubscribeTerm {
        if (entity == null) return PromoSubscribeTerm.UNKNOWN
        // Checks run in order: exact or patterned continuous IDs, then title keywords, then looser
        // ID substrings, so the ID patterns win over a conflicting title.
        val productId = entity.productId.orEmpty()
        if (isMemberCenterContinuousYearly(productId)) return PromoSubscribeTerm.YEARLY
        if (isMemberCenterContinuousMonthly(productId)) return PromoSubscribeTerm.MONTHLY

        val title = entity.title.orEmpty()
        when {
            // "包年" also matches "连续包年", so the first contains call only documents intent; yearly
            // is tested before monthly.
            title.contains("连续包年") || title.contains("包年") -> return PromoSubscribeTerm.YEARLY
            title.contains("连续包月") || title.contains("包月") -> return PromoSubscribeTerm.MONTHLY
        }

        val id = productId.lowercase()
        when {
            // Catches IDs the earlier checks miss, e.g. "dada.member.svip.year" does not end with
            // ".yearly" but ends with ".year", so it is YEARLY here.
            id.contains("yearly") || id.endsWith(".year") -> return PromoSubscribeTerm.YEARLY
            id.contains("monthly") || id.endsWith(".month") -> return PromoSubscribeTerm.MONTHLY
        }

        return PromoSubscribeTerm.UNKNOWN
    }

    fun isPromoTargetContinuousYearly(entity: VipPriceEntity?): Boolean =
        resolvePromoSubscribeTerm(entity) == PromoSubscribeTerm.YEARLY

    /** 试用订单标签：首期优惠 / 3天免费 */
    fun managerTrialBadgeText(order: VipOrderEntity): String? {
        // Non-trial orders get no badge.
        if (!order.isTrail) return null
        val isContinuousPeriod = isDadaContinuousSubscribe(order.productId.orEmpty())
        // A continuous product with a paid first period shows "首期优惠", a free one shows nothing; a
        // non-continuous trial shows "首期优惠" when paid and "3天免费" when free.
        return when {
            isContinuousPeriod && order.payAmount > 0f -> "首期优惠"
            isContinuousPeriod -> null
            order.payAmount > 0f -> "首期优惠"
            else -> "3天免费"
        }
    }

    enum class PromoSubscribeTerm {
        YEARLY,
        MONTHLY,
        UNKNOWN,
    }

    const val LIST_TYPE_NORMAL = "normal"
    const val LIST_TYPE_CHANNEL_MONTH = "channelMonth"
    const val LIST_TYPE_CHANNEL_YEAR = "channelYear"
    const val LIST_TYPE_SVIP = "svip"

    object PurchaseType {
        const val CONTINUOUS_MONTHLY = "continuous_monthly"
        const val CONTINUOUS_YEARLY = "continuous_yearly"
        const val ONE_TIME_MONTHLY = "one_time_monthly"
        const val ONE_TIME_YEARLY = "one_time_yearly"
        const val OTHER = "other"
    }

    const val LAUNCH_MONTHLY_PRODUCT_ID = "dada.launch.vip.monthly"
    const val SVIP_MONTHLY_PRODUCT_ID = "dada.member.svip1.monthly"
    const val SVIP_YEARLY_PRODUCT_ID = "dada.member.svip1.yearly"
    const val SVIP_ONE_TIME_MONTH_PRODUCT_ID = "dada.member.svip.month"
    const val SVIP_ONE_TIME_YEAR_PRODUCT_ID = "dada.member.svip.year"

    /**
     * 1,073,741,824 bytes; benefit sizes are stored in bytes and divided back by this for display.
     */
    private const val GB = 1024L * 1024L * 1024L

    /**
     * Quota granted by a product: storage in bytes and transcription-style duration in
     * milliseconds, both per billing period.
     */
    data class MemberCenterProductBenefit(
        val spaceBytes: Long,
        val durationMs: Long,
    )

    /**
     * 40 hours in ms; durationBenefitText turns this into 40×60 = 2400 minutes.
     */
    private val standardMonthlyBenefit = MemberCenterProductBenefit(
        spaceBytes = 10L * GB,
        durationMs = 40L * 60L * 60L * 1000L,
    )
    private val standardYearlyBenefit = MemberCenterProductBenefit(
        spaceBytes = 50L * GB,
        durationMs = 520L * 60L * 60L * 1000L,
    )
    /**
     * 70 hours, shown as 4200分钟/月; the professional yearly tier's 720 hours shows as 43200分钟/年.
     */
    private val professionalMonthlyBenefit = MemberCenterProductBenefit(
        spaceBytes = 30L * GB,
        durationMs = 70L * 60L * 60L * 1000L,
    )
    private val professionalYearlyBenefit = MemberCenterProductBenefit(
        spaceBytes = 100L * GB,
        durationMs = 720L * 60L * 60L * 1000L,
    )

    /**
     * Product IDs with no entry here make spaceBenefitText and durationBenefitText return null,
     * which triggers the fallbacks in the display functions.
     */
    private val memberCenterProductBenefits: Map<String, MemberCenterProductBenefit> = mapOf(
        LAUNCH_MONTHLY_PRODUCT_ID to standardMonthlyBenefit,
        SubscribeEnum.MEMBER_MONTH.productId to standardMonthlyBenefit,
        SubscribeEnum.MEMBER_YEAR.productId to standardYearlyBenefit,
        SubscribeEnum.NORMAL_MONTH_SUBSCRIBE.productId to standardMonthlyBenefit,
        SubscribeEnum.CHANNEL_MONTH_SUBSCRIBE.productId to standardMonthlyBenefit,
        SubscribeEnum.NORMAL_YEAR_SUBSCRIBE.productId to standardYearlyBenefit,
        SubscribeEnum.CHANNEL_YEAR_SUBSCRIBE.productId to standardYearlyBenefit,
        SVIP_MONTHLY_PRODUCT_ID to professionalMonthlyBenefit,
        SVIP_YEARLY_PRODUCT_ID to professionalYearlyBenefit,
        SVIP_ONE_TIME_MONTH_PRODUCT_ID to professionalMonthlyBenefit,
        SVIP_ONE_TIME_YEAR_PRODUCT_ID to professionalYearlyBenefit,
    )

    /** SVIP（专业会员）产品 ID，区别于普通会员。 */
    private val memberCenterSvipProductIds = setOf(
        SVIP_MONTHLY_PRODUCT_ID,
        SVIP_YEARLY_PRODUCT_ID,
        SVIP_ONE_TIME_MONTH_PRODUCT_ID,
        SVIP_ONE_TIME_YEAR_PRODUCT_ID,
    )

    /** 「我的」页：订阅或已购权益为 SVIP 即专业会员。 */
    fun isMinePageAdvancedMember(
        subscribeProductId: String?,
        activeProductIds: Collection<String>?,
    ): Boolean {
        // True if the current subscription or any active product is SVIP; a null activeProductIds
        // counts as none, because null == true is false.
        if (isMemberCenterSvipProduct(subscribeProductId)) return true
        return activeProductIds?.any { isMemberCenterSvipProduct(it) } == true
    }

    fun isMemberCenterSvipProduct(productId: String?): Boolean {
        if (productId.isNullOrBlank()) return false
        return productId in memberCenterSvipProductIds
    }

    fun memberCenterSpaceBenefitDisplay(productId: String?, isProfessional: Boolean): String {
        val fallback = if (isProfessional) SVIP_MONTHLY_PRODUCT_ID else SubscribeEnum.NORMAL_MONTH_SUBSCRIBE.productId
        // A null or blank ID falls back to the tier's default monthly product; an unknown ID falls
        // back after the lookup below fails.
        val pid = productId?.takeIf { it.isNotBlank() } ?: fallback
        // The literal text is reached only if the fallback ID itself is missing from the benefit
        // map; otherwise it yields e.g. "10GB/月" from 10 GB and the monthly suffix.
        return spaceBenefitText(pid) ?: spaceBenefitText(fallback)
            ?: if (isProfessional) "30GB/月" else "10GB/月"
    }

    fun memberCenterDurationBenefitDisplay(productId: String?, isProfessional: Boolean): String {
        val fallback = if (isProfessional) SVIP_MONTHLY_PRODUCT_ID else SubscribeEnum.NORMAL_MONTH_SUBSCRIBE.productId
        val pid = productId?.takeIf { it.isNotBlank() } ?: fallback
        // Same fallback chain as the space display; the standard monthly default renders as
        // "2400分钟/月".
        return durationBenefitText(pid) ?: durationBenefitText(fallback)
            ?: if (isProfessional) "4200分钟/月" else "2400分钟/月"
    }

    fun memberCenterUserType(): String {
        val category = UserAttributionTypeManager.userAttributionCategory
        // Maps the two known attribution categories to short labels and passes any other category
        // through unchanged.
        return when (category) {
            "channelUser" -> "channel"
            "naturalUser" -> "natural"
            else -> category
        }
    }

    fun memberCenterPurchaseType(productId: String?): String {
        if (productId.isNullOrBlank()) return PurchaseType.OTHER
        // Continuous checks run before one-time checks, so an ID matching both, such as a
        // "dada."-prefixed one ending in ".monthly", is reported as continuous.
        return when {
            isMemberCenterContinuousMonthly(productId) -> PurchaseType.CONTINUOUS_MONTHLY
            isMemberCenterContinuousYearly(productId) -> PurchaseType.CONTINUOUS_YEARLY
            isMemberCenterOneTimeMonthly(productId) -> PurchaseType.ONE_TIME_MONTHLY
            isMemberCenterOneTimeYearly(productId) -> PurchaseType.ONE_TIME_YEARLY
            else -> PurchaseType.OTHER
        }
    }

    private fun spaceBenefitText(productId: String): String? {
        val benefit = memberCenterProductBenefits[productId] ?: return null
        // Integer division: 10L×GB / GB gives "10GB/月"; a yearly ID gets the "年" suffix.
        return "${benefit.spaceBytes / GB}GB/${benefitPeriodSuffix(productId)}"
    }

    private fun durationBenefitText(productId: String): String? {
        val benefit = memberCenterProductBenefits[productId] ?: return null
        return "${benefit.durationMs / 1000L / 60L}分钟/${benefitPeriodSuffix(productId)}"
    }

    /**
     * Only recognized yearly IDs, continuous or one-time, get "年"; every other ID, including
     * unknown ones, is treated as monthly.
     */
    private fun benefitPeriodSuffix(productId: String): String =
        if (isMemberCenterContinuousYearly(productId) || isMemberCenterOneTimeYearly(productId)) "年" else "月"

    private fun formatDayPrice(dayMoney: String?): String {
        val display = safeText(dayMoney)
        if (display.isEmpty()) return ""
        // Accepts both the half-width and full-width yen sign; "0.33" becomes "¥0.33", "￥0.33"
        // stays as is.
        return if (display.startsWith("¥") || display.startsWith("￥")) display else "¥$display"
    }

    private fun extractPriceAmount(price: String?): String {
        val safe = safeText(price)
        // Strips every character except digits and dots, e.g. "¥19.9/月" becomes "19.9".
        return Pattern.compile("[^\\d.]").matcher(safe).replaceAll("")
    }

    private fun safeText(value: String?): String =
        value?.toString()?.trim().orEmpty()

    private fun isMemberCenterContinuousSubscribe(entity: VipPriceEntity): Boolean =
        entity.isDadaMemberCenterProduct && entity.isSubscribe

    private fun isMemberCenterSinglePurchase(entity: VipPriceEntity): Boolean =
        entity.isDadaMemberCenterProduct && !entity.isSubscribe

    private fun continuousSubscribeCardPrice(entity: VipPriceEntity): String {
        // Only an eligible trial shows the per-day price; otherwise the raw price is shown without
        // a ¥ prefix being added.
        if (entity.trialEligible) {
            val dayLine = safeText(entity.dayModey)
            if (dayLine.isNotEmpty()) return formatDayPrice(dayLine)
        }
        return safeText(entity.price)
    }

    /**
     * Exact matches against six IDs only, with no "dada." suffix pattern, so it can disagree with
     * isMemberCenterContinuousMonthly/Yearly for patterned IDs.
     */
    fun isDadaContinuousSubscribe(productId: String): Boolean =
        productId == SubscribeEnum.NORMAL_YEAR_SUBSCRIBE.productId ||
            productId == SubscribeEnum.NORMAL_MONTH_SUBSCRIBE.productId ||
            productId == SubscribeEnum.CHANNEL_YEAR_SUBSCRIBE.productId ||
            productId == SubscribeEnum.CHANNEL_MONTH_SUBSCRIBE.productId ||
            productId == SVIP_YEARLY_PRODUCT_ID ||
            productId == SVIP_MONTHLY_PRODUCT_ID

    fun isMemberCenterOneTimeProduct(productId: String): Boolean =
        isMemberCenterOneTimeYearly(productId) || isMemberCenterOneTimeMonthly(productId)

    fun isMemberCenterOneTimeYearly(productId: String): Boolean =
        productId == SubscribeEnum.MEMBER_YEAR.productId ||
            productId == SVIP_ONE_TIME_YEAR_PRODUCT_ID

    fun isMemberCenterOneTimeMonthly(productId: String): Boolean =
        productId == SubscribeEnum.MEMBER_MONTH.productId ||
            productId == SVIP_ONE_TIME_MONTH_PRODUCT_ID

    /** 支付按钮：连续订阅显示价格栏中的金额 */
    private fun buildPayButtonTitleFromPrice(entity: VipPriceEntity): String {
        // Non-continuous products never show an amount on the button.
        if (!isMemberCenterContinuousSubscribe(entity)) {
            return "立即开通"
        }
        val priceLine = extractPriceAmount(entity.price)
        return if (priceLine.isNotEmpty()) "立即开通并支付 ¥$priceLine" else "立即开通"
    }

    /** 有试用资格的连续订阅显示「低至」日单价加节省金额，否则只显示节省金额 */
    private fun buildDescriptionFallback(entity: VipPriceEntity): String {
        // E.g. dayModey "¥0.5" and saveMoney "省20元" give "低至¥0.5省20元"; without an eligible trial
        // or a day price, only saveMoney is shown.
        if (isMemberCenterContinuousSubscribe(entity) && entity.trialEligible) {
            val dayLine = safeText(entity.dayModey)
            if (dayLine.isNotEmpty()) return "低至$dayLine${safeText(entity.saveMoney)}"
        }
        return safeText(entity.saveMoney)
    }

    private fun displayFromApi(entity: VipPriceEntity): Display? {
        // Mirrors cardPrimaryPrice but returns null (no Display) when every candidate is empty,
        // instead of "".
        val primaryPrice = when {
            isMemberCenterSinglePurchase(entity) ->
                safeText(entity.price).ifEmpty { safeText(entity.originPrice) }.takeIf { it.isNotEmpty() }
            isMemberCenterContinuousSubscribe(entity) ->
                continuousSubscribeCardPrice(entity).takeIf { it.isNotEmpty() }
            else -> safeText(entity.priceDisplay).takeIf { it.isNotEmpty() }
                ?: formatDayPrice(entity.dayModey).takeIf { it.isNotEmpty() }
                ?: safeText(entity.price).ifEmpty { null }
        } ?: return null

        val isContinuous = isMemberCenterContinuousSubscribe(entity)
        // The two one-time member products get a fixed prompt recommending the continuous plan,
        // which outranks the generated fallback but not an API description.
        val presentText = when (entity.productId) {
            SubscribeEnum.MEMBER_MONTH.productId ->
                "建议开通连续包月，更优惠更划算！"
            SubscribeEnum.MEMBER_YEAR.productId ->
                "建议开通连续包年，更优惠更划算！"
            else -> null
        }
        val descriptionText = safeText(entity.description).takeIf { it.isNotEmpty() }
            ?: presentText
            ?: buildDescriptionFallback(entity)

        return Display(
            primaryPrice = primaryPrice,
            originalPrice = safeText(entity.originPrice),
            descriptionText = descriptionText,
            payButtonTitle = resolvePresentTitle(entity) ?: actualPayButtonTitle(entity),
            agreementTitle = if (isContinuous) "自动续费协议" else "会员协议",
            agreementURL = if (isContinuous) {
                "https://app.example/#/productPolicy?type=7"
            } else {
                "https://app.example/#/productPolicy?type=5"
            },
            isContinuousSubscription = isContinuous,
        )
    }

    fun isMemberCenterContinuousMonthly(productId: String): Boolean {
        if (productId == SubscribeEnum.NORMAL_MONTH_SUBSCRIBE.productId) return true
        if (productId == SubscribeEnum.CHANNEL_MONTH_SUBSCRIBE.productId) return true
        if (productId == SVIP_MONTHLY_PRODUCT_ID) return true
        // Pattern match is case-insensitive: "DADA.x.MONTHLY" is true, while
        // "dada.member.svip.month" is false because it lacks ".monthly".
        val id = productId.lowercase()
        return id.startsWith("dada.") && id.endsWith(".monthly")
    }

    /** SKU 角标文案；连续订阅的试用角标统一为「首期优惠」 */
    fun skuBadgeText(entity: VipPriceEntity): String? {
        // A badge is shown only when the flag is on and the trimmed badge text is non-empty.
        if (!entity.showBadge) return null
        val badge = safeText(entity.badge)
        if (badge.isEmpty()) return null

        // For exact-ID continuous member-center products, an API trialTitle replaces the badge,
        // and trial wording ("3天" or "试用" with eligibility) is rewritten to "首期优惠".
        if (entity.isDadaMemberCenterProduct && isDadaContinuousSubscribe(entity.productId)) {
            safeText(entity.trialTitle).takeIf { it.isNotEmpty() }?.let { return it }

            if (badge.contains("3天") || badge.contains("3天试用")) return "首期优惠"

            if (entity.trialEligible && badge.contains("试用")) return "首期优惠"

            if (!entity.trialEligible) return badge
        }

        return badge
    }

    /**
     * Maps a current product ID to its "already subscribed" headline; IDs not listed return null.
     */
    fun subscribedStatusTitle(productId: String): String? =
        when (productId) {
            SubscribeEnum.FOREVER.productId -> "您已经是终身会员"
            SubscribeEnum.NORMAL_YEAR_SUBSCRIBE.productId,
            SubscribeEnum.CHANNEL_YEAR_SUBSCRIBE.productId,
            SVIP_YEARLY_PRODUCT_ID,
            SubscribeEnum.YEAR_SUBSCRIBE.productId -> "您已经是连续包年会员"
            SubscribeEnum.NORMAL_MONTH_SUBSCRIBE.productId,
            SubscribeEnum.CHANNEL_MONTH_SUBSCRIBE.productId,
            SVIP_MONTHLY_PRODUCT_ID,
            SubscribeEnum.MONTH_SUBSCRIBE.productId -> "您已经是连续包月会员"
            SubscribeEnum.MEMBER_YEAR.productId,
            SubscribeEnum.YEAR.productId -> "您已经是年会员"
            SubscribeEnum.MEMBER_MONTH.productId,
            SubscribeEnum.MONTH.productId -> "您已经是月会员"
            SubscribeEnum.WEEK_SUBSCRIBE.productId,
            SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId,
            SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId -> "您已经是连续包周会员"
            else -> null
        }

    fun isMemberCenterContinuousYearly(productId: String): Boolean {
        if (productId == SubscribeEnum.NORMAL_YEAR_SUBSCRIBE.productId) return true
        if (productId == SubscribeEnum.CHANNEL_YEAR_SUBSCRIBE.productId) return true
        if (productId == SVIP_YEARLY_PRODUCT_ID) return true
        // Same case-insensitive rule as the monthly check, with the ".yearly" suffix.
        val id = productId.lowercase()
        return id.startsWith("dada.") && id.endsWith(".yearly")
    }

}
