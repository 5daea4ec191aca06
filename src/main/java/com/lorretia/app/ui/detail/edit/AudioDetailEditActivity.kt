/*
 * Lets the user edit the transcribed words of one recording and upload only the words that
 * changed. The detail entity comes from AudioDetailEditPayload if one is stashed, or else is
 * fetched by recordingId. The adapter holds the working entity. Each edit or find-and-replace
 * first pushes a deep copy onto historyStack, capped at 20, and undo pops the newest copy back
 * into the adapter. The complete button diffs the working words against a fresh conversion of
 * detailEntity by position. It then sends the changed words and returns RESULT_OK on success.
 */
package com.lorretia.app.ui.detail.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAudioDetailEditBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity
import com.lorretia.app.ui.detail.AudioDetailViewModel
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.Toasty
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.lorretia.app.http.entity.AudioDetailSentenceEntity

/**
 * 转写详情编辑 Activity
 *
 * 通过 AudioDetailEditPayload 与 Intent extras 接收数据，
 * 保存成功后返回 RESULT_OK。
 */
class AudioDetailEditActivity : TCBaseActivity<ActivityAudioDetailEditBinding>() {
    /**
     * Null until consume() or the network load fills it; update() reconverts it to get the
     * unedited baseline.
     */
    private var detailEntity: AudioDetailEntity? = null
    private var recordingId: Int = 0
    private var sentenceContent: String? = null

    private val audioDetailViewModel: AudioDetailViewModel by viewModels()

    private val adapter = AudioDetailEditAdapter()

    // 编辑历史
    private val historyStack = ArrayDeque<AudioDetailZXEntity>()

    companion object {
        private const val EXTRA_RECORDING_ID = "recordingId"

        /**
         * 启动编辑页面
         *
         * detail 通过 AudioDetailEditPayload 在内存中转，Intent 仅携带 recordingId。
         * 
         * @param sentenceContent 点击的句子内容，用于定位并滚动到相关位置
         */
        fun open(context: Context, requestCode: Int, detailEntity: AudioDetailEntity, sentenceContent: String? = null) {
            // The whole entity is kept in memory rather than in the Intent, so only the id travels
            // as an extra and init() reclaims it with consume(recordingId).
            AudioDetailEditPayload.stash(detailEntity)
            val intent = Intent(context, AudioDetailEditActivity::class.java).apply {
                putExtra(EXTRA_RECORDING_ID, detailEntity.id)
                sentenceContent?.let { putExtra("sentenceContent", it) }
            }
            (context as? Activity)?.let { PageRouter.startActivityForResult(it, intent, requestCode) }
        }
    }

    override fun getPageName(): String = "精转编辑页面"

    /**
     * Without a super call, a back press does nothing here.
     */
    override fun onBackPressed() {
    }

    override fun inflateViewBinding(): ActivityAudioDetailEditBinding {
        return ActivityAudioDetailEditBinding.inflate(layoutInflater)
    }

    override fun init() {
        // A missing extra yields 0, which falls through to finish() below unless the payload still
        // supplies an entity.
        recordingId = intent?.getIntExtra(EXTRA_RECORDING_ID, 0) ?: 0
        sentenceContent = intent?.getStringExtra("sentenceContent")

        // 白底
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)

        // 设置 RecyclerView
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        // 设置按钮事件
        viewBinding.btnComplete.setOnSingleClickListener {
            update()
        }

        viewBinding.iconRegret.setOnSingleClickListener {
            undo()
        }

        viewBinding.btnReplace.setOnSingleClickListener {
            showFindReplaceDialog()
        }

        // 设置编辑回调
        adapter.onEditCallback = {
            saveHistory()
        }

        // 初始化撤销按钮状态
        refreshUndoIcon()

        // 优先从 Payload 获取，缺失时按 recordingId 请求
        detailEntity = AudioDetailEditPayload.consume(recordingId)

