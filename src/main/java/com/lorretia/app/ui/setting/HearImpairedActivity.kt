/*
 * Runs the hearing-impaired certification screen: the user uploads one certificate photo, submits
 * it once, and then sees the server's review state. The screen also shows a styled description and
 * can share or save a bundled promo image. `init` wires the clicks and calls `disabilityQry`,
 * which loads `state` and `imageUrl` from the server and redraws through `renderByState`.
 * Uploading runs `checkPermission`, then `openImagePicker`, then `onActivityResult`, then
 * `uploadImage`, then `setImageUrl`. Saving takes the same permission path but ends in
 * `saveImage`. The shared flag `isReadGallery` picks which of the two actions runs once access is
 * granted, so it must be set before `checkPermission` is called.
 */
package com.lorretia.app.ui.setting

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.lorretia.app.COLOR_SECONDARY
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityHearImpairedBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.galleryUploadPermissionTip
import com.lorretia.app.ui.permission.gallerySavePermissionTip
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.utils.ImageSaveUtil
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

class HearImpairedActivity : TCBaseActivity<ActivityHearImpairedBinding>() {

    private val loginUserViewModel: LoginUserViewModel by viewModels()
    private val settingViewModel: SettingViewModel by viewModels()
    /**
     * Holds the uploaded photo URL, written only through `setImageUrl`; an empty value means no
     * photo yet, and submitting requires it to be non-empty.
     */
    private var imageUrl = ""
    /**
     * Holds the review state from the server. Empty means nothing has been submitted, or the query
     * has not succeeded yet; any of the three state constants locks both the upload and submit
     * buttons.
     */
    private var state = ""

    /**
     * When true, a granted permission leads to picking and uploading a photo; when false, it leads
     * to saving the share image. Both `checkPermission` and the permission callback read this
     * flag.
     */
    private var isReadGallery = true

    /**
     * Shown next to the system permission prompt and dismissed when the result arrives; a new
     * dialog replaces any earlier one.
     */
    private var permissionTipDialog: PermissionTipDialog? = null

