/*
 * Checks the consent dialog under Robolectric on a bare Activity. show opens it with callbacks
 * that set cancelled or confirmed. Each test then takes the latest dialog and clicks a button or a
 * link in its text. clearConsent wipes preferences before each test, so isAgreePrivacy starts out
 * false.
 */
package com.lorretia.app

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The consent dialog: agreeing stores the consent, refusing does not, the policy names open the policy pages. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and its own
     * flags.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var confirmed = false
    private var cancelled = false

    @Before
    fun clearConsent() = PreferenceUtils.clear()

    private fun show() = PrivacyDialog.show(activity, handleCancel = { cancelled = true }) { confirmed = true }

    @Test
    fun agreeingStoresTheConsent() {
        assertFalse(isAgreePrivacy())
        show()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_privacy_agree).performClick()
        // Anything the click posted to the main looper runs here, before the checks read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
        assertTrue(isAgreePrivacy())
        // Agreeing also marks the dialog as shown. StartActivityTest sets this flag together with
        // the consent to skip the dialog.
        assertTrue(PreferenceUtils.getBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG))
        // The dialog dismisses itself after an agree.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun refusingStoresNothing() {
        show()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_privacy_refuse).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
        assertFalse(confirmed)
        // Refusing runs only the cancel callback and leaves the consent unset.
        assertFalse(isAgreePrivacy())
    }

    @Test
    fun policyNameOpensThePolicyPage() {
        show()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        // The span is looked up at the first character of the policy name. single() fails if no
        // clickable span, or more than one, covers it.
        val start = text.indexOf("《隐私政策》")
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(content)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        // The policy page is webUrl with the productPolicy route and type=1, passed to
        // WebViewActivity as the url extra.
        assertEquals("${webUrl}#/productPolicy?type=1", intent.getStringExtra("url"))
    }
}