        if (detailEntity != null) {
            setupEditor()
        } else if (recordingId > 0) {
            showLoading()
            audioDetailViewModel.getAudioDetail(recordingId) { success, entity ->
                dismissLoading()
                // A successful load with no sentences is treated like a failure, so the editor
                // never opens on empty content.
                if (success && entity.convertOriginalZXEntity()?.resultDetail?.isNotEmpty() == true) {
                    detailEntity = entity
                    setupEditor()
                } else {
                    Toasty.show("加载失败")
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    private fun setupEditor() {
        // Returns a null entity if detailEntity is null, in which case the adapter is cleared and
        // the scroll is skipped.
        val entity = detailEntity?.convertOriginalZXEntity()
        adapter.zxEntity = entity

        if (sentenceContent != null) {
            val itemIndex = entity?.resultDetail?.indexOfFirst {
                // Finds the first sentence whose text contains the tapped content; indexOfFirst
                // gives -1 when nothing matches.
                it.sentenceContent.contains(sentenceContent!!)
            } ?: -1
            if (itemIndex != -1) {
                lifecycleScope.launch {
                    // The scroll runs in lifecycleScope after 200 ms, so it is cancelled if the
                    // activity is destroyed first.
                    delay(200)
                    (viewBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        itemIndex,
                        0
                    )
                }
            }
        }
    }

    /**
     * 比较编辑前后的 AudioDetailZXEntity，生成 JSON 格式的字段修改数组
     */
    private fun compareAudioDetailZXEntity(
        originalEntity: AudioDetailZXEntity,
        updatedEntity: AudioDetailZXEntity
    ): JsonArray {
        val fields = JsonArray()

        val originalDetails = originalEntity.resultDetail
        val updatedDetails = updatedEntity.resultDetail
        // Pairs sentences and words by index only, so anything beyond the shorter list is never
        // reported.
        val detailCount = minOf(originalDetails.size, updatedDetails.size)

        for (i in 0 until detailCount) {
            val originalWords = originalDetails[i].wordList
            val updatedWords = updatedDetails[i].wordList
            val wordCount = minOf(originalWords.size, updatedWords.size)

            for (j in 0 until wordCount) {
                val originalText = originalWords[j].word
                val updatedText = updatedWords[j].word
                // Example: original words ["你","好"] and edited ["你","们"] in sentence 0 give
                // {detailIndex:0, wordIndex:1, text:"们"}. A word emptied by batchReplaceText is
                // reported with text "".
                if (originalText != updatedText) {
                    val field = JsonObject().apply {
                        addProperty("detailIndex", i)
                        addProperty("wordIndex", j)
                        addProperty("text", updatedText)
                    }
                    fields.add(field)
                }
            }
        }

        return fields
    }

    /**
     * 保存当前状态到历史堆栈
     */
    private fun saveHistory() {
        // Called before a change is applied, so the snapshot is the state that undo returns to.
        adapter.zxEntity?.let {
            // 限制历史步数 20步
            if (historyStack.size >= 20) {
                // Once 20 snapshots exist, the oldest is dropped so the newest can be kept.
                historyStack.removeFirst()
            }
            // A deep copy is stored so later edits to the adapter's entity do not alter the
            // snapshot.
            historyStack.addLast(it.deepCopy())
        }
        refreshUndoIcon()
    }

    private fun refreshUndoIcon() {
        if (historyStack.isNotEmpty()) {
            viewBinding.iconRegret.setImageResource(R.drawable.audio_edit_regret)
        } else {
            viewBinding.iconRegret.setImageResource(R.drawable.audio_edit_regret_gray)
        }
    }

    /**
     * 显示查找替换对话框
     */
    private fun showFindReplaceDialog() {
        // 点击替换前先收起键盘并清除焦点
        KeyboardUtils.hideSoftKeyboard(this)
        currentFocus?.clearFocus()

        val dialog = EditFindReplaceDialog(this)
        dialog.setOnSubmit { content, newContent ->
            adapter.zxEntity?.let {
                // A snapshot is pushed even when nothing ends up matching.
                saveHistory()
                val replaceCount = batchReplaceText(it, content, newContent)
                // batchReplaceText changes the entity in place; the same object is assigned back
                // to the adapter.
                adapter.zxEntity = it
                if (replaceCount > 0) {
                    Toasty.show("全部替换成功")
                } else {
                    Toasty.show("没有找到内容")
                }
            }
        }
        dialog.show()
    }

    /**
     * 撤销编辑
     */
    private fun undo() {
        if (historyStack.isNotEmpty()) {
            // The popped snapshot itself becomes the working entity, and the icon turns gray once
            // the stack is empty.
            val lastState = historyStack.removeLast()
            adapter.zxEntity = lastState
        }
        // 收起键盘并清除焦点
        KeyboardUtils.hideSoftKeyboard(this)
        currentFocus?.clearFocus()
        refreshUndoIcon()
    }

    /**
     * 更新编辑结果到服务器
     */
    private fun update() {
        val originalEntity = detailEntity?.convertOriginalZXEntity()
        val zxEntity = adapter.zxEntity
        if (originalEntity == null || zxEntity == null) return
        val fields = compareAudioDetailZXEntity(originalEntity, zxEntity)

        // With no word-level differences the page closes without setting RESULT_OK.
        if (fields.size() == 0) {
            // 没有修改，直接关闭
            finish()
            return
        }

        detailEntity?.let {
            showLoading()
            audioDetailViewModel.updateDetail(it.id, fields) { success ->
                dismissLoading()
                // On failure, loading is dismissed and the page stays open with the edits intact.
                if (success) {
                    Toasty.show("编辑结果已保存")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}

/**
 * 全文替换：按 "当前逐字显示的整句" 匹配原词，并把所有匹配到的 `word` 文本替换为 [replacement]。
 *
 * 注意：这里只替换逐字显示 `word` 字段里的文本，不重排 List，不改动 `startIndex/endIndex`/时间。
 *
 * @return 替换匹配数量
 */
fun batchReplaceText(
    zx: AudioDetailZXEntity,
    target: String,
    replacement: String,
): Int {
    // An empty target would match at every position, so it returns 0 at once.
    if (target.isEmpty()) return 0

    var totalMatches = 0
    zx.resultDetail.forEachIndexed { _, sentence ->
        val words = sentence.wordList
        if (words.isEmpty()) return@forEachIndexed

        // Matching runs on the sentence's words joined together, so a match may span word
        // boundaries.
        val currentText = words.joinToString(separator = "") { it.word.orEmpty() }
        if (currentText.isEmpty()) return@forEachIndexed

        val ranges = mutableListOf<IntRange>()
        var searchStart = 0
        while (searchStart < currentText.length) {
            val idx = currentText.indexOf(target, startIndex = searchStart, ignoreCase = false)
            if (idx < 0) break
            ranges.add(idx until idx + target.length)
            // The search resumes after each hit, so matches never overlap: "aaa" with target "aa"
            // matches once, at 0.
            searchStart = idx + target.length
        }

        if (ranges.isEmpty()) return@forEachIndexed

        /**
         * 关键：把每个匹配段合并到同一个 word(起始位置) 上，其它 word 清空。
         * 这样后续 buildIndices() 会自动把 word 的长度变化传播到 startIndex/endIndex。
         */
        val newWords = words.toMutableList()
        // Working from the last match back to the first keeps the text before each remaining match
        // unchanged, so its offsets into the original joined string still locate the right words.
        ranges.reversed().forEach { range ->
            val matchStart = range.first
            val matchEnd = range.last + 1

            var consumed = 0
            var startWordIdx = -1
            var endWordIdx = -1
            var startOffset = 0

            // Walks the running character count to find the word holding matchStart and the word
            // holding the match's last character. startOffset is where the first word begins in
            // the joined text.
            for (i in newWords.indices) {
                val w = newWords[i].word ?: ""
                val nextConsumed = consumed + w.length
                if (startWordIdx == -1 && matchStart < nextConsumed) {
                    startWordIdx = i
                    startOffset = consumed
                }
                if (startWordIdx != -1 && matchEnd <= nextConsumed) {
                    endWordIdx = i
                    break
                }
                consumed = nextConsumed
            }

            // A range that no word covers is skipped and not counted.
            if (startWordIdx < 0 || endWordIdx < 0) return@forEach

            // 合并被跨越的 word 文本（先拼接原文，再替换匹配区间，保证跨 word 也能匹配）
            val mergedText = (startWordIdx..endWordIdx).joinToString(separator = "") { newWords[it].word.orEmpty() }
            // Example: words ["ab","cd"], target "bc", replacement "X". The joined text is "abcd"
            // and the range is 1..2, so matchEnd is 3. Word 0 covers offset 1, giving startOffset
            // 0, and word 1 reaches 3. The merged text "abcd" becomes "aXd", word 0 is set to
            // "aXd" and word 1 to "".
            val replacedText = mergedText.replaceRange(matchStart - startOffset, matchEnd - startOffset, replacement)

            // 起点保留合并结果；其余覆盖区间全部置空
            newWords[startWordIdx] = newWords[startWordIdx].copy(word = replacedText)
            for (i in (startWordIdx + 1)..endWordIdx) {
                newWords[i] = newWords[i].copy(word = "")
            }

            // Counts each match replaced across all sentences; the caller shows a success or a
            // not-found message based on this total.
            totalMatches++
        }

        // Replaces the sentence's word list in place, so the passed entity itself carries the
        // result.
        sentence.wordList = newWords
    }

    return totalMatches
}

/** AudioDetailZXEntity 深拷贝 */
fun AudioDetailZXEntity.deepCopy(): AudioDetailZXEntity {
    return AudioDetailZXEntity().apply {
        // Builds new sentence objects and new image and word lists with copy() of each element, so
        // reassigning word text in the working entity leaves the copy untouched.
        resultDetail = this@deepCopy.resultDetail.map { source ->
            AudioDetailSentenceEntity().apply {
                showSpeakName = source.showSpeakName
                imgList = source.imgList.map { it.copy() }
                wordList = source.wordList.map { it.copy() }
                speakerId = source.speakerId
                speakerName = source.speakerName
                translate = source.translate
            }
        }.toMutableList()
    }
}
