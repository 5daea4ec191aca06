/*
 * Keeps the note list of a recording screen (free text notes, markers and images) in memory and
 * drives one RecyclerView through AudioRecordNoteListAdapter. Each change edits `items` and, for
 * markers and images, the shared AudioRecordDataManager.markerList / imgList as well. It then
 * calls submitItems, which sends a fresh snapshot and adds the Footer only while no text cell is
 * being edited. Callers add markers and images first, then patch them with server ids through the
 * returned MarkLocalKey or ImageLocalKey. Focus and scrolling wait for the submit callback and a
 * pre-draw pass so that view holders exist, and the companion turns items into single-line JSON
 * strings for noteContent.
 */
package com.lorretia.app.ui.audio.note

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.ui.audio.AudioRecordExtendImgModel
import com.lorretia.app.ui.audio.AudioRecordExtendMarkerModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.data.AudioRecordDataManager
import com.lorretia.app.ui.detail.note.AudioNoteItemEntity
import com.lorretia.app.ui.detail.note.AudioNoteJsonParser
import com.lorretia.app.utils.LogUtils
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicLong

/**
 * 录音「笔记列表」控制器：统一维护 [AudioRecordNoteItem] 列表，底层为单 [RecyclerView]。
 *
 * 负责：
 * - [AudioRecordNoteListAdapter] 与底部 Footer；
 * - 多行文本 note：追加、焦点、空则删；
 * - 标记 / 图片：`markerList`、`imgList`、`noteContent` 序列化与列表项维护；
 * - 还原笔记数据与上传后回写 id；
 * - 点击外部收键盘等交互。
 */
