/*
 * Decides whether and when to show a one-time red packet popup for new users on the member center,
 * works out its discount amount, and runs a ten-minute promo countdown.
 * showRedPacketPopIfNeededInVipCenter first fetches the discount config, then waits for the
 * delegate's standard price config. presentRedPacketPopWhenPriceReady either shows the popup at
 * once or parks it until markStandardPriceConfigLoaded fires it. presentPopup rechecks the
 * persisted flag, the per-launch flag, the in-flight flag and intro-offer eligibility before
 * showing anything. Shared state includes the persisted UserPrefs flags, amounts and deadline, the
 * cached promo target, and promoPriceRevealPhase, whose listeners are notified through
 * onPromoPriceRevealUpdated.
 */
package com.lorretia.app.ui.vip.membercenter

import android.app.Activity
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.http.kApiService
import com.lorretia.app.http.loadHttp
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.UserPrefs

/**
 * 新用户周卡（补贴红包）相关逻辑。
 */
object NewUserWeekVipHelper {
    private const val TAG = "NewUserWeekVipHelper"
    /**
     * Fallback amounts, used by subscribeDiscountAmount whenever the stored config value for that
     * user type and plan is not above zero.
     */
    private const val DEFAULT_CHANNEL_YEARLY_DISCOUNT = 300
    private const val DEFAULT_CHANNEL_MONTHLY_DISCOUNT = 51
    private const val DEFAULT_NATURAL_YEARLY_DISCOUNT = 280
    private const val DEFAULT_NATURAL_MONTHLY_DISCOUNT = 45
    /**
     * 10 × 60 × 1000 = 600,000 ms; it is added to the current time to produce the persisted
     * deadline.
     */
    const val PROMO_COUNTDOWN_DURATION_MS = 10 * 60 * 1000L

    /**
     * buildRedPacketConfig overrides only offerTitle and discountPrice, so headerTitle and
     * actionCountdownSeconds always keep these defaults.
     */
    data class RedPacketConfig(
        val headerTitle: String = "小鹿的新人限时好礼",
        val offerTitle: String = "连续包月首月立减",
        val discountPrice: String = "¥66",
        val actionCountdownSeconds: Int = 3,
    )

    /**
     * Supplies the products, the lifecycle scope and the eligibility check. While it is null, the
     * config fetch completes immediately and presentPopup always skips, because its eligibility
     * test requires true.
     */
    var promoDelegate: MemberCenterPromoDelegate? = null
    /**
     * Holds at most one parked popup presentation. Setting a new one replaces the old, and it runs
     * once, after which markStandardPriceConfigLoaded clears it.
     */
    private var pendingPriceLoadCallback: (() -> Unit)? = null
    /** 单次启动内最多展示一次红包。与 [UserPrefs.showedChannelRedPacketPop] 并存。 */
    @Volatile
    private var presentedPopThisLaunch: Boolean = false
    /**
     * Set just before the popup view is requested and cleared on dismissal or when no view is
     * returned, so re-entrant calls during a show are rejected.
     */
    @Volatile
    private var redPacketPresentInFlight: Boolean = false

    /** 促销倒计时更新回调 */
    var onPromoCountdownUpdated: (() -> Unit)? = null
    var onPromoPriceRevealUpdated: (() -> Unit)? = null

    /**
     * Trimmed id of the cached target; it becomes null when the id is blank, so
     * isPromoTargetProduct then matches nothing.
     */
    @Volatile
    private var cachedPromoTargetProductId: String? = null

    @Volatile
    private var cachedPromoTarget: VipPriceEntity? = null

    @Volatile
    var promoPriceRevealPhase: PromoPriceRevealPhase = PromoPriceRevealPhase.IDLE
        private set

    /**
     * Only ever moves from false to true in this object, so the pending callback can fire at most
     * once per process.
     */
    @Volatile
    var isStandardPriceConfigLoaded: Boolean = false
        private set

    /** 是否为红包目标商品（SVIP 商品除外） */
    fun isPromoTargetProduct(productId: String?): Boolean {
        if (productId.isNullOrBlank()) return false
        if (MemberCenterSkuDisplay.isMemberCenterSvipProduct(productId)) return false
        // Until updatePromoTargetProduct has run with a non-empty list, no product is treated as
        // the promo target.
        val target = cachedPromoTargetProductId ?: return false
        return productId == target
    }

