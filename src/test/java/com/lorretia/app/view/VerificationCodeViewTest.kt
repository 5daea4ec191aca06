/*
 * Inflates the login-code layout under the app theme and drives its VerificationCodeView directly.
 * boxes are the view's EditText children in order, and codes collects every value the completion
 * callback reports. JUnit makes a new instance for each test, so every test gets a fresh view and
 * an empty list.
 */
package com.lorretia.app.view

import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import com.lorretia.app.R
import com.lorretia.app.databinding.ActivityLoginCodeBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SMS code screens log in as soon as the last digit is typed: the view reports the whole code once. */
@RunWith(RobolectricTestRunner::class)
class VerificationCodeViewTest {
    private val view = ActivityLoginCodeBinding.inflate(
        LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    ).verifyCodeView
    private val boxes = (0 until view.childCount).map { view.getChildAt(it) as EditText }
    private val codes = ArrayList<String>()

    init {
        view.setOnCodeComplete { codes.add(it) }
    }

    @Test
    fun completesOnTheLastDigitOnly() {
        "123456".forEachIndexed { i, c ->
            assertEquals(emptyList<String>(), codes)
            // codes is checked empty before each digit goes in, so a report after any of the first
            // five digits fails; only the sixth setText may complete the code.
            boxes[i].setText(c.toString())
        }
        assertEquals(listOf("123456"), codes)
    }

    @Test
    fun pastedCodeFillsTheBoxesAndCompletes() {
        // Six digits set into the first box are spread one per box and reported once, as a single
        // code.
        view.firstEditText.setText("654321")
        assertEquals(listOf("6", "5", "4", "3", "2", "1"), boxes.map { it.text.toString() })
        assertEquals(listOf("654321"), codes)
    }

    @Test
    fun clearEmptiesTheBoxesWithoutReportingAndAFreshCodeCompletesAgain() {
        view.firstEditText.setText("111111")
        // clear empties all six boxes without adding to codes. The earlier "111111" stays, and six
        // fresh digits add a second report.
        view.clear()
        assertEquals(List(6) { "" }, boxes.map { it.text.toString() })
        "222222".forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        assertEquals(listOf("111111", "222222"), codes)
    }
}
