package com.lorretia.app.ui.vip

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.lorretia.app.App
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.latestToast
import com.lorretia.app.logInBySms
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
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
import org.robolectric.shadows.ShadowDialog

/** The onboarding paywall: it shows its two plans, and signing the subscription ends unpaid with the paywall still up. */
@RunWith(RobolectricTestRunner::class)
class GuideVipActivityTest {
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
    fun theGuidePaywallShowsItsPlansAndSigningEndsUnpaid() {
        logInBySms("13900003579")
        shadowOf(App.instance.packageManager).installPackage(PackageInfo().also { it.packageName = "com.eg.android.AlipayGphone" })
        val paywall = Robolectric.buildActivity(GuideVipActivity::class.java).setup().get()

        assertEquals("免费试用3天，3天后以8.8元/周的价格续费", paywall.findViewById<TextView>(R.id.trail_label).text.toString())
        assertEquals("连续包月，￥18/月", paywall.findViewById<TextView>(R.id.no_trail_label).text.toString())

        paywall.findViewById<View>(R.id.btn_buy).performClick()
        settleUntil("the signing result") { latestToast() == "支付宝不可用" }

        assertFalse(paywall.isFinishing)
        assertFalse(UserPrefs.isVip)
        assertFalse(ShadowDialog.getShownDialogs().any { it is VipSuccessDialog && it.isShowing })
    }
}