    /** 划线展示价：优先原价，原价为空时用现价 */
    fun promoOriginDisplayText(entity: VipPriceEntity): String {
        // For example, an originPrice of " " trims to empty, so the current price is shown
        // instead.
        val origin = entity.originPrice?.trim().orEmpty()
        return origin.ifEmpty { entity.price?.trim().orEmpty() }
    }

    /** 启动 10 分钟促销倒计时（已启动则不重复） */
    fun ensurePromoCountdownStarted() {
        // The deadline is persisted and nothing here resets it, so once it has expired the
        // countdown stays at zero instead of restarting.
        if (UserPrefs.channelRedPacketPromoDeadlineMs > 0L) return
        UserPrefs.channelRedPacketPromoDeadlineMs =
            System.currentTimeMillis() + PROMO_COUNTDOWN_DURATION_MS
        postPromoCountdownUpdated()
    }

    fun postPromoCountdownUpdated() {
        onPromoCountdownUpdated?.invoke()
    }

    fun postPromoPriceRevealUpdated() {
        onPromoPriceRevealUpdated?.invoke()
    }

    fun markPromoPriceRevealAnimating() {
        promoPriceRevealPhase = PromoPriceRevealPhase.ANIMATING
    }

    fun markPromoPriceRevealCompleted() {
        promoPriceRevealPhase = PromoPriceRevealPhase.REVEALED
        postPromoPriceRevealUpdated()
    }

    fun handleRedPacketShown() {
        promoPriceRevealPhase = PromoPriceRevealPhase.RED_PACKET_VISIBLE
        postPromoPriceRevealUpdated()
    }

    fun resetPromoPriceRevealPhase() {
        if (promoPriceRevealPhase == PromoPriceRevealPhase.IDLE) return
        promoPriceRevealPhase = PromoPriceRevealPhase.IDLE
        postPromoPriceRevealUpdated()
    }

    /** 同步到手前/到手后状态（不改目标 sku / 划线数据） */
    fun syncPromoPriceRevealPhase(models: List<VipPriceEntity>) {
        // While the popup is visible or the animation is running, those flows own the phase, so
        // syncing leaves it alone.
        if (promoPriceRevealPhase == PromoPriceRevealPhase.RED_PACKET_VISIBLE) return
        if (promoPriceRevealPhase == PromoPriceRevealPhase.ANIMATING) return
        val target = promoTargetProduct(models)
        // A trial-eligible target with an active countdown jumps from IDLE straight to REVEALED,
        // skipping the popup and animation. Any other target resets the phase to IDLE.
        if (target?.trialEligible == true) {
            if (promoPriceRevealPhase == PromoPriceRevealPhase.IDLE && isPromoCountdownActive()) {
                markPromoPriceRevealCompleted()
            }
            return
        }
        resetPromoPriceRevealPhase()
    }

    fun promoTargetProduct(models: List<VipPriceEntity>): VipPriceEntity? {
        // The target is simply the first product, and an empty list yields null.
        return models.firstOrNull()
    }

    fun remainingPromoMilliseconds(): Int {
        val deadline = UserPrefs.channelRedPacketPromoDeadlineMs
        if (deadline <= 0L) return 0
        // The result is clamped so that a deadline already in the past gives 0 rather than a
        // negative value.
        return maxOf(0, (deadline - System.currentTimeMillis()).toInt())
    }

    fun isPromoCountdownActive(): Boolean = remainingPromoMilliseconds() > 0

    /** 剩余时间格式化为 分:秒:百分秒；suffix 为空则不拼接后缀 */
    fun formattedPromoCountdown(suffix: String = "后失效"): String {
        val remaining = remainingPromoMilliseconds()
        if (remaining <= 0) return ""
        // For example, 125,430 ms remaining gives 2 minutes, 5 seconds and 43 centiseconds,
        // formatted as "02:05:43".
        val minutes = remaining / 60000
        val seconds = (remaining % 60000) / 1000
        val centiseconds = (remaining % 1000) / 10
        val time = "%02d:%02d:%02d".format(minutes, seconds, centiseconds)
        return if (suffix.isEmpty()) time else "$time$suffix"
    }

