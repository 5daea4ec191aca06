/*
 * Sends member-center analytics events to TalkingData. Each public track method builds a parameter
 * map and hands it to the private track helper, which calls TalkingDataAnalytics.onEvent with the
 * App instance. One shared session state holds the entry source, the current tab, two dedup flags
 * and the set of exposed SKU keys. beginSession sets that state and endSession clears it, so
 * beginSession should run before the view and exposure calls, or those events carry the previous
 * source. The center view, the in-center usage pack view and SKU exposures are sent once per
 * session. Pay results also send follow-up events, and usage pack clicks and results also send the
 * older space/time consume events.
 */
package com.lorretia.app.ui.vip.membercenter

import com.lorretia.app.App
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.ui.vip.MemberCenterEntrySource
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.google.gson.Gson

/**
 * 会员中心 TalkingData 埋点。
 *
 * 通过 **`tab_name` / `default_tab`** 区分标签（标准会员 / 专业会员 / 使用包）。
 *
 * 事件:
 *  - vip_center_view       : 进入会员中心（含默认标签），每次会话一次
 *  - vip_tab_click         : 切换标签
 *  - vip_buy_click         : 点击支付
 *  - vip_pay_result        : 支付结果回调
 *  - vip_sku_exposure      : SKU 卡片曝光（每次会话每个标签 + SKU 一次）
 *  - vip_sku_select        : 选中 SKU
 *  - usage_pack_blocked    : 非会员被拦截（进使用包 / 下单被拦）
 *  - usage_pack_buy_click  : 使用包点击支付
 *  - usage_pack_sku_select : 使用包选中 SKU
 *  - usage_pack_view       : 使用包展示
 *  - usage_pay_result      : 使用包支付结果
 *  - subscription_end_cancel: 会员支付取消
 *  - subscription_end_fail : 会员支付失败
 */
object MemberCenterAnalytics {

    /**
     * These event ids are public and usable by callers; the four ids below are private and sent
     * only from inside this object.
     */
    const val EVENT_VIP_CENTER_VIEW       = "vip_center_view"
    const val EVENT_VIP_TAB_CLICK         = "vip_tab_click"
    const val EVENT_VIP_BUY_CLICK         = "vip_buy_click"
    const val EVENT_VIP_PAY_RESULT        = "vip_pay_result"
    const val EVENT_VIP_SKU_EXPOSURE      = "vip_sku_exposure"
    const val EVENT_VIP_SKU_SELECT        = "vip_sku_select"
    const val EVENT_USAGE_PACK_BLOCKED    = "usage_pack_blocked"
    const val EVENT_USAGE_PACK_BUY_CLICK  = "usage_pack_buy_click"
    const val EVENT_USAGE_PACK_SKU_SELECT = "usage_pack_sku_select"
    const val EVENT_USAGE_PACK_VIEW       = "usage_pack_view"
    const val EVENT_USAGE_PAY_RESULT      = "usage_pay_result"

    /**
     * Older-style event names: the usage pack click sends them as they are, and the usage pay
     * result appends _suc, _cancel or _fail.
     */
    private const val EVENT_SPACE_CONSUME_CLICK = "space_consume_click"
    private const val EVENT_TIME_CONSUME_CLICK  = "time_consume_click"
    private const val EVENT_SUBSCRIPTION_END_CANCEL = "subscription_end_cancel"
    private const val EVENT_SUBSCRIPTION_END_FAIL = "subscription_end_fail"

    /**
     * The pay result methods compare against these strings; any other result value is still
     * reported but sends no follow-up event.
     */
    const val RESULT_SUCCESS = "success"
    const val RESULT_CANCEL  = "cancel"
    const val RESULT_FAIL    = "fail"

    /** 支付通道：微信 */
    const val CHANNEL_WECHAT = "wechat"

    /** 支付通道：支付宝 */
    const val CHANNEL_ALIPAY = "alipay"

