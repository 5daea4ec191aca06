/*
 * Walks the member center from the mine page against the local backend. Each test starts logged in
 * by SMS with both payment apps registered as installed. openFromMinePage taps the membership card
 * and builds MemberCenterActivity from the intent that tap started. page reaches a tab's view
 * through the pager's inner RecyclerView, and pay taps buy on the standard tab, optionally
 * switches the dialog to WeChat, and confirms. Payments must end in a cancel toast with the user
 * still not VIP; other tests cover the channel list type, the usage-pack prompt and the order
 * manager's expired tab.
 */
package com.lorretia.app.ui.vip.membercenter

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.App
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.latestToast
import com.lorretia.app.logInBySms
import com.lorretia.app.screenshot
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.home.MineActivity
import com.lorretia.app.ui.vip.vipmananger.VipManagerActivity
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.ui.vip.PayBottomDialog
import com.lorretia.app.ui.vip.VipSuccessDialog
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The member center as a user reaches it from the mine page's membership card, against the local
 * backend and the billing stand-ins: its plans are the server's, every payment ends unpaid and
 * usage packs stay for members; a channel user's plan list follows the promoted package.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemberCenterPaymentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    @Before
    fun logIn() {
        logInBySms("13900002468")
        // Both payment apps' package ids go into the shadow package manager, so one test can take
        // the Alipay path and the WeChat path in turn.
        listOf("com.eg.android.AlipayGphone", "com.tencent.mm").forEach { name ->
            shadowOf(App.instance.packageManager).installPackage(PackageInfo().also { it.packageName = name })
        }
    }

    /** Requests still under way land here, not in a later test's main looper; the login does not outlast the test. */
    @After
    fun letRequestsLand() {
        settleFor(1_500)
        UserPrefs.clear()
    }

    /** Taps the mine page's membership card and opens the screen it starts. */
    private fun openFromMinePage(): MemberCenterActivity {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        mine.findViewById<View>(R.id.layoutVipShow).findViewById<View>(R.id.btn_open_vip).performClick()
        // nextStartedActivity pops the intent the card tap asked for. Building the center from it
        // keeps any extras the mine page put in.
        val started = shadowOf(mine).nextStartedActivity
        return Robolectric.buildActivity(MemberCenterActivity::class.java, started).setup().get()
    }

    /** The page of [tab] in the content pager. */
    private fun page(center: MemberCenterActivity, tab: MemberCenterTab): View =
        (center.findViewById<ViewPager2>(R.id.content_pager).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(tab.index)!!.itemView

    private fun pay(center: MemberCenterActivity, wechat: Boolean) {
        page(center, MemberCenterTab.STANDARD).findViewById<View>(R.id.btn_buy).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PayBottomDialog
        // Without the wx_view tap the dialog keeps its default method, and the Alipay wait below
        // relies on that.
        if (wechat) dialog.findViewById<View>(R.id.wx_view).performClick()
        dialog.findViewById<View>(R.id.btn).performClick()
    }

    @Test
    fun theServersPlansAreListedAndPayingByAlipayOrWeChatEndsUnpaid() {
        val center = openFromMinePage()
        val plans = page(center, MemberCenterTab.STANDARD).findViewById<RecyclerView>(R.id.rv_members)
        // The adapter count rises when the plans arrive; the extra 500 ms settle gives the rows
        // time to be laid out before they are read as children.
        settleUntil("the plans") { (plans.adapter?.itemCount ?: 0) > 0 }
        settleFor(500)
        // Titles come from laid-out children, and only the first three are compared, so the server
        // may list more plans than these.
        val titles = (0 until plans.childCount).map { plans.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("月会员", "年会员", "连续包月"), titles.take(3))
        // isShown also requires every ancestor to be visible, so this proves the standard tab's
        // page is on screen.
        assertTrue(plans.getChildAt(0).findViewById<View>(R.id.tv_name).isShown)
        screenshot(center, "member_center")

        pay(center, wechat = false)
        settleUntil("the Alipay result") { latestToast() == "取消支付" }

        // Dropping the Alipay cancel toast matters: latestToast would otherwise already equal the
        // same text, and the WeChat wait would pass at once.
        ShadowToast.reset()
        pay(center, wechat = true)
        settleFor(1_000)
        // The order is placed and handed to the WeChat SDK; WeChat then reports the user cancelled.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().also { it.errCode = -2 })
        settleUntil("the WeChat cancel") { latestToast() == "取消支付" }

        assertFalse(center.isFinishing)
        assertFalse(UserPrefs.isVip)
        assertFalse(ShadowDialog.getShownDialogs().any { it is VipSuccessDialog && it.isShowing })
    }

    @Test
    fun aChannelUserInTheYearlyGroupIsOfferedTheChannelYearlyList() {
        // The second argument picks the list for a channel user: "1" gives the channel yearly list
        // and "0" the channel monthly list. Only channel users (true) are checked.
        assertEquals(MemberCenterSkuDisplay.LIST_TYPE_CHANNEL_YEAR, MemberCenterSkuDisplay.resolveListType(true, "1"))
        assertEquals(MemberCenterSkuDisplay.LIST_TYPE_CHANNEL_MONTH, MemberCenterSkuDisplay.resolveListType(true, "0"))
    }

    @Test
    fun aNonMemberIsAskedToJoinBeforeBuyingAUsagePack() {
        val center = openFromMinePage()
        // The strip is clicked by child index. MemberCenterTab.USAGE_PACK.index must therefore
        // match both the strip's child order and the pager position that page() uses.
        center.findViewById<MemberCenterTabView>(R.id.member_tab).findViewById<View>(R.id.tab_items)
            .let { (it as android.view.ViewGroup).getChildAt(MemberCenterTab.USAGE_PACK.index).performClick() }
        val packs = page(center, MemberCenterTab.USAGE_PACK)
        settleUntil("the time packs") { (packs.findViewById<RecyclerView>(R.id.rv_time_pack).adapter?.itemCount ?: 0) > 0 }
        settleFor(500)
        screenshot(center, "member_center_usage_pack")

        // The logged-in user is not VIP, so buying a pack shows a CustomDialog. Its title is
        // matched against the string resource, not literal text.
        packs.findViewById<View>(R.id.btn_buy).performClick()

        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt is CustomDialog && prompt.isShowing)
        assertEquals(center.getString(R.string.member_center_usage_pack_non_member_title),
            prompt.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertFalse(UserPrefs.isVip)
    }

    @Test
    fun theManagerShowsTheChosenTabsOrders() {
        val center = openFromMinePage()
        center.findViewById<View>(R.id.btn_manage).performClick()
        // btn_manage starts VipManagerActivity, and the manager is built from that started intent.
        val manager = Robolectric.buildActivity(VipManagerActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        // The second capsule turns the pager to page 1 and moves the indicator. After the 1 s
        // settle, the indicator's left plus translationX must be within 1 px of the tab's left
        // edge.
        manager.findViewById<View>(R.id.two_capsule_tab_second).performClick()
        settleFor(1_000)

        assertEquals(1, manager.findViewById<ViewPager2>(R.id.viewPager2).currentItem)
        assertEquals(manager.findViewById<View>(R.id.two_capsule_tab_second).left.toFloat(),
            manager.findViewById<View>(R.id.two_capsule_tab_indicator).let { it.left + it.translationX }, 1f)
        // The expired tab is pager position 1. Its list shows one empty-state row whose first
        // child is the message TextView, and the casts fail if that row's structure changes.
        val expired = (manager.findViewById<ViewPager2>(R.id.viewPager2).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        settleUntil("the expired orders") { expired.childCount > 0 }
        assertEquals("暂无已过期的会员及用量包", ((expired.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
        screenshot(manager, "vip_manager_expired")
    }
}
