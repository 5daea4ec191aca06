/*
 * Runs a feedback screen where the user enters text and contact details, attaches up to three
 * uploaded images and submits them; on success, a dialog shows a QR code that a long press can
 * save to the gallery. In init, settingViewModel fetches the QR code URL, and images picked
 * through the system chooser are uploaded by loginUserViewModel. The returned URLs live in the
 * adapter and are read back through imgList. Picking and saving share one gallery-permission path,
 * and the isReadGallery flag, set before each check, decides whether a grant leads to
 * openImagePicker or saveImage. A keyboard listener is started in init and stopped in onDestroy.
 */
package com.lorretia.app.ui.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityRoastBinding
import com.lorretia.app.databinding.RoastDialogViewBinding
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnLongClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.galleryUploadPermissionTip
import com.lorretia.app.ui.permission.gallerySavePermissionTip
import com.lorretia.app.utils.ImageSaveUtil
import com.lorretia.app.utils.KeyboardVisibilityHelper
import com.lorretia.app.utils.LocalLogUploader
import com.lorretia.app.utils.LogReportMode
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty
import java.lang.ref.WeakReference

class RoastActivity : TCToolbarActivity<ActivityRoastBinding>(), KeyboardVisibilityHelper.KeyboardVisibilityListener {

    companion object {
        /**
         * REQUEST_IMAGE_PICK is the request code matched in onActivityResult, and REQUEST_GALLERY
         * is the code passed when opening the app's permission settings.
         */
        private const val REQUEST_IMAGE_PICK = 1002
        private const val REQUEST_GALLERY = 1003

        /**
         * Builds an explicit intent for this screen and hands it to PageRouter to start, so
         * callers only need a Context.
         */
        fun open(context: Context) {
            val intent = Intent(context, RoastActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    private val settingViewModel: SettingViewModel by viewModels()
    private val loginUserViewModel: LoginUserViewModel by viewModels()

    override fun getPageName() = "吐槽有奖页面"
    override fun getToolbarTitle(): String = "吐槽有奖"

    private var imgsAdapter: RoastImgsAdapter? = null

    /**
     * Empty until the getQRCode callback from init fills it in; it is read only when the success
     * dialog is built.
     */
    private var qrCodeUrl: String = ""
    /**
     * Holds the long-pressed QR bitmap between the save confirmation and saveImage; while it is
     * null, saveImage does nothing.
     */
    private var qrCodeBitmap: Bitmap? = null

    /** 是否从相册选择图片，否则保存图片 */
    private var isReadGallery: Boolean = true

    override fun inflateViewBinding() = ActivityRoastBinding.inflate(layoutInflater)

    private lateinit var keyboardHelper: KeyboardVisibilityHelper

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        setBackgroundColor(Color.parseColor("#F6FDFF"))
        setNavigationColor(Color.parseColor("#F6FDFF"))

        // The helper gets a weak reference to this activity, and the listener is set before
        // listening starts so no keyboard event is missed; stopListening in onDestroy ends it.
        keyboardHelper = KeyboardVisibilityHelper(WeakReference(this))
        keyboardHelper.setListener(this)
        keyboardHelper.startListening()

        viewBinding.ivTop.image("https://cdn.example/feedback_top_icon.png")

        viewBinding.buttonSubmit.setOnSingleClickListener {
            performSubmit()
        }

        viewBinding.ivAddImg.setOnSingleClickListener {
            // Alpha doubles as the enabled flag: checkImgList sets 0.3 once three images are
            // attached, so taps on the dimmed button are ignored until a deletion restores 1.0.
            if(viewBinding.ivAddImg.alpha == 1.0f){
                isReadGallery = true
                checkGalleryPermission()
            }
        }

        settingViewModel.getQRCode { url ->
            qrCodeUrl = url
        }

        imgsAdapter = RoastImgsAdapter()
        viewBinding.rvImgs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvImgs.adapter = imgsAdapter
        // After a deletion, the add button is re-evaluated; for example, going from 3 images to 2
        // brings the alpha back to 1.0.
        imgsAdapter?.onDeleteImgCallback = {
            checkImgList()
        }

        viewBinding.editContent.isClickable = true
        // 输入框内容可滚动时阻止外层 ScrollView 拦截触摸事件
        viewBinding.editContent.setOnTouchListener { v, event ->
            val scrollView = viewBinding.scrollView
            // ACTION_DOWN claims the gesture for the text box. On ACTION_MOVE, the gesture is
            // given back to the ScrollView only when the text cannot scroll either up or down. UP
            // and CANCEL always give it back.
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    scrollView.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                        scrollView.requestDisallowInterceptTouchEvent(false)
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    scrollView.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the EditText's own handling, such as cursor
            // placement and text scrolling.
            false
        }
    }

    private fun checkImgList() {
        // Three or more attached images dim the add button, and fewer keep it fully opaque.
        if (imgList.size >= 3) {
            viewBinding.ivAddImg.alpha = 0.3f
        } else {
            viewBinding.ivAddImg.alpha = 1.0f
        }
    }

    /**
     * Casts the adapter's data to a string list; a missing adapter or a failed cast yields a fresh
     * empty list, so callers never see null.
     */
    private val imgList: List<String>
        get() = (imgsAdapter?.listData) as? List<String> ?: arrayListOf()

    fun checkGalleryPermission() {
        // The permissions are checked in order: full media-image access on Android 13+, then
        // user-selected partial access on 14+, then WRITE_EXTERNAL_STORAGE. The first one granted
        // runs the action chosen by isReadGallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)== PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
            // 和Android12之前处理方式一样
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)== PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
            // 和Android12之前处理方式一样
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
            // 和Android12之前处理方式一样
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else {
            // 还未授权访问相册的照片和视频
            LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
            // Any earlier tip is dismissed before being replaced, so only one is shown. The new
            // tip stays up during the system prompt and is dismissed in the launcher callback.
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, galleryUploadPermissionTip)
            permissionTipDialog?.show()
            requestPermissions()
        }
    }

