/*
 * Runs the payment side of the member center: it keeps one footer per tab, renders the selected
 * SKU into the pay button, agreement link and description, and takes a purchase from the button
 * click through channel choice, server order, SDK payment and polling of the server status.
 * Subscriptions go through Alipay agreement signing and qryAliSign; one-off products go through
 * PayBottomDialog to WeChat or Alipay; usage packs go straight to WeChat. SDK results come back on
 * the main thread through payHandler, openAuthCallback or EventBus events, and each ends in
 * onPaySuccess or a reported failure or cancel. Fields such as paySelectPriceEntity, orderNo,
 * pendingPayChannel and payingUsagePack are set before each payment and read by the reporters, so
 * they describe one payment at a time. The controller also serves NewUserWeekVipHelper as promo
 * delegate for the red packet price reveal and the countdown badge. attach must run before use,
 * and detach clears what attach installed.
 */
package com.lorretia.app.ui.vip.membercenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.lorretia.app.App
import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.EVENT_WXPAY_CANCEL
import com.lorretia.app.EVENT_WXPAY_FAIL
import com.lorretia.app.EVENT_WXPAY_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.LayoutMemberCenterFooterBinding
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.PayStatusEnum
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.isAlipayInstalled
import com.lorretia.app.isWeChatInstalled
import com.lorretia.app.ui.vip.MemberCenterEntrySource
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.ui.vip.PayBottomDialog
import com.lorretia.app.ui.vip.PayResult
import com.lorretia.app.ui.vip.PaySource
import com.lorretia.app.ui.vip.PayTypeEnum
import com.lorretia.app.ui.vip.UserRemainingRightsRefresher
import com.lorretia.app.ui.vip.VipSuccessDialog
import com.lorretia.app.ui.vip.VipViewModel
import com.lorretia.app.ui.vip.vipmananger.AliRenewalManagerActivity
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.PhoneBrandUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements MemberCenterPromoDelegate so the promo helper can ask for standard products, wait for
 * price config and hand over the red packet dismissal.
 */
