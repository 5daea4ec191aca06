/*
 * Runs KnowledgeBaseViewModel against LocalServer, using datasets created through the API for a
 * freshly signed-up user. Each test calls loadDatasets, polls until the state is Ready and then
 * reads its items. The second test swaps in a token the server doesn't know and reloads, to show
 * that a failed refresh leaves the earlier Ready state in place.
 */
package com.lorretia.app.ui.home

import com.lorretia.app.Backend
import com.lorretia.app.LocalServer
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.home.knowledge.KnowledgeBaseViewModel
import com.lorretia.app.ui.home.knowledge.KnowledgeUiState
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's knowledge tab lists the user's datasets from the backend, the first three with "more". */
@RunWith(RobolectricTestRunner::class)
class KnowledgeDatasetsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    @Test
    fun theKnowledgeTabShowsTheNewestThreeDatasetsAndMore() {
        val token = Backend.signUp("knowledge-tab-device")
        // Four datasets are created oldest to newest, one more than the tab lists.
        listOf("客户访谈", "周会纪要", "产品调研", "招聘面试").forEach {
            Backend.post("hj/dataset/create", """{"name":"$it"}""", token)
        }
        UserPrefs.saveSessionToken(token)
        val vm = KnowledgeBaseViewModel()
        vm.loadDatasets()
        settleUntil("the dataset list") { vm.uiState.value is KnowledgeUiState.Ready }
        val ready = vm.uiState.value as KnowledgeUiState.Ready
        // The list is newest first, so the last one created leads and the oldest, 客户访谈, is
        // dropped. showMore stands in for it.
        assertEquals(listOf("招聘面试", "产品调研", "周会纪要"), ready.items.map { it.name })
        assertTrue(ready.showMore)
        // No placeholder dataset is mixed in with the server's datasets.
        assertFalse(ready.items.any { it.datasetKey == "mock_dataset_1" })
    }

    @Test
    fun aFailedRefreshKeepsTheShownDatasets() {
        val token = Backend.signUp("knowledge-refresh-device")
        Backend.post("hj/dataset/create", """{"name":"客户访谈"}""", token)
        UserPrefs.saveSessionToken(token)
        val vm = KnowledgeBaseViewModel()
        vm.loadDatasets()
        settleUntil("the dataset list") { vm.uiState.value is KnowledgeUiState.Ready }

        // A token the server doesn't know makes the next load fail.
        UserPrefs.saveSessionToken("expired-session")
        vm.loadDatasets()
        // There is no state change to wait for, so the test waits a fixed second instead.
        settleFor(1_000)
        assertEquals(listOf("客户访谈"), (vm.uiState.value as KnowledgeUiState.Ready).items.map { it.name })
    }
}
