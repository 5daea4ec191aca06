/*
 * Drives the memory screen under Robolectric as a freshly logged-in device: it launches the
 * screen, waits for the empty state, adds a memory through the input dialog, then edits it from a
 * row's popup menu, checking the shown list after each step. Login runs before each test. After
 * each test all screens are closed and user preferences cleared, so no session carries into the
 * next test. Both helpers work on whatever is current when called: the rows attached to the list,
 * and the dialog shown last.
 */
package com.lorretia.app.ui.dadaSpace

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.Screens
import com.lorretia.app.findText
import com.lorretia.app.screenshot
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.utils.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Memories are added and edited on the memory screen, through its input dialog, and kept by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DadaMemoryActivityTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    @After
    fun close() {
        Screens.closeAll()
        UserPrefs.clear()
    }

    /**
     * Reads only the row views currently attached to the RecyclerView, so rows scrolled off screen
     * would be missing; with a single memory that is the whole list.
     */
    private fun shownMemories(screen: DadaMemoryActivity): List<String> {
        val list = screen.viewBinding.recyclerView
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvMemoryContent).text.toString() }
    }

    /**
     * Fills in whichever dialog was shown most recently, so it must be called right after the
     * click that opens the input dialog.
     */
    private fun typeAndSave(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_input).setText(text)
        dialog.findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun aMemoryIsAddedAndThenEdited() {
        val screen = Screens.launch(DadaMemoryActivity::class.java)
        ChatTestSupport.waitUntil("the empty memory list") { screen.viewBinding.layoutEmptyMemory.isShown }

        screen.viewBinding.btnAddMemory.performClick()
        typeAndSave("我喜欢喝美式咖啡")
        ChatTestSupport.waitUntil("the new memory") { shownMemories(screen) == listOf("我喜欢喝美式咖啡") }
        // Checked only after the list shows the saved text, so the save has completed and the
        // dialog has had its chance to close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        screen.viewBinding.recyclerView.getChildAt(0).findViewById<View>(R.id.ivMore).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        (findText(menu, "编辑").single().parent as View).performClick()
        // Editing must reopen the dialog with the current text already filled in.
        assertEquals("我喜欢喝美式咖啡", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialog_input).text.toString())
        typeAndSave("我喜欢喝拿铁")
        ChatTestSupport.waitUntil("the edited memory") { shownMemories(screen) == listOf("我喜欢喝拿铁") }
        assertFalse(screen.viewBinding.layoutEmptyMemory.isShown)
        screenshot(screen, "dada-memory")
    }
}
