/*
 * Shows and edits the signed-in account on the account-and-security page: avatar, nickname, masked
 * phone, logout and optional account deletion. renderUI fills the views from the user cached in
 * UserPrefs, and each successful edit refetches the login user and renders again. Changing the
 * avatar runs as a chain: storage-permission check, optional request, system picker, image upload,
 * then a user update with the returned URL. Logout and deletion are held back while
 * AudioRecordManager reports recording or paused; once they go through, they clear UserPrefs, post
 * an EventBus event and close the page. The activity registers with EventBus in init and
 * unregisters in onDestroy to hear about phone-number changes.
 */
package com.lorretia.app.ui.setting

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.lorretia.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.lorretia.app.EVENT_LOGOUT_SUCCESS
import com.lorretia.app.EVENT_MODIFY_PHONE_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityProfileSettingBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.image
import com.lorretia.app.ext.maskPhone
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.ui.audio.AudioRecordViewModel
import com.lorretia.app.ui.audio.service.AudioRecordManager
import com.lorretia.app.ui.audio.uploader.AudioRecordUploader
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.ui.login.ModifyPhoneActivity
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.galleryUpdateAvatarPermissionTip
import com.lorretia.app.utils.LocalLogUploader
import com.lorretia.app.utils.LogReportMode
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.UserPrefs
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.DadaNameInputDialog
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileSettingActivity : TCToolbarActivity<ActivityProfileSettingBinding>() {
    companion object {
        private const val EXTRA_SHOW_DELETE_ACCOUNT = "show_delete_account"
        /**
         * Request code for the picker started in openImagePicker; onActivityResult only acts on
         * results that carry this code.
         */
        private const val REQUEST_IMAGE_PICK = 1002
        /**
         * Passed to navigateToAppPermissionsSettings when the user chooses to grant gallery access
         * from system settings.
         */
        private const val REQUEST_GALLERY = 1003

        /**
         * showDeleteAccount defaults to false, so callers that omit it get a page with the delete
         * button hidden.
         */
        fun open(context: Context, showDeleteAccount: Boolean = false) {
            val intent = Intent(context, ProfileSettingActivity::class.java)
            intent.putExtra(EXTRA_SHOW_DELETE_ACCOUNT, showDeleteAccount)
            PageRouter.startActivity(context, intent)
        }
    }

    // ASR ViewModel
    private val asrViewModel: AudioRecordViewModel by viewModels()
    /**
     * asrViewModel is used only to hand to AudioRecordUploader when a running recording must be
     * ended; this one drives user fetch, update, upload and deletion.
     */
    private val loginUserViewModel: LoginUserViewModel by viewModels()

    /**
     * Kept so the rationale shown during a permission request can be dismissed when the result
     * arrives, or before a new one replaces it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null

    /**
     * Read from the launch intent in init and applied to the delete button's visibility in
     * renderUI.
     */
    private var showDeleteAccountButton = false

    /**
     * 权限申请结果回调
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onPermissionResult(
                result
            )
        }

    override fun getPageName(): String {
        return "账号与安全页面"
    }

    override fun getToolbarTitle(): String {
        return "账号与安全"
    }

    override fun inflateViewBinding(): ActivityProfileSettingBinding {
        return ActivityProfileSettingBinding.inflate(layoutInflater)
    }

    override fun init() {
        // The flag must be read before renderUI runs at the end of init, because renderUI uses it
        // to show or hide the delete button.
        showDeleteAccountButton =
            intent.getBooleanExtra(EXTRA_SHOW_DELETE_ACCOUNT, false)
        // Registration needs the @Subscribe method below and must stay paired with the unregister
        // in onDestroy, or the bus keeps a reference to a finished activity.
        EventBus.getDefault().register(this)
        setBackgroundColor(ContextCompat.getColor(this, R.color.minePageBg))
        viewBinding.settingAvatar.setOnSingleClickListener {
            checkPermission()
        }
        viewBinding.settingNickname.setOnSingleClickListener {
            performUpdateNickname()
        }
        viewBinding.settingModifyPhone.setOnSingleClickListener {
            ModifyPhoneActivity.open(this)
        }
        viewBinding.btnDeleteAccount.setOnSingleClickListener {
            performDeleteAccount()
        }
        viewBinding.btnLogout.setOnSingleClickListener {
            performLogout()
        }
        renderUI()
    }

    private fun getLoginUser() {
        // The returned user is not used here; renderUI reads the user from UserPrefs again, and
        // only a success triggers a re-render.
        loginUserViewModel.getLoginUser { succeed, user ->
            if (succeed) {
                renderUI()
            }
        }
    }

    private fun checkPermission() {
        // Grants are checked from newest to oldest model. Example: on API 34 with only "selected
        // photos" granted, images and video fail the first branch, and
        // READ_MEDIA_VISUAL_USER_SELECTED passes the second. On API 31 the first two branches are
        // skipped by version, so only READ_EXTERNAL_STORAGE decides.
        if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
            openImagePicker()
        } else if ((Build.VERSION.SDK_INT) >= 34 && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
            openImagePicker()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
            openImagePicker()
        } else {
            LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
            // Any earlier rationale dialog is dismissed before the reference is replaced, so none
            // is left on screen without a handle.
            permissionTipDialog?.dismiss()
            // The rationale stays up while the system prompt runs and is dismissed at the start of
            // onPermissionResult.
            permissionTipDialog = PermissionTipDialog(this, galleryUpdateAvatarPermissionTip)
            permissionTipDialog?.show()
            requestPermissions()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a different request code or a missing intent is ignored; a result
        // without a data URI returns quietly, so no upload starts.
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data ?: return
            uploadImage(uri)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Delivered on the main thread, so the refetch and toast can touch the UI directly; other
        // event types are ignored.
        if (messageEvent.event == EVENT_MODIFY_PHONE_SUCCESS) {
            getLoginUser()
            Toasty.show("更换手机号成功")
        }
    }

    private fun deleteAccount() {
        // The log upload check with CANCEL_ACCOUNT runs before the deletion request, whether or
        // not that request succeeds.
        LocalLogUploader.checkUploadLog(LogReportMode.CANCEL_ACCOUNT)
        showLoading("注销账户")
        loginUserViewModel.deleteAccount { succeed ->
            dismissLoading()
            // On failure only the loading state is cleared and the page stays open; on success the
            // cached user is wiped before the event is posted and the page closes.
            if (succeed) {
                UserPrefs.clear()
                EventBus.getDefault().post(MessageEvent(EVENT_DELETE_ACCOUNT_SUCCESS))
                Toasty.show("注销成功")
                finish()
            }
        }
    }

    private fun openImagePicker() {
        // GET_CONTENT with CATEGORY_OPENABLE yields a content URI that can be opened as a stream,
        // which uploadImage passes to the view model along with contentResolver.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            // Single selection only, since onActivityResult reads just data.data.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        }
        startActivityForResult(intent, REQUEST_IMAGE_PICK)
    }

    private fun performDeleteAccount() {
        // A paused recording counts as active too. The "结束录音" action sits in the cancel slot and
        // "取消" in the confirm slot. Ending the recording pauses it, uploads it, and stops the
        // manager only after the upload succeeds. The user must then tap delete again, because
        // this path returns without reaching the confirmation.
        if (AudioRecordManager.isServiceRecording() || AudioRecordManager.isServicePaused()) {
            val customDialog =
                CustomDialog(this)
                    .setDialogTitle("正在录音中")
                    .setDialogMessage("使用该功能需要结束当前的录音")
                    .setCancelButton("结束录音") {
                        it.dismiss()
                        AudioRecordManager.pause() // 暂停录音，正式开始上传状态
                        AudioRecordUploader.stopCurrentRecord(activity = this,
                            viewModel = asrViewModel,
                            onUploadSuccess = {
                                Toasty.show("录音保存成功")
                                AudioRecordManager.stop() // 停止录音
                            })
                    }
                    .setConfirmButton("取消") {
                        it.dismiss()
                    }
            customDialog.show()
            return
        }
        val dialog =
            DeleteAccountConfirmDialog(this) {
                deleteAccount()
            }
        dialog.show()
    }

    private fun performLogout() {
        // Same recording guard as performDeleteAccount; logout is only offered once no recording
        // is running or paused.
        if (AudioRecordManager.isServiceRecording() || AudioRecordManager.isServicePaused()) {
            val customDialog =
                CustomDialog(this)
                    .setDialogTitle("正在录音中")
                    .setDialogMessage("使用该功能需要结束当前的录音")
                    .setCancelButton("结束录音") {
                        it.dismiss()
                        AudioRecordManager.pause() // 暂停录音，正式开始上传状态
                        AudioRecordUploader.stopCurrentRecord(activity = this,
                            viewModel = asrViewModel,
                            onUploadSuccess = {
                                Toasty.show("录音保存成功")
                                AudioRecordManager.stop() // 停止录音
                            })
                    }
                    .setConfirmButton("取消") {
                        it.dismiss()
                    }
            customDialog.show()
            return
        }
        val customDialog =
            CustomDialog(this)
                .setDialogTitle("确定退出登录？")
                .setDialogMessage("退出登录后，录音文件将无法与账号进行关联")
                .setConfirmButton("取消") {
                    it.dismiss()
                }
                .setCancelButton("确定退出") {
                    it.dismiss()
                    UserPrefs.clear()
                    EventBus.getDefault().post(MessageEvent(EVENT_LOGOUT_SUCCESS))
                    Toasty.show("退出登录成功")
                    finish()
                }
        customDialog.show()
    }

    private fun performUpdateNickname() {
        val dialog =
            DadaNameInputDialog(this)
                .setTitle("修改昵称")
                .setHintText("请输入昵称")
                .setPlaceholder("请输入昵称")
                .setMaxLength(10)
                .setSaveText("设置")
                .setConfirmButton { dialog, nickname ->
                    dialog.dismiss()
                    updateUserInfo(nickname = nickname)
                }
        dialog.show()
    }

    /**
     * 权限申请结果回调
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        // The outcome is judged by querying current grants with the same three checks as
        // checkPermission, so a partial grant such as selected photos still opens the picker.
        permissionTipDialog?.dismiss()
        // 检查权限结果
        if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            // 用户已授予部分相册的照片和视频权限
            openImagePicker()
        } else if ((Build.VERSION.SDK_INT) >= 34 && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 用户已有限权限（部分照片和视频）
            // 用户已授予部分相册的照片和视频权限
            openImagePicker()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 用户已授予权限或有限权限
            openImagePicker()
        } else {
            // 用户拒绝了权限,跳转到系统设置页面引导用户打开
            val customDialog =
                CustomDialog(this)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(galleryUpdateAvatarPermissionTip.denyMsg)
                    .setCancelButton {
                        it.dismiss()
                    }
                    .setConfirmButton("去设置") {
                        it.dismiss()
                        navigateToAppPermissionsSettings(
                            this,
                            REQUEST_GALLERY
                        )
                    }
            customDialog.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderUI() {
        // With no cached user, the avatar, nickname and phone keep their current content; a null
        // phone shows as an empty description instead of a masked number.
        UserPrefs.getUser()?.let { user ->
            viewBinding.apply {
                iconAvatar.image(user.avatarUrl)
                settingNickname.setDesc(user.nickname)
                settingPhone.setDesc(user.phone?.maskPhone() ?: "")
            }
        }
        if (showDeleteAccountButton) {
            viewBinding.btnDeleteAccount.VISIBLE()
        } else {
            viewBinding.btnDeleteAccount.GONE()
        }
    }

    private fun requestPermissions() {
        // Each API level requests its own set: 34 and up asks for images, video and partial
        // selection; exactly 33 asks for images and video; everything below 33 asks for
        // READ_EXTERNAL_STORAGE.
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
                    Manifest.permission.READ_MEDIA_VIDEO,
                )
            )
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    /**
     * Callers set only the field they change, so the other one is sent as an empty string; the
     * nickname path and the avatar path each pass one named argument.
     */
    private fun updateUserInfo(avatarUrl: String = "", nickname: String = "") {
        showLoading("正在更新...")
        loginUserViewModel.updateUser(avatarUrl, nickname) { succeed ->
            dismissLoading()
            // A success refetches the login user, so renderUI shows the new value; a failure only
            // clears the loading state.
            if (succeed) {
                Toasty.show("修改成功")
                getLoginUser()
            }
        }
    }

    private fun uploadImage(uri: Uri) {
        showLoading("图片上传中...")
        // The uploaded image's URL becomes the new avatar through updateUserInfo, which ends the
        // avatar chain with a refetch and re-render; a failed upload stops after dismissing the
        // loading state.
        loginUserViewModel.uploadImage(contentResolver, uri) { succeed, url ->
            dismissLoading()
            if (succeed) {
                updateUserInfo(avatarUrl = url)
            }
        }
    }

}