    fun markStandardPriceConfigLoaded() {
        // Idempotent: a repeat call neither re-fires nor clears anything.
        if (isStandardPriceConfigLoaded) return
        isStandardPriceConfigLoaded = true
        pendingPriceLoadCallback?.invoke()
        pendingPriceLoadCallback = null
    }

    fun showRedPacketPopIfNeededAfterStandardProductsLoaded(activity: TCBaseActivity<*>) {
        if (UserPrefs.showedChannelRedPacketPop) return
        if (presentedPopThisLaunch) return
        if (!isStandardPriceConfigLoaded) return
        presentRedPacketPopWhenPriceReady(activity)
    }

    fun showRedPacketPopIfNeededInVipCenter(activity: TCBaseActivity<*>) {
        if (UserPrefs.showedChannelRedPacketPop) return
        if (presentedPopThisLaunch) return
        // onComplete runs whether the fetch succeeds or fails, so the popup attempt still proceeds
        // using the stored or default amounts.
        fetchSubscribeDiscountConfig(onComplete = {
            val delegate = promoDelegate
            if (delegate == null) {
                presentRedPacketPopWhenPriceReady(activity)
                return@fetchSubscribeDiscountConfig
            }
            delegate.ensureStandardPriceConfigLoaded {
                presentRedPacketPopWhenPriceReady(activity)
            }
        })
    }

    private fun presentRedPacketPopWhenPriceReady(activity: Activity) {
        if (isStandardPriceConfigLoaded) {
            presentPopup(activity)
            return
        }
        // Drops any earlier parked presentation, so only the latest activity will get the popup.
        cancelVipCenterRedPacketPendingWork()
        pendingPriceLoadCallback = { presentPopup(activity) }
    }

    fun cancelVipCenterRedPacketPendingWork() {
        pendingPriceLoadCallback = null
    }

    private fun presentPopup(activity: Activity) {
        if (redPacketPresentInFlight) return
        if (UserPrefs.showedChannelRedPacketPop) return
        if (presentedPopThisLaunch) return
        // Products may have loaded since the last update, so the target is refreshed before
        // eligibility and the amount are evaluated.
        refreshPromoTargetFromDelegate()
        if (promoDelegate?.isPromotedSubscriptionIntroOfferEligible() != true) {
            LogUtils.i(TAG, "subscribe red packet skipped: intro offer unavailable")
            return
        }
        val config = buildRedPacketConfig()
        if (config.discountPrice == "¥0") {
            LogUtils.i(TAG, "subscribe red packet skipped: discount amount is zero")
            return
        }
        redPacketPresentInFlight = true
        // The callbacks, in order, set the phase to RED_PACKET_VISIBLE, notify countdown
        // listeners, hand the view to the delegate, and on dismissal clear the in-flight flag and
        // let the delegate fall back.
        val popView = NewUserRedPacketPopView.showIfNeeded(
            activity,
            config,
            { handleRedPacketShown() },
            { postPromoCountdownUpdated() },
            { popView -> promoDelegate?.handleRedPacketPriceTransfer(popView) },
            {
                redPacketPresentInFlight = false
                promoDelegate?.handleRedPacketDismissedFallback()
            },
        )
        // A null view means nothing was shown, so only the in-flight flag is cleared and a later
        // call may try again.
        if (popView == null) {
            redPacketPresentInFlight = false
            return
        }
        // Both flags are set only after a successful show, which limits the popup to once per
        // launch and, once persisted, to once overall.
        presentedPopThisLaunch = true
        UserPrefs.showedChannelRedPacketPop = true
    }

    fun buildRedPacketConfig(): RedPacketConfig {
        refreshPromoTargetFromDelegate()
        val targetProduct = cachedPromoTarget
        // Whether the target is continuous-yearly selects both the offer title and which discount
        // amount is used.
        val promoteYearly = MemberCenterSkuDisplay.isPromoTargetContinuousYearly(targetProduct)
        val amount = subscribeDiscountAmount(promoteYearly)
        LogUtils.i(
            TAG,
            "buildRedPacketConfig targetProductId=${targetProduct?.productId} " +
                "targetTitle=${targetProduct?.title} isChannelUser=${UserAttributionTypeManager.isChannelUser()} " +
                "promoteYearly=$promoteYearly discountAmount=$amount",
        )
        return RedPacketConfig(
            offerTitle = if (promoteYearly) "连续包年首年立减" else "连续包月首月立减",
            discountPrice = "¥$amount",
        )
    }

