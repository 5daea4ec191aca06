/*
 * An "About us" screen that shows whether a newer app version exists and opens policy, feedback
 * and ICP pages in a WebView. `init` wires the click handlers and then fetches the latest version
 * through `HomeViewModel`. The fetch callback caches the result in `appVersionEntity` and switches
 * the version row between its update and up-to-date states. Tapping the version row reads that
 * cache. If nothing is cached yet, the tap fetches again with `showDialog = true`, so the callback
 * calls back into `performClickVersion`. An update is offered only when no recording is active or
 * paused; otherwise the user is first asked to end the recording.
 */
package com.lorretia.app.ui.setting

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.lorretia.app.AppVersionDialog
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityAboutUsBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AppVersionEntity
import com.lorretia.app.isSystemVersionNewer
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.audio.uploader.AudioRecordUploader
import com.lorretia.app.ui.home.HomeViewModel
import com.lorretia.app.ui.web.WebViewActivity
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

class AboutUsActivity : TCToolbarActivity<ActivityAboutUsBinding>() {

    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * Used only as the view model handed to `AudioRecordUploader` when a recording is ended before
     * updating.
     */
    private val asrViewModel: AudioRecordViewModel by viewModels()
    override fun getPageName(): String
        = "关于我们页面"

    override fun getToolbarTitle(): String
        = "关于我们"

    /**
     * Stays null until a fetch succeeds; `performClickVersion` takes null as the cue to fetch
     * instead of acting.
     */
    private var appVersionEntity: AppVersionEntity? = null

    override fun init() {
        setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.minePageBg  // 背景色
            )
        )
        // This label is a fixed string and is not updated from the fetched entity.
        viewBinding.tvVersion.text = "1.1.4"
        viewBinding.settingVersion.setOnSingleClickListener {
            performClickVersion()
        }
        viewBinding.settingPrivacy.setOnSingleClickListener {
            WebViewActivity.open( this@AboutUsActivity,"隐私政策",
                "https://app.example/#/productPolicy?type=1")
        }
        viewBinding.settingAgreement.setOnSingleClickListener {
            WebViewActivity.open( this@AboutUsActivity,"用户协议",
                "https://app.example/#/productPolicy?type=2")
        }
        viewBinding.settingPersonal.setOnSingleClickListener {
            WebViewActivity.open( this@AboutUsActivity,"个人信息收集清单",
                "https://app.example/#/productPolicy?type=4")
        }
        viewBinding.settingThird.setOnSingleClickListener {
            WebViewActivity.open( this@AboutUsActivity,"第三方信息共享清单",
                "https://app.example/#/productPolicy?type=3")
        }
        viewBinding.settingRepo.setOnSingleClickListener {
            WebViewActivity.open( this@AboutUsActivity,"投诉/反馈",
                "https://feedback.example/share/base/form/FORM_ID")
        }

        viewBinding.icp.setOnSingleClickListener {
            WebViewActivity.open( this@AboutUsActivity,"",
                "https://beian.miit.gov.cn")
        }
        // Runs with `showDialog = false`, so opening the page only updates the version row and
        // never pops a dialog.
        checkAppVersion()
    }

    private fun checkAppVersion(showDialog: Boolean = false) {
        homeViewModel.getVersion { success, entity ->
            this.dismissLoading()
            // On failure the row keeps its layout state and the cache stays null, so the next tap
            // retries the fetch.
            if (success) {
                this.appVersionEntity = entity
                viewBinding.tvVersionTip.VISIBLE()
                if (isSystemVersionNewer(entity.systemVersion)) {
                    viewBinding.tvVersionTitle.text = "版本更新"
                    viewBinding.tvVersionTip.text = "有新版本"
                    viewBinding.ivVersionArrow.VISIBLE()
                    // The entity is cached before this call, so re-entering `performClickVersion`
                    // takes the non-null branch and cannot loop. In the up-to-date branch a
                    // tap-triggered fetch only changes the row text and shows no toast.
                    if (showDialog) {
                        performClickVersion()
                    }
                } else {
                    viewBinding.tvVersionTitle.text = "版本号"
                    viewBinding.tvVersionTip.text = "当前已是最新版本"
                    viewBinding.ivVersionArrow.GONE()
                }
            }
        }
    }

    private fun performClickVersion() {
        val entity = appVersionEntity
        if (entity != null) {
            if (isSystemVersionNewer(entity.systemVersion)) {
               // Both a running and a paused recording block the update dialog.
               if (AudioRecordManager.isServiceRecording() || AudioRecordManager.isServicePaused()) {
                    CustomDialog(this).setDialogTitle("正在录音中")
                        .setDialogMessage("使用该功能需要结束当前的录音")
                        .setCancelButton("结束录音") {
                            it.dismiss()
                            // The recording is paused before the current record is handed to the
                            // uploader. The service is stopped only in the completion callback.
                            // The update dialog is not opened afterwards, so the user has to tap
                            // again.
                            AudioRecordManager.pause()
                            AudioRecordUploader.stopCurrentRecord(
                                this@AboutUsActivity,
                                asrViewModel
                            ) {
                                Toasty.show("录音保存成功")
                                AudioRecordManager.stop()
                            }
                        }
                        .setConfirmButton("取消") {
                            it.dismiss()
                        }.show()
                } else {
                    AppVersionDialog(this@AboutUsActivity, entity).show()
                }
            } else {
                Toasty.show("当前已是最新版本~")
            }
        } else {
            // The loader stays up until the fetch callback dismisses it.
            showLoading("版本检测中...")
            checkAppVersion(true)
        }
    }

    override fun inflateViewBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }
}
