/*
 * Lists the files in the folder of one handed-in file, newest first. The user can tap a file to
 * import it as a recording, or tick several and delete them. The path arrives as an intent extra
 * set by open. init wires the adapter's click and selection callbacks to the activity, then loads
 * the list with the handed-in file preselected. The adapter owns both the file list and the
 * selection set, and each change goes through submit, which drops selections that are no longer
 * listed. The delete button is recomputed from the selection size after every change.
 */
package com.lorretia.app.filehandler

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityFileManagerBinding
import com.lorretia.app.databinding.LayoutEmptyFilemanagerBinding
import com.lorretia.app.databinding.ListItemFileManagerBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.importv3.ImportAudioManager
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.Toasty
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 外部应用分享/打开进来的文件：列出接收目录里的文件，点一条导入为录音，勾选后可删除。
 */
class FileHandlerActivity : TCToolbarActivity<ActivityFileManagerBinding>() {

    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    private val adapter = FileAdapter()

    override fun getPageName(): String = "文件管理"

    override fun getToolbarTitle(): String = "文件管理"

    override fun inflateViewBinding(): ActivityFileManagerBinding =
        ActivityFileManagerBinding.inflate(layoutInflater)

    override fun init() {
        // A missing extra gives null, which makes loadFiles produce an empty list and the empty
        // placeholder.
        val file = intent.getStringExtra(EXTRA_FILE_PATH)?.let { File(it) }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        adapter.onItemClick = { importFile(it) }
        adapter.onSelectionChanged = { updateDeleteButton() }
        viewBinding.tvDelete.setOnSingleClickListener { deleteSelected() }
        loadFiles(file)
    }

    private fun loadFiles(selected: File?) {
        val dir = selected?.parentFile
        // Only regular files are listed, so subfolders are skipped; every file in the folder is
        // shown, not just the handed-in one.
        val files = dir?.listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() }
            ?: listOfNotNull(selected?.takeIf { it.exists() })
        adapter.submit(files, selected)
        updateDeleteButton()
    }

    private fun updateDeleteButton() {
        // For example, two ticks give "删除(2)" with the button enabled, and none gives "删除" with it
        // disabled.
        val count = adapter.selected.size
        viewBinding.tvDelete.isEnabled = count > 0
        viewBinding.tvDelete.text = if (count > 0) "删除($count)" else "删除"
    }

    private fun importFile(file: File) {
        if (!file.exists()) {
            Toasty.show("文件不存在")
            return
        }
        // When checkValid returns false, nothing is submitted.
        if (ImportAudioManager.checkValid(this, file)) {
            ImportAudioManager(this, audioRecordViewModel).submit("import", file)
        }
    }

    private fun deleteSelected() {
        // The selection is copied first because submit below changes the same set.
        val targets = adapter.selected.toList()
        if (targets.isEmpty()) return
        // The result of delete is not checked; every target is dropped from the list below either
        // way.
        targets.forEach { it.delete() }
        // A null preselected adds nothing, and submit's retainAll removes the deleted files from
        // the selection.
        adapter.submit(adapter.files.filterNot { it in targets }, null)
        updateDeleteButton()
    }

    private class FileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The private setter makes every replacement go through submit, which keeps the selection
         * and the list in step.
         */
        var files: List<File> = emptyList()
            private set
        /**
         * An insertion-ordered set of ticked files; File equality compares paths.
         */
        val selected = linkedSetOf<File>()
        var onItemClick: ((File) -> Unit)? = null
        var onSelectionChanged: (() -> Unit)? = null
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        @SuppressLint("NotifyDataSetChanged")
        fun submit(list: List<File>, preselected: File?) {
            files = list
            // Keeps only selections still in the new list, then adds the preselected file if it is
            // listed. Submitting [a, b] with selection {b, c} and preselected a leaves {b, a}.
            selected.retainAll(list.toSet())
            preselected?.takeIf { it in list }?.let { selected.add(it) }
            notifyDataSetChanged()
        }

        /**
         * An empty list still reports one row so the empty-state layout appears; getItemViewType
         * uses the same test.
         */
        override fun getItemCount(): Int = if (files.isEmpty()) 1 else files.size

        override fun getItemViewType(position: Int): Int = if (files.isEmpty()) TYPE_EMPTY else TYPE_FILE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_EMPTY) {
                object : RecyclerView.ViewHolder(LayoutEmptyFilemanagerBinding.inflate(inflater, parent, false).root) {}
            } else {
                FileVH(ListItemFileManagerBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The empty-state holder has nothing to bind.
            if (holder !is FileVH) return
            val file = files[position]
            val b = holder.binding
            b.tvTitle.text = file.name
            b.tvDate.text = dateFormat.format(Date(file.lastModified()))
            b.tvDuration.text = formatDuration(file)
            b.icRatio.setImageResource(if (file in selected) R.drawable.ic_dd_checked else R.drawable.ic_dd_uncheck)
            b.icRatio.setOnClickListener {
                // Toggles the tick: remove returns false when the file was not ticked, and the
                // file is then added.
                if (!selected.remove(file)) selected.add(file)
                // Uses the holder's position at click time rather than the position captured at
                // bind time.
                notifyItemChanged(holder.bindingAdapterPosition)
                onSelectionChanged?.invoke()
            }
            b.root.setOnSingleClickListener { onItemClick?.invoke(file) }
        }

        private fun formatDuration(file: File): String {
            // Any failure, such as a non-media file, yields an empty duration, as does a missing
            // or unparsable duration key. The finally block releases the retriever on both paths.
            val ms = runCatching {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(file.absolutePath)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                } finally {
                    retriever.release()
                }
            }.getOrNull() ?: return ""
            val totalSec = ms / 1000
            // Locale.ROOT keeps ASCII digits; 3725000 ms is 3725 s, which gives "01:02:05".
            return String.format(Locale.ROOT, "%02d:%02d:%02d", totalSec / 3600, totalSec % 3600 / 60, totalSec % 60)
        }

        class FileVH(val binding: ListItemFileManagerBinding) : RecyclerView.ViewHolder(binding.root)

        private companion object {
            const val TYPE_EMPTY = 0
            const val TYPE_FILE = 1
        }
    }

    companion object {
        private const val EXTRA_FILE_PATH = "extra_file_path"

        /**
         * The absolute path is passed as text, and init rebuilds the File from it.
         */
        fun open(context: Context, file: File) {
            val intent = Intent(context, FileHandlerActivity::class.java)
                .putExtra(EXTRA_FILE_PATH, file.absolutePath)
            PageRouter.startActivity(context, intent)
        }
    }
}
