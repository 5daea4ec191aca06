/*
 * Drives HotWordActivity under Robolectric against the backend reached through ChatTestSupport,
 * with a fresh device login before each test. The header text 常用词汇库（n/128） is read to tell when a
 * load has finished. The server's hot word list is queried to confirm that each change was stored.
 * Dialogs are fetched with ShadowDialog.getLatestDialog, so each lookup finds the dialog the
 * preceding click opened.
 */
package com.lorretia.app.ui.hotword

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.R
import com.lorretia.app.findText
import com.lorretia.app.screenshot
import com.lorretia.app.ui.chat.ChatTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** A hot word typed into the add dialog is saved on the server and listed; deleting it empties the list again; the delete is confirmed on a red button. */
@RunWith(RobolectricTestRunner::class)
class HotWordActivityTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHotWordIsAddedAndDeleted() {
        val activity = Robolectric.buildActivity(HotWordActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The header reads 0 of 128 once the empty list has loaded.
        ChatTestSupport.waitUntil("the empty list") { findText(root, "常用词汇库（0/128）").isNotEmpty() }

        activity.viewBinding.addButton.performClick()
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.dialog_input).setText("洛雷蒂亚")
        screenshot(activity, "hotword-input")
        // Confirming the input dialog saves the word.
        input.findViewById<View>(R.id.dialog_confirm_button).performClick()

        val list = activity.viewBinding.recyclerView
        // Both the row and the header count must update, the count to 1 of 128.
        ChatTestSupport.waitUntil("the added hot word") {
            findText(list, "洛雷蒂亚").isNotEmpty() && findText(root, "常用词汇库（1/128）").isNotEmpty()
        }
        // Confirms the server stored the word.
        assertTrue(ChatTestSupport.post("hj/hotWords/list", "{}").contains("洛雷蒂亚"))
        screenshot(activity, "hotword")

        // The only row holds the word, and its delete icon opens a confirm dialog.
        list.getChildAt(0).findViewById<View>(R.id.icon_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm_button).performClick()
        // The row disappears and the count returns to 0.
        ChatTestSupport.waitUntil("the hot word gone") {
            findText(list, "洛雷蒂亚").isEmpty() && findText(root, "常用词汇库（0/128）").isNotEmpty()
        }
        assertFalse(ChatTestSupport.post("hj/hotWords/list", "{}").contains("洛雷蒂亚"))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDeleteConfirmButtonIsRed() {
        // Seeds a word through the API so the list opens with one row.
        ChatTestSupport.post("hj/hotWords/add", """{"hotWords":"洛雷蒂亚"}""")
        val activity = Robolectric.buildActivity(HotWordActivity::class.java).setup().get()
        val list = activity.viewBinding.recyclerView
        ChatTestSupport.waitUntil("the hot word") { findText(list, "洛雷蒂亚").isNotEmpty() }

        list.getChildAt(0).findViewById<View>(R.id.icon_delete).performClick()
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_confirm_button)
        // The delete dialog's confirm text uses COLOR_ERROR.
        assertEquals(COLOR_ERROR, confirm.currentTextColor)
    }
}
