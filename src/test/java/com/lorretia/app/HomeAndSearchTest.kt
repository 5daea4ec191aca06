/*
 * End-to-end Robolectric tests against the local backend, which is started once per class. Before
 * any screen or view model runs, each test signs up a fresh device, stores its session token and
 * adds a recording. Screens and view models then load over the network. Tests wait through
 * settleUntil on a named condition, and Screens.closeAll closes screens after each test.
 */
package com.lorretia.app

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.home.dada.DDMainViewModel
import com.lorretia.app.ui.home.dada.LatestFileSection
import com.lorretia.app.ui.home.dada.computeScheduleDescFallback
import com.lorretia.app.ui.search.AudioSearchActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeAndSearchTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    private lateinit var token: String

    @Before
    fun signedUpUserWithARecording() {
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        // nanoTime makes each device id unique, so each test gets its own account and recordings
        // from one test do not show up in another.
        token = Backend.signUp("home-search-device-${System.nanoTime()}")
        UserPrefs.saveSessionToken(token)
        Backend.addRecording(token, "Quarterly budget review")
    }

    @After
    fun closeScreens() = Screens.closeAll()

    @Test
    fun homeListsTheRecordingsFromTheServer() {
        val home = Screens.launch(HomeActivity::class.java)
        settleUntil("the latest recordings") { findText(home.window.decorView, "Quarterly budget review").isNotEmpty() }
        screenshot(home, "home-recordings")
    }

    @Test
    fun searchFindsARecordingByName() {
        // A second recording whose name lacks the query, so the search has to filter rather than
        // list everything.
        Backend.addRecording(token, "Design sync")
        val search = Screens.launch(AudioSearchActivity::class.java)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        val field = search.viewBinding.topBar.editText
        field.setText("budget")
        // Fires the editor action that the keyboard's search key sends.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settleUntil("the search result") { findText(list, "Quarterly budget review").isNotEmpty() }
        assertTrue(findText(list, "Design sync").isEmpty())
        screenshot(search, "search")
    }

    @Test
    fun deletingALatestFileRemovesItsRow() {
        val viewModel = DDMainViewModel()
        viewModel.loadLatestFiles()
        settleUntil("the latest files") { viewModel.uiState.value.latestFiles is LatestFileSection.Ready }
        // single() also asserts that the fresh account has exactly one latest file, the recording
        // added in setup.
        val id = (viewModel.uiState.value.latestFiles as LatestFileSection.Ready).items.single().id
        var deleted = false
        viewModel.deleteLatestFile(id.toInt()) { deleted = it }
        settleUntil("the delete") { deleted }
        // After the delete the section may no longer be Ready, so an empty list stands in for its
        // rows.
        val rows = (viewModel.uiState.value.latestFiles as? LatestFileSection.Ready)?.items.orEmpty()
        assertFalse(rows.any { it.id == id })
    }

    @Test
    fun aHomeScheduleIsLabelledTomorrowAcrossTheYearAndNotTodayAYearLater() {
        // One day ahead must get the tomorrow label even when it falls in the next year. The same
        // day one year later must get no label at all, so the result is null.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        assertEquals("明天", computeScheduleDescFallback(tomorrow.timeInMillis))
        val aYearLater = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        assertNull(computeScheduleDescFallback(aYearLater.timeInMillis))
    }
}
