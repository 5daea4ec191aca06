/*
 * Shows a contact page with two remote header images, a tap target that opens a user profile, and
 * a QR code whose URL comes from SettingViewModel. A long press on the loaded QR code stores its
 * bitmap in mBitmap and asks whether to save it. Confirming logs through LocalLogUploader, and
 * then checkPermission either saves at once or shows PermissionTipDialog and launches the system
 * request. The permissionLauncher callback closes that tip and either saves or offers a route to
 * app settings. saveImage reads mBitmap, so the bitmap must be captured before any permission flow
 * starts.
 */
package com.lorretia.app.ui.setting

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityContactBinding
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnLongClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.gallerySavePermissionTip
import com.lorretia.app.ui.permission.galleryUpdateAvatarPermissionTip
import com.lorretia.app.utils.ImageSaveUtil
import com.lorretia.app.utils.LocalLogUploader
import com.lorretia.app.utils.LogReportMode
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

class ContactActivity : TCToolbarActivity<ActivityContactBinding>() {

    override fun getPageName(): String {
        return "联系我们"
    }

    /**
     * Starts this page through PageRouter with an Intent that carries no extras.
     */
    companion object {
        fun open(context: Context) {
            val intent = Intent(context, ContactActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Overwritten on every long press that finds a bitmap and never cleared; while it stays null,
     * saveImage does nothing.
     */
    private var mBitmap: Bitmap? = null
    private val settingViewModel by viewModels<SettingViewModel>()

    private var permissionTipDialog: PermissionTipDialog? = null
    private var qrCodeUrl = ""

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; only requestPermissions launches it.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionTipDialog?.dismiss()

        // Any granted permission, including partial photo access, allows saving. Only when all are
        // denied is the settings dialog shown instead of saving.
        if (permissions.values.any { it }) {
            saveImage()
        } else {
            // Cancel closes the whole page, not just the dialog, while confirm opens the app's
            // permission settings.
            CustomDialog(this)
                .setDialogTitle("权限说明")
                .setDialogMessage(gallerySavePermissionTip.denyMsg)
                .setCancelButton {
                    it.dismiss()
                    finish()
                }
                .setConfirmButton("去设置") {
                    it.dismiss()
                    navigateToAppPermissionsSettings(this, 111)
                }.show()
        }
    }

    override fun inflateViewBinding(): ActivityContactBinding {
        return ActivityContactBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String {
        return "联系我们"
    }

    override fun init() {
        viewBinding.contactTop.image("https://static.example/app/contact_top.png")
        viewBinding.contactXhs.image("https://static.example/app/contact_xhs.png")
        viewBinding.xhsView.setOnSingleClickListener {
            openXiaohongshuUserProfile()
        }
        // Until this callback has run and the image has loaded, the QR view's drawable may not be
        // a BitmapDrawable, so an early long press finds no bitmap.
        settingViewModel.getQRCode { url ->
            qrCodeUrl = url
            viewBinding.contactQrcode.image(url)
        }
        viewBinding.contactQrcode.setOnLongClickListenerWithLocalLog {
            val drawable = viewBinding.contactQrcode.drawable
            // With no bitmap drawable, the handler still returns true, consuming the long press
            // without showing a dialog.
            mBitmap = (drawable as? BitmapDrawable)?.bitmap ?: return@setOnLongClickListenerWithLocalLog true
            CustomDialog(this)
                .setDialogTitle("保存二维码")
                .setDialogMessage("是否将二维码保存到相册？")
                .setConfirmButton("保存") {
                    it.dismiss()
                    LocalLogUploader.checkUploadLog(LogReportMode.CONTACT_US)
                    checkPermission()
                }.show()
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Tries the app scheme first and opens the web profile instead when no activity resolves it.
     * Any exception from that first attempt falls back to the same web URL, and a toast appears
     * only when no activity can open it.
     */
    fun openXiaohongshuUserProfile() {
        try {
            // 优先使用小红书独有的 Scheme (xhsdiscover)
            val intent = Intent(Intent.ACTION_VIEW, "xhsdiscover://user/000000000000000000000000".toUri())
            // 检查该 Scheme 是否能被打开
            if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, "https://www.xiaohongshu.com/user/profile/000000000000000000000000".toUri()))
            } else {
                // 手机上有小红书，执行跳转
                startActivity(intent)
            }

        } catch (_: Exception) {
            // 兜底：如果 Scheme 失败，尝试打开包含该 ID 的网址
            try {
                startActivity(Intent(Intent.ACTION_VIEW, "https://www.xiaohongshu.com/user/profile/000000000000000000000000".toUri()))
            } catch (_: ActivityNotFoundException) {
                Toasty.show("无法打开链接，请检查网络或安装浏览器")
            }
        }
    }

    private fun checkPermission() {
        // Only one permission is checked: READ_MEDIA_IMAGES on API 33 and up,
        // WRITE_EXTERNAL_STORAGE below. requestPermissions may ask for more than this.
        val checkResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            saveImage()
        } else {
            // Dismisses any earlier tip before showing a new one, so repeated confirmations don't
            // stack dialogs; the launcher callback closes the current one.
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, gallerySavePermissionTip).apply {
                show()
            }
            requestPermissions()
        }
    }

    private fun requestPermissions() {
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            // On API 34 and up, the selected-photos permission is requested as well. For example,
            // a result of {READ_MEDIA_IMAGES=false, READ_MEDIA_VISUAL_USER_SELECTED=true} still
            // reaches saveImage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            }
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        permissionLauncher.launch(permissions.toTypedArray())
    }

    private fun saveImage() {
        val uri = mBitmap?.let { bitmap ->
            ImageSaveUtil.saveImageToGallery(this, bitmap)
        }
        // A null uri, whether from a null bitmap or a failed save, shows nothing; only a
        // successful save gets a toast.
        if (uri != null) {
            Toasty.show("保存成功")
        }
    }
}