    companion object {
        /**
         * Request code for the image picker, matched in `onActivityResult`.
         */
        private const val REQUEST_IMAGE_PICK = 1002
        /**
         * Passed when opening the app permission settings; `onActivityResult` here matches only
         * `REQUEST_IMAGE_PICK`.
         */
        private const val REQUEST_GALLERY = 1003
        /**
         * Review-state strings compared against `entity.state` from `disabilityQry`.
         */
        private const val STATE_WAIT_AUDIT = "wait_audit"
        private const val STATE_REJECT = "reject"
        private const val STATE_PASS = "pass"

        fun open(context: Context) {
            val intent = Intent(context, HearImpairedActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Ignores the returned grant map and re-checks the real grants in the same order as
     * `checkPermission`. For example, on Android 14 a user who allows only selected photos matches
     * the second branch through `READ_MEDIA_VISUAL_USER_SELECTED`.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
        permissionTipDialog?.dismiss()
        // From Android 13 on, a grant for either images or video is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else {
            // 用户拒绝权限，提示用户前往设置页面
            val tip = if (isReadGallery) {
                // The deny text matches the action that asked for access: uploading or saving.
                galleryUploadPermissionTip.denyMsg
            } else {
                gallerySavePermissionTip.denyMsg
            }
            // Access is still missing, so this dialog offers a shortcut to the app's permission
            // settings instead of asking again.
            CustomDialog(this)
                .setDialogTitle("权限说明") // 设置标题
                .setDialogMessage(
                   tip
                )
                .setCancelButton { dialog ->
                    dialog.dismiss()
                }
                .setConfirmButton(
                    "去设置"
                ) { dialog ->
                    dialog.dismiss()
                    // 打开应用设置页面
                    navigateToAppPermissionsSettings(this, REQUEST_GALLERY)
                }
                .show()
        }
    }

    /**
     * The final `renderByState` draws the empty state right away, because `disabilityQry` is
     * asynchronous and redraws when its callback runs.
     */
    override fun init() {
        setNavigationColor(Color.WHITE)
        viewBinding.toolbar.setLeftButtonClickListener { finish() }
        viewBinding.itcShare.setOnSingleClickListener { showShareDialog() }
        renderPlanText()
        //点击上传图片
        viewBinding.ivUpload.setOnSingleClickListener {
            //如果已经审核过，就不让再点击
            if (state == STATE_WAIT_AUDIT || state == STATE_PASS || state == STATE_REJECT) {
                return@setOnSingleClickListener
            }
            // Sets upload mode before the permission check so that a grant opens the picker.
            isReadGallery = true
            checkPermission()
        }
        // 提交
        viewBinding.buttonSubmit.setOnSingleClickListener {
            //如果已经审核过，就不让再点击
            if (state == STATE_WAIT_AUDIT || state == STATE_PASS || state == STATE_REJECT) {
                return@setOnSingleClickListener
            }
            //当不是等待审核的状态，且加载到图片了，就允许提交
            if (imageUrl.isNotEmpty() && state.isEmpty()) {
                performSubmit()
            }else{
                Toasty.show("请先上传证件照片")
            }
        }
        disabilityQry()
        renderByState()
    }

    /**
     * Only a successful query changes anything. A success with a null entity clears both `state`
     * and the image.
     */
    private fun disabilityQry() {
        settingViewModel.disabilityQry { success, entity ->
            if (success) {
                state = entity?.state?:""
                setImageUrl(entity?.imageUrl ?: "")
                renderByState()
            }
        }
    }

    /**
     * Asks for confirmation first. On success it queries again so that the server's new state
     * locks the page; on failure it only hides the loading indicator.
     */
    private fun performSubmit() {
        CustomDialog(this)
            .setDialogTitle("申请认证提示") // 设置标题
            .setDialogMessage(
                "该认证仅能提交一次，请仔细检查提交信息是否有误"
            )
            .setConfirmButton { dialog ->
                dialog.dismiss()
                showLoading("提交中...")
                settingViewModel.disabilityAdd(imageUrl) { success ->
                    dismissLoading()
                    if (success) {
                        Toasty.show("提交成功")
                        disabilityQry()
                    }
                }
            }
            .show()
    }

    /**
     * `itcChange` is shown only in the unsubmitted state and only once an image exists; each
     * review state hides it.
     */
    private fun renderByState() {
        when (state) {
            STATE_PASS -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "审核已通过"
                viewBinding.buttonSubmit.setTextColor("#10001D".toColorInt())
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_default)
            }

            STATE_WAIT_AUDIT -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "审核中"
                viewBinding.buttonSubmit.setTextColor(COLOR_SECONDARY)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_disabled)
            }
            STATE_REJECT -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "未通过审核"
                viewBinding.buttonSubmit.setTextColor(COLOR_SECONDARY)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_disabled)
            }
            else -> {
                viewBinding.buttonSubmit.text = "申请认证"
                viewBinding.buttonSubmit.setTextColor("#10001D".toColorInt())
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_default)
                if (imageUrl.isNotEmpty()) {
                    viewBinding.itcChange.VISIBLE()
                } else {
                    viewBinding.itcChange.GONE()
                }
            }
        }
    }

    /**
     * Bolds the first occurrence of each keyword and colours "100 万个" pink. That range lies inside
     * the bold "100 万个年会员", so those characters get both spans.
     */
    private fun renderPlanText() {
        val rawText =
            "为了帮助听障人士在日常工作、学习以及生活中与他人无障碍交流，更好融入社会，示例 APP 发起听障人士关爱计划——“有 AI 无碍”。捐赠 100 万个年会员，为听障人群提供免费的语音转文字、实时翻译等服务，助理听障人士无障碍参加会议、采访、讲座、学习等活动。"
        val keywords = listOf(
            "有 AI 无碍",
            "100 万个年会员",
            "语音转文字",
            "实时翻译",
        )
        val spannable = SpannableStringBuilder(rawText)

        // 加粗关键词
        keywords.forEach { keyword ->
            val start = rawText.indexOf(keyword)
            if (start != -1) {
                spannable.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    start,
                    start + keyword.length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 粉色高亮关键词（100 万个）
        val redKeyword = "100 万个"
        val redStart = rawText.indexOf(redKeyword)
        if (redStart != -1) {
            spannable.setSpan(
                ForegroundColorSpan("#FF78C0".toColorInt()),
                redStart,
                redStart + redKeyword.length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        viewBinding.tvPlan.text = spannable
    }

    /**
     * The requested set follows the API level: 34+ adds partial-selection access, 33 asks for
     * images and video, and older versions ask for external storage.
     */
    private fun requestPermissions() {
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
     * If any branch's permission is already granted, the chosen action runs at once. Otherwise the
     * tip dialog appears and the system request starts, and `permissionLauncher` finishes the
     * flow.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Also reached on newer API levels when `READ_EXTERNAL_STORAGE` happens to be granted.
            LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else {
            LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(
                this@HearImpairedActivity,
                if (isReadGallery) {
                    galleryUploadPermissionTip
                } else {
                    gallerySavePermissionTip
                }
            )
            permissionTipDialog?.show()
            requestPermissions()
        }
    }

    /**
     * Asks for one local image through `ACTION_GET_CONTENT`; the result comes back to
     * `onActivityResult` under `REQUEST_IMAGE_PICK`.
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        startActivityForResult(intent, REQUEST_IMAGE_PICK)
    }
    /**
     * Uploads only an OK result that carries a content URI; a cancelled pick or a missing URI is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_IMAGE_PICK -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let { uri ->
                        //上传当前选择的图片
                        uploadImage(uri)
                    }
                }
            }
        }
    }
    /**
     * Each call decodes a fresh bitmap through `shareBitmap`, and a null URI from `ImageSaveUtil`
     * is reported as a failure.
     */
    private fun saveImage() {
        val bitmap = shareBitmap
        val savedUri = ImageSaveUtil.saveImageToGallery(this, bitmap)
        if (savedUri != null) {
            Toasty.show("保存成功")
        } else {
            Toasty.show("保存失败，请检查相册权限")
        }
    }
    /**
     * Keeps the field and the preview in step; `renderByState` reads `imageUrl` to decide whether
     * `itcChange` is shown.
     */
    private fun setImageUrl(url: String) {
        imageUrl = url
        viewBinding.ivUpload.image(url)
    }

    /**
     * `onWxClick` passes false and `onPYQClick` passes true.
     */
    private fun shareToWx(toTimeLine: Boolean) {
        ShareUtils.shareImageToWeChat(this, shareBitmap, toTimeLine)
    }

    /**
     * A getter with no cache, so every access decodes `R.drawable.deaf_share` again.
     */
    private val shareBitmap: Bitmap
        get() {
            return BitmapFactory.decodeResource(resources, R.drawable.deaf_share)
        }

    /**
     * Saving sets `isReadGallery` to false before the permission check, so a grant leads to
     * `saveImage` instead of the picker.
     */
    private fun showShareDialog() {
        val dialog = HearImpairedShareDialog(this)
        dialog.onWxClick = {
            shareToWx(false)
        }
        dialog.onPYQClick = {
            shareToWx(true)
        }
        dialog.onSaveClick = {
            isReadGallery = false
            checkPermission()
        }
        dialog.onMoreClick = {
            ShareUtils.shareBitmap(this, shareBitmap)
        }
        dialog.show()
    }

    /**
     * A failed upload leaves `imageUrl` and the preview unchanged; on success `renderByState` may
     * reveal `itcChange`.
     */
    private fun uploadImage(uri: Uri) {
        showLoading("图片上传中...")
        loginUserViewModel.uploadImage(contentResolver, uri) { success, url ->
            dismissLoading()
            if (success) {
                setImageUrl(url)
                //回显图片
                viewBinding.ivUpload.image(url)
                renderByState()
            }
        }
    }

    /**
     * Builds the view binding that the base class uses as `viewBinding`.
     */
    override fun inflateViewBinding(): ActivityHearImpairedBinding {
        return ActivityHearImpairedBinding.inflate(layoutInflater)
    }

    /**
     * Returns this page's display name to the base activity.
     */
    override fun getPageName(): String {
        return "听障人士认证页面"
    }
}
