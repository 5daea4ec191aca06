/*
 * Exercises the guide's two view models without any activity. Launch6ViewModel runs against
 * LocalServer, which is started once for the class, and GuideViewModel runs on its own. The
 * profile test signs up, stores the session token, polls state until loads finish, submits, and
 * then reads the saved profile back from getPortrait with the same token. The second test collects
 * GuideViewModel.events on the main dispatcher and compares the emitted sequence with the calls
 * made.
 */
package com.lorretia.app.ui.guide

import com.lorretia.app.Backend
import com.lorretia.app.LocalServer
import com.lorretia.app.settle
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.guide.launch.Launch6ViewModel
import com.lorretia.app.utils.UserPrefs
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    /** The last guide page loads the pickers from the backend and saves what the new user picks. */
    @Test
    fun theProfilePageLoadsItsPickersAndSavesTheChoices() {
        // The token is saved before the view model is created, so its loads run as this new user.
        val token = Backend.signUp("guide-profile-device")
        UserPrefs.saveSessionToken(token)
        val vm = Launch6ViewModel()
        vm.loadInitialData()
        // settleUntil runs pending work until occupations arrive, and the loading flag must
        // already be off by then.
        settleUntil("the occupation list") { vm.state.value.occupationOptions.isNotEmpty() }
        assertFalse(vm.state.value.isLoadingOccupationOptions)
        val industry = vm.state.value.occupationOptions.first { it.displayName() == "工程师" }

        var characters = emptyList<com.lorretia.app.http.entity.DadaOptionEntity>()
        // Character options arrive through this callback rather than through state.
        vm.loadCharacterOptions { characters = it }
        settleUntil("the character list") { characters.isNotEmpty() }
        vm.selectMbti(characters.first { it.displayName() == "幽默" })
        vm.selectIndustry(industry)
        vm.onNicknameChanged("小录录音搭子超级长的名字")
        // The 12-character name is cut to its first 10 characters.
        assertEquals("小录录音搭子超级长的", vm.state.value.nickname)
        var done = false
        // Submission finishes asynchronously and reports back through this callback.
        vm.finalizeAndSubmit { done = true }
        settleUntil("the nickname save") { done }

        // The server stored the display names picked above, and stored the truncated nickname as
        // aiCallName.
        val portrait = Backend.post("hj/user/getPortrait", "{}", token)["data"].asJsonObject
        assertEquals("幽默", portrait["character"].asString)
        assertEquals("工程师", portrait["occupation"].asString)
        assertEquals("小录录音搭子超级长的", portrait["aiCallName"].asString)
    }

    /** Skip jumps to the profile page; the toolbar follows the page, and Next on the last page leaves the guide. */
    @Test
    fun pagesChromeAndSkip() {
        val vm = GuideViewModel()
        val events = mutableListOf<GuideEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Starts the collector and lets it run before any event is sent, so the first event is not
        // missed.
        scope.launch { vm.events.collect { events += it } }
        settle(10)

        vm.onPageSelected(0)
        // Page 0 shows none of back, skip or progress.
        assertFalse(vm.uiState.value.backVisible || vm.uiState.value.skipVisible || vm.uiState.value.progressVisible)
        vm.onPageSelected(2)
        assertTrue(vm.uiState.value.skipVisible && vm.uiState.value.backVisible)
        // Page 2 shows progress 0.336, and page 5, the last one, reaches 1.
        assertEquals(0.336f, vm.uiState.value.progress)
        vm.onPageSelected(5)
        assertFalse("no skip on the profile page", vm.uiState.value.skipVisible)
        assertEquals(1f, vm.uiState.value.progress)

        vm.skipToProfilePage()
        vm.goNext()
        vm.finishGuide()
        settle(10)
        // Each of the three calls emits one event, in the order the calls were made.
        assertEquals(listOf(GuideEvent.SkipToProfilePage, GuideEvent.NavigateNext, GuideEvent.FinishToHome), events)
        // Cancels the collector so it does not outlive the test.
        scope.cancel()
    }
}
