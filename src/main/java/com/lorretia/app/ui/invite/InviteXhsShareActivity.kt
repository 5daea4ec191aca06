/*
 * Shows the invite code with its value highlighted and saves the snapshotLayout view to the
 * gallery as an image. A tap on save goes to checkPermission, which saves at once or shows a tip
 * dialog and starts the system permission request. The launcher callback dismisses that tip,
 * rechecks access, and then either saves or offers a route to app settings. A successful save
 * closes the screen.
 */
package com.lorretia.app.ui.invite

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityInviteXhsShareBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ext.snapshot
import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.galleryUploadPermissionTip
import com.lorretia.app.ui.permission.gallerySavePermissionTip
import com.lorretia.app.utils.ImageSaveUtil
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TextStyler
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

class InviteXhsShareActivity : TCToolbarActivity<ActivityInviteXhsShareBinding>() {

    override fun getPageName(): String
        = "小红书分享截图页面"
    override fun getToolbarTitle(): String
        = "小红书分享截图"

    companion object {
        private const val EXTRA_INVITE_CODE = "extra_invite_code"
        /**
         * Request code handed to the app-settings navigation on denial.
         */
        private const val REQUEST_GALLERY = 1003

        fun open(context: Context, inviteCode: String) {
            val intent = Intent(context, InviteXhsShareActivity::class.java)
            intent.putExtra(EXTRA_INVITE_CODE, inviteCode)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Empty when the launch intent carries no code.
     */
    private var inviteCode = ""
    /**
     * The tip stays open while the system prompt is up, and the launcher callback dismisses it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionTipDialog?.dismiss()
        // The result map is ignored and access is rechecked, so a partial grant such as only
        // selected photos still counts.
        val granted = hasGalleryPermission()
        if (granted) {
            saveImage()
        } else {
            // Denial does not retry the save; the user must tap save again after changing
            // settings.
            CustomDialog(this)
                .setDialogTitle("权限说明")
                .setDialogMessage(gallerySavePermissionTip.denyMsg)
                .setCancelButton { dialog ->
                    dialog.dismiss()
                }
                .setConfirmButton("去设置") {
                    it.dismiss()
                    navigateToAppPermissionsSettings(this, REQUEST_GALLERY)
                }
                .show()
        }
    }

    private fun checkPermission() {
        if (hasGalleryPermission()) {
            saveImage()
        } else {
            // Any earlier tip is dismissed first so two tip windows are never stacked.
            permissionTipDialog?.dismiss()
            val dialog = PermissionTipDialog(this, galleryUploadPermissionTip)
            dialog.show()
            permissionTipDialog = dialog
            requestPermissions()
        }
    }

    /**
     * Access counts if any one applies: on API 33+ image or video read, on 34+ user-selected
     * visual media, or legacy storage read on any version. On API 34, granting only selected
     * photos returns true.
     */
    private fun hasGalleryPermission(): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        return (sdkInt >= Build.VERSION_CODES.TIRAMISU &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) ||
                (sdkInt >= 34 &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions() {
        // API 34+ asks for three media permissions, 33 asks for images and video, and anything
        // older asks for legacy storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            )
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            )
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }
    }

    /**
     * Save failure keeps the screen open so the user can retry.
     */
    private fun saveImage() {
        val bitmap = viewBinding.snapshotLayout.snapshot()
        val uri = ImageSaveUtil.saveImageToGallery(this, bitmap)
        if (uri != null) {
            Toasty.show("保存成功")
            finish()
        } else {
            Toasty.show("保存失败")
        }
    }

    override fun inflateViewBinding(): ActivityInviteXhsShareBinding {
        return ActivityInviteXhsShareBinding.inflate(layoutInflater)
    }

    override fun init() {
        inviteCode = intent.getStringExtra(EXTRA_INVITE_CODE).orEmpty()
        val code = "邀请码：$inviteCode"
        // The prefix is four characters, so the highlight starts at index 4 and covers just the
        // code; for code "AB12" the text length is 8 and the range is 4 to 8.
        val richText = TextStyler.makeup(
            code,
            listOf(
                TextStyler.TextRangeStyle(
                    startIndex = 4,
                    length = code.length - 4,
                    color = Color.parseColor("#FF0F73"),
                    false
                )
            )
        )
        viewBinding.tvCode.text = richText
        viewBinding.btnSave.setOnSingleClickListener {
            checkPermission()
        }
    }

}
