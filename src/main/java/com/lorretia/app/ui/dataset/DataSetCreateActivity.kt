/*
 * Shows a form that creates a new knowledge dataset or edits an existing one, choosing the mode by
 * whether the launching Intent carries a dataset key. init reads the extras, prefills the form in
 * edit mode, and wires the clicks plus a title watcher that enables or disables saving. Picking an
 * image goes through pickCoverLauncher to uploadCover, which stores the returned URL in coverUrl
 * and redraws the thumbnail. save later reads coverUrl and datasetKey to build the request body,
 * and on success posts a refresh event and closes the screen.
 */
package com.lorretia.app.ui.dataset

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.lorretia.app.EVENT_KNOWLEDGE_REFRESH
import com.lorretia.app.MessageEvent
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityDatasetCreateBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.kKnowledgeApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.home.knowledge.DatasetItem
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import org.greenrobot.eventbus.EventBus

/**
 * 创建 / 编辑知识库
 *   - 创建：仅名称必填；提交 { name, description?, cover? }
 *   - 编辑：同上，额外携带 { datasetKey }
 */
class DataSetCreateActivity : TCBaseActivity<ActivityDatasetCreateBinding>() {

    /**
     * Used here only for its uploadImage call.
     */
    private val loginUserViewModel: LoginUserViewModel by viewModels()

    /**
     * Depends on datasetKey, which init sets, so any call made before init reports the create
     * title.
     */
    override fun getPageName(): String = if (isEditMode) "编辑知识库" else "创建知识库"

    // 编辑模式下传入的已有 datasetKey；空则为创建模式
    private var datasetKey: String? = null
    // 已上传/已有的封面 URL；空时 body 不携带 cover
    private var coverUrl: String? = null

