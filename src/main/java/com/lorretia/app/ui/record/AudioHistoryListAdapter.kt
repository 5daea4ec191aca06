/*
 * Shows audio-detail records as RecyclerView rows and connects each row's tap, long press and
 * popup actions to the history view model. The base adapter asks getNormalItemViewType for each
 * item. AudioDetailEntity items map to TYPE_RECORD, which init registers with AudioRecordVH.
 * onBindNormalViewHolder then calls render and attaches listeners that depend on sourceType.
 * touchX and touchY are shared by all rows: the touch listener writes them on ACTION_DOWN and the
 * long-click handler reads them, so a press always records them before the popup opens. Favorite,
 * rename, delete and restore each call the view model; on success the adapter edits listData in
 * place, notifies, calls onUpdateCallback and posts EventBus refresh events.
 */
package com.lorretia.app.ui.record

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.COLOR_ERROR
import com.lorretia.app.COLOR_GRAY2
import com.lorretia.app.EVENT_RECORD_ALL_REFRESH
import com.lorretia.app.EVENT_RECORD_DELETED_REFRESH
import com.lorretia.app.EVENT_RECORD_FAVORITE_REFRESH
import com.lorretia.app.EVENT_RECORD_IMPORT_REFRESH
import com.lorretia.app.EVENT_RECORD_REALTIME_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.image
import com.lorretia.app.ext.millisecondFormatTimeDefault
import com.lorretia.app.ext.setOnLongClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AudioDetailEntity
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.data.AudioRecordCacheManager
import com.lorretia.app.ui.audio.uploader.AudioRecordUploader
import com.lorretia.app.ui.detail.AudioDetailV2Activity
import com.lorretia.app.ui.detail.view.AudioTagsFlowLayout
import com.lorretia.app.ui.home.dada.HomeFormatters
import com.lorretia.app.utils.VibrationUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DadaNameInputDialog
import com.lorretia.app.view.Toasty
import com.lorretia.app.view.recyclerview.EmptyViewHolder
import com.lorretia.app.view.recyclerview.SimpleRecyclerViewHolder
import com.lorretia.app.view.recyclerview.TCRecyclerViewAdapter
import com.lorretia.app.view.roundedimageview.RoundedImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * 录音历史列表适配器，管理日期头与录音卡片 VH。
 */
