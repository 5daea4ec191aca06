/*
 * Shows a bottom-anchored update dialog built from an AppVersionEntity: the version, the notes, an
 * update button that opens the app store, and dismiss controls. All wiring happens in the
 * initializer, so the dialog is ready to show once it is constructed. Force mode is decided once
 * from isForce and controls both cancelability and which controls appear.
 */
package com.lorretia.app

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.lorretia.app.databinding.DialogAppVersionBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.AppVersionEntity

/**
 * Tells of a newer version with its notes and sends the user to the app store. A forced update
 * ("1") cannot be put off.
 */
class AppVersionDialog(private val activity: Activity, entity: AppVersionEntity) : Dialog(activity) {

    private val binding = DialogAppVersionBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Only the exact string "1" forces the update; null or any other value makes it optional.
        val force = entity.isForce == "1"
        setCancelable(!force)
        setCanceledOnTouchOutside(!force)
        binding.dialogTitle.text = "发现新版本"
        binding.dialogSubtitle.text = "V${entity.systemVersion.orEmpty()}"
        binding.tvContent.text = entity.updateContent.orEmpty()
        binding.dialogConfirmButton.text = "立即更新"
        binding.dialogCancelButton.text = "暂不更新"
        binding.dialogConfirmButton.setOnSingleClickListener {
            openAppInAppStore(activity)
            // In forced mode the dialog stays open after the store is opened, so on return the app
            // is still blocked.
            if (!force) dismiss()
        }
        // Forced mode removes every dismiss control, and setCancelable(false) already ignores back
        // presses and outside taps.
        if (force) {
            binding.dialogCancelButton.GONE()
            binding.dialogCloseIcon.GONE()
        } else {
            binding.dialogCancelButton.setOnSingleClickListener { dismiss() }
            binding.dialogCloseIcon.setOnSingleClickListener { dismiss() }
        }
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.windowAnimations = R.style.BottomDialogAnimation
            attributes = lp
            // A bare ColorDrawable replaces the default window background, so only the layout's
            // own background shows across the full width.
            setBackgroundDrawable(ColorDrawable())
        }
    }
}
