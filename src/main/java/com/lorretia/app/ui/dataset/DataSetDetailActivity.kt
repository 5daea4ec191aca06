/*
 * Shows one knowledge dataset: a header (name, description, cover) taken from the launch Intent,
 * and the recordings linked to it, fetched from the server by datasetKey. The dataset* fields are
 * the shared state; init fills them from extras and refreshHeaderIfNeeded may overwrite them,
 * while currentRecordingIds mirrors the last loaded list. Loading, chat, adding files, editing,
 * deleting and unlinking all need a non-empty datasetKey and do nothing beyond logging analytics
 * without one. EventBus drives reloads: EVENT_KNOWLEDGE_REFRESH reloads header and list, and
 * EVENT_KNOWLEDGE_DOCUMENT_REFRESH reloads only the list. The activity registers in init and
 * unregisters in onDestroy.
 */
package com.lorretia.app.ui.dataset

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lorretia.app.EVENT_KNOWLEDGE_DOCUMENT_REFRESH
import com.lorretia.app.EVENT_KNOWLEDGE_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityDatasetDetailBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.kKnowledgeApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.chat.ChatActivity
import com.lorretia.app.ui.chat.ChatScene
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.home.dada.HomeFormatters
import com.lorretia.app.ui.home.dada.LatestFileAdapter
import com.lorretia.app.ui.home.dada.LatestFileItem
import com.lorretia.app.ui.home.knowledge.DatasetItem
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.utils.VibrationUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DataSetDetailActivity : TCBaseActivity<ActivityDatasetDetailBinding>() {

    /**
     * Falls back to 0L when the extra is absent; only used to rebuild the DatasetItem handed to
     * the edit screen.
     */
    private var datasetId: Long = 0L
    private var datasetName: String = ""
    private var datasetCover: String? = null
    private var datasetKey: String? = null
    private var datasetDescription: String = ""
    /**
     * Ids from the latest successful document load, reset to empty on failure; handed to the
     * add-file screen so it knows what is already linked.
     */
    private var currentRecordingIds: List<Int> = emptyList()

    override fun getPageName(): String = "知识库详情"

    override fun inflateViewBinding() = ActivityDatasetDetailBinding.inflate(layoutInflater)

    /**
     * Assigned in init before the first loadDocuments call, which is the first code that reads it.
     */
    private lateinit var fileAdapter: LatestFileAdapter

    override fun init() {
        // Sizes the status-bar view to STATUS_BAR_HEIGHT so the header is laid out below it.
        viewBinding.datasetDetailStatusBar.layoutParams = viewBinding.datasetDetailStatusBar.layoutParams.apply {
            height = STATUS_BAR_HEIGHT
        }

        // getOutline reads the view's width and height each time it is called, so these outlines
        // follow later size changes.
        applyThumbRoundClip(viewBinding.datasetDetailThumb)
        applyInputBarShadow(viewBinding.datasetDetailInputBar)

        // Must be paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this)

        // Missing name and description become empty strings, while a missing cover or key stays
        // null; a null or empty key disables the list and every action below.
        datasetId = intent.getLongExtra(EXTRA_ID, 0L)
        datasetName = intent.getStringExtra(EXTRA_NAME) ?: ""
        datasetCover = intent.getStringExtra(EXTRA_COVER)
        datasetKey = intent.getStringExtra(EXTRA_KEY)
        datasetDescription = intent.getStringExtra(EXTRA_DESCRIPTION) ?: ""

        renderHeader()
        viewBinding.datasetDetailBack.setOnSingleClickListener { finish() }
        viewBinding.datasetDetailAddFile.setOnSingleClickListener { onAddFileTapped() }
        viewBinding.datasetDetailMore.setOnSingleClickListener { showMoreMenu() }

        fileAdapter = LatestFileAdapter(
            onItemClick = {
                TalkingDataAnalytics.onEvent(this, "click_dataset_document_item")
                AudioDetailV2Activity.open(this, it.id.toInt())
            },
            onItemLongClick = { anchor, tx, ty, item -> showFileRemoveMenu(anchor, tx, ty, item) }
        )
        viewBinding.datasetDetailFileList.layoutManager = LinearLayoutManager(this)
        viewBinding.datasetDetailFileList.adapter = fileAdapter

        viewBinding.datasetDetailInputBar.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dataset_chat")
            // With no usable key the tap only logs the analytics event.
            datasetKey?.takeIf { it.isNotEmpty() }?.let {
                ChatActivity.start(this, scene = ChatScene.DATA_SET, knowledgeIds = it)
            }
        }

        loadDocuments()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN thread mode lets the handler touch views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            // The header and list requests are independent, so either may finish first.
            EVENT_KNOWLEDGE_REFRESH -> {
                refreshHeaderIfNeeded()
                loadDocuments()
            }
            EVENT_KNOWLEDGE_DOCUMENT_REFRESH -> loadDocuments()
        }
    }

    /**
     * Example: at density 3 the corner radius is 48px and the elevation 36px. Shadow colours are
     * set only on API 28 and above, where these setters exist; older versions keep the default
     * shadow.
     */
    private fun applyInputBarShadow(bar: View) {
        val density = resources.displayMetrics.density
        val radius = 16f * density
        bar.elevation = 12f * density
        bar.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            bar.outlineAmbientShadowColor = Color.parseColor("#1A82C2FF")
            bar.outlineSpotShadowColor = Color.parseColor("#1A82C2FF")
        }
    }

    /**
     * clipToOutline makes whatever is drawn, including the Glide result, follow a 4dp rounded
     * rectangle, for example 8px at density 2.
     */
    private fun applyThumbRoundClip(view: ImageView) {
        val radiusPx = 4f * resources.displayMetrics.density
        view.clipToOutline = true
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radiusPx)
            }
        }
    }

    private fun renderHeader() {
        // ifEmpty swaps in fixed placeholder texts when the name or description is empty.
        viewBinding.datasetDetailName.text = datasetName.ifEmpty { "知识库名称" }
        viewBinding.datasetDetailDescription.text = datasetDescription.ifEmpty { "暂无描述" }
        renderCover()
    }

    /**
     * A null or empty cover shows the placeholder drawable centred with 8dp padding; adding 0.5
     * rounds to the nearest pixel, so density 2.75 gives 22.5, truncated to 22px. A real cover
     * resets padding to 0 and uses CENTER_CROP, which matters when the same view showed the
     * placeholder before a header refresh.
     */
    private fun renderCover() {
        val thumb = viewBinding.datasetDetailThumb
        val cover = datasetCover?.takeIf { it.isNotEmpty() }
        if (cover != null) {
            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
            thumb.setPadding(0, 0, 0, 0)
            Glide.with(this).load(cover).centerCrop().into(thumb)
        } else {
            thumb.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val pad = (8f * resources.displayMetrics.density + 0.5f).toInt()
            thumb.setPadding(pad, pad, pad, pad)
            thumb.setImageResource(R.drawable.dataset_thumb_placeholder)
        }
    }

    /**
     * Document pane: query the dataset's linked recordings from server, map to LatestFileItem.
     * An empty or failed response leaves the RecyclerView empty.
     */
    private fun loadDocuments() {
        // A blank key returns before touching the adapter or the empty view.
        val key = datasetKey?.takeIf { it.isNotEmpty() } ?: return
        lifecycleScope.loadHttp({
            kKnowledgeApi.datasetDocumentList(mapOf("datasetKey" to key))
        }, { list ->
            val audios = list.orEmpty()
            currentRecordingIds = audios.map { it.id }
            val items = audios.map { HomeFormatters.mapLatestFile(it) }
            fileAdapter.submitList(items)
            updateEmptyState(loaded = true, isEmpty = items.isEmpty())
        }, { _, _ ->
            currentRecordingIds = emptyList()
            fileAdapter.submitList(emptyList())
            updateEmptyState(loaded = false, isEmpty = true) // failure → silent empty state, no toast
        }, false)
    }

    /**
     * The empty view appears only after a successful load with zero items: (true, true) shows it,
     * while (false, true) shows the blank list.
     */
    private fun updateEmptyState(loaded: Boolean, isEmpty: Boolean) {
        val showEmpty = loaded && isEmpty
        viewBinding.datasetDetailEmpty.visibility = if (showEmpty) View.VISIBLE else View.GONE
        viewBinding.datasetDetailFileList.visibility = if (showEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Shows the edit/delete popup below the "more" button, shifted 126dp to the left.
     */
    private fun showMoreMenu() {
        TalkingDataAnalytics.onEvent(this, "click_dataset_more")
        // The root supplies layout params but attachToRoot is false, because the PopupWindow hosts
        // the view.
        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_dataset_detail_more, viewBinding.root, false)
        // Focusable with outside touch enabled; the null background drops the window's default
        // background.
        val popup = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(null)
        }

        // Each button dismisses the popup first so it does not stay over the next screen or
        // dialog.
        popupView.findViewById<View>(R.id.datasetMoreEdit).setOnSingleClickListener {
            popup.dismiss()
            onEditTapped()
        }
        popupView.findViewById<View>(R.id.datasetMoreDelete).setOnSingleClickListener {
            popup.dismiss()
            onDeleteTapped()
        }
        // The negative offset moves the popup left of the button's left edge, for example -378px
        // at density 3.
        val xOffsetPx = (-126f * resources.displayMetrics.density).toInt()
        popup.showAsDropDown(viewBinding.datasetDetailMore, xOffsetPx, 0)
    }

    // region Actions

    private fun onAddFileTapped() {
        TalkingDataAnalytics.onEvent(this, "click_dataset_add_file")
        val key = datasetKey?.takeIf { it.isNotEmpty() } ?: return
        // Nothing is awaited here; the list reloads only when one of the subscribed events
        // arrives.
        DataSetSelectActivity.open(this, key, currentRecordingIds)
    }

    private fun onEditTapped() {
        TalkingDataAnalytics.onEvent(this, "click_dataset_edit")
        val key = datasetKey?.takeIf { it.isNotEmpty() } ?: return
        // Built from the current fields, which refreshHeaderIfNeeded may have updated, so the edit
        // screen sees the latest header.
        val item = DatasetItem(
            id = datasetId,
            name = datasetName,
            coverUrl = datasetCover,
            datasetKey = key,
            description = datasetDescription
        )
        DataSetCreateActivity.openEdit(this, item)
    }

    /**
     * Fetches the whole dataset list and picks the entry whose key matches; null data or no match
     * leaves the fields and header unchanged. A null name or description becomes empty and then
     * shows the placeholder text, and a null cover shows the placeholder image.
     */
    private fun refreshHeaderIfNeeded() {
        val key = datasetKey?.takeIf { it.isNotEmpty() } ?: return
        lifecycleScope.loadHttp({
            kKnowledgeApi.datasetList()
        }, { data ->
            data?.list?.firstOrNull { it.datasetKey == key }?.let { item ->
                datasetName = item.name.orEmpty()
                datasetCover = item.cover
                datasetDescription = item.description.orEmpty()
                renderHeader()
            }
        }, { _, _ -> /* silent */ }, false)
    }

    private fun onDeleteTapped() {
        TalkingDataAnalytics.onEvent(this, "click_dataset_delete")
        val key = datasetKey?.takeIf { it.isNotEmpty() } ?: return
        // The loading indicator covers the request until either callback runs. Success posts
        // EVENT_KNOWLEDGE_REFRESH and finishes, since the dataset is gone; failure only hides the
        // indicator and stays on this screen.
        CustomDialog(this)
            .setDialogTitle("删除知识库？")
            .setDialogMessage("删除后该知识库及其文件关联不可恢复")
            .setCancelButton("取消") { it.dismiss() }
            .setConfirmButton("确定删除") { dialog ->
                dialog.dismiss()
                showLoading("删除中...")
                lifecycleScope.loadHttp({
                    kKnowledgeApi.datasetDelete(mapOf("datasetKey" to key))
                }, {
                    dismissLoading()
                    Toasty.show("删除成功")
                    TalkingDataAnalytics.onEvent(this, "dataset_delete_success")
                    EventBus.getDefault().post(
                        MessageEvent(EVENT_KNOWLEDGE_REFRESH)
                    )
                    finish()
                }, { _, _ -> dismissLoading() })
            }
            .show()
    }

    // Remove popup shown at the touch point on the file item.
    private fun showFileRemoveMenu(anchor: View, touchX: Float, touchY: Float, item: LatestFileItem) {
        // The popup sits at the anchor's screen position plus the touch point inside it, nudged
        // 8dp right. Example: anchor at (0, 600) and touch at (120.7, 40.2) give x = 120 + 8.dp
        // and y = 640, because toInt truncates.
        VibrationUtils.vibrate(anchor.context)
        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_dataset_detail_remove, viewBinding.root, false)
        val popup = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(null)
        }
        popupView.findViewById<View>(R.id.datasetItemRemove).setOnSingleClickListener {
            popup.dismiss()
            TalkingDataAnalytics.onEvent(this, "click_dataset_document_delete")
            confirmRemoveDocument(item)
        }
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorX = location[0]
        val anchorY = location[1]
        val offsetX = anchorX + touchX.toInt() + 8.dp
        val offsetY = anchorY + touchY.toInt()
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY)
    }

    /**
     * The key is captured when the dialog is built and passed with the item id to removeDocument
     * on confirm.
     */
    private fun confirmRemoveDocument(item: LatestFileItem) {
        val key = datasetKey?.takeIf { it.isNotEmpty() } ?: return
        CustomDialog(this)
            .setDialogTitle("从知识库中移除？")
            .setDialogMessage("仅从当前知识库中解除关联，文件本身不会被删除")
            .setCancelButton("取消") { it.dismiss() }
            .setConfirmButton("确定移除") { dialog ->
                dialog.dismiss()
                removeDocument(key, item.id)
            }
            .show()
    }

    /**
     * The batch update sends an empty add list and a single id to delete. On success the posted
     * EVENT_KNOWLEDGE_DOCUMENT_REFRESH reaches this activity's own subscriber, which reloads the
     * list and currentRecordingIds. On failure a retry toast is shown and the list is left as it
     * is.
     */
    private fun removeDocument(datasetKey: String, recordingId: Long) {
        showLoading("移除中...")
        lifecycleScope.loadHttp({
            kKnowledgeApi.datasetDocumentBatchUpdate(
                mapOf(
                    "datasetKey" to datasetKey,
                    "recordingIdListToAdd" to emptyList<Long>(),
                    "recordingIdSetToDelete" to listOf(recordingId)
                )
            )
        }, {
            dismissLoading()
            Toasty.show("已移除")
            TalkingDataAnalytics.onEvent(this, "dataset_document_delete_success")
            EventBus.getDefault().post(
                MessageEvent(EVENT_KNOWLEDGE_DOCUMENT_REFRESH)
            )
        }, { _, _ ->
            dismissLoading()
            Toasty.show("移除失败，请重试")
        })
    }

    // endregion

    companion object {
        /**
         * These extra keys are private, so open is the only way in this class to fill them, and
         * init reads them back with matching defaults.
         */
        private const val EXTRA_ID = "dataset_id"
        private const val EXTRA_NAME = "dataset_name"
        private const val EXTRA_COVER = "dataset_cover"
        private const val EXTRA_KEY = "dataset_key"
        private const val EXTRA_DESCRIPTION = "dataset_description"

        /**
         * Copies each DatasetItem field into the Intent and starts the activity through
         * PageRouter.
         */
        fun open(context: Context, item: DatasetItem) {
            val intent = Intent(context, DataSetDetailActivity::class.java).apply {
                putExtra(EXTRA_ID, item.id)
                putExtra(EXTRA_NAME, item.name)
                putExtra(EXTRA_COVER, item.coverUrl)
                putExtra(EXTRA_KEY, item.datasetKey)
                putExtra(EXTRA_DESCRIPTION, item.description)
            }
            PageRouter.startActivity(context, intent)
        }
    }
}