class AudioHistoryListAdapter(
    val activity: Activity,
    val historyViewModel: AudioHistoryViewModel,
    val audioViewModel: AudioRecordViewModel,
) :
    TCRecyclerViewAdapter() {

    /**
     * 内容变更回调。
     */
    var onUpdateCallback: (() -> Unit)? = null

    /**
     * 数据来源，影响空态文案、点击行为与收藏后是否移除列表。
     *  3-我收藏的、4-已删除列表、5-共享
     */
    var sourceType: Int = AudioHistoryViewModel.SOURCE_TYPE_ALL

    /**
     * X of the latest ACTION_DOWN on any row, taken from MotionEvent.x and so relative to the
     * touched row; each new press overwrites it.
     */
    private var touchX = 0f

    /**
     * Y of the same ACTION_DOWN, paired with touchX to place the long-press popup.
     */
    private var touchY = 0f

    init {
        // The constant registered here must match the value getNormalItemViewType returns, or
        // record rows get no holder of this class.
        register(TYPE_RECORD, R.layout.list_item_audio_record, AudioRecordVH::class.java)
    }

    /**
     * 收藏 / 取消收藏：
     *  - 取消收藏 success 且 sourceType == 我收藏的 → 移除该 item
     *  - 其余 success → 更新 isFavorite + notifyItemChanged
     *  - 任意失败 → 提示 "收藏失败，请重试" / "取消收藏失败，请重试"
     * 成功时发射 EVENT_RECORD_FAVORITE_REFRESH。
     */
    private fun handleFavoriteToggle(audio: AudioDetailEntity, adapterPos: Int) {
        // The favorite flag is read once before the request. The success branch flips isFavorite
        // from this copy, so the toast text and the new flag agree with the request that was
        // actually sent.
        val wasFav = audio.isFavorite
        val onResult: (Boolean) -> Unit = { success ->
            if (success) {
                // Only an unfavorite inside the favorites list removes the row. For example,
                // favoriting an item there (wasFav false) flips the flag in place instead.
                if (sourceType == AudioHistoryViewModel.SOURCE_TYPE_FAVORITE && wasFav) {
                    // 收藏列表中取消收藏：移除
                    listData.remove(audio)
                    // The entity is removed by identity rather than by index, so every later
                    // position may shift; the whole list is refreshed.
                    notifyDataSetChanged()
                    onUpdateCallback?.invoke()
                } else {
                    audio.isFavorite = !wasFav
                    // adapterPos comes from bindingAdapterPosition, which is -1 for a detached
                    // holder, and the list may have shrunk while the request ran. The range check
                    // skips the notify then, but the flag is already flipped, so the next bind
                    // still shows it.
                    if (adapterPos in 0 until itemCount) {
                        notifyItemChanged(adapterPos)
                    }
                }
                Toasty.show(if (wasFav) "已取消收藏" else "收藏成功")
                // Other screens are told to reload favorites only after a successful change.
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
            } else {
                // On failure nothing is changed locally; only the message tells the two directions
                // apart.
                Toasty.show(if (wasFav) "取消收藏失败，请重试" else "收藏失败，请重试")
            }
        }
        // The snapshot decides which view-model call runs, and so the same value also drives the
        // callback above.
        if (wasFav) {
            historyViewModel.unfavoriteAudio(audio.id, onResult)
        } else {
            historyViewModel.favoriteAudio(audio.id, onResult)
        }
    }

    private fun handleItemClick(context: android.content.Context, audio: AudioDetailEntity) {
        // Items in state "no" open the detail screen with the whole entity and a false flag; every
        // other state opens it by id alone.
        if (audio.state == "no") {
            AudioDetailV2Activity.open(context, audio, false)
        } else {
            AudioDetailV2Activity.open(context, audio.id)
        }
    }

    /**
     * The touch listener below returns false without calling performClick, which this annotation
     * accepts.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onBindAudioRecordVH(vh: AudioRecordVH, audio: AudioDetailEntity, position: Int) {
        vh.render(audio)
        // In the deleted list, a tap offers the restore dialog instead of opening the detail
        // screen.
        vh.itemView.setOnSingleClickListener {
            if (sourceType == AudioHistoryViewModel.SOURCE_TYPE_DELETED) {
                presentDeletedFileRestorePopup(it.context, audio)
            } else {
                handleItemClick(it.context, audio)
            }
        }
        // 记录触摸坐标，用于长按时定位弹窗
        vh.itemView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Coordinates are stored only on ACTION_DOWN, so they describe where the pressing
                // gesture began.
                touchX = event.x
                touchY = event.y
            }
            // Returning false leaves the event unconsumed, so the click and long-click listeners
            // still fire.
            false
        }

        if (sourceType == AudioHistoryViewModel.SOURCE_TYPE_DELETED) {
            // Holders are recycled, so a long-click listener from an earlier bind is cleared here;
            // deleted rows get no edit menu.
            vh.itemView.setOnLongClickListener(null)
            // The early return also skips the vibration, popup and every edit action below for
            // deleted rows.
            return
        }

        vh.itemView.setOnLongClickListenerWithLocalLog {
            VibrationUtils.vibrate(it.context)
            // The popup is placed with the coordinates from this gesture's ACTION_DOWN and
            // receives the current favorite flag.
            val popup = AudioHistoryEditPop.show(it, touchX, touchY, audio.isFavorite)
            // The position is read when the action is tapped, not at bind time, because the list
            // may have changed since binding.
            popup.favoriteBlock = {
                popup.dismiss()
                val adapterPos = vh.bindingAdapterPosition
                handleFavoriteToggle(audio, adapterPos)
            }
            // Rename opens an input capped at 50 characters and prefilled with the current name.
            popup.editBlock = {
                popup.dismiss()
                DadaNameInputDialog(it.context)
                    .setTitle("重命名")
                    .setHintText("请输入名称")
                    .setMaxLength(50)
                    .setInputText(audio.recordingName)
                    .setSaveText("确定")
                    .setConfirmButton { dialog, inputString ->
                        dialog.dismiss()
                        // The local copies change only after the server reports success; if it
                        // fails, nothing is updated and no message appears.
                        historyViewModel.updateAudio(audio.id, inputString) { ok ->
                            if (ok) {
                                // Both the cache and the entity are updated, so a later read from
                                // either shows the new name.
                                AudioRecordCacheManager.updateRecordingName(audio.id, inputString)
                                // 标记该 item 为用户自己改过名
                                AudioRecordCacheManager.updateIsUpdateName(audio.id, true)
                                audio.recordingName = inputString
                                notifyDataSetChanged()
                                Toasty.show("重命名成功")
                                onUpdateCallback?.invoke()
                            }
                        }
                    }
                    .show()
            }
            // Delete first asks for confirmation; the list changes only after the view model
            // reports success.
            popup.deleteBlock = {
                popup.dismiss()
                CustomDialog(it.context)
                    .setDialogTitle("删除文件？")
                    .setDialogMessage("删除后音频及转写结果不可恢复")
                    .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                    .setConfirmButtonTextColor(COLOR_ERROR)
                    .setConfirmButton("确定删除") { confirmDialog ->
                        confirmDialog.dismiss()
                        // On success the record is removed from the cache as well as from
                        // listData, so it cannot come back from local data.
                        historyViewModel.deleteAudio(audio.id) { ok ->
                            if (ok) {
                                AudioRecordCacheManager.remove(audio.id)
                                listData.remove(audio)
                                notifyDataSetChanged()
                                onUpdateCallback?.invoke()
                                Toasty.show("删除成功")
                                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_DELETED_REFRESH))
                            }
                        }
                    }
                    .show()
            }
            true
        }
    }

    /**
     * Restore is offered only from the deleted list, where a tap routes here instead of to the
     * detail screen.
     */
    private fun presentDeletedFileRestorePopup(context: android.content.Context, audio: AudioDetailEntity) {
        CustomDialog(context)
            .setDialogTitle("文件提醒")
            .setDialogMessage("删除文件仅保留30天，如误操作可点击恢复")
            .setCancelButton("取消") { it.dismiss() }
            .setConfirmButton("恢复文件") { dialog ->
                dialog.dismiss()
                // A restored record leaves the deleted list at once; a failure shows a retry
                // message and keeps the row.
                historyViewModel.restoreDeletedAudio(audio.id) { ok ->
                    if (ok) {
                        listData.remove(audio)
                        notifyDataSetChanged()
                        Toasty.show("文件已恢复")
                        onUpdateCallback?.invoke()
                        // A restored record may belong to several other lists, so the all,
                        // realtime, import and favorite lists are each told to reload.
                        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
                        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_REALTIME_REFRESH))
                        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
                        EventBus.getDefault().post(MessageEvent(EVENT_RECORD_FAVORITE_REFRESH))
                    } else {
                        Toasty.show("恢复失败，请重试")
                    }
                }
            }
            .show()
    }

    override fun getNormalItemViewType(position: Int): Int {
        // Items that are not AudioDetailEntity fall back to the base adapter's own view types.
        return when (listData[position]) {
            is AudioDetailEntity -> TYPE_RECORD
            else -> super.getNormalItemViewType(position)
        }
    }

    /**
     * Whole-list refreshes are used on purpose, so the lint warning is suppressed for this method.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AudioRecordVH -> {
                // The safe cast skips binding when the item at this position is not an audio
                // record, but the upload callback below is still set.
                val audio = listData[position] as? AudioDetailEntity
                if (audio != null) {
                    onBindAudioRecordVH(holder, audio, position)
                }
                // The callback is replaced on every bind. When the cached upload finishes, the
                // whole list is refreshed because the finished item's row may have moved.
                holder.uploadCloudCallback = { item, cacheAudioFile ->
                    AudioRecordUploader.finishCacheAudio(
                        holder.itemView.context,
                        audioViewModel,
                        item,
                        cacheAudioFile,
                    ) {
                        notifyDataSetChanged()
                    }
                }
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first; this override only sets the empty-state text afterwards.
        super.onBindViewHolder(holder, position)
        // Only the empty-state holder is adjusted here; record rows are handled in
        // onBindNormalViewHolder.
        when (holder) {
            is EmptyViewHolder -> {
                // 按 sourceType 切空态文案
                val msgRes = when (sourceType) {
                    AudioHistoryViewModel.SOURCE_TYPE_FAVORITE -> R.string.audio_empty_favorite
                    AudioHistoryViewModel.SOURCE_TYPE_DELETED -> R.string.audio_empty_deleted
                    AudioHistoryViewModel.SOURCE_TYPE_SHARED -> R.string.audio_empty_shared
                    else -> R.string.audio_empty_default
                }
                // findViewById may return null, and then the safe call leaves the empty text
                // unchanged.
                holder.itemView.findViewById<android.widget.TextView>(R.id.tv_empty_text)
                    ?.setText(msgRes)
            }
        }
    }

    /**
     * 音频记录行 ViewHolder，绑定 [AudioDetailEntity]（对应 list_item_audio_record.xml）。
     */
    class AudioRecordVH(itemView: View) : SimpleRecyclerViewHolder<AudioDetailEntity>(itemView) {

        /**
         * Each view is looked up once, when the holder is created, and reused across binds.
         */
        private val iconSuccess: ImageView = itemView.findViewById(R.id.icon_success)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvResume: TextView = itemView.findViewById(R.id.tv_resume)
        private val tagsFlowLayout: AudioTagsFlowLayout = itemView.findViewById(R.id.tags_container)
        private val tvDuration: TextView = itemView.findViewById(R.id.tv_duration)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val tvType: TextView = itemView.findViewById(R.id.tv_type)
        private val statusView: View = itemView.findViewById(R.id.status_view)
        private val tvStatus: TextView = itemView.findViewById(R.id.status_text)
        private val iconStatus: ImageView = itemView.findViewById(R.id.status_icon)
        private val timeHeaderView: View = itemView.findViewById(R.id.time_header)
        private val tvTimeHeader: TextView = itemView.findViewById(R.id.tv_time_header)
        private val imgsContainer: LinearLayout = itemView.findViewById(R.id.imgs_container)

        // waitzx 状态标签
        private val tvNoZxPill: TextView = itemView.findViewById(R.id.tv_no_zx_pill)

        /** 上传云端回调，由适配器设置 */
        var uploadCloudCallback: ((AudioDetailEntity, File) -> Unit)? = null

        /** 状态图标旋转动画 */
        private var rotateAnimator: android.animation.ObjectAnimator? = null

        /**
         * Holds the item most recently passed to render.
         */
        private var entity : AudioDetailEntity? = null

        /** 开始旋转 状态图标 */
        private fun startRotate() {
            // Each call creates a new animator: one full turn per 1000 ms, repeated without end,
            // with linear timing so the speed stays constant.
            rotateAnimator = android.animation.ObjectAnimator.ofFloat(iconStatus, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = android.animation.ObjectAnimator.INFINITE
                interpolator = android.view.animation.LinearInterpolator()
                start()
            }
        }

        /** 停止旋转 */
        private fun stopRotate() {
            // The reset runs only if an animator was ever created. Cancelling and zeroing the
            // rotation keeps a reused holder from showing a tilted icon.
            if (rotateAnimator != null) {
                rotateAnimator?.cancel()
                iconStatus.rotation = 0f
            }
        }

        /**
         * 格式化日期和星期几。
         * @param dateStr 格式为 "yyyy-MM-dd HH:mm:ss"
         * @return 例如 "05.18 周日" 或 "2025.05.18 周日"
         */
        fun formatDateWithWeek(dateStr: String): String {
            // Any parse or format exception is logged and turns into an empty string.
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // A null parse result also yields an empty string, so callers never see null.
                val date = inputFormat.parse(dateStr) ?: return ""

                val calendar = Calendar.getInstance().apply { time = date }
                val year = calendar.get(Calendar.YEAR)
                // The year is shown only when it differs from the current year. In a later year,
                // "2023-03-07 21:35:00" becomes "2023.03.07 周二"; in 2023 it becomes "03.07 周二".
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                val weekDay = getWeekDay(calendar.get(Calendar.DAY_OF_WEEK))
                if (year == currentYear) {
                    SimpleDateFormat("MM.dd", Locale.getDefault()).format(date) + " " + weekDay
                } else {
                    SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date) + " " + weekDay
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * 根据 DayOfWeek 返回中文星期名
         */
        fun getWeekDay(dayOfWeek: Int): String = when (dayOfWeek) {
            // The Calendar day constants map to Chinese weekday names; any other value gives an
            // empty string.
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            Calendar.SUNDAY -> "周日"
            else -> ""
        }

        /**
         * Holders are reused, so each branch below sets visibility and content again rather than
         * relying on what an earlier item left behind.
         */
        override fun render(item: AudioDetailEntity) {
            entity = item
            // 时间头：showTime 为 true 时显示，否则 GONE
            if (item.showTime) {
                timeHeaderView.VISIBLE()
                // The header uses originalCreatedOnStr only, without the fallback that the date
                // line below applies.
                tvTimeHeader.text = formatDateWithWeek(item.originalCreatedOnStr)
            } else {
                timeHeaderView.GONE()
                tvTimeHeader.text = ""
            }
            // 标题 + 时长
            tvTitle.text = item.recordingName
            // The duration is kept in milliseconds and formatted by the shared extension.
            tvDuration.text = item.originalAudioDuration.millisecondFormatTimeDefault()

            // 日期格式化：优先用 originalCreatedOnStr（"2023-03-07 21:35:00"），为空时降级到 originalCreatedOn
            val dateSource = item.originalCreatedOnStr.ifEmpty { item.originalCreatedOn ?: "" }
            // An empty originalCreatedOnStr falls back to originalCreatedOn, and a null one falls
            // back to an empty string, before formatting.
            tvDate.text = HomeFormatters.formatDate(dateSource)

            // 音频来源标签（hjType：shareLink/import/shared/realTime/importVideo）
            when (item.hjType) {
                "shareLink" -> tvType.text = "·链接提取"
                "import" -> tvType.text = "·导入音频"
                "shared" -> tvType.text = "·共享"
                "realTime" -> tvType.text = "·实时录音"
                "importVideo" -> tvType.text = "·导入视频"
                else -> tvType.text = ""
            }
            // The same state string controls the waitzx label and the status branches below.
            val state = item.state
            // waitzx 状态显示标签
            tvNoZxPill.visibility =
                if (state == "waitzx") View.VISIBLE else View.GONE
            // Every branch hides statusView and stops the rotation; only "success" shows the
            // success icon. The "waitzx"/"no" branch leaves the status text, color and background
            // as they were.
            when (state) {
                "success" -> {
                    iconSuccess.VISIBLE()
                    statusView.GONE()
                    tvStatus.text = ""
                    tvStatus.setTextColor(COLOR_GRAY2)
                    statusView.setBackgroundColor(Color.TRANSPARENT)
                    // An empty listener replaces any click handler that an earlier bind set on the
                    // status view.
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }

                "fail" -> {
                    iconSuccess.GONE()
                    statusView.GONE()
                    tvStatus.text = ""
                    tvStatus.setTextColor(COLOR_GRAY2)
                    statusView.setBackgroundColor(Color.TRANSPARENT)
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }

                "process" -> {
                    iconSuccess.GONE()
                    statusView.GONE()
                    tvStatus.text = ""
                    tvStatus.setTextColor(COLOR_GRAY2)
                    statusView.setBackgroundColor(Color.TRANSPARENT)
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }

                "waitzx", "no" -> {
                    iconSuccess.GONE()
                    statusView.GONE()
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }

                else -> {
                    iconSuccess.GONE()
                    statusView.GONE()
                    tvStatus.setTextColor(COLOR_GRAY2)
                    statusView.setBackgroundColor(Color.TRANSPARENT)
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }
            }
            // 摘要
            val resume = item.resume
            // A summary that is null or empty hides the summary view, so one check covers both
            // cases.
            if (resume != null) {
                if (resume.isEmpty()) {
                    tvResume.GONE()
                } else {
                    tvResume.VISIBLE()
                    tvResume.text = resume
                }
            } else {
                tvResume.GONE()
            }

            // 关键词标签
            val keyWord = item.keyWord
            if (keyWord != null) {
                // Old tags are removed before rebuilding, so a recycled holder does not add to the
                // previous item's tags.
                tagsFlowLayout.removeAllViews()
                // Empty pieces are dropped: "#a##b#" gives the tags a and b, while "" or "#" gives
                // none and hides the layout.
                val tags = keyWord.split("#").filter { it.isNotEmpty() }
                if (tags.isEmpty()) {
                    tagsFlowLayout.GONE()
                } else {
                    tagsFlowLayout.VISIBLE()
                    tags.forEach { tag ->
                        val textView = TextView(itemView.context).apply {
                            text = tag
                            setBackgroundResource(R.drawable.abc_bg_audio_list_tag)
                            setTextColor(Color.parseColor("#999999"))
                            setPadding(7.dp, 5.dp, 7.dp, 5.dp)
                        }
                        tagsFlowLayout.addView(textView)
                    }
                }
            } else {
                tagsFlowLayout.GONE()
            }

            // 配图容器（动态填充图片）
            imgsContainer.removeAllViews()
            // The container was already cleared above, so a null or empty list leaves it hidden
            // and without images.
            val imgList = item.imgList
            if (imgList != null) {
                if (imgList.isEmpty()) {
                    imgsContainer.GONE()
                } else {
                    imgsContainer.VISIBLE()
                    imgList.forEach { imageUrl ->
                        val imageView = RoundedImageView(imgsContainer.context).apply {
                            // Each image is a 44dp square, centered, with a 5dp end margin, 8dp
                            // corners and center crop, loaded through the image extension.
                            val size = 44.dp // 44dp 转像素
                            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                                gravity = Gravity.CENTER
                                marginEnd = 5.dp // 右边距 5dp
                            }
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            setCornerRadius(8.dp) // 圆角 8dp
                        }
                        imageView.image(imageUrl)
                        imgsContainer.addView(imageView)
                    }
                }
            } else {
                imgsContainer.GONE()
            }
        }
    }

    companion object {
        /**
         * This is the only view type this adapter registers, used by both init and
         * getNormalItemViewType.
         */
        private const val TYPE_RECORD = 2
    }
}
