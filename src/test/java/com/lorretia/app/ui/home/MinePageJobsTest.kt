/*
 * Walks four tasks reached from the Mine page under Robolectric, with native graphics and a fixed
 * 360 by 780 dp screen, so that screenshots and laid-out widths are real. Tests that need a user
 * log in by SMS with their own phone number before MineActivity is launched through Screens. Pages
 * that a click starts are taken from the shadow's next started intent and launched with opened.
 * After each test the After hook waits a second, closes every screen and clears the stored login.
 */
package com.lorretia.app.ui.home

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lorretia.app.LocalServer
import com.lorretia.app.R
import com.lorretia.app.Screens
import com.lorretia.app.findText
import com.lorretia.app.logInBySms
import com.lorretia.app.screenshot
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.setting.HuaweiQuickActivity
import com.lorretia.app.ui.setting.QuickRecordManager
import com.lorretia.app.ui.setting.RoastActivity
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Jobs begun from the Mine page, against the local backend: the rights cards, the side-key guide, feedback and invites. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MinePageJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    @After
    fun closeScreens() {
        // Lets in-flight work finish before the screens close and the login is cleared.
        settleFor(1_000)
        Screens.closeAll()
        UserPrefs.clear()
    }

    /**
     * Logs in first, so the page opens already signed in.
     */
    private fun minePage(phone: String): MineActivity {
        logInBySms(phone)
        return Screens.launch(MineActivity::class.java)
    }

    /** The page [from] opened last. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T = Screens.launch(type, shadowOf(from).nextStartedActivity)

    @Test
    fun theRightsCardsShowTheirTextsWhole() {
        val page = minePage("13900003581")
        // Waits until the rights area is visible before reading the cards.
        settleUntil("the rights") { page.findViewById<View>(R.id.layoutVipData).isShown }
        screenshot(page, "mine")
        for (card in listOf(page.findViewById<View>(R.id.ai_feature_view), page.findViewById(R.id.more_feature_view))) {
            val desc = card.findViewById<TextView>(R.id.tv_card_desc)
            assertEquals("不限次数使用", desc.text.toString())
            // The description must end inside the card's end padding, so the text is neither
            // clipped nor pushed past the edge.
            assertTrue(desc.right <= card.width - card.paddingEnd)
        }
    }

    @Test
    fun theSideKeyGuideTurnsQuickRecordOnAndOff() {
        // This page needs no login.
        val guide = Screens.launch(HuaweiQuickActivity::class.java)
        val switch = guide.findViewById<View>(R.id.switch_launch)
        // The switch turns the quick-record setting on; the second click turns it off again.
        switch.performClick()
        assertTrue(QuickRecordManager.isQuickRecordOpen())
        // The guide's pictures are on a host that can't be reached: each keeps the layout's placeholder.
        settleFor(2_000)
        // After two seconds of failed loading, each image view still has a drawable.
        for (id in listOf(R.id.iv_top, R.id.iv_example1, R.id.iv_example2, R.id.iv_example3, R.id.iv_example4)) {
            assertNotNull(guide.findViewById<ImageView>(id).drawable)
        }
        screenshot(guide, "huawei-quick")
        switch.performClick()
        assertFalse(QuickRecordManager.isQuickRecordOpen())
    }

    @Test
    fun feedbackFromTheRatePromptIsReceived() {
        val page = minePage("13900004692")
        // Rate opens a CustomDialog, and its cancel button leads to RoastActivity for written
        // feedback.
        page.findViewById<View>(R.id.setting_rate).performClick()
        (ShadowDialog.getLatestDialog() as CustomDialog).findViewById<View>(R.id.dialog_cancel_button).performClick()
        val roast = opened(page, RoastActivity::class.java)
        settleFor(1_000)
        // The top image is set once the page has settled.
        assertNotNull(roast.findViewById<ImageView>(R.id.iv_top).drawable)
        screenshot(roast, "roast")
        roast.findViewById<EditText>(R.id.edit_content).setText("录音列表能按时长排序吗？")
        roast.findViewById<EditText>(R.id.edit_phone).setText("13900004692")
        roast.findViewById<View>(R.id.button_submit).performClick()
        // Done once a showing dialog contains the 我知道了 button text.
        settleUntil("the thanks") { ShadowDialog.getLatestDialog()?.let { it.isShowing && findText(it.window!!.decorView, "我知道了").isNotEmpty() } == true }
    }

    @Test
    fun theInviteCodeIsCopiedFromTheInvitePage() {
        val page = minePage("13900005703")
        page.findViewById<View>(R.id.setting_invite).performClick()
        val invite = opened(page, InviteActivity::class.java)
        val code = invite.findViewById<TextView>(R.id.tv_invite_code)
        // The code field is filled once the server's code arrives after the fixed prefix.
        settleUntil("the invite code") { code.text.startsWith("你的专属邀请码:") }
        screenshot(invite, "invite")
        // Tapping the code view copies text that contains the code with the prefix removed.
        invite.findViewById<View>(R.id.invite_code_view).performClick()
        val copied = invite.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied.contains(code.text.removePrefix("你的专属邀请码:")))
    }
}