    /**
     * Values for blocked_reason; trackUsagePackView passes BLOCKED_NON_MEMBER_ENTER itself when
     * purchase is not eligible.
     */
    const val BLOCKED_NON_MEMBER_PURCHASE = "non_member_purchase"
    const val BLOCKED_NON_MEMBER_ENTER    = "non_member_enter"

    /**
     * packTypeOf returns PACK_TYPE_SPACE only for an entity type starting with "space" and
     * PACK_TYPE_TIME for anything else. Only PACK_TYPE_SPACE selects the space legacy events.
     */
    const val PACK_TYPE_TIME  = "time"
    const val PACK_TYPE_SPACE = "space"

    /** 会员 / 非会员 */
    fun memberTypeValue(): String = if (UserPrefs.isVip) "member" else "non_member"

    /** 使用包类型：space / time */
    fun packTypeOf(entity: TimeSpacePriceEntity): String =
        if (entity.type.startsWith("space")) PACK_TYPE_SPACE else PACK_TYPE_TIME

    /**
     * 将所选使用包拼为 JSON object 字符串。
     */
    fun selectedPackListJson(
        packType: String,
        quantity: String,
        price: String,
        skuId: String,
    ): String {
        // A LinkedHashMap keeps insertion order, so the JSON keys always come out as pack_type,
        // quantity, price, sku_id.
        val map = linkedMapOf(
            "pack_type" to packType,
            "quantity" to quantity,
            "price" to price,
            "sku_id" to skuId,
        )
        // Every value in the map is a String, so each one is serialized as a JSON string, never as
        // a number.
        return Gson().toJson(map)
    }

    // ---- 会话状态 ----------------------------------
    @Volatile private var vipSource: MemberCenterEntrySource = MemberCenterEntrySource.OTHER
    /**
     * Each flag is true once its view event has been sent this session; beginSession and
     * endSession both reset it.
     */
    @Volatile private var didTrackCenterView = false
    @Volatile private var didTrackUsagePackViewInCenter = false
    /**
     * Key format: tab analytics name, underscore, SKU id. The same SKU shown on two tabs therefore
     * counts once per tab.
     */
    private val exposedMemberSkuKeys = mutableSetOf<String>() // tabName_skuId

    /** 当前高亮标签 */
    @Volatile
    var currentTab: MemberCenterTab = MemberCenterTab.STANDARD
        /**
         * Only this object writes currentTab, through beginSession, updateCurrentTab,
         * trackCenterViewIfNeeded and trackTabClick.
         */
        private set

    /** 开始新会话：重置曝光与 `vip_center_view` / `usage_pack_view` 的去重状态 */
    fun beginSession(entrySource: MemberCenterEntrySource, defaultTab: MemberCenterTab) {
        // The source stays in place until the next beginSession. endSession does not reset it, so
        // events sent after endSession still carry the last source.
        vipSource = entrySource
        currentTab = defaultTab
        exposedMemberSkuKeys.clear()
        didTrackCenterView = false
        didTrackUsagePackViewInCenter = false
    }

    /**
     * Clears only the dedup state; vipSource and currentTab keep their values.
     */
    fun endSession() {
        exposedMemberSkuKeys.clear()
        didTrackCenterView = false
        didTrackUsagePackViewInCenter = false
    }

    /**
     * Changes the highlighted tab without sending any event, unlike trackTabClick.
     */
    fun updateCurrentTab(tab: MemberCenterTab) {
        currentTab = tab
    }

    /** 每次会话只上报一次 `vip_center_view` */
    fun trackCenterViewIfNeeded(defaultTab: MemberCenterTab) {
        // The flag is set before sending. A second call in the same session returns here even with
        // a different defaultTab, so that tab is neither reported nor stored.
        if (didTrackCenterView) return
        didTrackCenterView = true
        currentTab = defaultTab
        // vip_source and page_source both carry the same entry source value.
        track(
            EVENT_VIP_CENTER_VIEW,
            mapOf(
                "vip_source" to vipSource.rawValue,
                "page_source" to vipSource.rawValue,
                "default_tab" to defaultTab.analyticsTabName,
            ),
        )
    }

