/*
 * Shows a full-screen invite code alert whose content panel slides up when shown and slides back
 * down before the dialog closes. Taps on the dimmed backdrop, the close button and cancels such as
 * back presses all go through the same guarded slide-down. The redeem button first hands the code
 * to onRedeemTapped and then closes the same way. If the mascot view holds a GIF, it plays only
 * while the dialog is showing.
 */
package com.lorretia.app.ui.home.clipboard

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.DialogInviteCodeAlertBinding
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import pl.droidsonroids.gif.GifDrawable

class InviteCodeAlertDialog(
    host: TCBaseActivity<*>,
    private val inviteCode: String,
) : Dialog(host) {
    companion object {
        private const val HIDE_ANIM_MS = 250L
        private const val SHOW_ANIM_MS = 250L
        private const val SHADOW_COLOR = 0x33000000
    }

    /**
     * Set while the slide-down runs so repeated taps start only one animation, and cleared after
     * dismiss so a re-shown dialog can close again.
     */
    private var dismissing = false

    private val binding: DialogInviteCodeAlertBinding =
        DialogInviteCodeAlertBinding.inflate(layoutInflater)

    /**
     * Receives the invite code before the dialog closes; if left null, the redeem button only
     * dismisses.
     */
    var onRedeemTapped: ((String) -> Unit)? = null

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.tvCode.text = inviteCode

        binding.inviteCodeDimView.setOnClickListenerWithLocalLog {
            dismissWithAnimation()
        }
        // Swallow taps on the content so they don't reach the dim view behind it.
        binding.inviteCodeContentRoot.setOnClickListener { }

        binding.btnClose.setOnSingleClickListener {
            dismissWithAnimation()
        }
        binding.btnRedeem.setOnSingleClickListener {
            onRedeemTapped?.invoke(inviteCode)
            dismissWithAnimation()
        }

        applyCardShadow()
        startMascotAnimation()

        // The transparent background and match-parent size let the layout's own dim view cover the
        // screen instead of the default dialog frame.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.also {
                it.gravity = Gravity.CENTER
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }
        }
    }

    private fun stopMascotAnimation() {
        val drawable = binding.ivMascot.drawable
        if (drawable is GifDrawable) {
            drawable.stop()
        }
    }

    private fun startMascotAnimation() {
        val drawable = binding.ivMascot.drawable
        if (drawable is GifDrawable) {
            drawable.start()
        }
    }

    private fun applyCardShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.inviteCodeCard.outlineAmbientShadowColor = SHADOW_COLOR
            binding.inviteCodeCard.outlineSpotShadowColor = SHADOW_COLOR
        }
    }

    private fun dismissWithAnimation() {
        if (dismissing) return
        dismissing = true
        // Moves the content down by its own height (for example 600 px) so it ends fully below its
        // resting position, and only then dismisses.
        binding.inviteCodeContentRoot.run {
            animate()
                .translationY(height.toFloat())
                .setDuration(HIDE_ANIM_MS)
                .withEndAction {
                    dismiss()
                    dismissing = false
                }
                .start()
        }
    }

    /**
     * The GIF is restarted here because dismiss stops it and the same instance may be shown again.
     */
    override fun show() {
        super.show()
        startMascotAnimation()
        playShowAnimation()
    }

    private fun playShowAnimation() {
        val content = binding.inviteCodeContentRoot
        // Posted so the view has been laid out first, because before layout its height is 0 and
        // there would be no offset to slide from. For example, a 600 px panel starts at 600 and
        // slides to 0 over 250 ms.
        content.post {
            content.translationY = content.height.toFloat()
            content.animate()
                .translationY(0f)
                .setDuration(SHOW_ANIM_MS)
                .start()
        }
    }

    /**
     * Routes back presses and other cancels into the animated dismissal instead of closing at
     * once.
     */
    override fun cancel() {
        dismissWithAnimation()
    }

    override fun dismiss() {
        stopMascotAnimation()
        super.dismiss()
    }

}