class AudioRecordNoteListController(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val getCurrentTimeMs: () -> Long,
    /** 删除扩展（如 marker）的服务端同步；完成后回调结果。 */
    private val onServerDeleteExtend: (extendId: Int, onResult: (success: Boolean) -> Unit) -> Unit = { _, done -> done(true) },
    /** 列表因增删改而变化时回调。 */
    private val onListMutated: () -> Unit = {},
    /** 图片类型项点击预览。 */
    private val onImagePreview: (item: AudioRecordNoteItem.Image, adapterPosition: Int) -> Unit = { _, _ -> }
) {

    /** 图片项定位键：双方 localId 均非 0 时按 localId 匹配，否则按 timeMs。 */
    data class ImageLocalKey(val localId: Long, val timeMs: Long)

    /** 新增 Marker 的局部键，用于 [setMarkExtendId] 回填 extendId 或 [removeMarkByLocalKey] 删除。 */
    data class MarkLocalKey(val timeMs: Long, val note: String)

    // Source of truth for the list; the Footer is never stored here, it is only added to the
    // submitted snapshot.
    private val items = mutableListOf<AudioRecordNoteItem>()
    // Seeded with the wall-clock time so ids are positive and differ from the 0 that
    // matchesImageKey treats as "no local id"; each incrementAndGet yields a new id for this
    // instance.
    private val localIdSeq = AtomicLong(System.currentTimeMillis())
    // Set when the footer is tapped while a text cell is editing; consumed in onTextEditingEnd
    // once editingTextCellCount drops back to 0.
    private var pendingAppend = false
    /** 当前多行 note 编辑 cell 数量（>0 表示任一 cell 处于可编辑焦点）。 */
    private var editingTextCellCount = 0

    /** 滚底时为底部渐变预留的 inset（90dp）。 */
    private val gradientBottomInsetPx by lazy {
        (context.resources.displayMetrics.density * 90).toInt()
    }

    // The adapter reports edits through these callbacks, and each one writes the change into
    // `items` before any resubmit.
    val adapter: AudioRecordNoteListAdapter = AudioRecordNoteListAdapter(
        onTextChanged = { item, newText ->
            val idx = items.indexOfFirst { it is AudioRecordNoteItem.TextNote && it.localId == item.localId }
            if (idx >= 0) {
                // Replaces the element with a copy holding the new text; no resubmit happens here,
                // so the adapter keeps its current snapshot while onListMutated still fires on
                // every keystroke.
                val cur = items[idx] as AudioRecordNoteItem.TextNote
                items[idx] = cur.copy(text = newText)
            }
            onListMutated()
        },
        onTextEditingBegin = {
            editingTextCellCount += 1
            updateFooterVisibility()
        },
        onTextEditingEnd = { item, finalText ->
            editingTextCellCount = (editingTextCellCount - 1).coerceAtLeast(0)
            if (finalText.trim().isEmpty()) {
                // A note left empty or whitespace-only when its cell loses focus is removed from
                // the list.
                val idx = items.indexOfFirst { it is AudioRecordNoteItem.TextNote && it.localId == item.localId }
                if (idx >= 0) {
                    items.removeAt(idx)
                    submitItems()
                }
            }
            // 全部 cell 都失焦后再执行 pendingAppend。
            if (editingTextCellCount == 0) {
                // appendNewTextNoteAndBeginEditing submits on its own, so this branch needs no
                // separate submit.
                if (pendingAppend) {
                    pendingAppend = false
                    appendNewTextNoteAndBeginEditing()
                } else {
                    // Resubmits with the Footer restored now that nothing is being edited, then
                    // scrolls to the end.
                    submitItems { scrollToBottom() }
                }
            } else {
                // Other cells are still editing, so the resubmit keeps the Footer hidden.
                updateFooterVisibility()
            }
        },
        onMarkDelete = { item ->
            items.removeAll {
                // Matches on extendId and time only, so for unsynced marks (extendId 0) every
                // unsynced mark at that time is removed, whatever its note.
                it is AudioRecordNoteItem.Mark &&
                    it.extendId == item.extendId &&
                    it.timeMs == item.timeMs
            }
            AudioRecordDataManager.markerList.removeAll {
                // Applies the same removal to the shared markerList so it stays in step with the
                // list.
                it.extendId == item.extendId && it.time == item.timeMs
            }
            submitItems()
            if (item.extendId > 0) {
                // Only marks that already have a server id are deleted remotely; the result
                // callback is empty, so the local removal stands whatever the server answers.
                onServerDeleteExtend(item.extendId) { }
            }
        },
        onImageTap = { item, position ->
            onImagePreview(item, position)
        },
        onFooterTap = {
            appendNewTextNoteAndBeginEditing()
        }
    )

    init {
        // Sets up a vertical list. moveDuration 0 makes reorders jump at once, and turning off
        // change animations stops edited rows from cross-fading.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = this.adapter
        recyclerView.addItemDecoration(AudioRecordNoteSpacingDecoration(context))
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.apply {
            addDuration = 350
            removeDuration = 250
            moveDuration = 0
            changeDuration = 250
            supportsChangeAnimations = false
        }
        //隐藏软键盘+注销et焦点
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // On ACTION_DOWN outside the focused EditText, it schedules keyboard dismissal;
            // returning false lets the touch reach the children as usual.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                    val focused = rv.findFocus()
                    if (focused is EditText) {
                        val r = Rect()
                        focused.getDrawingRect(r)
                        // Turns the focused field's drawing rect into RecyclerView coordinates so
                        // it can be compared with e.x/e.y, which are in the RecyclerView's own
                        // coordinates.
                        rv.offsetDescendantRectToMyCoords(focused, r)
                        if (!r.contains(e.x.toInt(), e.y.toInt())) {
                            // Posted so that a tap on another EditText can take focus first; in
                            // that case focus has moved and nothing is dismissed.
                            rv.post {
                                // 焦点仍在原输入框时才收起键盘
                                if (rv.findFocus() === focused) dismissKeyboardAndClearFocus()
                            }
                        }
                    }
                }
                return false
            }
        })
        // The first submit on an empty list shows only the Footer.
        submitItems()
    }

    /**
     * 全量重建列表并提交到 [adapter]。
     *
     * @param onAfterLayout 本轮 diff 提交完成后再执行滚动/聚焦（例如 [focusNewTextNoteWhenLaidOut]）。
     */
    private fun submitItems(
        onAfterLayout: (() -> Unit)? = null
    ) {
        // Example: with 3 items and no cell editing, 4 entries are submitted (Footer last); with
        // one cell editing, only the 3 items are submitted.
        val listToSubmit = when {
            editingTextCellCount > 0 -> items.toList()
            else -> items.toList() + AudioRecordNoteItem.Footer
        }
        // toList gives the adapter its own copy, so later changes to `items` do not alter a list
        // already submitted; onAfterLayout runs from the submitList callback.
        adapter.submitList(listToSubmit) {
            onAfterLayout?.invoke()
        }
    }

    /** 刷新 Footer 显隐。 */
    private fun updateFooterVisibility() {
        // 统一走 submitItems（footer 属于 list）
        submitItems()
    }

    /**
     * 将多行 note、标记、图片占位合并为 `noteContent` 的 JSON 单行列表。
     * [AudioRecordNoteItem.Footer] 不序列化。
     */
    fun allNotesToContentList(): List<String> =
        items.mapNotNull { item ->
            when (item) {
                is AudioRecordNoteItem.TextNote -> serializeTextNote(item)
                is AudioRecordNoteItem.Mark -> serializeMark(item)
                is AudioRecordNoteItem.Image -> serializeImage(item)
                is AudioRecordNoteItem.Footer -> null
            }
        }

    /**
     * 追加图片类型列表项 + 写入 [AudioRecordDataManager.imgList] + 滚底。
     * 会避开列表与 imgList 中已有的图片时间，避免两次追加落在一起。
     */
    fun appendNewImageInList(requestedTimeMs: Long): ImageLocalKey {
        // Gathers times from both sources; duplicates do no harm because only membership is
        // checked.
        val allTimes = buildList {
            items.forEach { if (it is AudioRecordNoteItem.Image) add(it.timeMs) }
            AudioRecordDataManager.imgList.forEach { add(it.time) }
        }
        // Example: requested 5000 with 5000 and 5001 taken gives 5002.
        val unique = AudioRecordNoteListController.uniqueImageTimeMs(requestedTimeMs, allTimes)
        val localId = localIdSeq.incrementAndGet()
        val key = ImageLocalKey(localId, unique)
        // Added with extendId 0, an empty url and isUploading true. The blank url is what
        // removeImagePlaceholder treats as a placeholder.
        items.add(AudioRecordNoteItem.Image(0, unique, "", true, localId))
        // The shared entry has no local id, so later lookups in imgList go by time.
        AudioRecordDataManager.imgList.add(AudioRecordExtendImgModel(0, unique, ""))
        submitItems { scrollToBottom() }
        onListMutated()
        return key
    }

    /** 追加 Marker：写入 [AudioRecordDataManager.markerList] 并刷新列表；extendId 由 [setMarkExtendId] 回填。 */
    fun appendNewMarkInList(timeMs: Long, note: String = "已高光标记"): MarkLocalKey {
        // The mark starts with extendId 0, and the (timeMs, note) pair is its only key until
        // setMarkExtendId. Two unsynced marks with the same time and note cannot be told apart,
        // and the first match wins.
        items.add(AudioRecordNoteItem.Mark(0, timeMs, note))
        AudioRecordDataManager.markerList.add(AudioRecordExtendMarkerModel(0, timeMs, note))
        submitItems { scrollToBottom() }
        onListMutated()
        return MarkLocalKey(timeMs, note)
    }

    /** 合并分页加载的笔记：跳过已存在的相同项，有新增时刷新列表。 */
    fun ingestPagedNotes(items: List<AudioNoteItemEntity>) {
        if (items.isEmpty()) return
        var changed = false
        for (entity in items) {
            if (entity.isMark) {
                val timeMs = entity.timeMs
                // A blank text gets the same default label that serializeMark writes, so the dedup
                // check below matches marks that were saved with that label.
                val note = entity.text.ifBlank { "已高光标记" }
                // Deduplication ignores extendId, so an entry matching by time and note is skipped
                // even if it carries a different server id.
                val exists = this.items.any {
                    it is AudioRecordNoteItem.Mark && it.timeMs == timeMs && it.note == note
                }
                if (exists) continue
                this.items.add(
                    AudioRecordNoteItem.Mark(
                        extendId = entity.extendId ?: 0,
                        timeMs = timeMs,
                        note = note
                    )
                )
            } else if (entity.isImage) {
                val timeMs = entity.timeMs
                // A missing url becomes an empty string, which makes the image look like a
                // placeholder to removeImagePlaceholder.
                val imageUrl = entity.imageUrl.orEmpty()
                val exists = this.items.any {
                    it is AudioRecordNoteItem.Image && it.timeMs == timeMs && it.imgUrl == imageUrl
                }
                if (exists) continue
                this.items.add(
                    AudioRecordNoteItem.Image(
                        extendId = entity.extendId ?: 0,
                        timeMs = timeMs,
                        imgUrl = imageUrl,
                        isUploading = false,
                        localId = localIdSeq.incrementAndGet()
                    )
                )
            } else {
                // Text is trimmed before it is compared and stored; blank entries are dropped.
                val t = entity.text.trim()
                if (t.isEmpty()) continue
                val timeMs = entity.timeMs
                val exists = this.items.any {
                    it is AudioRecordNoteItem.TextNote && it.timeMs == timeMs && it.text == t
                }
                if (exists) continue
                this.items.add(
                    AudioRecordNoteItem.TextNote(
                        localId = localIdSeq.incrementAndGet(),
                        timeMs = timeMs,
                        text = t,
                        extendId = entity.extendId
                    )
                )
            }
            // Reached only when an entry was added, because every duplicate or blank case
            // continues the loop first.
            changed = true
        }
        // Sends a single submit and a single callback for the whole page.
        if (changed) {
            submitItems()
            onListMutated()
        }
    }

    // Replaces the whole list. If the cached noteContent for the current recording parses to
    // items, those are used; otherwise markers and images come from the shared lists, which hold
    // no text notes. Unlike the other mutators, it does not call onListMutated.
    fun rebuildFromDataManager() {
        items.clear()
        // When recordingId is 0 or less, or no cache entry exists, no cached content is read.
        val cachedContent = AudioRecordDataManager.recordingId
            .takeIf { it > 0 }
            ?.let { AudioRecordCacheManager.get(it)?.noteContent }
            .orEmpty()
        val fromContent = AudioNoteJsonParser.parse(cachedContent)
        if (fromContent.isNotEmpty()) {
            fromContent.forEach { item ->
                when {
                    item.isMark -> items.add(
                        AudioRecordNoteItem.Mark(
                            extendId = item.extendId ?: 0,
                            timeMs = item.timeMs,
                            note = item.text.ifBlank { "已高光标记" }
                        )
                    )
                    item.isImage -> items.add(
                        AudioRecordNoteItem.Image(
                            extendId = item.extendId ?: 0,
                            timeMs = item.timeMs,
                            imgUrl = item.imageUrl.orEmpty(),
                            isUploading = false,
                            localId = localIdSeq.incrementAndGet()
                        )
                    )
                    else -> {
                        val t = item.text.trim()
                        if (t.isNotEmpty()) {
                            items.add(
                                AudioRecordNoteItem.TextNote(
                                    localId = localIdSeq.incrementAndGet(),
                                    timeMs = item.timeMs,
                                    text = t,
                                    extendId = item.extendId
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // In the fallback, all markers come before all images, so the order follows the source
            // lists rather than time.
            AudioRecordDataManager.markerList.forEach { m ->
                items.add(AudioRecordNoteItem.Mark(m.extendId, m.time, m.note))
            }
            AudioRecordDataManager.imgList.forEach { img ->
                items.add(
                    AudioRecordNoteItem.Image(
                        extendId = img.extendId,
                        timeMs = img.time,
                        imgUrl = img.imgUrl,
                        isUploading = img.imgUrl.isBlank(),
                        localId = localIdSeq.incrementAndGet()
                    )
                )
            }
        }
        submitItems()
    }

    // Removes only blank-url images matching the key; imgList entries have no local id, so they
    // are matched by time plus a blank url.
    fun removeImagePlaceholder(key: ImageLocalKey) {
        items.removeAll {
            it is AudioRecordNoteItem.Image &&
                it.imgUrl.isBlank() &&
                matchesImageKey(it, key)
        }
        AudioRecordDataManager.imgList.removeAll { it.time == key.timeMs && it.imgUrl.isBlank() }
        submitItems()
        onListMutated()
    }

    /** 按局部键删除尚未回填 extendId 的标记。 */
    fun removeMarkByLocalKey(localKey: MarkLocalKey) {
        // Only unsynced marks (extendId 0) can match, so a mark that already received its server
        // id is left alone.
        items.removeAll {
            it is AudioRecordNoteItem.Mark &&
                it.extendId == 0 &&
                it.timeMs == localKey.timeMs &&
                it.note == localKey.note
        }
        AudioRecordDataManager.markerList.removeAll {
            it.extendId == 0 &&
                it.time == localKey.timeMs &&
                it.note == localKey.note
        }
        submitItems()
        onListMutated()
    }

    /** 删除某条列表项（多行 note、标记、图片）。 */
    fun removeNoteItem(item: AudioRecordNoteItem) {
        // Removes the first element equal to `item`; if none is found, nothing is resubmitted and
        // no callback fires.
        if (items.remove(item)) {
            submitItems()
            onListMutated()
        }
    }

    // A null extendId or a blank url keeps the existing value, so partial results do not wipe
    // earlier data.
    fun setImageUploaded(key: ImageLocalKey, imgUrl: String, extendId: Int? = null) {
        val idx = items.indexOfFirst { it is AudioRecordNoteItem.Image && matchesImageKey(it, key) }
        if (idx >= 0) {
            val it = items[idx] as AudioRecordNoteItem.Image
            items[idx] = it.copy(
                extendId = extendId ?: it.extendId,
                isUploading = false,
                imgUrl = imgUrl.ifBlank { it.imgUrl }
            )
            submitItems()
        }
        // The shared imgList entry is found by time alone, and the first match is updated.
        val imgIdx = AudioRecordDataManager.imgList.indexOfFirst { it.time == key.timeMs }
        if (imgIdx >= 0) {
            val cur = AudioRecordDataManager.imgList[imgIdx]
            AudioRecordDataManager.imgList[imgIdx] = cur.copy(
                extendId = extendId ?: cur.extendId,
                imgUrl = imgUrl.ifBlank { cur.imgUrl }
            )
        }
        // Fires even when neither the list item nor the imgList entry was found.
        onListMutated()
    }

    /** 将 marker 的 extendId 写回列表项与 [AudioRecordDataManager.markerList]，并刷新当前项。 */
    fun setMarkExtendId(localKey: MarkLocalKey, extendId: Int) {
        // Patches only the first unsynced mark with this time and note.
        val itemIdx = items.indexOfFirst {
            it is AudioRecordNoteItem.Mark &&
                it.extendId == 0 &&
                it.timeMs == localKey.timeMs &&
                it.note == localKey.note
        }
        if (itemIdx >= 0) {
            val cur = items[itemIdx] as AudioRecordNoteItem.Mark
            items[itemIdx] = cur.copy(extendId = extendId)
            submitItems()
        }
        val markerIdx = AudioRecordDataManager.markerList.indexOfFirst {
            it.extendId == 0 &&
                it.time == localKey.timeMs &&
                it.note == localKey.note
        }
        if (markerIdx >= 0) {
            val cur = AudioRecordDataManager.markerList[markerIdx]
            AudioRecordDataManager.markerList[markerIdx] = cur.copy(extendId = extendId)
        }
        onListMutated()
    }

    /** 当前列表中的多行 note。 */
    fun textNotesSnapshot(): List<AudioRecordNoteItem.TextNote> =
        items.filterIsInstance<AudioRecordNoteItem.TextNote>()

    // Serializes text notes only, leaving out marks and images.
    fun textNotesToContentList(): List<String> =
        textNotesSnapshot().map { serializeTextNote(it) }

    // True if there is any non-blank text note, or any mark or image.
    fun hasAnyNotes(): Boolean {
        return items.any { item ->
            when (item) {
                is AudioRecordNoteItem.TextNote -> item.text.isNotBlank()
                is AudioRecordNoteItem.Mark, is AudioRecordNoteItem.Image -> true
                else -> false
            }
        }
    }

    /** 初始化一个新的空行：用于列表底部的“新增笔记框”按钮。 */
    fun appendNewTextNoteAndBeginEditing() {
        // 若用户点击的同时 cell 已失去焦点（但 count 还没来得及回收），避免误判为正在编辑而“只关键盘”
        if (editingTextCellCount > 0 && recyclerView.findFocus() == null) {
            // The counter says a cell is editing but nothing has focus, so the stale count is
            // reset to let the append go ahead now.
            editingTextCellCount = 0
        }
        // 若当前已有 cell 处于编辑状态，则不要在这里追加；只关闭键盘并把追加延后到 onFocusLost。
        if (editingTextCellCount > 0) {
            // Defers the append; onTextEditingEnd performs it once every cell has lost focus.
            pendingAppend = true
            dismissKeyboardAndClearFocus()
            return
        }
        // The note is stamped with the recording time at the moment of the tap.
        val item = AudioRecordNoteItem.TextNote(
            localId = localIdSeq.incrementAndGet(),
            timeMs = getCurrentTimeMs(),
            text = ""
        )
        items.add(item)
        // The position is looked up after submit. At this point no cell is editing, so the Footer
        // is last and the item's index in `items` equals its adapter position.
        submitItems {
            // 提交完成后查找新项位置并聚焦（带重试）。
            val pos = items.indexOfFirst { it is AudioRecordNoteItem.TextNote && it.localId == item.localId }
            if (pos >= 0) focusNewTextNoteWhenLaidOut(pos)
        }
        onListMutated()
    }

    // Does nothing, not even hide the keyboard, when no view inside the list has focus.
    fun dismissKeyboardAndClearFocus() {
        val focused = recyclerView.findFocus() ?: return
        focused.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** 在列表完成一次版式后再聚焦新增的文本项。 */
    private fun focusNewTextNoteWhenLaidOut(adapterPos: Int, retries: Int = 3) {
        // Waits for the next pre-draw, when the submitted list has been laid out.
        recyclerView.doOnPreDraw {
            focusNewTextNote(adapterPos, retries)
        }
    }

    /**
     * @param currentAdapterPos 本轮要聚焦的 adapter pos（用于每轮重试重新查找 focused View）
     */
    private fun focusNewTextNote(currentAdapterPos: Int, retries: Int) {
        // The view holder is null if the row is not laid out yet. With the default of 3 retries,
        // there are at most 4 attempts, each preceded by scrollToPosition.
        val vh = recyclerView.findViewHolderForAdapterPosition(currentAdapterPos)
        val editText = vh?.itemView?.findViewById<EditText>(R.id.et_note_text)
        if (editText != null) {
            editText.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            // Posted so that the scroll starts after the focus and keyboard requests.
            recyclerView.post { smoothScrollToEndWithBottomInset(currentAdapterPos, gradientBottomInsetPx) }
        } else if (retries > 0) {
            // 拿不到 view 时滚动到目标位置再重试，让其进入 ViewHolder。
            recyclerView.scrollToPosition(currentAdapterPos)
            focusNewTextNoteWhenLaidOut(currentAdapterPos, retries - 1)
        } else {
            LogUtils.w("NoteList", "focusNewTextNote retries exhausted at pos=$currentAdapterPos")
        }
    }

    // itemCount is read when the posted block runs and includes the Footer if present, so the
    // scroll goes to the Footer in that case.
    private fun scrollToBottom() {
        recyclerView.post {
            try {
                val count = adapter.itemCount
                if (count <= 0) return@post
                val last = count - 1
                smoothScrollToEndWithBottomInset(last, gradientBottomInsetPx)
            } catch (ex: Exception) {
                LogUtils.w("NoteList", "scrollToBottom: ${ex.message}")
            }
        }
    }

    // Compares local ids only when both are non-zero, and falls back to time for keys or items
    // without one.
    private fun matchesImageKey(item: AudioRecordNoteItem.Image, key: ImageLocalKey): Boolean {
        return if (key.localId != 0L && item.localId != 0L) item.localId == key.localId
        else item.timeMs == key.timeMs
    }

    private fun smoothScrollToEndWithBottomInset(targetPos: Int, bottomInsetPx: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val scroller = object : LinearSmoothScroller(context) {
            // Lines the target's bottom up with the list's bottom, before the inset adjustment
            // below.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_END

            // This speed is 120/densityDpi ms per pixel, slower than the library default. For
            // example, at 480 dpi it is 0.25 ms/px, so 1000 px takes about 250 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                120f / displayMetrics.densityDpi

            // Ignores the snap preference and returns the offset that leaves the view's bottom
            // bottomInsetPx above the box end. Example: boxEnd 2000, inset 270, viewEnd 1900 gives
            // -170, so the view ends at 1730.
            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int = boxEnd - bottomInsetPx - viewEnd
        }
        scroller.targetPosition = targetPos
        lm.startSmoothScroll(scroller)
    }

    // Uses the same slow speed with the default snap behaviour and no bottom inset.
    private fun smoothScrollSlowly(targetPos: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val scroller = object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                120f / displayMetrics.densityDpi
        }
        scroller.targetPosition = targetPos
        lm.startSmoothScroll(scroller)
    }

    companion object {
        /** noteContent 时间格式 HH:mm:ss。 */
        private fun formatTime(ms: Long): String {
            // Integer division drops the milliseconds and hours do not wrap. For example,
            // 3,725,400 ms gives 3725 s, shown as 01:02:05.
            val totalSeconds = ms / 1000
            val h = totalSeconds / 3600
            val m = (totalSeconds % 3600) / 60
            val s = totalSeconds % 60
            return "%02d:%02d:%02d".format(h, m, s)
        }

        /** 图片项在 noteContent 里的单行 JSON。 */
        fun serializeImage(image: AudioRecordNoteItem.Image): String {
            // LinkedHashMap keeps the key order in the output. The flags are the strings "0"/"1";
            // extendId is written only when above 0, and imageUrl only when not blank.
            val json = LinkedHashMap<String, Any>()
            json["text"] = ""
            json["time"] = formatTime(image.timeMs)
            json["timeMs"] = image.timeMs
            json["isMark"] = "0"
            json["isImage"] = "1"
            if (image.extendId > 0) json["extendId"] = image.extendId
            if (image.imgUrl.isNotBlank()) json["imageUrl"] = image.imgUrl
            return Gson().toJson(json)
        }

        /** 标记在 noteContent 里的单行 JSON。 */
        fun serializeMark(mark: AudioRecordNoteItem.Mark): String {
            val json = LinkedHashMap<String, Any>()
            // A null or blank note is written as the default label.
            json["text"] = mark.note?.takeIf { it.isNotBlank() } ?: "已高光标记"
            json["time"] = formatTime(mark.timeMs)
            json["timeMs"] = mark.timeMs
            json["isMark"] = "1"
            json["isImage"] = "0"
            if (mark.extendId > 0) json["extendId"] = mark.extendId
            return Gson().toJson(json)
        }

        /** 多行文本 note 在 noteContent 里的单行 JSON。 */
        fun serializeTextNote(note: AudioRecordNoteItem.TextNote): String {
            val json = LinkedHashMap<String, Any>()
            json["text"] = note.text
            json["time"] = formatTime(note.timeMs)
            json["timeMs"] = note.timeMs
            json["isMark"] = "0"
            json["isImage"] = "0"
            // Unlike marks and images, a non-null extendId is written even when it is 0 or
            // negative.
            note.extendId?.let { json["extendId"] = it }
            return Gson().toJson(json)
        }

        /**
         * 若 [requested] 与已有图片时间重复，向后顺延到下一个空闲的毫秒时间（负值按 0 处理）。
         */
        fun uniqueImageTimeMs(requested: Long, existingTimes: Collection<Long>): Long {
            // Negative requests start from 0 and probe upward one millisecond at a time. For
            // example, -5 with 0 and 1 taken gives 2.
            var t = requested.coerceAtLeast(0L)
            if (existingTimes.isEmpty()) return t
            // An existing Set is reused; any other collection is copied into a HashSet for fast
            // lookups.
            val set = existingTimes as? Set<Long> ?: existingTimes.toHashSet()
            while (set.contains(t)) t += 1L
            return t
        }
    }
}
