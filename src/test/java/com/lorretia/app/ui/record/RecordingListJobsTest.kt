/*
 * Runs recording-list fragments against the local server, with each test acting as a freshly
 * signed-up user so the server lists start empty. The TwoLists activity hosts two fragments at
 * once, so a change made through one list can be watched arriving in the other. The helpers read
 * the laid-out row titles and tell a loaded list from one still showing its loading row. They also
 * open a row's long-press menu, confirm the latest dialog and read names straight from the server.
 * The tests seed recordings through Backend, act on rows, and use settleUntil to wait until both
 * lists and the server agree. The later tests detach fragments and check that a list without its
 * view keeps its source, does not refetch, and leaves the shared record list intact.
 */
package com.lorretia.app.ui.record

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorretia.app.Backend
import com.lorretia.app.CURRENT_AUDIO_RECORD_LIST
import com.lorretia.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.lorretia.app.LocalServer
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.screenshot
import com.lorretia.app.settle
import com.lorretia.app.settleFor
import com.lorretia.app.settleUntil
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordTempCacheData
import com.lorretia.app.ui.audio.uploader.UploadManager
import com.lorretia.app.ui.audio.uploader.UploadStatus
import com.lorretia.app.ui.record.AudioHistoryFragment.HJTypeEnum
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.recyclerview.StateRecyclerViewAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The recording lists against the local server: a recording is renamed, favourited, deleted and
 * restored from its row, and the other lists follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordingListJobsTest {

    /** Two lists one above the other, as the home screen's tabs hold them. */
    class TwoLists : AppCompatActivity() {
        /**
         * Builds a vertical column of two frames with the TOP and BOTTOM ids. Width MATCH_PARENT
         * (-1), height 0 and weight 1 give each frame half the screen, so both lists lay out rows.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            listOf(TOP, BOTTOM).forEach {
                column.addView(FrameLayout(this).apply { id = it }, LinearLayout.LayoutParams(-1, 0, 1f))
            }
            setContentView(column)
        }
    }

    /**
     * Session token of the user signed up for the current test, passed on every server call the
     * tests make.
     */
    private var token = ""

    @Before
    fun login() {
        LocalServer.start()
        // A name made unique with nanoTime gives each test a new account, so recordings from
        // earlier tests never appear.
        token = Backend.signUp("record-list-${System.nanoTime()}")
        UserPrefs.saveSessionToken(token)
    }

    private fun show(top: HJTypeEnum, bottom: HJTypeEnum): Pair<AudioHistoryFragment, AudioHistoryFragment> {
        val activity = Robolectric.buildActivity(TwoLists::class.java).setup().get()
        val upper = AudioHistoryFragment.newInstance(top)
        val lower = AudioHistoryFragment.newInstance(bottom)
        // commitNow attaches both fragments before returning, so their bindings exist when the
        // tests read them.
        activity.supportFragmentManager.beginTransaction().add(TOP, upper).add(BOTTOM, lower).commitNow()
        return upper to lower
    }

    private fun titles(list: AudioHistoryFragment): List<String> {
        val rv = list.binding.recyclerView
        // Reads only the rows the RecyclerView has laid out, top to bottom. Rows without a title
        // view are skipped, so a list with nothing but a state row gives an empty result.
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    private fun loaded(list: AudioHistoryFragment): Boolean {
        val adapter = list.binding.recyclerView.adapter ?: return false
        // A list counts as loaded once its first item is anything but the loading row. An empty
        // list showing its empty state is therefore loaded, while titles still returns nothing for
        // it.
        return adapter.itemCount > 0 && adapter.getItemViewType(0) != StateRecyclerViewAdapter.TYPE_LOADING
    }

    private fun row(list: AudioHistoryFragment, title: String): View {
        val rv = list.binding.recyclerView
        // first throws if no laid-out row has that title, which fails the test at once.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title }
    }

    private fun longPressMenu(list: AudioHistoryFragment, title: String, item: Int) {
        // The long press opens a popup menu. The latest popup Robolectric recorded is the one just
        // shown, and the item in it is clicked by its view id.
        row(list, title).performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
    }

    private fun confirmDialog() {
        // Clicks the confirm button of the most recent dialog, so it must be called right after
        // the action that opened that dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm_button).performClick()
    }

    /**
     * Posts an empty JSON body with the token and reads data.list[].recordingName; a response of
     * any other shape throws.
     */
    private fun serverNames(path: String): List<String> =
        Backend.post(path, "{}", token)["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject["recordingName"].asString }

    @Test
    fun aRecordingIsRenamedFromItsRow() {
        Backend.addRecording(token, "周会")
        val (all, imports) = show(HJTypeEnum.ALL, HJTypeEnum.IMPORT)
        // A recording added through Backend here appears in both the ALL list and the IMPORT list.
        settleUntil("the recording in both lists") { titles(all) == listOf("周会") && titles(imports) == listOf("周会") }

        longPressMenu(all, "周会", R.id.itc_rename)
        // The rename dialog is the latest dialog; saving it sends the new name.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_input).setText("预算周会")
        dialog.findViewById<View>(R.id.btn_save).performClick()

        // Both lists and the server must show the new name, so the rename reached the other list
        // as well as its own.
        settleUntil("the new name in both lists") { titles(all) == listOf("预算周会") && titles(imports) == listOf("预算周会") }
        assertEquals(listOf("预算周会"), serverNames("hj/recording/pageList"))
    }

    @Test
    fun aFavouritedRecordingShowsInTheFavouritesList() {
        Backend.addRecording(token, "客户访谈")
        Backend.addRecording(token, "周会")
        val (all, favourites) = show(HJTypeEnum.ALL, HJTypeEnum.FAVORITE)
        // The favourites list must be loaded before the favourite is set; otherwise its empty
        // titles could just mean it had not loaded yet.
        settleUntil("both lists loaded") { titles(all).size == 2 && loaded(favourites) }
        assertEquals(emptyList<String>(), titles(favourites))
        screenshot(all.requireActivity(), "recording-lists")

        // The favourite item toggles; this recording was not a favourite, so here it becomes one.
        longPressMenu(all, "客户访谈", R.id.itc_favorite)

        settleUntil("the favourite in the favourites list") { titles(favourites) == listOf("客户访谈") }
        assertEquals(listOf("客户访谈"), serverNames("hj/recording/favorite/list"))
    }

    @Test
    fun aDeletedRecordingMovesToRecentlyDeleted() {
        Backend.addRecording(token, "周会")
        // Both fragments start as ALL lists. The lower one is then switched to the deleted source,
        // so one screen holds both the live list and recently deleted.
        val (all, deleted) = show(HJTypeEnum.ALL, HJTypeEnum.ALL)
        settleUntil("the recording in both lists") { titles(all) == listOf("周会") && titles(deleted) == listOf("周会") }
        deleted.switchSourceType(AudioHistoryViewModel.SOURCE_TYPE_DELETED)
        // Waits for the deleted list to load empty, so a row seen later cannot be left over from
        // the ALL source.
        settleUntil("the empty deleted list") { loaded(deleted) && titles(deleted).isEmpty() }

        longPressMenu(all, "周会", R.id.itc_delete)
        // Deleting asks for confirmation before anything is sent.
        confirmDialog()

        settleUntil("the recording in recently deleted") { titles(all).isEmpty() && titles(deleted) == listOf("周会") }
        assertEquals(listOf("周会"), serverNames("hj/recording/deleted/list"))
    }

    @Test
    fun aRestoredRecordingReturnsToTheList() {
        val id = Backend.addRecording(token, "周会")
        // The recording is deleted on the server before the lists open, so it appears only under
        // recently deleted.
        Backend.post("hj/recording/del", """{"idList":[$id]}""", token)
        // In this test the top list is the one switched to recently deleted.
        val (deleted, all) = show(HJTypeEnum.ALL, HJTypeEnum.ALL)
        settleUntil("both lists loaded") { loaded(deleted) && loaded(all) }
        deleted.switchSourceType(AudioHistoryViewModel.SOURCE_TYPE_DELETED)
        settleUntil("the recording in recently deleted") { titles(deleted) == listOf("周会") }
        assertTrue(titles(all).isEmpty())

        // A plain tap on a deleted row opens the restore confirmation.
        row(deleted, "周会").performClick()
        confirmDialog()

        settleUntil("the recording back in the list") { titles(deleted).isEmpty() && titles(all) == listOf("周会") }
        assertEquals(listOf("周会"), serverNames("hj/recording/pageList"))
    }

    @Test
    fun recentlyDeletedStaysAfterItsViewIsRebuilt() {
        val id = Backend.addRecording(token, "周会")
        Backend.post("hj/recording/del", """{"idList":[$id]}""", token)
        Backend.addRecording(token, "客户访谈")
        // The top list first shows the one recording that was not deleted; it is then switched to
        // recently deleted.
        val (deleted, _) = show(HJTypeEnum.ALL, HJTypeEnum.IMPORT)
        settleUntil("the list loaded") { titles(deleted) == listOf("客户访谈") }
        deleted.switchSourceType(AudioHistoryViewModel.SOURCE_TYPE_DELETED)
        settleUntil("the recording in recently deleted") { titles(deleted) == listOf("周会") }

        // The pager detaches a page far off screen and attaches it again on the way back.
        deleted.parentFragmentManager.beginTransaction().detach(deleted).commitNow()
        deleted.parentFragmentManager.beginTransaction().attach(deleted).commitNow()

        // The rebuilt view has to reload on its own. The assertion then shows it kept the deleted
        // source instead of going back to ALL, which would show the other recording.
        settleUntil("the rebuilt list loaded") { titles(deleted).isNotEmpty() }
        assertEquals(listOf("周会"), titles(deleted))
    }

    @Test
    fun aListWithoutItsViewDoesNotRefetchAfterAnUpload() {
        Backend.addRecording(token, "周会")
        val (all, _) = show(HJTypeEnum.ALL, HJTypeEnum.IMPORT)
        settleUntil("the recording in the list") { titles(all) == listOf("周会") }
        // Keeps the adapter from before the detach, so the check below reads the same adapter
        // after the view has gone.
        val shown = all.binding.recyclerView.adapter!!
        val rows = shown.itemCount
        // Detaching removes the fragment's view while the fragment itself stays added.
        all.parentFragmentManager.beginTransaction().detach(all).commitNow()
        // With a second recording on the server, any refetch would change the row count.
        Backend.addRecording(token, "客户访谈")

        // Puts an upload in progress straight into UploadManager's status map, then flips it to
        // success through updateState. That is the upload success this test expects a list without
        // its view to ignore.
        UploadManager.statusMap[UPLOAD_ID] = UploadStatus(UPLOAD_ID, File("upload.m4a"), isUploading = true)
        UploadManager.updateState(UPLOAD_ID) { it.copy(isUploading = false, isSuccess = true) }
        // Gives any refetch it might have triggered time to land before the count is taken.
        settleFor(1500)

        // The count still matches, so no reload reached the detached list's adapter.
        assertEquals(rows, shown.itemCount)
    }

    @Test
    fun aNewRecordingStaysOutOfRecentlyDeleted() {
        val id = Backend.addRecording(token, "周会")
        Backend.post("hj/recording/del", """{"idList":[$id]}""", token)
        val (deleted, _) = show(HJTypeEnum.ALL, HJTypeEnum.IMPORT)
        settleUntil("the list loaded") { loaded(deleted) }
        deleted.switchSourceType(AudioHistoryViewModel.SOURCE_TYPE_DELETED)
        settleUntil("the recording in recently deleted") { titles(deleted) == listOf("周会") }

        // Puts a local record in the cache and announces it with the add-local-record event, which
        // carries its id.
        AudioRecordCacheManager.put(AudioRecordTempCacheData(id = LOCAL_ID, recordingName = "新录音"))
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_ADD_LOCAL_RECORD, LOCAL_ID))
        // A fixed wait rather than a condition, because the assertion is that nothing changes.
        settle(500)
        // Removed again so the cached record does not reach later tests.
        AudioRecordCacheManager.remove(LOCAL_ID)

        // The deleted list still holds only the deleted recording; the new local record was not
        // added to it.
        assertEquals(listOf("周会"), titles(deleted))
    }

    @Test
    fun anUnfavouriteKeepsTheCurrentRecordList() {
        listOf("客户访谈", "周会").forEach {
            // Both recordings are favourited on the server before any list opens.
            Backend.post("hj/recording/favorite", """{"recordingId":${Backend.addRecording(token, it)}}""", token)
        }
        val (all, favourites) = show(HJTypeEnum.ALL, HJTypeEnum.FAVORITE)
        settleUntil("both lists loaded") { titles(all).size == 2 && titles(favourites).size == 2 }
        // The pager detaches the ALL page while the user is on a far tab.
        all.parentFragmentManager.beginTransaction().detach(all).commitNow()

        // On a row that is already a favourite, the favourite item removes it from favourites.
        longPressMenu(favourites, "周会", R.id.itc_favorite)
        settleUntil("the favourite gone") { titles(favourites) == listOf("客户访谈") }

        // CURRENT_AUDIO_RECORD_LIST is shared app state. After the unfavourite it must still hold
        // both recordings, and it is compared as a set so the order does not matter.
        assertEquals(setOf("客户访谈", "周会"), CURRENT_AUDIO_RECORD_LIST.map { it.recordingName }.toSet())
    }

    private companion object {
        /**
         * Generated once, when the companion is initialised; generateViewId gives values that do
         * not clash with the ids aapt generates for layouts.
         */
        val TOP = View.generateViewId()
        val BOTTOM = View.generateViewId()
        /**
         * Fixed keys for the upload status entry and the cached local record used by the tests
         * above.
         */
        const val UPLOAD_ID = 9201
        const val LOCAL_ID = 9202
    }
}
