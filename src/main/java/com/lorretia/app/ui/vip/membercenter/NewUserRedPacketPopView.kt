package com.lorretia.app.ui.vip.membercenter

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorretia.app.databinding.PopupNewUserRedPacketBinding
import com.lorretia.app.ext.setOnSingleClickListener

/**
 * The new-user red packet laid over the member center. Its action counts down from
 * [NewUserWeekVipHelper.RedPacketConfig.actionCountdownSeconds]; at zero, or on a tap of the
 * action, the price is handed over to the page (onPriceTransfer), which flies it into the SKU and
 * then calls [finishDismissAfterPriceTransfer]. A tap on the scrim closes it at once.
 */
class NewUserRedPacketPopView private constructor(
    private val binding: PopupNewUserRedPacketBinding,
    config: NewUserWeekVipHelper.RedPacketConfig,
    private val onCountdown: () -> Unit,
    private val onPriceTransfer: (NewUserRedPacketPopView) -> Unit,
    private val onDismiss: () -> Unit,
) {
    private var secondsLeft = config.actionCountdownSeconds
    private var transferStarted = false
    private var dismissed = false
    private var transferSource: PromoPriceTransferSource? = null
    private val tickTask = Runnable { runRedPacketTask(this) }

    init {
        binding.tvHeaderTitle.text = config.headerTitle
        binding.tvOfferTitle.text = config.offerTitle
        binding.tvPrice.text = config.discountPrice
        binding.tvExpire.text = NewUserWeekVipHelper.formattedPromoCountdown()
        binding.tvActionCountdown.text = "${secondsLeft}s"
        binding.btnAction.setOnSingleClickListener { startPriceTransfer() }
        binding.scrim.setOnClickListener { dismiss() }
    }

    private fun tick() {
        if (dismissed || transferStarted) return
        secondsLeft--
        onCountdown()
        binding.tvExpire.text = NewUserWeekVipHelper.formattedPromoCountdown()
        if (secondsLeft <= 0) {
            startPriceTransfer()
        } else {
            binding.tvActionCountdown.text = "${secondsLeft}s"
            binding.root.postDelayed(tickTask, 1000L)
        }
    }

    private fun startPriceTransfer() {
        if (dismissed || transferStarted) return
        transferStarted = true
        binding.root.removeCallbacks(tickTask)
        onPriceTransfer(this)
    }

    /** Hides the packet while the price flies; the price's place is taken before it goes. */
    fun beginPriceTransferDismissal() {
        transferSource = priceTransferSource()
        binding.root.visibility = View.INVISIBLE
    }

    fun priceTransferSource(): PromoPriceTransferSource {
        transferSource?.let { return it }
        val location = IntArray(2)
        binding.tvPrice.getLocationInWindow(location)
        val frame = Rect(
            location[0],
            location[1],
            location[0] + binding.tvPrice.width,
            location[1] + binding.tvPrice.height
        )
        return PromoPriceTransferSource(binding.tvPrice.text.toString(), frame) { it }
    }

    fun finishDismissAfterPriceTransfer() {
        dismiss()
    }

    private fun dismiss() {
        if (dismissed) return
        dismissed = true
        binding.root.removeCallbacks(tickTask)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        onDismiss()
    }

    companion object {
        @JvmStatic
        fun runRedPacketTask(pop: NewUserRedPacketPopView) {
            pop.tick()
        }

        /**
         * Returns null, showing nothing, when the activity is going away.
         */
        fun showIfNeeded(
            activity: Activity,
            config: NewUserWeekVipHelper.RedPacketConfig,
            onShown: () -> Unit,
            onCountdown: () -> Unit,
            onPriceTransfer: (NewUserRedPacketPopView) -> Unit,
            onDismiss: () -> Unit,
        ): NewUserRedPacketPopView? {
            if (activity.isFinishing || activity.isDestroyed) return null
            val decorView = activity.window.decorView as ViewGroup
            val binding = PopupNewUserRedPacketBinding.inflate(LayoutInflater.from(activity), decorView, false)
            val pop = NewUserRedPacketPopView(binding, config, onCountdown, onPriceTransfer, onDismiss)
            decorView.addView(
                binding.root,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            onShown()
            binding.root.postDelayed(pop.tickTask, 1000L)
            return pop
        }
    }
}
