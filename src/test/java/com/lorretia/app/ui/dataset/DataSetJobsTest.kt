/*
 * Exercises datasets end to end, through their screens and through direct calls to the local
 * server, as a new device with a phone login. Each screen is built directly with Robolectric. The
 * next screen is built from the intent the previous one started, so every hop also checks the
 * intent that screen produced. Recordings are prepared through the server's import and
 * transcription calls. The second test checks its result by asking the server for the dataset's
 * documents rather than reading a screen.
 */
package com.lorretia.app.ui.dataset

import android.content.Intent
import android.view.View
import androidx.core.view.children
import com.google.gson.JsonParser
import com.lorretia.app.R
import com.lorretia.app.findText
import com.lorretia.app.screenshot
import com.lorretia.app.ui.chat.ChatTestSupport
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Datasets through their screens and the local server: one created from the list shows there, opens, and takes a
 * transcribed recording picked on the add-file screen; a recording is added to datasets from its own side.
 */
@RunWith(RobolectricTestRunner::class)
class DataSetJobsTest {

    @Before
    fun login() {
        ChatTestSupport.loginAsNewDevice()
        UserPrefs.phoneLogin()
    }

    /** A recording whose transcription has finished: only those can go into a dataset. */
    private fun transcribedRecording(name: String): Int {
        // The duration is in milliseconds, so this imports a 61-second recording.
        val body = """{"recordingName":"$name","hjType":"import","originalAudioDuration":61000}"""
        // The import call answers with the new recording's id in its data field.
        val id = JsonParser.parseString(ChatTestSupport.post("hj/recording/importBigSound", body)).asJsonObject["data"].asInt
        ChatTestSupport.post("hj/recording/zxTransfer", """{"id":$id}""")
        // No state is polled here. The fixed 1.7 s pause is what gives the started transcription
        // time to finish before the id is returned.
        Thread.sleep(1_700)
        return id
    }

    /**
     * Asks the server directly for a dataset's documents and keeps only their recording names, in
     * the order the server lists them.
     */
    private fun documentsOf(datasetKey: String): List<String> =
        JsonParser.parseString(ChatTestSupport.post("hj/dataset/document/list", """{"datasetKey":"$datasetKey"}"""))
            .asJsonObject["data"].asJsonArray.map { it.asJsonObject["recordingName"].asString }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDatasetCreatedFromTheListShowsThereAndTakesARecording() {
        transcribedRecording("周会录音")
        val list = Robolectric.buildActivity(DataSetListActivity::class.java).setup().get()
        // A new device has no datasets, so the list must reach its empty state before the create
        // button is used.
        ChatTestSupport.waitUntil("the empty list") { list.viewBinding.datasetListEmpty.visibility == View.VISIBLE }

        list.viewBinding.datasetListCreate.performClick()
        // nextStartedActivity takes the intent the list started on the click, so the create screen
        // gets exactly what the list passes.
        val create = Robolectric.buildActivity(DataSetCreateActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        create.viewBinding.datasetCreateTitleInput.setText("客户访谈")
        screenshot(create, "dataset-create")
        create.viewBinding.datasetCreateSave.performClick()
        // The create screen finishing is the sign that the server accepted the new dataset.
        ChatTestSupport.waitUntil("the dataset to be created") { create.isFinishing }
        // The list refreshes after the create screen closes, so this waits for the new name rather
        // than checking once.
        ChatTestSupport.waitUntil("the new dataset in the list") { findText(list.viewBinding.root, "客户访谈").isNotEmpty() }
        screenshot(list, "dataset-list")

        (findText(list.viewBinding.root, "客户访谈").single().parent as View).performClick()
        val detail = Robolectric.buildActivity(DataSetDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("客户访谈", detail.viewBinding.datasetDetailName.text.toString())
        ChatTestSupport.waitUntil("the dataset's empty file list") { detail.viewBinding.datasetDetailEmpty.visibility == View.VISIBLE }
        screenshot(detail, "dataset-detail-empty")

        detail.viewBinding.datasetDetailAddFile.performClick()
        val select = Robolectric.buildActivity(DataSetSelectActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        ChatTestSupport.waitUntil("the recordings to pick from") { findText(select.viewBinding.root, "周会录音").isNotEmpty() }
        // Only one transcribed recording exists, so the first row is the one to pick.
        select.viewBinding.datasetSelectList.children.first().findViewById<View>(R.id.datasetSelectCard).performClick()
        assertEquals("已选择 1 个文件", select.viewBinding.datasetSelectCountLabel.text.toString())
        screenshot(select, "dataset-select")
        select.viewBinding.datasetSelectConfirm.performClick()
        // The select screen finishes once the pick has been saved on the server.
        ChatTestSupport.waitUntil("the pick to be saved") { select.isFinishing }

        // The detail screen stays open throughout and must pick up the added recording by itself
        // after the select screen closes.
        ChatTestSupport.waitUntil("the recording on the dataset screen") { findText(detail.viewBinding.root, "周会录音").isNotEmpty() }
        assertEquals(View.GONE, detail.viewBinding.datasetDetailEmpty.visibility)
        screenshot(detail, "dataset-detail")
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRecordingIsAddedToADatasetFromTheRecordingScreen() {
        val recording = transcribedRecording("产品评审")
        // The dataset is created on the server directly; its data field is the key used later to
        // list its documents.
        val key = JsonParser.parseString(ChatTestSupport.post("hj/dataset/create", """{"name":"评审记录"}""")).asJsonObject["data"].asString
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordingAddToDataSetActivity::class.java)
            .putExtra("recording_id", recording)
        val screen = Robolectric.buildActivity(RecordingAddToDataSetActivity::class.java, intent).setup().get()
        val b = screen.viewBinding
        ChatTestSupport.waitUntil("the datasets") { findText(b.root, "评审记录").isNotEmpty() }
        // Confirm stays off until at least one dataset is ticked.
        assertEquals(false, b.addDatasetConfirm.isEnabled)

        b.addDatasetList.children.first().findViewById<View>(R.id.datasetCard).performClick()
        assertEquals("已选择 1 个知识库", b.addDatasetCountLabel.text.toString())
        screenshot(screen, "recording-add-to-dataset")
        b.addDatasetConfirm.performClick()
        ChatTestSupport.waitUntil("the recording to be added") { screen.isFinishing }
        // The server must now hold exactly this recording in the dataset.
        assertEquals(listOf("产品评审"), documentsOf(key))
    }
}
