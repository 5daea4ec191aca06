/*
 * Shows an onboarding subscription offer where the user picks a monthly plan or a weekly plan with
 * a three-day trial, then signs an Alipay deduction agreement. init wires the toolbar, links, plan
 * cards and labels, then initDataAfter loads images, starts two auto-scrolling rights rows and
 * hooks the buy button. A purchase passes a login check, fetches a sign URL in requestAliSign,
 * hands it to OpenAuthTask, and on a successful signing qryAliSign polls the server until a final
 * pay status. currentSubscribe and externalAgreementNo are the shared state these steps read, so
 * the plan and agreement number must be set before polling starts. Every exit path goes through
 * skip, which opens HomeActivity and finishes this page.
 */
package com.lorretia.app.ui.vip

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityGuideVipBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.gif
import com.lorretia.app.ext.image
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ext.startShakeAnimation
import com.lorretia.app.http.entity.PayStatusEnum
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.isAlipayInstalled
import com.lorretia.app.ui.guide.overlay.OverlayGuideManager
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.home.vipRights1
import com.lorretia.app.ui.home.vipRights2
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.vip.vipmananger.VipManagerActivity
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TextStyler
import com.lorretia.app.view.Toasty
import com.alipay.sdk.app.OpenAuthTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Calendar

class GuideVipActivity : TCBaseActivity<ActivityGuideVipBinding>() {
    private val viewModel: VipViewModel by viewModels()

