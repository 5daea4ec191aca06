/*
 * Shows a full-screen template preview on black, with an image loaded from the bgImage extra and
 * the desc text. open packs both values into the Intent under the same keys that init reads back.
 * Tapping either the image or the close icon ends the activity.
 */
package com.lorretia.app.ui.detail.summary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivitySummaryTemplatePreviewBinding
import com.lorretia.app.ext.image
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.PageRouter

class AudioSummaryTemplatePreviewActivity : TCBaseActivity<ActivitySummaryTemplatePreviewBinding>() {

    override fun getPageName(): String = "总结模板预览"

    override fun init() {
        setBackgroundColor(Color.BLACK)
        setNavigationColor(Color.BLACK)
        // Missing extras become empty strings rather than null.
        val bgImage = intent.getStringExtra("bgImage").orEmpty()
        val desc = intent.getStringExtra("desc").orEmpty()
        viewBinding.imageView.image(bgImage)
        viewBinding.tvDesc.text = desc
        viewBinding.imageView.setOnSingleClickListener {
            close()
        }
        viewBinding.ivClose.setOnSingleClickListener {
            close()
        }
    }

    /**
     * Passing 0, 0 right after finish turns off the exit transition, so the preview closes at
     * once.
     */
    private fun close() {
        finish()
        overridePendingTransition(0, 0)
    }

    companion object {

        /**
         * The extra keys must match the ones read in init, or the preview shows an empty image and
         * text.
         */
        fun open(context: Context, bgImage: String, desc: String) {
            val intent = Intent(context, AudioSummaryTemplatePreviewActivity::class.java)
            intent.putExtra("bgImage", bgImage)
            intent.putExtra("desc", desc)

            PageRouter.startActivityWithNoAnim(context, intent)
        }
    }
    override fun inflateViewBinding(): ActivitySummaryTemplatePreviewBinding {
        return ActivitySummaryTemplatePreviewBinding.inflate(layoutInflater)
    }
}