    // ---- 会员购买（标准 / 专业）----

    fun trackMemberBuyClick(
        entity: VipPriceEntity,
        tab: MemberCenterTab,
        agreementChecked: Boolean = false,
    ) {
        // A null productId becomes an empty string and the click is dropped, so a SKU without an
        // id never gets a buy click event.
        val skuId = entity.productId.orEmpty()
        if (skuId.isEmpty()) return
        track(
            EVENT_VIP_BUY_CLICK,
            mapOf(
                "vip_source" to vipSource.rawValue,
                "tab_name" to tab.analyticsTabName,
                "sku_id" to skuId,
                "price" to entity.price.orEmpty(),
                "agreement_checked" to agreementChecked,
            ),
        )
    }

    /**
     * Unlike the buy click, a null entity still sends an event, with an empty sku_id. payChannel
     * defaults to alipay here, while trackUsagePayResult defaults to wechat.
     */
    fun trackMemberPayResult(
        entity: VipPriceEntity?,
        tab: MemberCenterTab,
        result: String,
        orderId: String? = null,
        payChannel: String = CHANNEL_ALIPAY,
        actualAmount: String? = null,
    ) {
        val skuId = entity?.productId.orEmpty()
        // A non-null actualAmount wins. Otherwise the listed price is used, or an empty string
        // when the entity or its price is null.
        val amount = actualAmount ?: entity?.price.orEmpty()
        track(
            EVENT_VIP_PAY_RESULT,
            mapOf(
                "vip_source" to vipSource.rawValue,
                "tab_name" to tab.analyticsTabName,
                "sku_id" to skuId,
                "order_id" to orderId.orEmpty(),
                "pay_channel" to payChannel,
                "result" to result,
                "actual_amount" to amount,
            ),
        )
        // Cancel and fail each send a second, parameterless event. Success and any other value
        // send nothing more.
        when (result) {
            RESULT_CANCEL -> track(EVENT_SUBSCRIPTION_END_CANCEL)
            RESULT_FAIL   -> track(EVENT_SUBSCRIPTION_END_FAIL)
        }
    }

    fun trackMemberSkuExposure(entity: VipPriceEntity, tab: MemberCenterTab) {
        val skuId = entity.productId.orEmpty()
        if (skuId.isEmpty()) return
        // For example, the PROFESSIONAL tab and SKU id "abc" give "professional_member_abc".
        val key = "${tab.analyticsTabName}_$skuId"
        // Set.add returns false when the key is already present, so a repeat exposure in this
        // session stops here before anything is sent.
        if (!exposedMemberSkuKeys.add(key)) return
        // The period is looked up from the SKU id alone, so one SKU reports the same period on
        // every tab.
        val period = MemberCenterSkuDisplay.memberCenterPurchaseType(skuId)
        track(
            EVENT_VIP_SKU_EXPOSURE,
            mapOf(
                "vip_source" to vipSource.rawValue,
                "tab_name" to tab.analyticsTabName,
                "sku_id" to skuId,
                "period" to period,
                "price" to entity.price.orEmpty(),
            ),
        )
    }

    /**
     * No dedup here: every selection sends an event, unlike exposure.
     */
    fun trackMemberSkuSelect(entity: VipPriceEntity, tab: MemberCenterTab) {
        val skuId = entity.productId.orEmpty()
        if (skuId.isEmpty()) return
        val period = MemberCenterSkuDisplay.memberCenterPurchaseType(skuId)
        track(
            EVENT_VIP_SKU_SELECT,
            mapOf(
                "vip_source" to vipSource.rawValue,
                "tab_name" to tab.analyticsTabName,
                "sku_id" to skuId,
                "period" to period,
                "price" to entity.price.orEmpty(),
                "discount_type" to discountType(entity, tab),
            ),
        )
    }

