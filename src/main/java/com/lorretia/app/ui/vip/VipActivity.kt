/*
 * Runs the membership purchase screen: it loads the user's signed Alipay agreements and the price
 * tiers through VipViewModel, renders the selected tier into the buy button, plan text and
 * agreement link, and then sends a purchase either to Alipay agreement signing (subscription
 * products) or to a one-off order paid with WeChat or Alipay. Signing results come back through
 * openAuthCallback, Alipay order results through mHandler and WeChat results as EventBus events.
 * Each success path polls the server with qryAliSign or qryOrder once a second while the status is
 * pending, then refreshes the user's rights and closes the screen. The fields orderNo,
 * externalAgreementNo and paySelectPriceEntity carry one purchase across these asynchronous steps,
 * so each is set before the query that reads it.
 */
package com.lorretia.app.ui.vip

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.lorretia.app.App
import com.lorretia.app.EVENT_WXPAY_CANCEL
import com.lorretia.app.EVENT_WXPAY_FAIL
import com.lorretia.app.EVENT_WXPAY_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityVipBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.expandTouchArea
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ext.startShakeAnimation
import com.lorretia.app.http.entity.AlipaySignQryEntity
import com.lorretia.app.http.entity.PayStatusEnum
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.isAlipayInstalled
import com.lorretia.app.isWeChatInstalled
import com.lorretia.app.ui.home.vipRights1
import com.lorretia.app.ui.home.vipRights2
import com.lorretia.app.ui.vip.membercenter.MemberCenterActivity
import com.lorretia.app.ui.vip.vipmananger.AliRenewalManagerActivity
import com.lorretia.app.ui.vip.vipmananger.VipManagerActivity
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PhoneBrandUtils
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.TextStyler
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * init registers this activity with EventBus and onDestroy unregisters it; keeping the two paired
 * stops payment events from reaching a destroyed screen.
 */
class VipActivity : TCBaseActivity<ActivityVipBinding>() {

    private val viewModel: VipViewModel by viewModels()

    /**
     * The product actually being paid for, set by proceedToBuy or the single-purchase link and
     * read later by requestOrder, qryAliSign, the result handlers and analytics. It can differ
     * from the adapter's selection when a tier's no-subscribe variant is bought.
     */
    var paySelectPriceEntity: VipPriceEntity? = null
    /**
     * Product IDs the account already holds Alipay agreements for; stays null if getAliSignList
     * fails, and both renderers then treat it as empty, so no tier shows as already subscribed.
     */
    private var aliSignedList: List<String>? = null
    /**
     * Order number of the latest one-off order; qryOrder and the pay attribution events read it,
     * so it is stored before the wallet is launched.
     */
    private var orderNo = ""
    /**
     * Agreement number returned with the signing URL; qryAliSign sends it together with the
     * product ID to look up the signing result.
     */
    private var externalAgreementNo = ""
    /**
     * Page and title opened from tvVipAgreement and linked in the consent dialog;
     * renderDadaMemberCenterData replaces them per tier and falls back to these same defaults.
     */
    private var currentAgreementURL: String = "https://app.example/#/productPolicy?type=7"
    private var currentAgreementTitle: String = "自动续费协议"
    /**
     * Whether the rendered tier renews; it picks the consent dialog wording for the main buy
     * button and decides whether updateAutoRenewTipVisibility shows the renewal tip.
     */
    private var currentIsContinuousSubscription: Boolean = true
    /**
     * Consent state of the check box shown when shouldUseHuaweiVipChannelUI is true; once true,
     * buy taps skip the consent dialog. Selecting another tier does not clear it.
     */
    private var agreementChecked: Boolean = false
    private var vipOrderList: List<VipOrderEntity>? = null
    /**
     * Non-null only when init built the custom toolbar text button; getVipList uses that to leave
     * the standard right button hidden.
     */
    private var huaweiRenewalButton: TextView? = null
    /**
     * Where the screen was opened from; it is only passed on to the subscription payment-type
     * report.
     */
    private var entrySource: MemberCenterEntrySource = MemberCenterEntrySource.OTHER

    /**
     * Holds the price tiers and the current selection; its selectPriceEntity is what proceedToBuy
     * and the single-purchase link read.
     */
    val membersAdapter = VipMembersAdapter()

    private var scrollHelper1: AutoScrollHelper? = null
    private var scrollHelper2: AutoScrollHelper? = null

    /**
     * Kept so onDestroy can cancel the repeating shake on the buy arrow.
     */
    private var iconAnimator: ObjectAnimator? = null

