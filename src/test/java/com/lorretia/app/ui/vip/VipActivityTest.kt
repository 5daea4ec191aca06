/*
 * Drives the membership page under Robolectric against the local backend. Each paying test logs in
 * by SMS, builds the activity, runs the main looper until the plan list or a toast appears, and
 * then checks the screen state. LocalServer.start runs once before any test. The @After hook lets
 * late responses finish before the saved user is cleared, so no test inherits another's login. The
 * last test needs no login: it swaps the page's content for a bare list, so that
 * VipManagerAdapter's row binding is checked on its own.
 */
package com.lorretia.app.ui.vip

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.App
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.latestToast
import com.lorretia.app.logInBySms
import com.lorretia.app.screenshot
import com.lorretia.app.settle
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.vip.vipmananger.VipManagerAdapter
import com.lorretia.app.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The membership page: it shows the server's plans, and paying for the chosen one ends unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    /** Requests still under way land here, not in a later test's main looper; the login does not outlast the test. */
    @After
    fun letRequestsLand() {
        settleFor(1_500)
        UserPrefs.clear()
    }

    @Test
    fun thePlansShowAndPayingForOneEndsUnpaid() {
        logInBySms("13900001357")
        // Registers a package under the Alipay app's id with the shadow package manager, so an
        // installed-app check made on the pay path finds it.
        shadowOf(App.instance.packageManager).installPackage(PackageInfo().also { it.packageName = "com.eg.android.AlipayGphone" })
        val page = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val plans = page.findViewById<RecyclerView>(R.id.rv_members)
        // childCount > 0 only proves that one row is laid out. The extra 500 ms settle comes
        // before getChildAt(1) reads the second row.
        settleUntil("the plans") { plans.childCount > 0 }
        settleFor(500)

        assertEquals("月会员", plans.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("年会员", plans.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString())
        screenshot(page, "vip")

        // The buy button opens a PayBottomDialog. Its confirm button pays with the dialog's
        // default method, Alipay here, and the wait ends on the cancel toast.
        page.findViewById<View>(R.id.btn_buy).performClick()
        (ShadowDialog.getLatestDialog() as PayBottomDialog).findViewById<View>(R.id.btn).performClick()
        settleUntil("the Alipay result") { latestToast() == "取消支付" }

        assertFalse(page.isFinishing)
        assertFalse(UserPrefs.isVip)
    }

    @Test
    fun aRefusedPayStatusQueryTakesTheLoadingDown() {
        logInBySms("13900001358")
        val page = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        settleUntil("the plans") { page.findViewById<RecyclerView>(R.id.rv_members).childCount > 0 }

        // The session has ended by the time the order's status is asked for, so the server refuses the query.
        UserPrefs.clear()
        // qryOrder is called directly after UserPrefs.clear, so the status query goes out with no
        // session and the server refuses it.
        page.qryOrder()
        settleUntil("the refusal") { latestToast() == "您的登录已经无效,请重新登录" }

        // The latest dialog is the one the query put up, and it must be dismissed once the refusal
        // toast has shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theManagersPriceRowShowsItsTitleAndPrice() {
        val page = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // The new RecyclerView and its linear layout manager replace the page's content, so the
        // adapter binds one TimeSpacePriceEntity with nothing else on screen. settle(100) gives
        // the layout pass time to create that row before getChildAt(0).
        val list = RecyclerView(page).also { it.layoutManager = LinearLayoutManager(page) }
        list.adapter = VipManagerAdapter().also { it.setItems(listOf(TimeSpacePriceEntity(title = "10小时", price = "￥9.9"))) }
        page.setContentView(list)
        settle(100)

        assertEquals("10小时", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("￥9.9", list.getChildAt(0).findViewById<TextView>(R.id.tv_price).text.toString())
    }
}