    /** SKU 优惠类型：intro_offer / promo_badge / badge / normal */
    fun discountType(entity: VipPriceEntity, tab: MemberCenterTab): String {
        // The checks run in priority order, so a trial-eligible SKU reports intro_offer even when
        // it also has a promo or a badge.
        if (entity.trialEligible) return "intro_offer"
        // promo_badge applies only on the standard tab, when NewUserWeekVipHelper marks this
        // product as the promo target and the countdown is active. On other tabs the same product
        // falls through to badge or normal.
        if (tab == MemberCenterTab.STANDARD &&
            NewUserWeekVipHelper.isPromoTargetProduct(entity.productId) &&
            NewUserWeekVipHelper.isPromoCountdownActive()
        ) {
            return "promo_badge"
        }
        // Either non-blank badge text or the showBadge flag counts as a badge.
        if (!entity.badge.isNullOrBlank() || entity.showBadge) return "badge"
        return "normal"
    }

    fun trackTabClick(to: MemberCenterTab, from: MemberCenterTab) {
        // Tapping the tab that is already selected sends nothing and leaves currentTab unchanged.
        if (to == from) return
        currentTab = to
        track(
            EVENT_VIP_TAB_CLICK,
            mapOf(
                "vip_source" to vipSource.rawValue,
                "tab_name" to to.analyticsTabName,
                "from_tab" to from.analyticsTabName,
            ),
        )
    }

    // ---- 使用包 ----

    /** 非会员进使用包 / 下单被拦时触发 */
    fun trackUsagePackBlocked(
        memberType: String,
        blockedReason: String,
        source: MemberCenterEntrySource = this.vipSource,
    ) {
        // The source defaults to the session's vipSource, read at call time; callers can pass a
        // different one.
        track(
            EVENT_USAGE_PACK_BLOCKED,
            mapOf(
                "vip_source" to source.rawValue,
                "member_type" to memberType,
                "blocked_reason" to blockedReason,
            ),
        )
    }

    /**
     * There is no empty-id check, unlike the member buy click. The title is used as the quantity,
     * and the price fills both the pack entry and total_amount, because the list holds a single
     * pack.
     */
    fun trackUsagePackBuyClick(
        entity: TimeSpacePriceEntity,
        packType: String,
        source: MemberCenterEntrySource = this.vipSource,
    ) {
        val quantity = entity.title.orEmpty()
        val price = entity.price.orEmpty()
        val skuId = entity.productId.orEmpty()
        track(
            EVENT_USAGE_PACK_BUY_CLICK,
            mapOf(
                "vip_source" to source.rawValue,
                "selected_pack_list" to selectedPackListJson(packType, quantity, price, skuId),
                "total_amount" to entity.price.orEmpty(),
            ),
        )
        // Also sends the legacy consume click, with the pack title as its source parameter.
        trackLegacyUsagePackClick(packType, entity.title.orEmpty())
    }

    fun trackUsagePackSkuSelect(
        entity: TimeSpacePriceEntity,
        packType: String,
        source: MemberCenterEntrySource = this.vipSource,
    ) {
        // No dedup: every selection sends an event.
        track(
            EVENT_USAGE_PACK_SKU_SELECT,
            mapOf(
                "vip_source" to source.rawValue,
                "pack_type" to packType,
                "quantity" to entity.title.orEmpty(),
                "price" to entity.price.orEmpty(),
            ),
        )
    }