    /**
     * An empty key also counts as create mode, so an edit Intent whose key is "" behaves exactly
     * like create.
     */
    private val isEditMode: Boolean get() = !datasetKey.isNullOrEmpty()

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; a null uri (picker cancelled) does nothing.
     */
    private val pickCoverLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) uploadCover(uri)
        }

    override fun inflateViewBinding(): ActivityDatasetCreateBinding =
        ActivityDatasetCreateBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Assigning layoutParams back to the view is what makes the new height take effect.
        val statusBarLp = viewBinding.datasetCreateStatusBar.layoutParams
        statusBarLp.height = STATUS_BAR_HEIGHT
        viewBinding.datasetCreateStatusBar.layoutParams = statusBarLp
        applyThumbRoundClip(viewBinding.datasetCreateCoverThumb)

        // 编辑模式：从 Intent 取初值；创建模式：datasetKey 为空
        datasetKey = intent.getStringExtra(EXTRA_DATASET_KEY)
        // Read in both modes, but open never sets this extra, so in create mode it is null.
        coverUrl = intent.getStringExtra(EXTRA_COVER)

        viewBinding.datasetCreateTitle.text = if (isEditMode) "编辑知识库" else "创建知识库"

        // 编辑模式预置表单内容（名称 / 描述 / 封面）
        if (isEditMode) {
            // orEmpty turns a missing extra into an empty field.
            viewBinding.datasetCreateTitleInput
                .setText(intent.getStringExtra(EXTRA_NAME).orEmpty())
            viewBinding.datasetCreateDescInput
                .setText(intent.getStringExtra(EXTRA_DESCRIPTION).orEmpty())
            // Does nothing when no cover URL arrived.
            renderCoverPreview()
        }

        viewBinding.datasetCreateBack.setOnSingleClickListener { finish() }
        viewBinding.datasetCreateSave.setOnSingleClickListener { save() }
        viewBinding.datasetCreateCoverRow.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "click_dataset_cover_select")
            // Limits the picker to image MIME types.
            pickCoverLauncher.launch("image/*")
        }

        viewBinding.datasetCreateTitleInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Re-evaluated after every edit of the title.
            override fun afterTextChanged(s: Editable?) { updateSaveButton() }
        })
        // Sets the initial state: disabled for an empty create form, enabled for a prefilled edit
        // title.
        updateSaveButton()
    }

    /**
     * 封面缩略图圆角：用 Outline 的 RoundRect 手动裁切，圆角 4dp。
     */
    @SuppressLint("NewApi")
    private fun applyThumbRoundClip(view: ImageView) {
        // Converts 4dp to pixels; for example, density 3 gives 12px.
        val radiusPx = 4f * resources.displayMetrics.density
        view.clipToOutline = true
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                // Reads the view's current size each time, so the clip follows resizes.
                outline.setRoundRect(0, 0, v.width, v.height, radiusPx)
            }
        }
    }

    private fun renderCoverPreview() {
        val url = coverUrl
        // Returning early leaves the layout's default thumbnail untouched.
        if (url.isNullOrEmpty()) return
        // 封面缩略图 centerCrop + 无内边距
        viewBinding.datasetCreateCoverThumb.scaleType = ImageView.ScaleType.CENTER_CROP
        // Padding is cleared so the loaded image fills the whole thumbnail.
        viewBinding.datasetCreateCoverThumb.setPadding(0, 0, 0, 0)
        Glide.with(this).load(url).centerCrop().dontAnimate().into(viewBinding.datasetCreateCoverThumb)
    }

    private fun updateSaveButton() {
        // Whitespace-only titles such as "  " trim to empty and count as no title.
        val hasTitle = (viewBinding.datasetCreateTitleInput.text?.toString() ?: "").trim().isNotEmpty()
        viewBinding.datasetCreateSave.alpha = if (hasTitle) 1f else 0.4f
        viewBinding.datasetCreateSave.isEnabled = hasTitle
        // 背景资源随 enabled / disabled 两种视觉态切换
        viewBinding.datasetCreateSave.background = ContextCompat.getDrawable(
            this,
            if (hasTitle) R.drawable.bg_dataset_save_btn_enabled
            else R.drawable.bg_dataset_save_btn_disabled
        )
    }

    private fun save() {
        // Rechecked here even though the button is disabled without a title.
        val name = (viewBinding.datasetCreateTitleInput.text?.toString() ?: "").trim()
        if (name.isEmpty()) {
            Toasty.show("请输入知识库名称")
            return
        }
        val description = (viewBinding.datasetCreateDescInput.text?.toString() ?: "").trim()

        // 空 description / 空 cover 不写入
        val body = hashMapOf<String, Any>(
            "name" to name,
        )
        // A description of only spaces trims to empty and is left out.
        if (description.isNotEmpty()) body["description"] = description
        // Holds either the Intent's cover or the latest uploaded one.
        coverUrl?.takeIf { it.isNotEmpty() }?.let { body["cover"] = it }
        // 编辑模式额外写入 datasetKey
        datasetKey?.takeIf { it.isNotEmpty() }?.let { body["datasetKey"] = it }

        // The loading text depends on the mode.
        showLoading(if (isEditMode) "保存中..." else "创建中...")
        // Creating and editing call the same datasetCreate endpoint and differ only by the
        // datasetKey entry; the failure callback only hides the loading, so the form stays filled
        // for a retry.
        loadHttp(
            lifecycleScope,
            { kKnowledgeApi.datasetCreate(body) },
            { _ ->
                dismissLoading()
                Toasty.show(if (isEditMode) "保存成功" else "知识库已创建")
                // 埋点
                TalkingDataAnalytics.onEvent(
                    this,
                    if (isEditMode) "dataset_update_success" else "dataset_create_success"
                )
                // 列表刷新通知
                EventBus.getDefault().post(MessageEvent(EVENT_KNOWLEDGE_REFRESH))
                // The refresh event is posted before the screen closes.
                finish()
            },
            { _, _ ->
                dismissLoading()
            }
        )
    }

    /**
     * A failed upload leaves coverUrl unchanged, so any earlier cover is still sent.
     */
    private fun uploadCover(uri: Uri) {
        showLoading("图片上传中...")
        loginUserViewModel.uploadImage(contentResolver, uri) { success, url ->
            dismissLoading()
            // A success flag with an empty URL is treated as a failure.
            if (success && url.isNotEmpty()) {
                coverUrl = url
                renderCoverPreview()
                TalkingDataAnalytics.onEvent(this, "dataset_cover_upload_success")
            } else {
                Toasty.show("上传失败，请重试")
            }
        }
    }

    companion object {
        /**
         * These keys are private, so only open and openEdit build Intents for this screen.
         */
        private const val EXTRA_DATASET_KEY = "dataset_key"
        private const val EXTRA_NAME = "dataset_name"
        private const val EXTRA_COVER = "dataset_cover"
        private const val EXTRA_DESCRIPTION = "dataset_description"

        /** 创建模式 */
        fun open(context: Context) {
            // No extras are added, so the screen opens in create mode.
            val intent = Intent(context, DataSetCreateActivity::class.java)
            PageRouter.startActivity(context, intent)
        }

        /** 编辑模式；item 为当前被编辑的知识库，透传四个字段 */
        fun openEdit(context: Context, item: DatasetItem) {
            val intent = Intent(context, DataSetCreateActivity::class.java)
            // If item.datasetKey is empty, the screen still opens in create mode.
            intent.putExtra(EXTRA_DATASET_KEY, item.datasetKey)
            intent.putExtra(EXTRA_NAME, item.name)
            intent.putExtra(EXTRA_COVER, item.coverUrl)
            intent.putExtra(EXTRA_DESCRIPTION, item.description)
            PageRouter.startActivity(context, intent)
        }
    }
}