    private var permissionTipDialog: PermissionTipDialog? = null

    /**
     * Registered as a field initializer, which takes place before the activity starts, as the
     * Activity Result API requires. The callback ignores the returned map and re-checks each
     * permission itself, in the same order as checkGalleryPermission.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        permissionTipDialog?.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)== PackageManager.PERMISSION_GRANTED) {
            // 和Android12之前处理方式一样
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)== PackageManager.PERMISSION_GRANTED) {
            // 和Android12之前处理方式一样
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        }else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            // 和Android12之前处理方式一样
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else {
            // 未获得相册访问权限，引导用户去设置中开启
            CustomDialog(this)
                .setDialogTitle("权限说明")
                .setDialogMessage(if (isReadGallery) galleryUploadPermissionTip.denyMsg else gallerySavePermissionTip.denyMsg)
                .setCancelButton { it.dismiss() }
                .setConfirmButton("去设置") { dialog ->
                    dialog.dismiss()
                    // With nothing granted, the explanation uses the upload or save deny message
                    // according to isReadGallery. Confirming opens the app's permission settings.
                    navigateToAppPermissionsSettings(this, REQUEST_GALLERY)
                }
                .show()
        }
    }

    /**
     * Asks for a set chosen by SDK level: on 34 and up, both media permissions (so partial
     * selection is possible); on 33, READ_MEDIA_IMAGES alone; below that, WRITE_EXTERNAL_STORAGE.
     */
    private fun requestPermissions() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                )
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                )
            }
            else -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
    }

    /**
     * Requests one local image of any image type through ACTION_GET_CONTENT; the chosen URI comes
     * back in onActivityResult under REQUEST_IMAGE_PICK.
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        startActivityForResult(intent, REQUEST_IMAGE_PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code is handled; a cancellation or a missing URI is
        // dropped silently.
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == RESULT_OK) {
            data?.data?.let { uri ->
                uploadImage(uri)
            }
        }
    }

    /**
     * The loading indicator is dismissed whether or not the upload succeeds. Only a successful
     * upload appends the returned URL and updates the add button, so a failure leaves the list as
     * it was.
     */
    private fun uploadImage(uri: Uri) {
        showLoading("图片上传中...")
        loginUserViewModel.uploadImage(this.contentResolver, uri) { success, imageUrl ->
            dismissLoading()
            if (success) {
                imgsAdapter?.addItems(listOf(imageUrl))
                checkImgList()
            }
        }
    }

    /**
     * Validates in order: empty content stops with a toast before the contact field is read, and
     * empty contact stops next. Images are optional, so an empty list is submitted as is.
     */
    private fun performSubmit() {
        val content = viewBinding.editContent.text.toString()
        if (content.isEmpty()) {
            Toasty.show("您还没有输入内容~")
            return
        }
        val contact = viewBinding.editPhone.text.toString()
        if (contact.isEmpty()) {
            Toasty.show("您还没有输入联系方式~")
            return
        }
        val imageUrls = imgList
        // 提交反馈时检查并上传日志
        LocalLogUploader.checkUploadLog(LogReportMode.FEEDBACK)
        showLoading("提交中...")
        settingViewModel.submitRoast(content, contact, imageUrls) { success ->
            dismissLoading()
            if (success) {
                // 用 Dialog 提示用户并展示二维码，用户可以长按保存
                val binding = RoastDialogViewBinding.inflate(layoutInflater)
                binding.ivQrcode.image(qrCodeUrl)
                val contentView = binding.root
                // The dialog body spans the full width minus 12 dp on each side, and its height
                // wraps the content.
                val contentViewParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                contentViewParams.marginStart = 12.dp
                contentViewParams.marginEnd = 12.dp
                // Acts only when the QR view holds a BitmapDrawable; otherwise the long press is
                // still consumed but does nothing. Confirming stores the bitmap and sets
                // isReadGallery to false, so the shared permission path ends in saveImage.
                binding.ivQrcode.setOnLongClickListenerWithLocalLog {
                    (binding.ivQrcode.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                        CustomDialog(this)
                            .setDialogTitle("保存二维码")
                            .setDialogMessage("是否将二维码保存到相册？")
                            .setConfirmButton("保存") { dialog ->
                                dialog.dismiss()
                                qrCodeBitmap = bitmap
                                isReadGallery = false
                                checkGalleryPermission()
                            }
                            .show()
                    }
                    true
                }
                CustomDialog(this)
                    .setDialogTitle("您的吐槽已收到！🎉🎉🎉")
                    .setCustomView(contentView, contentViewParams)
                    .setSingleButton("我知道了") { dialog ->
                        dialog.dismiss()
                        // Acknowledging the success dialog also closes this screen.
                        finish()
                    }
                    .show()
            }
        }
    }

    /**
     * A null qrCodeBitmap makes this a no-op. The success toast appears only when
     * saveImageToGallery returns non-null, and a null result shows no message.
     */
    private fun saveImage() {
        qrCodeBitmap?.let { bitmap ->
            val res = ImageSaveUtil.saveImageToGallery(this, bitmap)
            if(res != null){
                Toasty.show("保存成功")
            }
        }
    }

    override fun onKeyboardShown() {
        // Scrolls only when the contact field holds focus as the keyboard opens.
        if (viewBinding.editPhone.hasFocus()) {
            scrollDown()
        }
    }

    override fun onKeyboardHidden() {
    }

    private fun scrollDown() {
        // The 200 ms post delays fullScroll to a later frame rather than running it at once.
        viewBinding.scrollView.postDelayed({
            viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
        }, 200)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startListening in init, so the helper stops delivering callbacks once the
        // activity is destroyed.
        keyboardHelper.stopListening()
    }
}
