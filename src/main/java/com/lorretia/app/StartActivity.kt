/*
 * Entry screen that first passes incoming intent extras through PushHandler into the shared
 * PUSH_EXTRAS map, and copies any shared or opened media URI into filesDir/import, recording it in
 * IMPORT_CONTENT_FILE. It then either shows the privacy dialog, while the privacy flag reads
 * false, or routes to the guide or home screen after an optional delay. Routing always finishes
 * this activity. The shared top-level vars in Temp.kt carry the captured data to later screens.
 */
package com.lorretia.app

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivitySplashBinding
import com.lorretia.app.push.PushHandler
import com.lorretia.app.ui.guide.GuideActivity
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.importv3.AudioFileUtils
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class StartActivity : TCBaseActivity<ActivitySplashBinding>() {

    override fun getPageName(): String {
        return "启动页"
    }

    override fun beforeOnCreate() {
        super.beforeOnCreate()
    }

    override fun inflateViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    /**
     * handleIntent runs before the privacy branch, so push extras and the import file are captured
     * even if the dialog is shown or cancelled.
     */
    override fun init() {
        // 确保handleIntent在任何路径都被调用
        handleIntent(intent)
        val isShowPrivacy = PreferenceUtils.getBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, false)
        if (!isShowPrivacy) {
            // Cancel closes the whole task via finishAffinity, and confirm routes at once. Nothing
            // shown here stores the privacy flag.
            PrivacyDialog.show(this,handleCancel = {
                finishAffinity()
            },handleConfirm = {
                handle()
            })
        } else {
            // With push extras present, routing is immediate. Otherwise the splash waits 800 ms
            // inside lifecycleScope, so the delayed handle() is cancelled if the activity is
            // destroyed first.
            if (PUSH_EXTRAS != null && PUSH_EXTRAS!!.isNotEmpty()) {
                handle()
            } else {
                lifecycleScope.launch {
                    delay(800)
                    handle()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent() calls return the new intent. Only capture runs again
        // here, not routing.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val bundle = intent.extras
        if (bundle != null) {
            // 打印所有Intent中的键值对
            for (key in bundle.keySet()) {
                val value = bundle[key]
                LogUtils.e(TAG, "Intent Extra: $key = $value")
            }
            LogUtils.e(TAG,"bundle = $bundle")
            val handleExtras = PushHandler.handleExtras(bundle)
            LogUtils.e(TAG,"handleExtras = $handleExtras")
            // Replaces any earlier map rather than merging. An intent without extras leaves the
            // previous value in place.
            PUSH_EXTRAS = handleExtras.toMutableMap()
        } else {
            LogUtils.e(TAG,"Intent has no extras")
        }
        // 其他应用打开或分享来的音视频：复制到接收目录，首页再用 FileHandlerActivity 打开
        (intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: intent.data)?.let { uri ->
            try {
                // file: URIs use their last path segment, and other URIs use the name from
                // AudioFileUtils. File(...).name then keeps only the final component, so
                // "a/b/song.mp3" becomes "song.mp3".
                val name = File(uri.takeIf { it.scheme == "file" }?.lastPathSegment ?: AudioFileUtils.getRawFileInfoFromUri(uri).fileName).name
                // "." or ".." would resolve to the import directory itself or its parent, so the
                // copy is skipped.
                if (name == "." || name == "..") return@let
                val file = File(File(filesDir, "import").apply { mkdirs() }, name)
                // An existing file with the same name is overwritten. use closes both streams even
                // when the copy throws.
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                IMPORT_CONTENT_FILE = file
            } catch (e: Exception) {
                LogUtils.e(TAG, "import copy failed: $e")
            }
        }
    }

    private fun handle() {
        val isShowGuide = PreferenceUtils.getBoolean(SP_GUIDE_SHOW, false)
        // A true SP_GUIDE_SHOW sends the user to home, and false sends them to the guide. finish()
        // then removes this screen from the back stack.
        if (isShowGuide) {
            val intent = Intent(this, HomeActivity::class.java)
            PageRouter.startActivityWithNoAnim(this,intent)
        } else {
            val intent = Intent(this, GuideActivity::class.java)
            PageRouter.startActivityWithNoAnim(this,intent)
        }
        finish()
    }

    override fun needPageAnalytics(): Boolean {
        return false
    }
}