    /**
     * @param inVipCenter 为 true 时每次会话只上报一次
     */
    fun trackUsagePackView(
        purchaseEligible: Boolean,
        inVipCenter: Boolean = false,
        source: MemberCenterEntrySource = this.vipSource,
    ) {
        // Only in-center views are limited to one per session. Calls with inVipCenter false send
        // every time and never touch the flag.
        if (inVipCenter) {
            if (didTrackUsagePackViewInCenter) return
            didTrackUsagePackViewInCenter = true
        }
        track(
            EVENT_USAGE_PACK_VIEW,
            mapOf(
                "vip_source" to source.rawValue,
                "purchase_eligible" to purchaseEligible,
            ),
        )
        // An ineligible view also records a blocked event, with reason non_member_enter, the
        // current member type from UserPrefs, and the same source.
        if (!purchaseEligible) {
            trackUsagePackBlocked(
                memberType = memberTypeValue(),
                blockedReason = BLOCKED_NON_MEMBER_ENTER,
                source = source,
            )
        }
    }

    /**
     * A null entity gives an empty sku_id, quantity and legacy source. The amount follows the same
     * actualAmount-first rule as the member pay result.
     */
    fun trackUsagePayResult(
        entity: TimeSpacePriceEntity?,
        packType: String,
        result: String,
        source: MemberCenterEntrySource = this.vipSource,
        orderId: String? = null,
        payChannel: String = CHANNEL_WECHAT,
        actualAmount: String? = null,
    ) {
        val skuId = entity?.productId.orEmpty()
        val quantity = entity?.title.orEmpty()
        val amount = actualAmount ?: entity?.price.orEmpty()
        track(
            EVENT_USAGE_PAY_RESULT,
            mapOf(
                "vip_source" to source.rawValue,
                "pack_type" to packType,
                "sku_id" to skuId,
                "quantity" to quantity,
                "order_id" to orderId.orEmpty(),
                "pay_channel" to payChannel,
                "result" to result,
                "actual_amount" to amount,
            ),
        )
        // 旧版 TD：space_consume_click / time_consume_click 加 _suc / _cancel / _fail
        val legacyBase = if (packType == PACK_TYPE_SPACE) {
            EVENT_SPACE_CONSUME_CLICK
        } else {
            EVENT_TIME_CONSUME_CLICK
        }
        // An unrecognized result returns from the whole method here: the new-style event has been
        // sent, but no legacy event is. For example, success with pack type space sends
        // space_consume_click_suc.
        val suffix = when (result) {
            RESULT_SUCCESS -> "_suc"
            RESULT_CANCEL -> "_cancel"
            RESULT_FAIL -> "_fail"
            else -> return
        }
        // Calls TalkingDataAnalytics directly, not through track, with the pack title as the
        // source parameter.
        TalkingDataAnalytics.onEvent(
            App.instance,
            legacyBase + suffix,
            mapOf("source" to entity?.title.orEmpty()),
        )
    }

    /** 旧版 TD：space_consume_click / time_consume_click */
    private fun trackLegacyUsagePackClick(packType: String, title: String) {
        // Any pack type other than space, including an unexpected value, maps to the time event.
        val base = if (packType == PACK_TYPE_SPACE) {
            EVENT_SPACE_CONSUME_CLICK
        } else {
            EVENT_TIME_CONSUME_CLICK
        }
        TalkingDataAnalytics.onEvent(App.instance, base, mapOf("source" to title))
    }

    /** 上报 TalkingData 事件 */
    private fun track(eventId: String, params: Map<String, Any> = emptyMap()) {
        // All new-style events pass through here, using the App singleton as the context.
        TalkingDataAnalytics.onEvent(App.instance, eventId, params)
    }
}

/** tab 的埋点名称 `tab_name` */
val MemberCenterTab.analyticsTabName: String
    get() = when (this) {
        // These strings fill tab_name, default_tab and from_tab, and they also start the exposure
        // dedup keys.
        MemberCenterTab.STANDARD     -> "standard_member"
        MemberCenterTab.PROFESSIONAL -> "professional_member"
        MemberCenterTab.USAGE_PACK   -> "usage_pack"
    }
