/*
 * Checks two rules of the dataset screens. The create screen enables save only for a name with
 * non-space characters. The add-to-dataset screen starts with the recording's current datasets
 * ticked, enables confirm only after a change, and applies a move as a removal plus an addition.
 * Data is prepared by posting straight to the local server, and results are read back the same
 * way.
 */
package com.lorretia.app.ui.dataset

import android.content.Intent
import android.view.View
import androidx.core.view.children
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.findText
import com.lorretia.app.ui.chat.ChatTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A dataset needs a name; moving a recording between datasets sends only what changed. */
@RunWith(RobolectricTestRunner::class)
class DataSetRulesTest {

    @Before
    fun login() = ChatTestSupport.loginAsNewDevice()

    /**
     * Posts to the server and returns only the response's data element, leaving the caller to read
     * it as an id, a key or an array.
     */
    private fun data(path: String, body: String) = JsonParser.parseString(ChatTestSupport.post(path, body)).asJsonObject["data"]

    /**
     * Lists a dataset's documents by recording id, so a result can be compared with the id from
     * the import.
     */
    private fun documentsOf(key: String): List<Int> =
        data("hj/dataset/document/list", """{"datasetKey":"$key"}""").asJsonArray.map { it.asJsonObject["id"].asInt }

    @Test
    fun aNameOfSpacesKeepsSaveOff() {
        // Built with no intent, so the screen starts with an empty name.
        val create = Robolectric.buildActivity(DataSetCreateActivity::class.java).setup().get()
        val b = create.viewBinding
        assertFalse(b.datasetCreateSave.isEnabled)
        // A name of only spaces counts as empty.
        b.datasetCreateTitleInput.setText("   ")
        assertFalse(b.datasetCreateSave.isEnabled)
        // Surrounding spaces do not block saving as long as some other character remains.
        b.datasetCreateTitleInput.setText(" 竞品分析 ")
        assertTrue(b.datasetCreateSave.isEnabled)
    }

    @Test
    fun movingARecordingToAnotherDatasetRemovesItFromTheFirst() {
        // This recording is imported but not transcribed; the move below works with it all the
        // same.
        val recording = data("hj/recording/importBigSound", """{"recordingName":"客户回访","hjType":"import","originalAudioDuration":30000}""").asInt
        val first = data("hj/dataset/create", """{"name":"旧项目"}""").asString
        val second = data("hj/dataset/create", """{"name":"新项目"}""").asString
        // The recording starts in the first dataset only, so the screen has something already
        // ticked.
        data("hj/dataset/document/batchAddToDatasets", """{"recordingId":$recording,"datasetKeyList":["$first"]}""")

        val intent = Intent(RuntimeEnvironment.getApplication(), RecordingAddToDataSetActivity::class.java)
            .putExtra("recording_id", recording)
        val screen = Robolectric.buildActivity(RecordingAddToDataSetActivity::class.java, intent).setup().get()
        val b = screen.viewBinding
        // Both datasets must be listed before their rows can be found by name.
        ChatTestSupport.waitUntil("the datasets") { b.addDatasetList.childCount == 2 }
        // The dataset that holds the recording starts ticked, so there is nothing to save yet.
        assertEquals("已选择 1 个知识库", b.addDatasetCountLabel.text.toString())
        assertFalse(b.addDatasetConfirm.isEnabled)

        // Finds the row whose subtree shows the given name; first() throws if none does.
        fun card(name: String) = b.addDatasetList.children.first { findText(it, name).isNotEmpty() }.findViewById<View>(R.id.datasetCard)
        // Unticking the old dataset and ticking the new one leaves one ticked, but the selection
        // now differs from the start, so confirm turns on.
        card("旧项目").performClick()
        card("新项目").performClick()
        assertTrue(b.addDatasetConfirm.isEnabled)
        b.addDatasetConfirm.performClick()
        ChatTestSupport.waitUntil("the move to be saved") { screen.isFinishing }

        // The first dataset must have lost the recording, not kept it alongside the second.
        assertEquals(emptyList<Int>(), documentsOf(first))
        assertEquals(listOf(recording), documentsOf(second))
    }
}
