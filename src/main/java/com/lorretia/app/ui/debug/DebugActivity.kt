/*
 * Debug screen where each button starts one tool. These tools start a recording through
 * RecordDispatcher, add time markers to an edit text and a seek bar, and open a file browser on an
 * app-private folder. Others open the app's notification settings or request log uploads in
 * feedback or homepage mode. The pause, resume and stop buttons are hidden, so a recording can
 * only be started from here. Apart from the lazily built dispatcher, the page keeps no state of
 * its own.
 */
package com.lorretia.app.ui.debug

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityDebugBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.filehandler.FileHandlerActivity
import com.lorretia.app.ui.audio.AudioRecordType
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.home.RecordDispatcher
import com.lorretia.app.utils.LocalLogUploader
import com.lorretia.app.utils.LogReportMode
import com.lorretia.app.utils.PageRouter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * QA 环境的调试页（“我的”页调试入口）：录音、打点、文件管理、通知设置、日志上传。
 */
class DebugActivity : TCBaseActivity<ActivityDebugBinding>() {

    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    /**
     * Built on the first start click, binding the dispatcher to this activity and its recording
     * view model.
     */
    private val recordDispatcher by lazy { RecordDispatcher(this, audioRecordViewModel) }

    override fun getPageName(): String = "调试页"

    override fun inflateViewBinding(): ActivityDebugBinding = ActivityDebugBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.btnStart.setOnSingleClickListener {
            recordDispatcher.audioRecord(AudioRecordType.machineRecorder)
        }
        viewBinding.btnPause.visibility = View.GONE
        viewBinding.btnResume.visibility = View.GONE
        viewBinding.btnStop.visibility = View.GONE

        viewBinding.btnAddMarker.setOnSingleClickListener {
            // The edit text marker is the current clock time, for example 14:05:09. The seek bar
            // marker is its current progress value instead.
            val time = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date())
            viewBinding.markerEditText.addMarker(time)
            viewBinding.seekbar1.addMarker(viewBinding.seekbar1.getProgress())
        }
        // seekbar1 works in progress units out of 100, while seekbar2 works in milliseconds of a
        // one-minute total.
        viewBinding.seekbar1.setMax(100)
        viewBinding.seekbar2.setTotalDuration(60_000L)

        viewBinding.btnFileManager.setOnSingleClickListener {
            // Opens the browser on filesDir/import/debug.
            FileHandlerActivity.open(this, File(File(filesDir, "import"), "debug"))
        }
        viewBinding.btnOpenNotify.setOnSingleClickListener {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }
        viewBinding.btnUpload.setOnSingleClickListener {
            LocalLogUploader.checkUploadLog(LogReportMode.FEEDBACK)
            // The label is set as soon as the upload is requested, and nothing on this page
            // changes it afterwards.
            viewBinding.tvUploadState.text = "日志上传中（反馈）"
        }
        viewBinding.btnUploadLog.setOnSingleClickListener {
            LocalLogUploader.checkUploadLog(LogReportMode.HOMEPAGE, warn = true)
            viewBinding.tvUploadState.text = "日志上传中（首页）"
        }
        // Internal audio capture is reported as supported only on API 29, Android 10, and above.
        viewBinding.tvInternalAsr.text =
            "手机内录: " + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "支持" else "不支持（需安卓10及以上）"
    }

    companion object {
        fun open(activity: Activity) {
            PageRouter.startActivity(activity, Intent(activity, DebugActivity::class.java))
        }
    }
}