    private fun refreshPromoTargetFromDelegate() {
        val products = promoDelegate?.standardMemberProducts().orEmpty()
        // An empty or missing product list keeps the previously cached target.
        if (products.isNotEmpty()) {
            updatePromoTargetProduct(products)
        }
    }

    fun updatePromoTargetProduct(models: List<VipPriceEntity>) {
        cachedPromoTarget = promoTargetProduct(models)
        cachedPromoTargetProductId = cachedPromoTarget?.productId?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * 红包立减金额；配置值 ≤0 时回退默认值。
     *
     * @param promoteYearly 红包主推是否为连续包年
     */
    fun subscribeDiscountAmount(promoteYearly: Boolean): Int {
        // Four stored values are chosen by two choices, channel or natural user and yearly or
        // monthly.
        val fetched = if (UserAttributionTypeManager.isChannelUser()) {
            if (promoteYearly) UserPrefs.subscribeDiscountChannelYearly
            else UserPrefs.subscribeDiscountChannelMonthly
        } else {
            if (promoteYearly) UserPrefs.subscribeDiscountNaturalYearly
            else UserPrefs.subscribeDiscountNaturalMonthly
        }
        // For example, a channel user with a monthly target and a stored 0 gets 51, which is
        // rendered as "¥51".
        if (fetched > 0) return fetched
        return if (UserAttributionTypeManager.isChannelUser()) {
            if (promoteYearly) DEFAULT_CHANNEL_YEARLY_DISCOUNT else DEFAULT_CHANNEL_MONTHLY_DISCOUNT
        } else {
            if (promoteYearly) DEFAULT_NATURAL_YEARLY_DISCOUNT else DEFAULT_NATURAL_MONTHLY_DISCOUNT
        }
    }

    /** 拉取订阅立减配置；无论成功失败，结束后都回调 onComplete */
    fun fetchSubscribeDiscountConfig(onComplete: (() -> Unit)? = null) {
        // Without a session token the request is skipped, but the caller is still completed.
        if (UserPrefs.sessionToken.isEmpty()) {
            onComplete?.invoke()
            return
        }
        val scope = promoDelegate?.lifecycleScope()
        if (scope == null) {
            onComplete?.invoke()
            return
        }
        scope.loadHttp(
            {
                val body = mapOf(
                    "conFigQryList" to listOf("HJ_DADA_SUBSCRIBE_DISCOUNT_CONFIG"),
                )
                kApiService.qryBatchConfig(body)
            },
            { data ->
                data?.parseSubscribeDiscountConfig()?.let { applySubscribeDiscountConfig(it) }
                // Data that is null or fails to parse leaves the stored amounts unchanged, and
                // completion still happens.
                onComplete?.invoke()
            },
            { _, _ ->
                onComplete?.invoke()
            },
            false,
        )
    }

    fun applySubscribeDiscountConfig(json: Map<String, Any>) {
        // Keys are tried in order, with the Android key first and the other keys as fallbacks. A
        // field is overwritten only when a usable value is found, so missing keys keep earlier
        // stored amounts.
        intValue(json, "channelYearlyAndroid", "channelYearlyIos", "mainYearlyIos")
            ?.let { UserPrefs.subscribeDiscountChannelYearly = it }
        intValue(json, "channelMonthlyAndroid", "channelMonthlyIos", "mainMonthlyIos")
            ?.let { UserPrefs.subscribeDiscountChannelMonthly = it }
        intValue(json, "naturalYearlyAndroid", "naturalYearlyIos")
            ?.let { UserPrefs.subscribeDiscountNaturalYearly = it }
        intValue(json, "naturalMonthlyAndroid", "naturalMonthlyIos")
            ?.let { UserPrefs.subscribeDiscountNaturalMonthly = it }
    }

    private fun intValue(json: Map<String, Any?>, vararg keys: String): Int? {
        for (key in keys) {
            // Numbers are truncated by toInt, so 45.9 becomes 45. A string that is not an integer,
            // such as "45.0", fails toIntOrNull and falls through to the next key.
            when (val v = json[key]) {
                is Number -> return v.toInt()
                is String -> v.toIntOrNull()?.let { return it }
            }
        }
        return null
    }

}
