package com.lorretia.app.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import com.lorretia.app.COLOR_SECONDARY
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityStudentAuthBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.utils.ImageSaveUtil
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.CustomDialog
import com.lorretia.app.view.Toasty

/**
 * Student certification: the user uploads a student ID photo once and submits it for review
 * (hj/student/add); the review state comes from hj/student/qry. Passing unlocks the student
 * benefit.
 */
class StudentAuthActivity : TCBaseActivity<ActivityStudentAuthBinding>() {

    private val loginUserViewModel: LoginUserViewModel by viewModels()
    private val settingViewModel: SettingViewModel by viewModels()
    /**
     * Empty means no image has been uploaded or loaded from the server.
     */
    private var imageUrl = ""
    /**
     * Empty means no application has been submitted. Otherwise one of the STATE_ values.
     */
    private var state = ""

    companion object {
        private const val REQUEST_IMAGE_PICK = 1002
        private const val STATE_WAIT_AUDIT = "wait_audit"
        private const val STATE_REJECT = "reject"
        private const val STATE_PASS = "pass"

        fun open(context: Context) {
            val intent = Intent(context, StudentAuthActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    override fun init() {
        setNavigationColor(Color.WHITE)
        viewBinding.toolbar.setLeftButtonClickListener { finish() }
        viewBinding.itcShare.setOnSingleClickListener { showShareDialog() }
        viewBinding.btnInvite.setOnSingleClickListener { InviteActivity.open(this) }
        viewBinding.ivUpload.setOnSingleClickListener {
            if (state == STATE_WAIT_AUDIT || state == STATE_PASS || state == STATE_REJECT) {
                return@setOnSingleClickListener
            }
            openImagePicker()
        }
        viewBinding.buttonSubmit.setOnSingleClickListener {
            if (state == STATE_WAIT_AUDIT || state == STATE_PASS || state == STATE_REJECT) {
                return@setOnSingleClickListener
            }
            if (imageUrl.isNotEmpty() && state.isEmpty()) {
                performSubmit()
            } else {
                Toasty.show("请先上传学生证照片")
            }
        }
        studentQry()
        renderByState()
    }

    private fun studentQry() {
        settingViewModel.studentQry { success, entity ->
            if (success) {
                state = entity?.state ?: ""
                setImageUrl(entity?.imageUrl ?: "")
                renderByState()
            }
        }
    }

    private fun performSubmit() {
        CustomDialog(this)
            .setDialogTitle("申请认证提示")
            .setDialogMessage("该认证仅能提交一次，请仔细检查提交信息是否有误")
            .setConfirmButton { dialog ->
                dialog.dismiss()
                showLoading("提交中...")
                settingViewModel.studentAdd(imageUrl) { success ->
                    dismissLoading()
                    if (success) {
                        Toasty.show("提交成功")
                        studentQry()
                    }
                }
            }
            .show()
    }

    private fun renderByState() {
        when (state) {
            STATE_PASS -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "审核已通过"
                viewBinding.buttonSubmit.setTextColor("#10001D".toColorInt())
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_default)
                viewBinding.ivFlLock.GONE()
                viewBinding.tvFlState.text = "已解锁"
            }
            STATE_WAIT_AUDIT -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "审核中"
                viewBinding.buttonSubmit.setTextColor(COLOR_SECONDARY)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_disabled)
                viewBinding.ivFlLock.VISIBLE()
                viewBinding.tvFlState.text = "认证通过后解锁"
            }
            STATE_REJECT -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "未通过审核"
                viewBinding.buttonSubmit.setTextColor(COLOR_SECONDARY)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_disabled)
                viewBinding.ivFlLock.VISIBLE()
                viewBinding.tvFlState.text = "认证通过后解锁"
            }
            else -> {
                viewBinding.buttonSubmit.text = "申请认证"
                viewBinding.buttonSubmit.setTextColor("#10001D".toColorInt())
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_auth_button_default)
                viewBinding.ivFlLock.VISIBLE()
                viewBinding.tvFlState.text = "认证通过后解锁"
                if (imageUrl.isNotEmpty()) {
                    viewBinding.itcChange.VISIBLE()
                } else {
                    viewBinding.itcChange.GONE()
                }
            }
        }
    }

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
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uploadImage(it) }
        }
    }

    private fun setImageUrl(url: String) {
        imageUrl = url
        viewBinding.ivUpload.image(url)
    }

    private val shareBitmap: Bitmap
        get() = BitmapFactory.decodeResource(resources, R.drawable.deaf_share)

    private fun showShareDialog() {
        val dialog = StudentAuthShareDialog(this)
        dialog.onWxClick = { ShareUtils.shareImageToWeChat(this, shareBitmap, false) }
        dialog.onPYQClick = { ShareUtils.shareImageToWeChat(this, shareBitmap, true) }
        dialog.onSaveClick = {
            if (ImageSaveUtil.saveImageToGallery(this, shareBitmap) != null) {
                Toasty.show("保存成功")
            } else {
                Toasty.show("保存失败，请检查相册权限")
            }
        }
        dialog.onMoreClick = { ShareUtils.shareBitmap(this, shareBitmap) }
        dialog.show()
    }

    private fun uploadImage(uri: Uri) {
        showLoading("图片上传中...")
        loginUserViewModel.uploadImage(contentResolver, uri) { success, url ->
            dismissLoading()
            if (success) {
                setImageUrl(url)
                renderByState()
            }
        }
    }

    override fun inflateViewBinding(): ActivityStudentAuthBinding {
        return ActivityStudentAuthBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "学生认证页面"
    }
}
