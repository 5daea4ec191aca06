package com.lorretia.app.ui.vip.membercenter

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.App
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.latestToast
import com.lorretia.app.logInBySms
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.LayoutMemberCenterFooterBinding
import com.lorretia.app.ui.vip.MemberCenterEntrySource
import com.lorretia.app.ui.vip.PayBottomDialog
import com.lorretia.app.ui.vip.VipSuccessDialog
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.LoadingDialog
import com.lorretia.app.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The member center's buying against the local backend and the billing stand-ins: every way to
 * pay ends unpaid, the paywall stays open and the user stays a non-member.
 */
@RunWith(RobolectricTestRunner::class)
class MemberCenterPaymentTest {
    companion object {
        private const val PHONE = "13900002468"

        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    /** Requests still under way land here, not in a later test's main looper; the login does not outlast the test. */
    @After
    fun letRequestsLand() {
        settleFor(1_500)
        UserPrefs.clear()
    }

    private fun installApp(packageName: String) {
        shadowOf(App.instance.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })
    }

    @Before
    fun logIn() = logInBySms(PHONE)

    /**
     * The member center's footer (SKUs and buy button) driven by its payment controller, as
     * MemberCenterActivity wires it for the standard tab.
     */
    class PaywallFooterScreen : TCBaseActivity<LayoutMemberCenterFooterBinding>() {
        override fun getPageName() = "paywall footer"
        override fun inflateViewBinding() = LayoutMemberCenterFooterBinding.inflate(layoutInflater)
        override fun init() {
            val viewModel = ViewModelProvider(this)[MemberCenterViewModel::class.java]
            val controller = MemberCenterPaymentController(this, viewModel, MemberCenterEntrySource.OTHER)
            controller.attach()
            controller.registerTabFooter(MemberCenterTab.STANDARD, viewBinding)
            controller.bindActiveTab(MemberCenterTab.STANDARD)
            controller.loadSignedListAndProducts(MemberCenterTab.STANDARD, viewModel) {}
        }
    }

    private class Paywall(val activity: PaywallFooterScreen, val skus: RecyclerView)

    private fun openPaywall(): Paywall {
        val activity = Robolectric.buildActivity(PaywallFooterScreen::class.java).setup().get()
        val skus = activity.findViewById<RecyclerView>(R.id.rv_members)
        settleUntil("the member prices") { (skus.adapter?.itemCount ?: 0) > 0 }
        return Paywall(activity, skus)
    }

    private fun selectSubscription(paywall: Paywall) {
        val adapter = paywall.skus.adapter as MemberCenterSkuAdapter
        val monthly = (0 until adapter.itemCount).first { adapter.listData[it].isSubscribe }
        paywall.skus.scrollToPosition(monthly)
        settleUntil("the subscription on screen") { paywall.skus.findViewHolderForAdapterPosition(monthly) != null }
        paywall.skus.findViewHolderForAdapterPosition(monthly)!!.itemView.performClick()
    }

    private fun buy(paywall: Paywall) {
        paywall.activity.findViewById<View>(R.id.btn_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun payInBottomDialog(wechat: Boolean) {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PayBottomDialog)
        if (wechat) dialog.findViewById<View>(R.id.wx_view).performClick()
        dialog.findViewById<View>(R.id.btn).performClick()
    }

    private fun loadingShown() = ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing }

    private fun assertPaywallStays(paywall: Paywall) {
        assertFalse(paywall.activity.isFinishing)
        assertFalse(UserPrefs.isVip)
        assertFalse(ShadowDialog.getShownDialogs().any { it is VipSuccessDialog && it.isShowing })
    }

    @Test
    fun oneOffAlipayPaymentIsCancelledAndThePaywallStays() {
        installApp("com.eg.android.AlipayGphone")
        val paywall = openPaywall()

        buy(paywall)
        payInBottomDialog(wechat = false)
        settleUntil("the Alipay result") { latestToast() == "取消支付" }

        assertPaywallStays(paywall)
    }

    @Test
    fun weChatPaymentEndsCancelledWhenWeChatReportsBack() {
        installApp("com.tencent.mm")
        val paywall = openPaywall()

        buy(paywall)
        payInBottomDialog(wechat = true)
        // The order is placed and handed to the WeChat SDK; WeChat then reports the user cancelled.
        settleFor(1_000)
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        entry.onResp(PayResp().also { it.errCode = -2 })
        settleUntil("the cancel to arrive") { latestToast() == "取消支付" }

        assertTrue(entry.isFinishing)
        assertFalse(loadingShown())
        assertPaywallStays(paywall)
    }

    @Test
    fun subscriptionSigningEndsUnsignedAndThePaywallStays() {
        installApp("com.eg.android.AlipayGphone")
        val paywall = openPaywall()
        selectSubscription(paywall)

        buy(paywall)
        settleUntil("the signing result") { latestToast()?.endsWith(" 4001") == true }

        assertPaywallStays(paywall)
    }

    @Test
    fun withoutAlipayInstalledASubscriptionIsNotStarted() {
        val paywall = openPaywall()
        selectSubscription(paywall)

        buy(paywall)

        assertEquals("未安装支付宝", latestToast())
        assertPaywallStays(paywall)
    }

    /** The usage-pack tab's footer as MemberCenterActivity wires it, with a time pack chosen. */
    class UsagePackFooterScreen : TCBaseActivity<LayoutMemberCenterFooterBinding>() {
        override fun getPageName() = "usage pack footer"
        override fun inflateViewBinding() = LayoutMemberCenterFooterBinding.inflate(layoutInflater)
        override fun init() {
            val viewModel = ViewModelProvider(this)[MemberCenterViewModel::class.java]
            val controller = MemberCenterPaymentController(this, viewModel, MemberCenterEntrySource.OTHER)
            controller.attach()
            controller.registerTabFooter(MemberCenterTab.USAGE_PACK, viewBinding)
            controller.bindActiveTab(MemberCenterTab.USAGE_PACK)
            viewModel.loadUsagePackProducts { _, packs -> controller.onUsagePackSelected(packs.first { it.type == "time" }) }
        }
    }

    @Test
    fun usagePacksAreForMembersOnly() {
        installApp("com.tencent.mm")
        val screen = Robolectric.buildActivity(UsagePackFooterScreen::class.java).setup().get()
        settleFor(1_000)

        screen.findViewById<View>(R.id.btn_buy).performClick()

        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt is CustomDialog && prompt.isShowing)
        assertEquals(screen.getString(R.string.member_center_usage_pack_non_member_title),
            prompt.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertFalse(loadingShown())
        assertFalse(UserPrefs.isVip)
    }
}