class MemberCenterPaymentController(
    private val activity: TCBaseActivity<*>,
    private val viewModel: VipViewModel,
    private val entrySource: MemberCenterEntrySource,
) : MemberCenterPromoDelegate {
    /**
     * Filled by registerTabFooter; toggleAgreement and the agreement dialog update every footer in
     * it, so the checkbox looks the same on all tabs.
     */
    private val tabFooters = mutableMapOf<MemberCenterTab, LayoutMemberCenterFooterBinding>()
    /**
     * Only non-usage-pack tabs get an adapter, so lookups for USAGE_PACK return null and the
     * member-SKU paths do nothing for that tab.
     */
    private val skuAdapters = mutableMapOf<MemberCenterTab, MemberCenterSkuAdapter>()
    /**
     * Written by loadSignedListAndProducts and replayed by registerTabFooter when a footer
     * registers after its products have already arrived.
     */
    private val cachedMemberProducts = mutableMapOf<MemberCenterTab, List<VipPriceEntity>>()

    /**
     * Footer click handlers ignore clicks unless their tab matches this, and SKU rendering only
     * targets this tab's footer.
     */
    private var currentMemberTab = MemberCenterTab.STANDARD
    /**
     * Set by bindActiveTab; requireFooter prefers it over a map lookup.
     */
    private var activeFooter: LayoutMemberCenterFooterBinding? = null
    private var payButtonSweepAnimator: MemberCenterPayButtonSweepAnimator? = null
    /**
     * Non-null while the countdown loop is scheduled; startPromoCountdownTimerIfNeeded uses it as
     * a guard against scheduling a second loop.
     */
    private var promoCountdownRunnable: Runnable? = null
    private val promoCountdownHandler = Handler(Looper.getMainLooper())

    override fun lifecycleScope(): CoroutineScope = activity.lifecycleScope

    /**
     * One flag shared by all tabs; it only gates purchases when shouldUseChannelAgreementUi is
     * true.
     */
    private var agreementChecked = false
    /**
     * Product IDs reported by getAliSignList; null until the first successful fetch, and every
     * reader treats null as an empty list.
     */
    private var aliSignedList: List<String>? = null
    /**
     * The product being paid for; on the no-subscribe path it holds the noSubscribeEntity rather
     * than the adapter's selection.
     */
    private var paySelectPriceEntity: VipPriceEntity? = null
    /**
     * Routes reportCurrentPayResult to the usage-pack or member reporter; reportUsagePackPayResult
     * sets it back to false.
     */
    private var payingUsagePack = false
    /**
     * Overwritten by each payOrder response; qryOrder and the reporters read the latest value.
     */
    private var orderNo: String = ""
    /**
     * Set by requestAliSign and used by qryAliSign and, for Alipay subscriptions, as the reported
     * order id.
     */
    private var externalAgreementNo: String = ""
    /**
     * Once set, handleRedPacketDismissedFallback stops starting the reveal; nothing here sets it
     * back to false.
     */
    private var didHandleRedPacketPriceTransfer = false

    /**
     * Default agreement link and title; renderSelectedSku overwrites them per SKU and falls back
     * to these same values.
     */
    private var currentAgreementURL: String = "https://policy.example/#/productPolicy?type=7"
    private var currentAgreementTitle: String = "自动续费协议"
    /**
     * Decides whether the channel agreement dialog lists the auto-renew agreement when the main
     * buy button is pressed.
     */
    private var currentIsContinuousSubscription = true
    /**
     * selectedUsagePack follows the UI selection, while pendingUsagePack is copied at buy time so
     * results are reported against the pack that was ordered even if the selection changes.
     */
    private var selectedUsagePack: TimeSpacePriceEntity? = null
    private var pendingUsagePack: TimeSpacePriceEntity? = null
    private var pendingUsagePackType = "time"
    private var pendingPayTab = MemberCenterTab.STANDARD
    /**
     * Defaults only; every purchase path writes these before paying, and the dialog in
     * selectPayType may overwrite the channel again.
     */
    private var pendingPayChannel = "alipay"

    /**
     * Receives the map returned by PayTask.payV2 from the worker thread in requestAliPay; the main
     * looper keeps toasts and loading state on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            activity.dismissLoading()
            val result = PayResult(msg.obj as MutableMap<String, String>)
            when {
                // A "9000" status does not grant anything by itself: it records attribution with
                // orderNo and calls qryOrder so the server status decides.
                TextUtils.equals(result.getResultStatus(), "9000") -> {
                    Toasty.show("支付成功")
                    paySelectPriceEntity?.let { entity: VipPriceEntity ->
                        TalkingDataAttribution.onPay(
                            orderNo,
                            MemberCenterSkuDisplay.formatActualPayAmountYuan(entity),
                            "支付宝支付",
                            entity.productId,
                        )
                    }
                    qryOrder()
                }
                // "6001" is reported as a cancel; every other status, including an empty one,
                // falls to the fail branch.
                TextUtils.equals(result.getResultStatus(), "6001") -> {
                    Toasty.show("取消支付")
                    reportCurrentPayResult("cancel")
                }
                else -> {
                    Toasty.show("支付失败")
                    reportCurrentPayResult("fail")
                }
            }
        }
    }

    /**
     * EventBus registration is what delivers the WeChat result events to onMessageEvent; the
     * helper fields are shared, so each attach must be paired with detach.
     */
    fun attach() {
        EventBus.getDefault().register(this)
        NewUserWeekVipHelper.promoDelegate = this
        NewUserWeekVipHelper.onPromoCountdownUpdated = {
            refreshPromoCountdownDisplay()
        }
        NewUserWeekVipHelper.onPromoPriceRevealUpdated = {
            onPromoPriceRevealUpdated()
        }
    }

    /**
     * Stops the sweep and countdown and clears the helper's callbacks so it no longer calls into
     * this controller; the isRegistered check lets detach run without a prior attach or twice.
     */
    fun detach() {
        payButtonSweepAnimator?.stop()
        payButtonSweepAnimator = null
        stopPromoCountdownTimer()
        NewUserWeekVipHelper.cancelVipCenterRedPacketPendingWork()
        NewUserWeekVipHelper.promoDelegate = null
        NewUserWeekVipHelper.onPromoCountdownUpdated = null
        NewUserWeekVipHelper.onPromoPriceRevealUpdated = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Captures tab in the click handlers, so each footer only acts when its own tab is current. A
     * SKU tap on a tab that is not current only stores the selection; updateFooterMode renders it
     * when that tab becomes active.
     */
    fun registerTabFooter(tab: MemberCenterTab, binding: LayoutMemberCenterFooterBinding) {
        tabFooters[tab] = binding
        setupAgreementLinks(binding)
        setupChannelAgreementUi(binding)
        bindFooterActions(binding, tab)
        if (tab != MemberCenterTab.USAGE_PACK) {
            val adapter = MemberCenterSkuAdapter()
            skuAdapters[tab] = adapter
            binding.rvMembers.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.rvMembers.adapter = adapter
            adapter.setOnItemClick { item, _ ->
                adapter.setSelectItem(item)
                if (currentMemberTab == tab) {
                    renderSelectedSku(item)
                }
            }
        }
        // Covers the case where products finished loading before this footer was registered.
        cachedMemberProducts[tab]?.let { products -> applyMemberProducts(tab, products) }
        updateFooterMode(tab)
    }

    /**
     * Replaces the sweep animator with one bound to the new footer's button; the post defers the
     * sweep until the button has been laid out. Exposures are reported again on every activation
     * of a member tab.
     */
    fun bindActiveTab(tab: MemberCenterTab) {
        currentMemberTab = tab
        payButtonSweepAnimator?.stop()
        activeFooter = footerFor(tab)
        activeFooter?.let { footer ->
            payButtonSweepAnimator =
                MemberCenterPayButtonSweepAnimator(footer.btnBuy, footer.ivPaySweep)
            footer.btnBuy.post { updatePayButtonSweep() }
        }
        updateFooterMode(tab)
        if (tab != MemberCenterTab.USAGE_PACK) {
            reportMemberSkuExposures(tab)
        }
    }

    fun onUsagePackSelected(item: TimeSpacePriceEntity?) {
        selectedUsagePack = item
    }

    override fun standardMemberProducts(): List<VipPriceEntity> =
        cachedMemberProducts[MemberCenterTab.STANDARD].orEmpty()

    /**
     * Calls onReady immediately when config is already loaded, when cached standard products can
     * mark it loaded, or when the host is not a MemberCenterActivity; otherwise loads the signed
     * list and products and calls onReady after they are applied.
     */
    override fun ensureStandardPriceConfigLoaded(onReady: () -> Unit) {
        if (NewUserWeekVipHelper.isStandardPriceConfigLoaded) {
            onReady()
            return
        }
        val cached = cachedMemberProducts[MemberCenterTab.STANDARD]
        if (!cached.isNullOrEmpty()) {
            cachedMemberProducts[MemberCenterTab.STANDARD]?.let { list ->
                NewUserWeekVipHelper.updatePromoTargetProduct(list)
                NewUserWeekVipHelper.syncPromoPriceRevealPhase(list)
                NewUserWeekVipHelper.markStandardPriceConfigLoaded()
            }
            onReady()
            return
        }
        val memberActivity = activity as? MemberCenterActivity
        // Without a MemberCenterActivity there is no MemberCenterViewModel to load from, so
        // onReady runs with nothing loaded rather than leaving the caller waiting.
        if (memberActivity == null) {
            onReady()
            return
        }
        loadSignedListAndProducts(
            MemberCenterTab.STANDARD,
            ViewModelProvider(memberActivity).get(MemberCenterViewModel::class.java),
            onLoaded = { _: List<VipPriceEntity> -> onReady() },
        )
    }

    /**
     * Used when the red packet closes without a price transfer; it only runs the direct reveal on
     * the standard tab and only if a transfer has not already taken it over.
     */
    override fun handleRedPacketDismissedFallback() {
        if (currentMemberTab == MemberCenterTab.STANDARD && !didHandleRedPacketPriceTransfer) {
            beginPromoTargetPriceReveal()
        }
    }

    /**
     * Every path ends with pop.finishDismissAfterPriceTransfer, either at once or when the
     * transfer animation completes. Without an adapter or footer it skips the animation and
     * reveals the price directly.
     */
    override fun handleRedPacketPriceTransfer(pop: NewUserRedPacketPopView) {
        if (currentMemberTab != MemberCenterTab.STANDARD) {
            pop.finishDismissAfterPriceTransfer()
            return
        }
        didHandleRedPacketPriceTransfer = true
        val adapter = skuAdapters[MemberCenterTab.STANDARD]
        if (adapter == null) {
            pop.finishDismissAfterPriceTransfer()
            beginPromoTargetPriceReveal()
            return
        }
        val footer = footerFor(MemberCenterTab.STANDARD)
        if (footer == null) {
            pop.finishDismissAfterPriceTransfer()
            beginPromoTargetPriceReveal()
            return
        }
        // A negative index means the adapter has no promo target, so no selection restore or
        // scroll happens.
        val promoIndex = adapter.promoTargetIndex()
        if (promoIndex >= 0) {
            adapter.restorePromoTargetSelection()
            footer.rvMembers.smoothScrollToPosition(promoIndex)
        }
        // Give the scroll time to settle before measuring the target price label.
        footer.rvMembers.postDelayed({
            footer.rvMembers.requestLayout()
            pop.beginPriceTransferDismissal()
            val holder = adapter.promoTargetViewHolder(footer.rvMembers)
            val target = adapter.promoTargetEntity()
            // The frame is in window coordinates, matching the decor view used as the root for the
            // animation. If the holder, target or frame is missing, the code after this block runs
            // the plain reveal.
            val priceFrame: Rect? = holder?.priceLabelFrameInWindow()
            if (holder != null && target != null && priceFrame != null) {
                val originText = NewUserWeekVipHelper.promoOriginDisplayText(target)
                // The shown price is the trimmed trial price, or the normal price when that is
                // blank; for example trialPrice " " gives price "30" → "30".
                var targetPrice = target.trialPrice?.trim().orEmpty()
                if (targetPrice.isBlank()) {
                    targetPrice = target.price.orEmpty()
                }
                holder.prepareForIncomingPriceTransfer(target)
                NewUserWeekVipHelper.markPromoPriceRevealAnimating()
                val decorView = activity.window.decorView as ViewGroup
                PromoPriceTransferAnimator.animateCoordinatedReveal(
                    pop.priceTransferSource(),
                    priceFrame,
                    holder,
                    originText,
                    targetPrice,
                    decorView,
                ) {
                    // The post-roll reveal starts only after the flying price lands, so the row
                    // animates once the transfer has arrived.
                    pop.finishDismissAfterPriceTransfer()
                    beginPromoTargetPostRollReveal()
                }
                return@postDelayed
            }
            pop.finishDismissAfterPriceTransfer()
            beginPromoTargetPriceReveal()
        }, 120L)
    }

    /**
     * Makes sure the phase is ANIMATING before the row animation starts; COMPLETED is set in the
     * animation callback, or at once when no target or holder is available.
     */
    internal fun beginPromoTargetPostRollReveal() {
        if (NewUserWeekVipHelper.promoPriceRevealPhase != PromoPriceRevealPhase.ANIMATING) {
            NewUserWeekVipHelper.markPromoPriceRevealAnimating()
        }
        val adapter = skuAdapters[MemberCenterTab.STANDARD]
        val target = adapter?.promoTargetEntity()
        val rvMembers: RecyclerView? = footerFor(MemberCenterTab.STANDARD)?.rvMembers
        val holder = if (rvMembers != null && adapter != null) adapter.promoTargetViewHolder(rvMembers) else null
        if (target != null && holder != null) {
            var targetPrice = target.trialPrice?.trim().orEmpty()
            if (targetPrice.isBlank()) {
                targetPrice = target.price.orEmpty()
            }
            val dayText = target.dayModey?.trim().orEmpty()
            holder.animatePostRollReveal(targetPrice, dayText, target.trialEligible) {
                NewUserWeekVipHelper.markPromoPriceRevealCompleted()
                onPromoPriceRevealUpdated()
            }
            return
        }
        NewUserWeekVipHelper.markPromoPriceRevealCompleted()
        onPromoPriceRevealUpdated()
    }

    /**
     * Moves the phase through ANIMATING to COMPLETED with no animation, keeping the same order of
     * phase changes as the animated path.
     */
    private fun beginPromoTargetPriceReveal() {
        if (NewUserWeekVipHelper.promoPriceRevealPhase != PromoPriceRevealPhase.ANIMATING) {
            NewUserWeekVipHelper.markPromoPriceRevealAnimating()
        }
        NewUserWeekVipHelper.markPromoPriceRevealCompleted()
        onPromoPriceRevealUpdated()
    }

    /**
     * Redraws the promo row, re-renders the footer for the standard tab's selection and refreshes
     * the badge, so all three show the new phase.
     */
    private fun onPromoPriceRevealUpdated() {
        skuAdapters[MemberCenterTab.STANDARD]?.refreshPromoTargetDisplay()
        skuAdapters[MemberCenterTab.STANDARD]?.selectPriceEntity?.let { selected ->
            renderSelectedSku(selected)
        }
        refreshPromoCountdownDisplay()
    }

    /**
     * Judges only the first standard product. A stored trialEligible of true wins; otherwise it
     * must be a subscribed isDadaMemberCenterProduct with some trial config, not in the signed
     * list, and the user must have no effective subscription. Example: trialCount 1, not signed,
     * empty effectiveSubscribe → true.
     */
    override fun isPromotedSubscriptionIntroOfferEligible(): Boolean {
        val first = cachedMemberProducts[MemberCenterTab.STANDARD]?.firstOrNull() ?: return false
        if (first.trialEligible) {
            return true
        }
        if (!first.isDadaMemberCenterProduct || !first.isSubscribe) {
            return false
        }
        val hasTrialConfig = !first.trialPrice.isNullOrBlank() ||
            first.trialCount > 0 ||
            !first.dayModey.isNullOrBlank()
        if (!hasTrialConfig) {
            return false
        }
        val signed = aliSignedList.orEmpty()
        if (signed.contains(first.productId)) {
            return false
        }
        val effectiveSubscribe = UserPrefs.getUser()?.effectiveSubscribe().orEmpty()
        return effectiveSubscribe.isEmpty()
    }

    private fun footerFor(tab: MemberCenterTab): LayoutMemberCenterFooterBinding? =
        tabFooters[tab]

    /**
     * Switches the footer between usage-pack layout (pack tip, no SKU list or auto-renew link) and
     * member layout. The no-subscribe link is always hidden here; renderSelectedSku shows it again
     * when the selection has a noSubscribeEntity. Only the current tab gets the full button
     * styling.
     */
    private fun updateFooterMode(tab: MemberCenterTab) {
        val footer = footerFor(tab) ?: return
        val isUsagePack = tab == MemberCenterTab.USAGE_PACK
        footer.skuSectionHost.visibility = if (isUsagePack) View.GONE else View.VISIBLE
        footer.tvSkuDescription.visibility = if (isUsagePack) View.GONE else View.VISIBLE
        footer.tvUsagePackTip.visibility = if (isUsagePack) View.VISIBLE else View.GONE
        footer.tvVipAgreement.visibility = if (isUsagePack) View.GONE else View.VISIBLE
        footer.dividerVipAgreement.visibility = if (isUsagePack) View.GONE else View.VISIBLE
        footer.tvBuyNoSubscribe.visibility = View.GONE

        if (isUsagePack) {
            footer.tvBuy.setText(R.string.member_center_buy_pack)
            footer.btnBuy.isEnabled = true
            if (tab == currentMemberTab) {
                applyPayButtonBackground(true)
                footer.tvBuy.setTextColor(Color.WHITE)
                footer.btnBuy.post { updatePayButtonSweep() }
            } else {
                footer.btnBuy.setBackgroundResource(R.drawable.bg_member_center_pay_button_standard)
            }
        } else {
            // With a selection, the current tab is rendered in full; other tabs wait until
            // bindActiveTab calls this again for them.
            val selected = skuAdapters[tab]?.selectPriceEntity
            if (selected != null) {
                if (tab == currentMemberTab) {
                    renderSelectedSku(selected)
                }
            } else {
                footer.tvBuy.setText(R.string.member_center_buy_now)
                if (tab == currentMemberTab) {
                    applyPayButtonBackground(footer.btnBuy.isEnabled)
                }
            }
        }
    }

    /**
     * The auto-renew link reads currentAgreementTitle and currentAgreementURL at click time, so it
     * follows the most recently rendered SKU.
     */
    private fun setupAgreementLinks(footer: LayoutMemberCenterFooterBinding) {
        footer.tvPrivacy.setOnSingleClickListener {
            WebViewActivity.open(activity, "隐私政策", "https://policy.example/#/productPolicy?type=1")
        }
        footer.tvAgreement.setOnSingleClickListener {
            WebViewActivity.open(activity, "用户协议", "https://policy.example/#/productPolicy?type=2")
        }
        footer.tvVipAgreement.setOnSingleClickListener {
            WebViewActivity.open(activity, currentAgreementTitle, currentAgreementURL)
        }
    }

    /**
     * Only Huawei, vivo and OPPO devices show the agreement checkbox; on other devices purchases
     * are never gated by agreementChecked.
     */
    private fun setupChannelAgreementUi(footer: LayoutMemberCenterFooterBinding) {
        if (!shouldUseChannelAgreementUi()) return
        footer.ivAgreeCheck.VISIBLE()
        footer.tvAgreeLabel.VISIBLE()
        footer.ivAgreeCheck.setOnSingleClickListener { toggleAgreement() }
        footer.tvAgreeLabel.setOnSingleClickListener { toggleAgreement() }
        // Widens the checkbox's touch area by 14dp above and below.
        footer.ivAgreeCheck.expandTouchArea(left = 0, top = 14.dp, right = 0, bottom = 14.dp)
    }

    /**
     * The main buy button asks for agreement first when required, and the dialog includes the
     * auto-renew agreement only if the rendered SKU is a continuous subscription.
     */
    private fun bindFooterActions(footer: LayoutMemberCenterFooterBinding, tab: MemberCenterTab) {
        footer.btnBuy.setOnClickListenerWithLocalLog {
            if (currentMemberTab != tab) return@setOnClickListenerWithLocalLog
            if (shouldUseChannelAgreementUi() && !agreementChecked) {
                showChannelAgreementDialog(currentIsContinuousSubscription) {
                    proceedToBuy()
                }
            } else {
                proceedToBuy()
            }
        }
        // Pays for the selection's noSubscribeEntity. The agreement dialog leaves out the
        // auto-renew agreement, and the channel set here is provisional because selectPayType
        // opens the channel dialog for a non-subscribe entity.
        footer.tvBuyNoSubscribe.setOnSingleClickListener {
            if (currentMemberTab != tab) return@setOnSingleClickListener
            val selected = skuAdapters[tab]?.selectPriceEntity ?: return@setOnSingleClickListener
            val noSubscribe = selected.noSubscribeEntity ?: return@setOnSingleClickListener
            paySelectPriceEntity = noSubscribe
            pendingPayTab = tab
            pendingPayChannel = "alipay"
            payingUsagePack = false
            TalkingDataAnalytics.onEvent(activity, "subscription_click", mapOf("type" to noSubscribe.productId))
            MemberCenterAnalytics.trackMemberBuyClick(noSubscribe, tab, agreementChecked)
            if (shouldUseChannelAgreementUi() && !agreementChecked) {
                showChannelAgreementDialog(includeAutoRenewAgreement = false) {
                    selectPayType(noSubscribe)
                }
            } else {
                selectPayType(noSubscribe)
            }
        }
    }

    /**
     * Usage packs take their own path. For member SKUs it records the product, tab and a
     * provisional channel (Alipay for subscriptions, WeChat otherwise) before selectPayType, so
     * failures reported later carry them.
     */
    internal fun proceedToBuy() {
        if (currentMemberTab == MemberCenterTab.USAGE_PACK) {
            proceedToBuyUsagePack()
            return
        }
        val selected = skuAdapters[currentMemberTab]?.selectPriceEntity ?: return
        paySelectPriceEntity = selected
        pendingPayTab = currentMemberTab
        pendingPayChannel = if (selected.isSubscribe) "alipay" else "wechat"
        payingUsagePack = false
        TalkingDataAnalytics.onEvent(activity, "subscription_click", mapOf("type" to selected.productId))
        MemberCenterAnalytics.trackMemberBuyClick(selected, currentMemberTab, agreementChecked)
        selectPayType(selected)
    }

    /**
     * Requires VIP status, a selected pack and an installed WeChat app, in that order; only WeChat
     * is used. On success the loading indicator stays up until the WeChat result event arrives.
     */
    private fun proceedToBuyUsagePack() {
        if (!UserPrefs.isVip) {
            MemberCenterAnalytics.trackUsagePackBlocked(
                MemberCenterAnalytics.memberTypeValue(),
                "non_member_purchase",
            )
            showNonMemberUsagePackDialog()
            return
        }
        val selected = selectedUsagePack ?: run {
            Toasty.show("请选择用量包")
            return
        }
        if (!isWeChatInstalled(activity)) {
            Toasty.show("未安装微信")
            return
        }
        val packType = MemberCenterAnalytics.packTypeOf(selected)
        pendingUsagePack = selected
        pendingUsagePackType = packType
        pendingPayChannel = "wechat"
        payingUsagePack = true
        MemberCenterAnalytics.trackUsagePackBuyClick(selected, packType)
        activity.showLoading()
        viewModel.payOrder(
            productId = selected.productId,
            payType = PayTypeEnum.Wechat,
            source = PaySource.person,
        ) { success, data ->
            if (!success) {
                activity.dismissLoading()
                reportUsagePackPayResult("fail")
                return@payOrder
            }
            orderNo = data.orderNo
            requestWxPay(data.payUrl)
        }
    }

    /**
     * Runs in posts after layout and reads the button's enabled state at that moment.
     */
    private fun updatePayButtonSweep() {
        val button = requireFooter().btnBuy
        payButtonSweepAnimator?.updateEnabled(button.isEnabled)
    }

    /**
     * Throws IllegalStateException if the current tab has no registered footer, so callers assume
     * that footer exists.
     */
    private fun requireFooter(): LayoutMemberCenterFooterBinding =
        activeFooter ?: footerFor(currentMemberTab)
        ?: throw IllegalStateException("Footer for $currentMemberTab is not registered")

    /**
     * Disabled wins over tab; an enabled button gets the pro background only on the PROFESSIONAL
     * tab.
     */
    private fun applyPayButtonBackground(enabled: Boolean) {
        requireFooter().btnBuy.setBackgroundResource(
            when {
                !enabled -> R.drawable.bg_member_center_pay_button_disabled
                currentMemberTab == MemberCenterTab.PROFESSIONAL -> R.drawable.bg_member_center_pay_button_pro
                else -> R.drawable.bg_member_center_pay_button_standard
            },
        )
    }

    /**
     * Writes the agreement, description and pay button for one SKU. A subscription whose product
     * ID is already signed shows a disabled "already member" title; anything else gets an enabled
     * button with the computed title. When no display config exists, isContinuousSubscription
     * falls back to entity.isSubscribe.
     */
    internal fun renderSelectedSku(entity: VipPriceEntity) {
        val footer = requireFooter()
        val vipDetail = MemberCenterSkuDisplay.displayFor(entity)
        currentAgreementURL = vipDetail?.agreementURL ?: "https://policy.example/#/productPolicy?type=7"
        currentAgreementTitle = vipDetail?.agreementTitle ?: "自动续费协议"
        currentIsContinuousSubscription = vipDetail?.isContinuousSubscription ?: entity.isSubscribe

        footer.tvVipAgreement.text = currentAgreementTitle
        footer.tvSkuDescription.text = MemberCenterSkuDisplay.discountText(entity)

        val signed = aliSignedList.orEmpty()
        val buyText = MemberCenterSkuDisplay.resolvePayButtonTitle(entity, signed)
        if (entity.isSubscribe && signed.contains(entity.productId)) {
            footer.btnBuy.setBackgroundResource(R.drawable.bg_member_center_pay_button_disabled)
            footer.tvBuy.text = MemberCenterSkuDisplay.subscribedStatusTitle(entity.productId) ?: "您已经是会员"
            footer.tvBuy.setTextColor(Color.WHITE)
            footer.btnBuy.isEnabled = false
            payButtonSweepAnimator?.updateEnabled(false)
        } else {
            applyPayButtonBackground(true)
            footer.tvBuy.text = buyText
            footer.tvBuy.setTextColor(Color.WHITE)
            footer.btnBuy.isEnabled = true
            footer.btnBuy.post { updatePayButtonSweep() }
        }

        // Link text comes from the no-subscribe price, for example price "30" → "或者原价 30 单独购买 >";
        // with no noSubscribeEntity the text is empty and the view is hidden.
        footer.tvBuyNoSubscribe.text = entity.noSubscribeEntity?.let { item ->
            "或者原价 ${item.price} 单独购买 >"
        }.orEmpty()
        footer.tvBuyNoSubscribe.visibility =
            if (footer.tvBuyNoSubscribe.text.isNullOrBlank()) View.GONE else View.VISIBLE

        refreshPromoCountdownDisplay()

        // Only the two member tabs have a benefits section to update.
        if (currentMemberTab == MemberCenterTab.STANDARD ||
            currentMemberTab == MemberCenterTab.PROFESSIONAL
        ) {
            (activity as? MemberCenterActivity)?.updateSelectedSkuBenefits(
                currentMemberTab,
                entity.productId,
            )
        }
    }

    /**
     * An empty list is ignored, so the previous items stay. Eligibility is computed before the
     * adapter gets the items so rows draw with the updated trialEligible flags, and the first item
     * is always selected.
     */
    internal fun applyMemberProducts(tab: MemberCenterTab, items: List<VipPriceEntity>) {
        if (items.isEmpty()) return
        applyIntroOfferEligibility(items)
        val adapter = skuAdapters[tab]
        adapter?.applyMemberTab(tab)
        adapter?.setItems(items)
        adapter?.setSelectItem(items.first())

        // The standard tab also feeds the promo helper, redraws the promo row and badge, and may
        // then show the red packet, which needs the products in place first.
        if (tab == MemberCenterTab.STANDARD) {
            NewUserWeekVipHelper.updatePromoTargetProduct(items)
            NewUserWeekVipHelper.syncPromoPriceRevealPhase(items)
            NewUserWeekVipHelper.markStandardPriceConfigLoaded()
            skuAdapters[tab]?.refreshPromoTargetDisplay()
            refreshPromoCountdownDisplay()
            NewUserWeekVipHelper.showRedPacketPopIfNeededAfterStandardProductsLoaded(activity)
        }

        // Only the visible tab is rendered and reported; other tabs are rendered when
        // bindActiveTab activates them.
        if (currentMemberTab == tab) {
            renderSelectedSku(items.first())
            reportMemberSkuExposures(tab)
        }
    }

    private fun reportMemberSkuExposures(tab: MemberCenterTab) {
        // If listData is not a list, the cast yields null and nothing is reported.
        val items = (skuAdapters[tab]?.listData as? List<VipPriceEntity>).orEmpty()
        items.forEach { entity ->
            MemberCenterAnalytics.trackMemberSkuExposure(entity, tab)
        }
    }

    private fun shouldUseChannelAgreementUi(): Boolean {
        return PhoneBrandUtils.isHuawei() || PhoneBrandUtils.isVivo() || PhoneBrandUtils.isOppo()
    }

    /**
     * Flips the shared flag and redraws the checkbox in every footer so all tabs agree.
     */
    private fun toggleAgreement() {
        agreementChecked = !agreementChecked
        tabFooters.values.forEach {
            it.ivAgreeCheck.setImageResource(
                if (agreementChecked) R.drawable.ic_dd_checked else R.drawable.ic_dd_uncheck,
            )
        }
    }

    /**
     * Builds the agreement text and links each bracketed title that indexOf finds. For example
     * 《隐私协议》 follows the seven characters of 我已阅读并同意, so its span runs from 7 to 13. Clicking
     * opens the page with the brackets trimmed as its title.
     */
    private fun buildChannelAgreementMessage(includeAutoRenewAgreement: Boolean): CharSequence {
        val autoRenewTitle = "《$currentAgreementTitle》"
        val agreementText = if (includeAutoRenewAgreement) {
            "我已阅读并同意《隐私协议》、《用户协议》和$autoRenewTitle"
        } else {
            "我已阅读并同意《隐私协议》和《用户协议》"
        }
        val highlightColor = Color.parseColor("#7F88A9")
        val links = buildList {
            add("《隐私协议》" to "https://policy.example/#/productPolicy?type=1")
            add("《用户协议》" to "https://policy.example/#/productPolicy?type=2")
            if (includeAutoRenewAgreement) {
                add(autoRenewTitle to currentAgreementURL)
            }
        }
        val ssb = SpannableString(agreementText)
        links.forEach { (label, url) ->
            val start = agreementText.indexOf(label)
            // A label not found in the text gets no span, so a title that is left out of the
            // message gets no link.
            if (start >= 0) {
                val end = start + label.length
                ssb.setSpan(ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.open(activity, label.trim('《', '》'), url)
                    }

                    // Keeps the link colour and removes the underline that ClickableSpan would
                    // draw.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = highlightColor
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ssb
    }

    /**
     * Confirming marks the agreement as accepted on every footer before running onConfirm;
     * cancelling only dismisses and reports nothing.
     */
    private fun showChannelAgreementDialog(
        includeAutoRenewAgreement: Boolean,
        onConfirm: () -> Unit,
    ) {
        CustomDialog(activity)
            .setDialogMessage(buildChannelAgreementMessage(includeAutoRenewAgreement))
            .setCancelButton("取消") { dialog ->
                dialog.dismiss()
            }
            .setConfirmButton("同意并购买") { dialog ->
                dialog.dismiss()
                agreementChecked = true
                tabFooters.values.forEach {
                    it.ivAgreeCheck.setImageResource(R.drawable.ic_dd_checked)
                }
                onConfirm()
            }
            .show()
    }

    /**
     * The confirm button switches the host to the PROFESSIONAL tab so a non-member can buy a
     * membership first.
     */
    private fun showNonMemberUsagePackDialog() {
        CustomDialog(activity)
            .setDialogTitle(activity.getString(R.string.member_center_usage_pack_non_member_title))
            .setDialogMessage(activity.getString(R.string.member_center_usage_pack_non_member_message))
            .setCancelButton { dialog ->
                dialog.dismiss()
            }
            .setConfirmButton(activity.getString(R.string.member_center_usage_pack_open_vip)) { dialog ->
                dialog.dismiss()
                (activity as? MemberCenterActivity)?.selectTab(MemberCenterTab.PROFESSIONAL)
            }
            .show()
    }

    /**
     * Subscriptions go only through Alipay signing, and a missing Alipay app is reported as a
     * fail. Other products open the channel dialog, whose choice sets the reported channel before
     * requestOrder; closing the dialog without a choice reports nothing.
     */
    internal fun selectPayType(entity: VipPriceEntity) {
        if (entity.isSubscribe) {
            if (!isAlipayInstalled(activity)) {
                Toasty.show("未安装支付宝")
                reportMemberPayResult("fail")
                return
            }
            pendingPayChannel = "alipay"
            requestAliSign(entity)
        } else {
            val dialog = PayBottomDialog(activity)
            dialog.onPayClick = { type ->
                pendingPayChannel = if (type == PayTypeEnum.Wechat) "wechat" else "alipay"
                requestOrder(type)
            }
            dialog.show()
        }
    }

    /**
     * The agreement number from the server is kept for qryAliSign; the sign URL is passed to
     * OpenAuthTask under "sign_params", and the result arrives in openAuthCallback.
     */
    private fun requestAliSign(entity: VipPriceEntity) {
        activity.showLoading()
        viewModel.getAliSignUrl(entity.productId, PaySource.person) { success, data ->
            activity.dismissLoading()
            if (!success) {
                reportMemberPayResult("fail")
                return@getAliSignUrl
            }
            externalAgreementNo = data.externalAgreementNo
            val alipayParams = hashMapOf("sign_params" to data.signUrl)
            OpenAuthTask(activity).execute("lorretia", OpenAuthTask.BizType.Deduct, alipayParams, openAuthCallback, true)
        }
    }

    // Result of the Alipay agreement-signing page.
    private val openAuthCallback = object : OpenAuthTask.Callback {
        // A result code other than 9000 shows the memo and code and is reported as a fail. A
        // missing bundle or response string ends the callback without a report.
        override fun onResult(resultCode: Int, memo: String?, result: Bundle?) {
            if (resultCode != 9000) {
                Toasty.show("$memo $resultCode")
                reportMemberPayResult("fail")
                return
            }
            val resultString = result?.getString("alipay_user_agreement_page_sign_response") ?: return
            // Parsing happens inside runCatching, so malformed JSON ends the callback without a
            // toast or report.
            runCatching {
                val json = JSONObject(resultString)
                // Code "10000" continues to qryAliSign, "60001" is reported as a cancel, and any
                // other code as a fail with the sub_msg shown.
                when (json.optString("code")) {
                    "10000" -> qryAliSign()
                    "60001" -> {
                        Toasty.show("取消签约")
                        reportMemberPayResult("cancel")
                    }
                    else -> {
                        Toasty.show("签约失败: ${json.optString("sub_msg")}")
                        reportMemberPayResult("fail")
                    }
                }
            }
        }
    }

    /**
     * Polls the signing status; waitPay retries every second with the loading indicator kept up.
     * The retry runs in lifecycleScope, so it stops when the activity is destroyed. Success
     * records attribution against externalAgreementNo before onPaySuccess; an unknown status only
     * hides the loading.
     */
    internal fun qryAliSign() {
        val entity = paySelectPriceEntity ?: return
        activity.showLoading()
        viewModel.qryAliSign(
            externalAgreementNo = externalAgreementNo,
            productId = entity.productId,
        ) { success, data ->
            if (!success) {
                activity.dismissLoading()
                reportMemberPayResult("fail")
                return@qryAliSign
            }
            when (PayStatusEnum.fromRawValue(data.payStatus)) {
                PayStatusEnum.paySuccess -> {
                    TalkingDataAttribution.onPay(
                        externalAgreementNo,
                        MemberCenterSkuDisplay.formatActualPayAmountYuan(entity),
                        "支付宝支付",
                        entity.productId,
                    )
                    onPaySuccess()
                }
                PayStatusEnum.payFail -> {
                    activity.dismissLoading()
                    Toasty.show("支付失败")
                    reportMemberPayResult("fail")
                }
                PayStatusEnum.waitPay -> activity.lifecycleScope.launch {
                    delay(1000)
                    qryAliSign()
                }
                PayStatusEnum.cancelPay -> {
                    activity.dismissLoading()
                    Toasty.show("取消支付")
                    reportMemberPayResult("cancel")
                }
                else -> activity.dismissLoading()
            }
        }
    }

    /**
     * Same polling as qryAliSign but keyed by orderNo, with results routed through
     * reportCurrentPayResult so usage packs and member products are reported separately.
     */
    internal fun qryOrder() {
        activity.showLoading()
        viewModel.qryOrder(orderNo) { success, data ->
            if (!success) {
                activity.dismissLoading()
                reportCurrentPayResult("fail")
                return@qryOrder
            }
            when (PayStatusEnum.fromRawValue(data.payStatus)) {
                PayStatusEnum.paySuccess -> onPaySuccess()
                PayStatusEnum.payFail -> {
                    activity.dismissLoading()
                    Toasty.show("支付失败")
                    reportCurrentPayResult("fail")
                }
                PayStatusEnum.waitPay -> activity.lifecycleScope.launch {
                    delay(1000)
                    qryOrder()
                }
                PayStatusEnum.cancelPay -> {
                    activity.dismissLoading()
                    Toasty.show("取消支付")
                    reportCurrentPayResult("cancel")
                }
                else -> activity.dismissLoading()
            }
        }
    }

    /**
     * Reports success to the matching tracker, then refreshes the user's remaining rights; only
     * after that are EVENT_VIP_SUCCESS posted and the success dialog shown, and dismissing that
     * dialog finishes the activity.
     */
    private fun onPaySuccess() {
        activity.dismissLoading()
        if (payingUsagePack) {
            reportUsagePackPayResult("success")
        } else {
            reportMemberPayResult("success")
            paySelectPriceEntity?.productId?.let {
                TalkingDataAnalytics.onSubscriptionPaymentType(activity, it, entrySource)
            }
        }
        UserRemainingRightsRefresher.refresh {
            EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))
            val dialog = VipSuccessDialog(activity)
            dialog.setOnDismissListener { activity.finish() }
            dialog.show()
        }
    }

    private fun reportCurrentPayResult(result: String) {
        if (payingUsagePack) {
            reportUsagePackPayResult(result)
        } else {
            reportMemberPayResult(result)
        }
    }

    /**
     * Alipay subscriptions are reported under the agreement number; everything else uses orderNo.
     * For example, a signed subscription reports externalAgreementNo, while a one-off Alipay order
     * reports orderNo.
     */
    private fun reportMemberPayResult(result: String) {
        val entity = paySelectPriceEntity
        val actualPay = entity?.let { MemberCenterSkuDisplay.formatActualPayAmountYuan(it) }
        val payOrderNo = if (
            pendingPayChannel == "alipay" &&
            externalAgreementNo.isNotEmpty() &&
            entity?.isSubscribe == true
        ) {
            externalAgreementNo
        } else {
            orderNo
        }
        MemberCenterAnalytics.trackMemberPayResult(
            entity = entity,
            tab = pendingPayTab,
            result = result,
            orderId = payOrderNo,
            payChannel = pendingPayChannel,
            actualAmount = actualPay,
        )
    }

    /**
     * Falls back to the current selection when no pack was recorded. Clearing payingUsagePack here
     * means later reports go to the member path.
     */
    private fun reportUsagePackPayResult(result: String) {
        val pack = pendingUsagePack ?: selectedUsagePack
        MemberCenterAnalytics.trackUsagePayResult(
            entity = pack,
            packType = pendingUsagePackType,
            result = result,
            orderId = orderNo,
            payChannel = "wechat",
            actualAmount = pack?.price,
        )
        payingUsagePack = false
    }

    /**
     * Checks that the chosen app is installed before creating the order; other pay types skip the
     * check, and their order response is not used.
     */
    private fun requestOrder(type: PayTypeEnum) {
        val entity = paySelectPriceEntity ?: return
        when (type) {
            PayTypeEnum.Wechat -> {
                if (!isWeChatInstalled(activity)) {
                    Toasty.show("未安装微信")
                    reportCurrentPayResult("fail")
                    return
                }
            }
            PayTypeEnum.AliPay -> {
                if (!isAlipayInstalled(activity)) {
                    Toasty.show("未安装支付宝")
                    reportCurrentPayResult("fail")
                    return
                }
            }
            else -> Unit
        }

        activity.showLoading()
        viewModel.payOrder(
            productId = entity.productId,
            payType = type,
            source = PaySource.person,
        ) { success, data ->
            activity.dismissLoading()
            if (!success) {
                reportCurrentPayResult("fail")
                return@payOrder
            }
            orderNo = data.orderNo
            when (type) {
                PayTypeEnum.Wechat -> requestWxPay(data.payUrl)
                PayTypeEnum.AliPay -> requestAliPay(data.payUrl)
                else -> Unit
            }
        }
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread and hands its result map to payHandler; the
     * loading indicator stays until that handler dismisses it.
     */
    private fun requestAliPay(data: String) {
        activity.showLoading()
        Thread({
            val alipay = PayTask(activity)
            val result = alipay.payV2(data, true)
            val msg = payHandler.obtainMessage().apply { obj = result }
            payHandler.sendMessage(msg)
        }).start()
    }

    /**
     * payUrl holds a JSON object of string fields. A parse failure gives an empty map, so
     * checkArgs fails and a fail is reported. After sendReq the loading indicator stays up until a
     * WeChat result event or qryOrder clears it.
     */
    private fun requestWxPay(data: String) {
        val params = try {
            Gson().fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)!!
        } catch (_: Exception) {
            emptyMap()
        }
        val request = PayReq().apply {
            appId = params["appid"]
            partnerId = params["partnerid"]
            prepayId = params["prepayid"]
            packageValue = "Sign=WXPay"
            nonceStr = params["noncestr"]
            timeStamp = params["timestamp"]
            sign = params["sign"]
        }
        if (request.checkArgs()) {
            App.instance.getWXApi().sendReq(request)
            activity.showLoading()
        } else {
            Toasty.show("参数校验失败")
            reportCurrentPayResult("fail")
        }
    }

    /**
     * The signed list is fetched first so applyMemberProducts and the eligibility check see it; a
     * failed fetch keeps the previous list. Products are loaded either way, and their success flag
     * is ignored. They are cached, applied and then handed to onLoaded.
     */
    fun loadSignedListAndProducts(
        tab: MemberCenterTab,
        memberViewModel: MemberCenterViewModel,
        onLoaded: (List<VipPriceEntity>) -> Unit,
    ) {
        viewModel.getAliSignList { success, data ->
            if (success) {
                aliSignedList = data
            }
            memberViewModel.loadMemberTabProducts(tab) { _, products ->
                cachedMemberProducts[tab] = products
                applyMemberProducts(tab, products)
                onLoaded(products)
            }
        }
    }

    /**
     * Always drives the standard tab's badge. It hides the badge and stops the timer when the
     * badge does not apply or the countdown text is empty; otherwise it shows the text and makes
     * sure the timer runs.
     */
    private fun refreshPromoCountdownDisplay() {
        val footer = footerFor(MemberCenterTab.STANDARD) ?: return
        if (!shouldShowPromoBadge()) {
            footer.promoBadgeContainer.visibility = View.GONE
            stopPromoCountdownTimer()
            return
        }

        val countdown = NewUserWeekVipHelper.formattedPromoCountdown("")
        if (countdown.isEmpty()) {
            footer.promoBadgeContainer.visibility = View.GONE
            stopPromoCountdownTimer()
            return
        }

        footer.promoBadgeContainer.visibility = View.VISIBLE
        applyPromoBadgeText(footer, countdown)
        startPromoCountdownTimerIfNeeded()
    }

    /**
     * The promo target comes from the adapter, or from the first cached standard product when
     * there is no adapter or target; the badge needs that product to be trial-eligible.
     */
    private fun shouldShowPromoBadge(): Boolean {
        if (currentMemberTab != MemberCenterTab.STANDARD) return false
        if (!NewUserWeekVipHelper.isPromoCountdownActive()) return false
        val targetProduct = skuAdapters[MemberCenterTab.STANDARD]?.promoTargetEntity()
            ?: cachedMemberProducts[MemberCenterTab.STANDARD]?.firstOrNull()
        return targetProduct?.trialEligible == true
    }

    /**
     * The prefix uses normal style and the countdown a monospace face, so the digits keep their
     * width as they change.
     */
    private fun applyPromoBadgeText(
        footer: LayoutMemberCenterFooterBinding,
        countdown: String,
    ) {
        val prefix = activity.getString(R.string.member_center_promo_badge_prefix)
        val full = "$prefix$countdown"
        val span = SpannableString(full)
        span.setSpan(
            StyleSpan(Typeface.NORMAL),
            0,
            prefix.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        span.setSpan(
            TypefaceSpan("monospace"),
            prefix.length,
            full.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        footer.tvPromoBadge.text = span
    }

    /**
     * Each run re-renders the badge and reschedules itself 10 ms later while the badge applies,
     * and clears the field when it stops. The render inside run calls back into this method, but
     * the non-null field makes that call return at once.
     */
    private fun startPromoCountdownTimerIfNeeded() {
        if (promoCountdownRunnable != null) return
        // Re-render the badge until the promo countdown is no longer shown.
        promoCountdownRunnable = object : Runnable {
            override fun run() {
                refreshPromoCountdownDisplay()
                if (shouldShowPromoBadge()) {
                    promoCountdownHandler.postDelayed(this, 10L)
                } else {
                    promoCountdownRunnable = null
                }
            }
        }
        promoCountdownHandler.post(promoCountdownRunnable!!)
    }

    /**
     * Removes any pending run and clears the guard so the next start schedules a new loop.
     */
    private fun stopPromoCountdownTimer() {
        promoCountdownRunnable?.let { promoCountdownHandler.removeCallbacks(it) }
        promoCountdownRunnable = null
    }

    /**
     * Changes trialEligible on the entities in place, but only for subscribed
     * isDadaMemberCenterProduct items that are not already eligible and have some trial config. A
     * signed product becomes ineligible; otherwise eligibility means the user has no effective
     * subscription. Example: trialPrice "0.1", not signed, effectiveSubscribe non-empty → false.
     */
    private fun applyIntroOfferEligibility(items: List<VipPriceEntity>) {
        val signed = aliSignedList.orEmpty()
        val effectiveSubscribe = UserPrefs.getUser()?.effectiveSubscribe().orEmpty()
        items.forEach { entity ->
            if (!entity.isDadaMemberCenterProduct || !entity.isSubscribe) return@forEach
            if (entity.trialEligible) return@forEach
            val hasTrialConfig = !entity.trialPrice.isNullOrBlank() ||
                entity.trialCount > 0 ||
                !entity.dayModey.isNullOrBlank()
            if (!hasTrialConfig) return@forEach
            if (signed.contains(entity.productId)) {
                entity.trialEligible = false
                return@forEach
            }
            entity.trialEligible = effectiveSubscribe.isEmpty()
        }
    }

    /**
     * Delivered on the main thread by EventBus. WeChat success records attribution and confirms
     * through qryOrder; fail and cancel are reported, and only member purchases also log an
     * end-reason event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            EVENT_WXPAY_SUCCESS -> {
                Toasty.show("支付成功")
                paySelectPriceEntity?.let { entity: VipPriceEntity ->
                    TalkingDataAttribution.onPay(
                        orderNo,
                        MemberCenterSkuDisplay.formatActualPayAmountYuan(entity),
                        "微信支付",
                        entity.productId,
                    )
                }
                qryOrder()
            }
            EVENT_WXPAY_FAIL -> {
                activity.dismissLoading()
                Toasty.show("支付失败")
                reportCurrentPayResult("fail")
                if (!payingUsagePack) {
                    TalkingDataAnalytics.onEvent(
                        activity,
                        "subscription_end_reason",
                        mapOf("reason" to "微信支付失败"),
                    )
                }
            }
            EVENT_WXPAY_CANCEL -> {
                activity.dismissLoading()
                Toasty.show("取消支付")
                reportCurrentPayResult("cancel")
                if (!payingUsagePack) {
                    TalkingDataAnalytics.onEvent(
                        activity,
                        "subscription_end_reason",
                        mapOf("reason" to "取消微信支付"),
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Opens the renewal manager only on the brands that use the channel UI; on other devices
         * the call does nothing.
         */
        fun openAutoRenewalManage(activity: TCBaseActivity<*>) {
            if (!shouldUseAliRenewalChannelUI()) {
                return
            }
            AliRenewalManagerActivity.open(activity)
        }

        fun shouldUseAliRenewalChannelUI(): Boolean {
            return PhoneBrandUtils.isHuawei() || PhoneBrandUtils.isVivo() || PhoneBrandUtils.isOppo()
        }
    }
}
