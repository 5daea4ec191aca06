/*
 * Presents a bottom dialog where the user types or picks a name for one speaker, can play that
 * speaker's audio from its start time, and saves. Saving records the name in
 * AudioDetailSpeakerHistoryManager, which also supplies the row of recent names. The dialog then
 * passes the speaker data and the new name to onSpeakerUpdateCallback. A text watcher keeps the
 * clear icon and save button in step with whether the field is empty, and every dismissal releases
 * AudioSpeakerRegPlayer.
 */
package com.lorretia.app.ui.detail.speaker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.databinding.DialogSpeakerInputBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.INVISIBLE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.utils.KeyboardUtils

@SuppressLint("SetTextI18n")
class AudioDetailSpeakerInputDialog(
    context: Context, speakerRegData: AudioSpeakerRegData, audioUrl: String
) : Dialog(context) {

    private val speakerHistoryManager = AudioDetailSpeakerHistoryManager(context)
    private val viewBinding = DialogSpeakerInputBinding.inflate(layoutInflater)

    /**
     * Receives the original speaker data and the entered name on save; if left null, the name is
     * still added to history and the dialog still closes.
     */
    var onSpeakerUpdateCallback: ((AudioSpeakerRegData, String) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.let {
            val params = it.attributes
            params.dimAmount = 0.5f
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
            it.attributes.windowAnimations = R.style.BottomDialog
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // speakerId is shown plus one, so speaker 0 appears as speaker 1.
        viewBinding.tvTitle.text = "说话人${speakerRegData.speakerId + 1}姓名"
        if (speakerRegData.userName.isNotEmpty()) {
            viewBinding.editSpeakerName.setText(speakerRegData.userName)
            // Moving the selection to the text length puts the cursor after the prefilled name.
            viewBinding.editSpeakerName.setSelection(speakerRegData.userName.length)
        }

        viewBinding.ivBack.setOnSingleClickListener { dismiss() }

        viewBinding.btnSave.setOnSingleClickListener {
            val speakerName = viewBinding.editSpeakerName.text.toString()
            // Empty names are never saved; checkEdit also disables the button, so this guard
            // mirrors that rule.
            if (speakerName.isNotEmpty()) {
                speakerHistoryManager.addName(speakerName)
                onSpeakerUpdateCallback?.invoke(speakerRegData, speakerName)
                dismiss()
            }
        }

        // The history is read once at construction, so names saved later only appear in a newly
        // created dialog.
        val speakerNames = speakerHistoryManager.getNames()
        if (speakerNames.isEmpty()) {
            viewBinding.itcRecommend.GONE()
            viewBinding.rvSpeakers.GONE()
        } else {
            viewBinding.itcRecommend.VISIBLE()
            viewBinding.rvSpeakers.VISIBLE()

            viewBinding.rvSpeakers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = SpeakerHistoryAdapter()
            viewBinding.rvSpeakers.adapter = adapter
            adapter.setItems(speakerNames)

            // setText fires the TextWatcher, so picking a name also re-enables save and shows the
            // clear icon.
            adapter.setOnItemClick { entity, pos ->
                viewBinding.editSpeakerName.setText(entity)
                viewBinding.editSpeakerName.setSelection(entity.length)
            }
        }

        // Deferred 250 ms so focus and the keyboard are requested after construction returns, not
        // from inside init before the dialog is shown.
        viewBinding.editSpeakerName.postDelayed({
            viewBinding.editSpeakerName.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, viewBinding.editSpeakerName)
        }, 250)

        viewBinding.iconAudio.setOnSingleClickListener {
            viewBinding.iconAudio.startAnim()
            // Playback starts at the segment's start time, with milliseconds truncated to Int.
            AudioSpeakerRegPlayer.play(context, audioUrl, speakerRegData.startMs.toInt(), 10000,
                object : AudioSpeakerRegPlayer.OnPlaybackListener {
                    // Completion and error both stop the icon animation, so it does not keep
                    // running after playback ends either way.
                    override fun onCompletion() {
                        viewBinding.iconAudio.stopAnim()
                    }

                    override fun onError(message: String) {
                        viewBinding.iconAudio.stopAnim()
                    }
                })
        }

        viewBinding.editSpeakerName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                checkEdit()
            }
        })

        // Clearing the text triggers afterTextChanged, which hides this icon and disables save
        // again.
        viewBinding.ivClear.setOnSingleClickListener {
            viewBinding.editSpeakerName.text.clear()
            viewBinding.editSpeakerName.requestFocus()
        }

        // Called once directly because the watcher does not fire for text set before it was added,
        // such as a prefilled name.
        checkEdit()
    }

    private fun checkEdit() {
        val speakerName = viewBinding.editSpeakerName.text.toString()
        if (speakerName.isEmpty()) {
            viewBinding.ivClear.INVISIBLE()
            viewBinding.btnSave.alpha = 0.5f
            viewBinding.btnSave.isEnabled = false
        } else {
            viewBinding.ivClear.VISIBLE()
            viewBinding.btnSave.alpha = 1f
            viewBinding.btnSave.isEnabled = true
        }
    }

    /**
     * Runs on every close path, including save and back, so playback started here does not
     * continue after the dialog is gone.
     */
    override fun dismiss() {
        super.dismiss()
        AudioSpeakerRegPlayer.release()
    }
}