    /**
     * The plan whose productId and price are sent by requestAliSign, qryAliSign and the payment
     * attribution; only the two plan-card taps change it.
     */
    private var currentSubscribe = SubscribeEnum.MONTH_SUBSCRIBE
    /**
     * Empty until requestAliSign succeeds; qryAliSign and the attribution call then reuse it,
     * tying the status query to the most recent sign request.
     */
    private var externalAgreementNo = ""
    override fun getPageName(): String = "引导页会员页面"
    @SuppressLint("DefaultLocale")
    private fun getDateAfterDaysWithZero(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, days)
        val month = calendar.get(Calendar.MONTH) + 1 // 月从0开始
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return "%02d月%02d日".format(month, day)
    }
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun init() {
        viewBinding.toolbar.setRightIconSize(92.dp, 28.dp, 8.dp)
        // 关闭
        viewBinding.toolbar.setLeftButtonClickListener {
            skip()
        }
        viewBinding.btnSkip.setOnSingleClickListener {
            skip()
        }
        viewBinding.toolbar.rightButton.INVISIBLE()
        viewBinding.toolbar.setRightButtonClickListener {
            VipManagerActivity.open(this)
        }
        viewBinding.tvPrivacy.setOnSingleClickListener {
            WebViewActivity.open(this, "隐私政策", "https://app.example/#/productPolicy?type=1")

        }
        viewBinding.tvAgreement.setOnSingleClickListener {
            WebViewActivity.open(this, "用户协议", "https://app.example/#/productPolicy?type=2")

        }
        viewBinding.tvVipAgreement.setOnSingleClickListener {
            WebViewActivity.open(this, "自动续费协议", "https://app.example/#/productPolicy?type=7")
        }
        viewBinding.noTrialGifBg.clipToOutline = true

        viewBinding.bgBtn1.gif("https://cdn.example/ai-jiandanlu/guide_vip_button1.gif")
        // The two cards toggle: tapping the shown one hides it, shows the other, and sets the
        // button text and currentSubscribe together so the label always matches the plan that will
        // be bought.
        viewBinding.trialLayout.setOnSingleClickListener {
            viewBinding.noTrialLayout.VISIBLE()
            viewBinding.trialLayout.INVISIBLE()
            viewBinding.tvBuy.text = "开启订阅"
            currentSubscribe = SubscribeEnum.MONTH_SUBSCRIBE
        }
        viewBinding.noTrialLayout.setOnSingleClickListener {
            viewBinding.trialLayout.VISIBLE()
            viewBinding.noTrialLayout.INVISIBLE()
            viewBinding.tvBuy.text = "开启免费试用"
            currentSubscribe = SubscribeEnum.WEEK_SUBSCRIBE_3DAY
        }
        viewBinding.trailLabel.text = TextStyler.makeup(
            "免费试用3天，3天后以8.8元/周的价格续费",
            listOf(
                TextStyler.TextRangeStyle(startIndex = 0, length = 6, bold = true),
            )
        )
        viewBinding.noTrailLabel.text = TextStyler.makeup(
            "连续包月，￥18/月",
            listOf(
                TextStyler.TextRangeStyle(startIndex = 0, length = 4, bold = true),
            )
        )
        // The trial runs through today + 3 days and renewal is shown from the following day, today
        // + 4, matching the three-day trial in trailLabel.
        viewBinding.tvTrailDuration.text =
            "今天开始至" + getDateAfterDaysWithZero(3)
        viewBinding.tvTrailStartDate.text =
            "从" + getDateAfterDaysWithZero(4) + "开始"
        initDataAfter()
    }

    private var iconAnimator: ObjectAnimator? = null
    private var scrollHelper1: AutoScrollHelper? = null
    private var scrollHelper2: AutoScrollHelper? = null
    private fun initDataAfter() {
        // The returned animator is kept only so onDestroy can cancel it.
        iconAnimator = viewBinding.iconNext.startShakeAnimation(1000, 50f.dp, 0f)
        viewBinding.bg.image("https://cdn.example/ai-jiandanlu/bg_guide_vip.png")
        viewBinding.iconDiamond.image("https://cdn.example/ai-jiandanlu/vip_diamond.webp")
        viewBinding.rvRights1.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val adapter1 = VipRightsAdapter(vipRights1)
        viewBinding.rvRights1.adapter = adapter1

        viewBinding.rvRights2.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val adapter2 = VipRightsAdapter(vipRights2)
        viewBinding.rvRights2.adapter = adapter2

        // Equal speed with opposite directions makes the two rows drift against each other.
        scrollHelper1 = AutoScrollHelper(viewBinding.rvRights1, speed = 150, direction = -1)
        scrollHelper2 = AutoScrollHelper(viewBinding.rvRights2, speed = 150, direction = 1)

        // Swallow touches so the lists only move by auto scrolling
        viewBinding.rvRights1.setOnTouchListener { _, _ -> true }
        viewBinding.rvRights2.setOnTouchListener { _, _ -> true }

        // Only rvRights1, which scrolls with direction -1, is moved to position Int.MAX_VALUE / 2
        // (1073741823) before starting; rvRights2 begins at its first item.
        viewBinding.rvRights1.scrollToPosition(Int.MAX_VALUE / 2)

        scrollHelper1?.start()
        scrollHelper2?.start()

        viewBinding.btnBuy.setOnClickListenerWithLocalLog {
            performBuy()
        }
    }

    /**
     * The Alipay check runs inside the login callback, so a logged-out user logs in first and is
     * only then told if Alipay is missing.
     */
    private fun performBuy() {
        LoginActionInterceptor.executeWithLoginCheck(this) {
            if (!isAlipayInstalled(this)) {
                Toasty.show("未安装支付宝")
            } else {
                requestAliSign()
            }
        }
    }

    /**
     * Any result code other than 9000 shows memo and stops; memo.toString() turns a null memo into
     * the text "null". A null bundle or empty sign response also ends here. The sign response is
     * parsed as JSON: "10000" starts status polling, "60001" shows a cancel toast, any other code
     * shows sub_msg, and a parse error is only printed.
     */
    private val openAuthCallback = OpenAuthTask.Callback { resultCode: Int, memo: String?, result: Bundle? ->
        if (resultCode != 9000) {
            Toasty.show(memo.toString())
            return@Callback
        }
        result ?: return@Callback

        val alipayUserAgreementPageResponse = result.getString("alipay_user_agreement_page_sign_response")

        if (alipayUserAgreementPageResponse.isNullOrEmpty()) {
            Toasty.show("签约结果为空")
            return@Callback
        }
        try {
            val jsonObj = JSONObject(alipayUserAgreementPageResponse)
            val code = jsonObj.optString("code")
            val msg = jsonObj.optString("msg")
            val subCode = jsonObj.optString("sub_code")
            val subMsg = jsonObj.optString("sub_msg")

            LogUtils.i(TAG, "AliPayAuth 签约返回: code=$code, msg=$msg, subCode=$subCode, subMsg=$subMsg")
            when (code) {
                "10000" -> {
                    qryAliSign()
                }

                "60001" -> {
                    Toasty.show("取消签约")
                }

                else -> {
                    Toasty.show("签约失败: $subMsg")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Each poll calls showLoading again. While the status is waitPay, the query repeats after 1000
     * ms in lifecycleScope, so polling ends when the activity is destroyed. Every other result
     * dismisses loading, and a failed request stops polling silently.
     */
    private fun qryAliSign() {
        showLoading()
        viewModel.qryAliSign(externalAgreementNo, currentSubscribe.productId) { it, qryEntity ->
            if (it) {
                when (PayStatusEnum.fromRawValue(qryEntity.payStatus)) {
                    PayStatusEnum.waitPay -> {
                        lifecycleScope.launch {
                            delay(1000)
                            qryAliSign()
                        }
                    }

                    PayStatusEnum.paySuccess -> {
                        // The price is converted from yuan by GrowthEventManager before being
                        // reported with the agreement number as order id.
                        TalkingDataAttribution.onPay(
                            externalAgreementNo,
                            GrowthEventManager.formatPayAmountFromYuan(currentSubscribe.price),
                            "支付宝支付",
                            currentSubscribe.productId
                        )
                        dismissLoading()
                        // Dismissing the success dialog leaves the page through skip.
                        VipSuccessDialog(this).apply {
                            setOnDismissListener {
                                skip()
                            }
                        }.show()
                    }

                    PayStatusEnum.cancelPay -> {
                        dismissLoading()
                        Toasty.show("取消支付")
                    }

                    PayStatusEnum.payFail -> {
                        dismissLoading()
                        Toasty.show("支付失败")
                    }

                    else -> {
                        dismissLoading()
                    }
                }
            } else {
                dismissLoading()
            }
        }
    }
    /**
     * Loading is dismissed as soon as the response arrives, before Alipay opens. On success the
     * agreement number is stored before the task runs, so the callback's qryAliSign uses it;
     * aliSign is assumed non-null when success is true. A failed request shows nothing here.
     */
    private  fun requestAliSign(){
        showLoading()
        viewModel.getAliSignUrl(
            currentSubscribe.productId,
            PaySource.index
        ) { success, aliSign ->
            dismissLoading()
            if (success) {
                externalAgreementNo = aliSign!!.externalAgreementNo
                val params = HashMap<String, String>()
                params["sign_params"] = aliSign.signUrl
                val task = OpenAuthTask(this)
                // The final true argument is passed straight to OpenAuthTask.execute;
                // openAuthCallback receives the outcome.
                task.execute("lorretia", OpenAuthTask.BizType.Deduct, params, openAuthCallback, true)
            }
        }
    }
    /**
     * Marks the home web guide to be skipped once, opens HomeActivity without a transition, and
     * finishes so Back does not return to this offer.
     */
    private fun skip(){
        OverlayGuideManager.HomeWebGuide.markSkipOnceForLaunchGuideEntry()
        PageRouter.startActivityWithNoAnim(this, Intent(this, HomeActivity::class.java))
        finish()
    }
    /**
     * Stops the shake animation and both scroll helpers before the views are torn down.
     */
    override fun onDestroy() {
        iconAnimator?.cancel()
        scrollHelper1?.stop()
        scrollHelper2?.stop()
        super.onDestroy()
    }
    override fun inflateViewBinding() = ActivityGuideVipBinding.inflate(layoutInflater)
    /**
     * Clears any loading indicator still showing when the page comes back to the foreground, for
     * example after switching away to Alipay.
     */
    override fun onResume() {
        super.onResume()
        dismissLoading()
    }

    companion object {
        const val DIAMOND_ICON_URL = "https://cdn.example/ai-jiandanlu/vip_diamond.webp"
        const val VIP_BG_URL = "https://cdn.example/ai-jiandanlu/bg_guide_vip.png"

        /**
         * Starts this page through PageRouter.startActivity, unlike skip, which uses the
         * no-animation variant.
         */
        fun open(context: Context) {
            val intent = Intent(context, GuideVipActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }
}
