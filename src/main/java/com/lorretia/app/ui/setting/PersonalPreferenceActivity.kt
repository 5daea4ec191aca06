/*
 * Settings page for two preference switches and a default recording language, all read from and
 * written through UserPreferenceReporter. init attaches listeners first, fills the UI from current
 * values, then passes fetchAndApply a callback that refills it. User changes go back through the
 * update methods on lifecycleScope, with a vibration and a toast. The ignoreSwitchChange flag
 * separates these programmatic fills from real user toggles.
 */
package com.lorretia.app.ui.setting

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityPersonalPreferenceBinding
import com.lorretia.app.ext.setOnCheckedChangeListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.audio.language.AsrLangSelectDialog
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.UserPreferenceReporter
import com.lorretia.app.utils.VibrationUtils
import com.lorretia.app.view.Toasty

class PersonalPreferenceActivity : TCToolbarActivity<ActivityPersonalPreferenceBinding>() {

    /**
     * True only while applyPreferenceValuesToUi runs; both switch listeners return early while it
     * is set.
     */
    private var ignoreSwitchChange: Boolean = false

    override fun getPageName(): String = "个人偏好设置页面"

    override fun getToolbarTitle(): String {
        return getString(R.string.preference_page_title)
    }

    override fun init() {
        setBackgroundColor(ContextCompat.getColor(this, R.color.preference_page_bg))

        // Order matters here. The listeners exist before the first fill, so without the flag,
        // setting isChecked would vibrate, send an update and toast as if the user had tapped.
        bindSwitches()
        applyPreferenceValuesToUi()

        // The callback repeats the same guarded fill, so the switches and language label refresh
        // without firing any update calls.
        UserPreferenceReporter.fetchAndApply(lifecycleScope) {
            applyPreferenceValuesToUi()
        }

        viewBinding.rowDefaultLanguage.setOnSingleClickListener {
            openLanguagePicker()
        }

    }

    // Guards the switch listeners while values are pushed to the UI programmatically
    private fun applyPreferenceValuesToUi() {
        ignoreSwitchChange = true
        viewBinding.switchFloatSubtitle.isChecked = UserPreferenceReporter.isDesktopFloatSubtitleEnabled()
        viewBinding.switchImportRename.isChecked = UserPreferenceReporter.isImportFileSmartNameEnabled()
        viewBinding.tvLanguageValue.text = UserPreferenceReporter.defaultRecordLanguageDisplayName()
        ignoreSwitchChange = false
    }

    private fun bindSwitches() {
        // A real toggle vibrates, passes the new value to UserPreferenceReporter with
        // lifecycleScope, and toasts the matching on or off string.
        viewBinding.switchFloatSubtitle.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
            if (ignoreSwitchChange) return@setOnCheckedChangeListenerWithLocalLog
            VibrationUtils.vibrate(this)
            UserPreferenceReporter.updateDesktopFloatSubtitle(lifecycleScope, isChecked)
            Toasty.show(
                getString(
                    if (isChecked) R.string.preference_float_on_toast
                    else R.string.preference_float_off_toast,
                ),
            )
        }
        viewBinding.switchImportRename.setOnCheckedChangeListenerWithLocalLog { _, isChecked ->
            if (ignoreSwitchChange) return@setOnCheckedChangeListenerWithLocalLog
            VibrationUtils.vibrate(this)
            UserPreferenceReporter.updateImportFileSmartName(lifecycleScope, isChecked)
            Toasty.show(
                getString(
                    if (isChecked) R.string.preference_rename_on_toast
                    else R.string.preference_rename_off_toast,
                ),
            )
        }
    }

    private fun openLanguagePicker() {
        // The baseline for comparison is the name captured when the picker opens. Picking the same
        // language changes nothing. A different one is sent, written to the label directly and
        // confirmed with a toast.
        val currentName = UserPreferenceReporter.defaultRecordLanguageDisplayName()
        val currentLanguage = UserPreferenceReporter.resolveAsrLang(currentName)
        val dialog = AsrLangSelectDialog(this, currentLanguage)
        dialog.setOnLanguageChanged { selected ->
            if (selected.name != currentName) {
                UserPreferenceReporter.updateDefaultRecordingLanguage(lifecycleScope, selected.name)
                viewBinding.tvLanguageValue.text = selected.name
                Toasty.show(getString(R.string.preference_language_success_toast))
            }
        }
        dialog.show()
    }

    companion object {
        /**
         * Starts this page through PageRouter with an explicit Intent for this class.
         */
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, PersonalPreferenceActivity::class.java))
        }
    }

    override fun inflateViewBinding(): ActivityPersonalPreferenceBinding {
        return ActivityPersonalPreferenceBinding.inflate(layoutInflater)
    }
}