    override fun inflateViewBinding(): ActivityVipBinding {
        return ActivityVipBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String
        = "会员开通页面"

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        setDarkStatusBar()
        setNavigationColor(Color.parseColor("#0C0C33"))
        EventBus.getDefault().register(this)
        // Read before any purchase can start, so the payment-type report always has a source.
        entrySource = MemberCenterEntrySource.fromRaw(
            intent.getStringExtra(EXTRA_ENTRY_SOURCE),
        )

        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        // On the devices matched by shouldUseHuaweiVipChannelUI the standard right button is
        // hidden and replaced by a text button, anchored to the toolbar's end as a FrameLayout
        // child, that opens Alipay renewal management.
        if (shouldUseHuaweiVipChannelUI()) {
            viewBinding.toolbar.rightButton.GONE()
            huaweiRenewalButton = TextView(this).apply {
                text = "自动续费管理"
                setTextColor(Color.parseColor("#7F88A9"))
                textSize = 14f
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL or Gravity.END,
                ).apply {
                    marginEnd = 16.dp
                }
                visibility = View.VISIBLE
                setOnSingleClickListener {
                    AliRenewalManagerActivity.open(this@VipActivity)
                }
            }
            viewBinding.toolbar.addView(huaweiRenewalButton)
        } else {
            // Otherwise the right button starts invisible, keeping its space, and getVipList shows
            // it only when the user has orders.
            viewBinding.toolbar.setRightIconSize(92.dp, 28.dp, 8.dp)
            viewBinding.toolbar.rightButton.INVISIBLE()
            viewBinding.toolbar.setRightButtonClickListener {
                VipManagerActivity.open(this@VipActivity)
            }
        }
        viewBinding.tvPrivacy.setOnSingleClickListener {
            WebViewActivity.open(
                this@VipActivity,
                "隐私政策",
                "https://app.example/#/productPolicy?type=1"
            )
        }
        viewBinding.tvAgreement.setOnSingleClickListener {
            WebViewActivity.open(
                this@VipActivity,
                "用户协议",
                "https://app.example/#/productPolicy?type=2"
            )
        }
        // Reads the fields at tap time, so it opens whichever agreement the latest renderData
        // chose.
        viewBinding.tvVipAgreement.setOnSingleClickListener {
            WebViewActivity.open(this@VipActivity, currentAgreementTitle, currentAgreementURL)
        }
        // The consent check box and label are only shown and wired here; on other devices they are
        // left as the layout declares them, and agreementChecked is not consulted because the buy
        // handlers test the device first.
        if (shouldUseHuaweiVipChannelUI()) {
            viewBinding.ivAgreeCheck.VISIBLE()
            viewBinding.tvAgreeLabel.VISIBLE()
            viewBinding.ivAgreeCheck.setOnSingleClickListener { toggleAgreement() }
            viewBinding.tvAgreeLabel.setOnSingleClickListener { toggleAgreement() }
            // Extends the hit area 14dp above and below the small check icon.
            viewBinding.ivAgreeCheck.expandTouchArea(left = 0, top = 14.dp, right = 0, bottom = 14.dp)
        }
        // Set before showLoading so onResume does not hide the spinner while the tier list is
        // still loading.
        isMemberListLoading = true
        showLoading()
        // Signed agreements are fetched before the tiers because rendering a tier reads
        // aliSignedList to decide whether its button is disabled; a failed fetch still goes on to
        // load the tiers.
        viewModel.getAliSignList { ok, data: List<String> ->
            if (ok) {
                aliSignedList = data
            }
            // Each time a non-empty list arrives it replaces the items and re-selects the first
            // tier; only the call with isFinish true ends loading and runs initDataAfter.
            viewModel.prepareMemberCenterLoad { isFinish, prices: List<VipPriceEntity>? ->
                if (!prices.isNullOrEmpty()) {
                    membersAdapter.setItems(prices)
                    membersAdapter.setSelectItem(prices.first())
                    renderData(prices.first())
                }
                if (isFinish) {
                    isMemberListLoading = false
                    dismissLoading()
                    initDataAfter()
                }
            }
        }
    }

    /**
     * Builds the rest of the screen once the tiers are loaded; the buy handlers and tier click
     * listener are only attached here, after loading finishes.
     */
    fun initDataAfter() {

        iconAnimator = viewBinding.iconNext.startShakeAnimation(1000L, 50f.dp, 0f)
        viewBinding.bg.image(VIP_BG_URL)
        viewBinding.iconDiamond.image(DIAMOND_ICON_URL)
        viewBinding.rvRights1.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvRights1.adapter = VipRightsAdapter(vipRights1)
        viewBinding.rvRights2.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvRights2.adapter = VipRightsAdapter(vipRights2)
        // Both rights rows use the same 150 setting with opposite directions, -1 and 1.
        scrollHelper1 = AutoScrollHelper(viewBinding.rvRights1, 150, -1)
        scrollHelper2 = AutoScrollHelper(viewBinding.rvRights2, 150, 1)
        // 吃掉触摸事件，权益列表只做自动滚动
        viewBinding.rvRights1.setOnTouchListener { _, _ -> true }
        viewBinding.rvRights2.setOnTouchListener { _, _ -> true }
        // Only the row with direction -1 is moved to position Int.MAX_VALUE / 2, which is
        // 1073741823, so that it has items behind it to scroll back through.
        viewBinding.rvRights1.scrollToPosition(Int.MAX_VALUE / 2)
        scrollHelper1?.start()
        scrollHelper2?.start()
        viewBinding.btnCompare.setOnSingleClickListener {
            VipBenefitsCompareBottomDialog.show(this)
        }
        // On the consent-checked devices an unticked box routes through the dialog, whose confirm
        // ticks the box and then continues to proceedToBuy with the renewal wording of the current
        // tier.
        viewBinding.btnBuy.setOnClickListenerWithLocalLog {
            if (shouldUseHuaweiVipChannelUI() && !agreementChecked) {
                showHuaweiAgreementDialog(currentIsContinuousSubscription) { proceedToBuy() }
            } else {
                proceedToBuy()
            }
        }
        viewBinding.tvBuyNoSubscribe.setOnSingleClickListener {
            // Buys the selected tier's no-subscribe variant; a tier without one makes the tap do
            // nothing, and its link text is left empty.
            val subscribe = membersAdapter.selectPriceEntity?.noSubscribeEntity ?: return@setOnSingleClickListener
            val openSinglePurchasePayDialog = {
                paySelectPriceEntity = subscribe
                selectPayType(subscribe)
            }
            if (shouldUseHuaweiVipChannelUI() && !agreementChecked) {
                // Passes false so the dialog leaves out the renewal agreement, since this purchase
                // does not renew.
                showHuaweiAgreementDialog(false) { openSinglePurchasePayDialog() }
            } else {
                openSinglePurchasePayDialog()
            }
        }
        viewBinding.rvMembers.adapter = membersAdapter
        viewBinding.rvMembers.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Tapping a tier only re-renders it; the product to pay is captured later, when a buy
        // action runs.
        membersAdapter.setOnItemClick { item, _ ->
            membersAdapter.setSelectItem(item)
            renderData(item)
        }
        getVipList()
    }

    /** 同意协议后或非华为渠道：原购买选支付逻辑 */
    fun proceedToBuy() {
        val select = membersAdapter.selectPriceEntity
        if (select != null) {
            paySelectPriceEntity = select
            TalkingDataAnalytics.onEvent(
                this@VipActivity,
                "subscription_click",
                mapOf("type" to select.productId),
            )
            selectPayType(select)
        }
    }

    /**
     * A failed request leaves vipOrderList and the button unchanged. When the custom renewal
     * button exists, the standard button stays hidden; otherwise it becomes visible only if at
     * least one order came back.
     */
    private fun getVipList() {
        viewModel.getVipList { ok, data: List<VipOrderEntity> ->
            if (!ok) return@getVipList
            vipOrderList = data
            if (huaweiRenewalButton != null) {
                return@getVipList
            }
            if (vipOrderList.isNullOrEmpty()) {
                viewBinding.toolbar.rightButton.INVISIBLE()
            } else {
                viewBinding.toolbar.rightButton.VISIBLE()
            }
        }
    }

    /** true 时使用自定义协议弹窗；false 时继续走原购买逻辑 */
    private fun shouldUseHuaweiVipChannelUI(): Boolean =
        PhoneBrandUtils.isHuawei() || PhoneBrandUtils.isVivo() || PhoneBrandUtils.isOppo()

    /**
     * Flips the consent flag and keeps the check icon in step with it.
     */
    private fun toggleAgreement() {
        agreementChecked = !agreementChecked
        viewBinding.ivAgreeCheck.setImageResource(
            if (agreementChecked) R.drawable.ic_dd_checked else R.drawable.ic_dd_uncheck,
        )
    }

    /**
     * Confirm dismisses the dialog, marks consent and updates the icon before running onAgree, so
     * later buy taps go straight through; cancel only dismisses.
     */
    private fun showHuaweiAgreementDialog(isContinuousSubscription: Boolean, onAgree: () -> Unit) {
        CustomDialog(this)
            .setDialogMessage(buildHuaweiAgreementMessage(isContinuousSubscription))
            .setCancelButton("取消") { dialog ->
                dialog.dismiss()
            }
            .setConfirmButton("同意并购买") { dialog ->
                dialog.dismiss()
                agreementChecked = true
                viewBinding.ivAgreeCheck.setImageResource(R.drawable.ic_dd_checked)
                onAgree()
            }
            .show()
    }

    /**
     * Builds the consent sentence and turns each bracketed title into a coloured, non-underlined
     * link. Titles are found with indexOf, so a label absent from baseText gets no span and only
     * its first occurrence is linked; with isContinuousSubscription false, for example, just the
     * privacy and user titles become links.
     */
    private fun buildHuaweiAgreementMessage(isContinuousSubscription: Boolean): CharSequence {
        val subscriptionLabel = "《${currentAgreementTitle}》"
        val baseText = if (isContinuousSubscription) {
            "我已阅读并同意《隐私协议》、《用户协议》和$subscriptionLabel"
        } else {
            "我已阅读并同意《隐私协议》和《用户协议》"
        }
        val linkColor = Color.parseColor("#7F88A9")
        val spanList = arrayListOf(
            "《隐私协议》" to "https://app.example/#/productPolicy?type=1",
            "《用户协议》" to "https://app.example/#/productPolicy?type=2",
        )
        // The renewal agreement is linked only when the sentence mentions it.
        if (isContinuousSubscription) {
            spanList.add(subscriptionLabel to currentAgreementURL)
        }
        // Maps each bracketed label to the page title passed to WebViewActivity; the privacy label
        // opens under a different title from its text, and an unmapped label would open with an
        // empty title.
        val titleMap = mutableMapOf(
            "《隐私协议》" to "隐私政策",
            "《用户协议》" to "用户协议",
        )
        if (isContinuousSubscription) {
            titleMap[subscriptionLabel] = currentAgreementTitle
        }

        return SpannableString(baseText).apply {
            spanList.forEach { (text, url) ->
                val start = baseText.indexOf(text)
                if (start >= 0) {
                    val end = start + text.length
                    setSpan(ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                WebViewActivity.open(this@VipActivity, titleMap[text] ?: "", url)
                            }

                            // Repeats the link colour and removes the default ClickableSpan
                            // underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = linkColor
                                ds.isUnderlineText = false
                            }
                        },
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        }
    }

    /**
     * Dispatches on isDadaMemberCenterProduct to the newer or older renderer, then refreshes the
     * renewal tip, which reads the currentIsContinuousSubscription value each renderer sets.
     */
    fun renderData(entity: VipPriceEntity) {
        if (entity.isDadaMemberCenterProduct) {
            renderDadaMemberCenterData(entity)
        } else {
            renderLegacyMemberCenterData(entity)
        }
        updateAutoRenewTipVisibility()
    }

    /** 新会员中心数据展示 */
    @SuppressLint("SetTextI18n")
    private fun renderDadaMemberCenterData(entity: VipPriceEntity) {
        // This renderer offers no single-purchase link and no expiry block, so it clears text and
        // hides views left over from a legacy tier.
        viewBinding.tvBuyNoSubscribe.text = ""
        viewBinding.vipDataExpired.GONE()

        // Agreement fields are refreshed even when the plan lookup below returns early; with no
        // display entry they fall back to the defaults and to the tier's own isSubscribe.
        val display = MemberCenterSkuDisplay.displayFor(entity)
        currentAgreementURL = display?.agreementURL ?: "https://app.example/#/productPolicy?type=7"
        currentAgreementTitle = display?.agreementTitle ?: "自动续费协议"
        currentIsContinuousSubscription = display?.isContinuousSubscription ?: entity.isSubscribe
        viewBinding.tvVipAgreement.text = currentAgreementTitle

        // Only yearly and monthly products, renewing or one-time, have plan text; any other
        // product returns here, leaving the button and plan text from the previous tier.
        val vipPlan = when {
            MemberCenterSkuDisplay.isMemberCenterContinuousYearly(entity.productId) ||
                MemberCenterSkuDisplay.isMemberCenterOneTimeYearly(entity.productId) ->
                VipPlans.annual
            MemberCenterSkuDisplay.isMemberCenterContinuousMonthly(entity.productId) ||
                MemberCenterSkuDisplay.isMemberCenterOneTimeMonthly(entity.productId) ->
                VipPlans.monthly
            else -> null
        } ?: return

        val subscribedList = aliSignedList.orEmpty()
        val buttonTitle = MemberCenterSkuDisplay.resolvePayButtonTitle(entity, subscribedList)
        // Disabled only for a subscription product whose ID is already in the signed list; a
        // one-time product stays buyable even if its ID is listed.
        if (entity.isSubscribe && subscribedList.contains(entity.productId)) {
            renderDadaMemberCenterDataBuyDisable(
                MemberCenterSkuDisplay.subscribedStatusTitle(entity.productId) ?: "您已经是会员",
            )
        } else {
            // The enabled label comes from resolvePayButtonTitle, which also receives the signed
            // list.
            renderDadaMemberCenterDataBuyEnable(buttonTitle)
        }

        viewBinding.tvDataTime.text = TextStyler.makeup(vipPlan.timeMsDesc, vipPlan.timeMsDescStyle)
        viewBinding.tvDataSpace.text = TextStyler.makeup(vipPlan.spaceDesc, vipPlan.spaceDescStyle)
        viewBinding.itcDiscount.text = MemberCenterSkuDisplay.discountText(entity)
    }

    private fun renderDadaMemberCenterDataBuyDisable(text: String) {
        viewBinding.btnBuy.setBackgroundResource(R.drawable.btn_bg_vip_gray)
        viewBinding.tvBuy.text = text
        viewBinding.iconNext.INVISIBLE()
        viewBinding.btnBuy.isEnabled = false
    }

    private fun renderDadaMemberCenterDataBuyEnable(text: String) {
        viewBinding.btnBuy.setBackgroundResource(R.drawable.abc_bg_vip_button_gradient)
        viewBinding.tvBuy.text = text
        viewBinding.iconNext.VISIBLE()
        viewBinding.btnBuy.isEnabled = true
    }

    /** 旧会员数据展示 */
    @SuppressLint("SetTextI18n")
    private fun renderLegacyMemberCenterData(entity: VipPriceEntity) {
        viewBinding.tvBuyNoSubscribe.text = ""
        val aliSiged = aliSignedList ?: arrayListOf()
        val vipPlan = run {
            // Set before the match, so the renewal tip follows the tier even for an unknown
            // product ID.
            currentIsContinuousSubscription = entity.isSubscribe
            when (entity.productId) {
            SubscribeEnum.WEEK.productId -> {
                renderLegacyMemberCenterDataBuyEnable()
                VipPlans.weekly
            }
            SubscribeEnum.WEEK_SUBSCRIBE.productId, SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId -> {
                // Example: if the signed list holds only the WEEK_SUBSCRIBE_3DAY ID, selecting
                // WEEK_SUBSCRIBE, WEEK_SUBSCRIBE_3DAY or WEEK_SUBSCRIBE_INFINITE all show the
                // weekly-member label with a disabled button.
                if (aliSiged.contains(SubscribeEnum.WEEK_SUBSCRIBE.productId)
                    || aliSiged.contains(SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId)
                    || aliSiged.contains(SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId)
                ) {
                    renderLegacyMemberCenterDataBuyDisable("您已经是连续包周会员")
                } else {
                    renderLegacyMemberCenterDataBuyEnable()
                }
                // Offers the paired non-renewing product at its price; the text is empty when the
                // tier has none, and then the link tap does nothing.
                viewBinding.tvBuyNoSubscribe.text = if (entity.noSubscribeEntity == null) "" else {
                    "或者原价 ${entity.noSubscribeEntity?.price} 单独购买一周 >"
                }
                VipPlans.weekly
            }
            SubscribeEnum.WEEK_INFINITE.productId -> {
                renderLegacyMemberCenterDataBuyEnable()
                VipPlans.infinite_week
            }
            SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId -> {
                if (aliSiged.contains(SubscribeEnum.WEEK_SUBSCRIBE.productId)
                    || aliSiged.contains(SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId)
                    || aliSiged.contains(SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId)
                ) {
                    renderLegacyMemberCenterDataBuyDisable("您已经是连续包周会员")
                } else {
                    renderLegacyMemberCenterDataBuyEnable()
                }
                viewBinding.tvBuyNoSubscribe.text = if (entity.noSubscribeEntity == null) "" else {
                    "或者原价 ${entity.noSubscribeEntity?.price} 单独购买一周 >"
                }
                VipPlans.infinite_week
            }
            SubscribeEnum.MONTH.productId -> {
                renderLegacyMemberCenterDataBuyEnable()
                VipPlans.monthly
            }
            SubscribeEnum.MONTH_SUBSCRIBE.productId -> {
                if (aliSiged.contains(SubscribeEnum.MONTH_SUBSCRIBE.productId)) {
                    renderLegacyMemberCenterDataBuyDisable("您已经是连续包月会员")
                } else {
                    renderLegacyMemberCenterDataBuyEnable()
                }
                viewBinding.tvBuyNoSubscribe.text = if (entity.noSubscribeEntity == null) "" else {
                    "或者原价 ${entity.noSubscribeEntity?.price} 单独购买一月 >"
                }
                VipPlans.monthly
            }
            SubscribeEnum.YEAR.productId -> {
                renderLegacyMemberCenterDataBuyEnable()
                VipPlans.annual
            }
            SubscribeEnum.YEAR_SUBSCRIBE.productId -> {
                if (aliSiged.contains(SubscribeEnum.YEAR_SUBSCRIBE.productId)) {
                    renderLegacyMemberCenterDataBuyDisable("您已经是连续包年会员")
                } else {
                    renderLegacyMemberCenterDataBuyEnable()
                }
                viewBinding.tvBuyNoSubscribe.text = if (entity.noSubscribeEntity == null) "" else {
                    "或者原价 ${entity.noSubscribeEntity?.price} 单独购买一年 >"
                }
                VipPlans.annual
            }
            // Lifetime is disabled from the same signed list used for subscriptions.
            SubscribeEnum.FOREVER.productId -> {
                if (aliSiged.contains(SubscribeEnum.FOREVER.productId)) {
                    renderLegacyMemberCenterDataBuyDisable("您已经是终身会员")
                } else {
                    renderLegacyMemberCenterDataBuyEnable()
                }
                VipPlans.forever
            }
            else -> null
        }
        }
        vipPlan ?: return

        viewBinding.tvDataTime.text = TextStyler.makeup(vipPlan.timeMsDesc, vipPlan.timeMsDescStyle)
        viewBinding.tvDataSpace.text = TextStyler.makeup(vipPlan.spaceDesc, vipPlan.spaceDescStyle)

        // Only plans flagged expiredTimeShow show the expiry block; its text gets one style range
        // with offsets 5 and 11 in a highlight colour.
        if (vipPlan.expiredTimeShow) {
            val msExpiredList = listOf(
                TextStyler.TextRangeStyle(5, 11, Color.parseColor("#FFEEB8"), true, 1.25f)
            )
            viewBinding.vipDataExpired.VISIBLE()
            viewBinding.tvExpiredTime.text = TextStyler.makeup(vipPlan.expiredTime, msExpiredList)
        } else {
            viewBinding.vipDataExpired.GONE()
        }

        // Legacy tiers take the discount label from the plan, whereas the newer renderer derives
        // it from the price entity.
        viewBinding.itcDiscount.text = vipPlan.discount
    }

    /**
     * Same disabled look as the newer renderer, with a label supplied by the caller.
     */
    private fun renderLegacyMemberCenterDataBuyDisable(text: String) {
        viewBinding.btnBuy.setBackgroundResource(R.drawable.btn_bg_vip_gray)
        viewBinding.tvBuy.text = text
        viewBinding.iconNext.INVISIBLE()
        viewBinding.btnBuy.isEnabled = false
    }

    /**
     * Unlike the newer renderer, the enabled label is always the fixed open-now text.
     */
    private fun renderLegacyMemberCenterDataBuyEnable() {
        viewBinding.btnBuy.setBackgroundResource(R.drawable.abc_bg_vip_button_gradient)
        viewBinding.tvBuy.text = "立即开通"
        viewBinding.iconNext.VISIBLE()
        viewBinding.btnBuy.isEnabled = true
    }

    /**
     * The tip shows only when PhoneBrandUtils.isOppo() is true and the rendered tier renews.
     */
    private fun updateAutoRenewTipVisibility() {
        if (PhoneBrandUtils.isOppo() && currentIsContinuousSubscription) {
            viewBinding.tvAutoRenewTip.VISIBLE()
        } else {
            viewBinding.tvAutoRenewTip.GONE()
        }
    }

    /**
     * Skips the report when no product is set or its ID is blank.
     */
    private fun reportSubscriptionPaymentTypeIfNeeded() {
        val productId = paySelectPriceEntity?.productId.orEmpty()
        if (productId.isBlank()) return
        TalkingDataAnalytics.onSubscriptionPaymentType(this, productId, entrySource)
    }

    /**
     * Turns the server's payload, a flat JSON object of strings, into a WeChat PayReq with the
     * fixed package value. A payload that fails to parse or parses to null becomes an empty map,
     * leaving the fields null, so checkArgs fails and only a toast is shown. After sendReq the
     * spinner stays up until a WeChat result event or onResume hides it.
     */
    private fun requestWxPay(payResponse: String) {
        val type: Type = object : TypeToken<Map<String, String?>?>() {}.type
        val params: Map<String, String?> = try {
            Gson().fromJson<Map<String, String?>>(payResponse, type)!!
        } catch (e: Exception) {
            emptyMap()
        }

        val wxAPI = App.instance.getWXApi()
        val req = PayReq()
        req.appId = params["appid"]
        req.partnerId = params["partnerid"]
        req.prepayId = params["prepayid"]
        req.packageValue = "Sign=WXPay"
        req.nonceStr = params["noncestr"]
        req.timeStamp = params["timestamp"]
        req.sign = params["sign"]

        val result = req.checkArgs()
        if (result) {
            wxAPI.sendReq(req)
            showLoading()
        } else {
            Toasty.show("参数校验失败")
        }
    }

    /**
     * Subscription products go to Alipay agreement signing, which needs the Alipay app; other
     * products open the pay-method sheet, whose choice calls requestOrder for
     * paySelectPriceEntity, so callers set that field first.
     */
    fun selectPayType(priceEntity: VipPriceEntity) {
        if (priceEntity.isSubscribe) {
            if (!isAlipayInstalled(this)) {
                Toasty.show("未安装支付宝")
            } else {
                requestAliSign(priceEntity)
            }
        } else {
            PayBottomDialog(this)
                .apply {
                    onPayClick = {
                        requestOrder(it)
                    }
                }
                .show()
        }
    }

    /**
     * Returns early with no product set or when the chosen wallet app is missing. Once the server
     * creates the order, orderNo is stored before the wallet starts so the result handlers can
     * query it; a failed request only hides the spinner.
     */
    private fun requestOrder(payTypeEnum: PayTypeEnum) {
        paySelectPriceEntity ?: return
        when (payTypeEnum) {
            PayTypeEnum.Wechat -> {
                if (!isWeChatInstalled(this)) {
                    Toasty.show("未安装微信")
                    return
                }
            }
            PayTypeEnum.AliPay -> {
                if (!isAlipayInstalled(this)) {
                    Toasty.show("未安装支付宝")
                    return
                }
            }
            else -> {}
        }
        showLoading()
        viewModel.payOrder(paySelectPriceEntity!!.productId, payTypeEnum, PaySource.person) { ok, data ->
            dismissLoading()
            if (ok) {
                orderNo = data.orderNo
                when (payTypeEnum) {
                    PayTypeEnum.Wechat -> {
                        requestWxPay(data.payUrl)
                    }
                    PayTypeEnum.AliPay -> {
                        requestAliPay(data.payUrl)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Receives the result map that requestAliPay's worker thread posts, on the Looper of the
     * thread that built the activity. Status 9000 reports the payment and starts order polling,
     * 6001 is a user cancel, and anything else is only logged; the spinner is hidden in every
     * case.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            dismissLoading()
            @Suppress("UNCHECKED_CAST")
            val payResult = PayResult(msg.obj as MutableMap<String?, String?>)
            payResult.result
            val resultStatus = payResult.resultStatus
            if (TextUtils.equals(resultStatus, "9000")) {
                Toasty.show("支付成功")
                paySelectPriceEntity?.let {
                    TalkingDataAttribution.onPay(
                        orderNo,
                        MemberCenterSkuDisplay.formatActualPayAmountYuan(it),
                        "支付宝支付",
                        it.productId
                    )
                }
                qryOrder()
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toasty.show("取消支付")
            } else {
                LogUtils.e(TAG, "payResult = $payResult")
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result
     * map is posted back through mHandler; the true argument asks the SDK to show its own loading
     * view.
     */
    private fun requestAliPay(payResponse: String) {
        showLoading()
        val runnable = Runnable {
            val alipay = PayTask(this@VipActivity)
            val result = alipay.payV2(payResponse, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        Thread(runnable).start()
    }

    /**
     * Gets a signing URL for the product, keeps its agreement number for qryAliSign and passes the
     * URL to OpenAuthTask as sign_params with the Deduct business type; the outcome arrives in
     * openAuthCallback. A failed request only hides the spinner.
     */
    private fun requestAliSign(priceEntity: VipPriceEntity) {
        showLoading()
        viewModel.getAliSignUrl(priceEntity.productId, PaySource.person) { ok, data ->
            dismissLoading()
            if (ok) {
                externalAgreementNo = data.externalAgreementNo

                // 使用SDK方式调起
                val params = HashMap<String, String>()
                params["sign_params"] = data.signUrl
                OpenAuthTask(this).execute("lorretia", OpenAuthTask.BizType.Deduct, params, openAuthCallback, true)
            }
        }
    }

    // 签约结果回调
    private val openAuthCallback: OpenAuthTask.Callback = object : OpenAuthTask.Callback {
        // Any SDK code other than 9000 is toasted and reported. Otherwise the outcome is read from
        // the JSON under the response key: 10000 starts the server query, 60001 is a cancel, and
        // other codes show sub_msg. A null bundle, an empty response or malformed JSON ends
        // without a query.
        override fun onResult(resultCode: Int, memo: String?, result: Bundle?) {
            if (resultCode != 9000) {
                Toasty.show(memo + " " + resultCode)
                LogReport.Error("openAuthCallback SDK调用失败 $resultCode $memo ${bundleToString(result)}")
                return
            }
            if (result == null) {
                return
            }
            val resultString = result.getString("alipay_user_agreement_page_sign_response")
            if (resultString.isNullOrEmpty()) {
                Toasty.show("签约结果为空")
                return
            }
            try {
                val jsonObject = JSONObject(resultString)
                val code = jsonObject.optString("code") // 结果码，10000表示签约成功
                val msg = jsonObject.optString("msg") // 结果描述
                val subCode = jsonObject.optString("sub_code")
                val subMsg = jsonObject.optString("sub_msg")

                LogUtils.i(TAG, "AliPayAuth 签约返回: code=$code, msg=$msg, subCode=$subCode, subMsg=$subMsg")

                when (code) {
                    "10000" -> {    // 签约成功
                        qryAliSign()
                    }
                    "60001" -> {    // 用户中途取消签约
                        Toasty.show("取消签约")
                    }
                    else -> {    // 签约失败
                        Toasty.show("签约失败: $subMsg")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Joins key = value pairs with no separator for the error report; a null bundle yields an
        // empty string.
        fun bundleToString(bundle: Bundle?): String {
            if (bundle == null) {
                return ""
            }
            val builder = StringBuilder()
            for (key in bundle.keySet()) {
                @Suppress("DEPRECATION")
                builder.append("$key = ${bundle.get(key)}")
            }
            return builder.toString()
        }
    }

    /**
     * True from init until the tier load finishes; onResume checks it so returning to the screen
     * does not hide the loading spinner early.
     */
    var isMemberListLoading = false

    /**
     * Polls the server for the payment status of the signed agreement using externalAgreementNo
     * and the product. On waitPay the spinner stays up and another query runs one second later in
     * lifecycleScope, so polling stops when the activity is destroyed. On success it attributes
     * the payment, reports the payment type, refreshes remaining rights and closes the screen once
     * that refresh calls back.
     */
    fun qryAliSign() {
        if (paySelectPriceEntity == null) return
        showLoading()
        viewModel.qryAliSign(externalAgreementNo, paySelectPriceEntity!!.productId) { ok, data: AlipaySignQryEntity ->
            if (!ok) { dismissLoading(); return@qryAliSign }
            when (PayStatusEnum.fromRawValue(data.payStatus)) {
                PayStatusEnum.paySuccess -> {
                    dismissLoading();
                    paySelectPriceEntity?.let {
                        TalkingDataAttribution.onPay(
                            externalAgreementNo,
                            MemberCenterSkuDisplay.formatActualPayAmountYuan(it),
                            "支付宝支付",
                            it.productId
                        )
                    }
                    reportSubscriptionPaymentTypeIfNeeded()
                    UserRemainingRightsRefresher.refresh {
                        finish()
                    }
                }

                PayStatusEnum.payFail -> {
                    dismissLoading();
                    Toasty.show("支付失败");
                }

                PayStatusEnum.waitPay -> {
                    lifecycleScope.launch {
                        // 待支付时稍后再次查询签约结果
                        delay(1000L)
                        qryAliSign()
                    }
                }

                PayStatusEnum.cancelPay -> {
                    dismissLoading();
                    Toasty.show("取消支付");
                }

                else -> {
                    dismissLoading();
                }
            }
        }
    }

    /**
     * The same polling pattern keyed by orderNo for one-off orders; the caller has already sent
     * the pay attribution, so success only reports the payment type, refreshes rights and closes.
     */
    fun qryOrder() {
        showLoading()
        viewModel.qryOrder(orderNo) { ok, data ->
            if (!ok) { dismissLoading(); return@qryOrder }
            when (PayStatusEnum.fromRawValue(data.payStatus)) {
                PayStatusEnum.paySuccess -> {
                    dismissLoading();
                    reportSubscriptionPaymentTypeIfNeeded()
                    UserRemainingRightsRefresher.refresh {
                        finish()
                    }
                }

                PayStatusEnum.payFail -> {
                    dismissLoading();
                    Toasty.show("支付失败");
                }

                PayStatusEnum.waitPay -> {
                    lifecycleScope.launch {
                        // 待支付时稍后再次查询订单
                        delay(1000L)
                        qryOrder()
                    }
                }

                PayStatusEnum.cancelPay -> {
                    dismissLoading();
                    Toasty.show("取消支付");
                }

                else -> {
                    dismissLoading();
                }
            }
        }
    }

    /**
     * Stops the animator and both scroll helpers and leaves EventBus before the base teardown.
     */
    override fun onDestroy() {
        iconAnimator?.cancel() // 手动取消
        scrollHelper1?.stop()
        scrollHelper2?.stop()
        EventBus.getDefault().unregister(this)        // 取消订阅当前组件
        super.onDestroy()
    }

    /**
     * WeChat results arrive here on the main thread. Success mirrors the Alipay handler by
     * attributing the payment and then polling the order; failure and cancel hide the spinner and
     * log an end reason. Other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_WXPAY_SUCCESS) {   //微信支付
            Toasty.show("支付成功")
            paySelectPriceEntity?.let {
                TalkingDataAttribution.onPay(
                    orderNo,
                    MemberCenterSkuDisplay.formatActualPayAmountYuan(it),
                    "微信支付",
                    it.productId
                )
            }
            qryOrder()
        } else if (event.event == EVENT_WXPAY_FAIL) {
            dismissLoading()
            Toasty.show("支付失败")
            TalkingDataAnalytics.onEvent(this, "subscription_end_reason", mapOf("reason" to "微信支付失败"))
        } else if (event.event == EVENT_WXPAY_CANCEL) {
            dismissLoading()
            Toasty.show("取消支付")
            TalkingDataAnalytics.onEvent(this, "subscription_end_reason", mapOf("reason" to "取消微信支付"))
        }
    }

    /**
     * Coming back from a wallet app hides any spinner left from launching payment, except while
     * the tier list is still loading.
     */
    override fun onResume() {
        super.onResume()
        if (!isMemberListLoading) dismissLoading()
    }

    companion object {
        /**
         * Intent key that init reads for the entry source.
         */
        private const val EXTRA_ENTRY_SOURCE = "entry_source"
        const val VIP_BG_URL = "https://static.example/assets/vip_bg.png"
        const val DIAMOND_ICON_URL = "https://static.example/assets/vip_diamond.webp"
        const val VIP_RIGHTS_COMPARE_URL = "https://static.example/assets/vip_rights_compare.png"
        const val VIP_SUCCESS_BG_URL = "https://static.example/assets/vip_success_dialog_bg.png"

        /**
         * Does not start this activity itself: it forwards to MemberCenterActivity, deriving the
         * entry source from the raw source string unless one is given.
         */
        fun open(
            context: Context,
            source: String,
            entrySource: MemberCenterEntrySource = MemberCenterEntrySource.fromRaw(source),
        ) {
            MemberCenterActivity.open(context, source, entrySource)
        }
    }
}
