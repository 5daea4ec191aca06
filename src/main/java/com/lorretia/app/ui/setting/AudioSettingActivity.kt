/*
 * Builds a settings screen where each row tap opens another screen, and most of those taps first
 * pass through a login check. init sets the page background and then registers every click handler
 * on the bound rows. Account security, hot words, speaker, hearing-impaired and student rows run
 * their navigation inside LoginActionInterceptor.executeWithLoginCheck, while personal preference
 * opens directly. The hot-word and speaker rows also take a tap on the icon after their title,
 * which shows an explanatory dialog. onDestroy cancels the interceptor that those gated taps use.
 */
package com.lorretia.app.ui.setting

import android.content.Intent
import androidx.core.content.ContextCompat
import com.lorretia.app.R
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityAudioSettingBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.hotword.HotWordActivity
import com.lorretia.app.ui.hotword.HotWordHintDialog
import com.lorretia.app.ui.login.LoginActionInterceptor
import com.lorretia.app.ui.speaker.SpeakerListActivity
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.CustomDialog

class AudioSettingActivity : TCToolbarActivity<ActivityAudioSettingBinding>() {

    override fun inflateViewBinding(): ActivityAudioSettingBinding {
        return ActivityAudioSettingBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String = "设置"

    override fun getPageName(): String = "设置页面"

    /**
     * Nothing navigates here; each lambda runs only when its row is tapped, and
     * setOnSingleClickListener is used for every row tap.
     */
    override fun init() {
        setBackgroundColor(ContextCompat.getColor(this, R.color.minePageBg))

        viewBinding.settingAccountSecurity.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                ProfileSettingActivity.open(this, true)
            }
        }

        viewBinding.settingHotword.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                PageRouter.startActivity(this, Intent(this, HotWordActivity::class.java))
            }
        }

        // This icon tap is separate from the row click and shows its hint without any login check.
        viewBinding.settingHotword.setTitleAfterIconClick {
            HotWordHintDialog(this).show()
        }

        viewBinding.settingSpeaker.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                PageRouter.startActivity(this, Intent(this, SpeakerListActivity::class.java))
            }
        }

        viewBinding.settingSpeaker.setTitleAfterIconClick {
            performShowSpeakerTip()
        }

        viewBinding.settingPersonalPreference.setOnSingleClickListener {
            PersonalPreferenceActivity.open(this)
        }

        viewBinding.settingHearImpaired.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                HearImpairedActivity.open(this)
            }
        }

        // The analytics event is sent before the login check, so it is recorded even when the user
        // is not logged in.
        viewBinding.settingStudent.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "student_auth_click")
            LoginActionInterceptor.executeWithLoginCheck(this) {
                StudentAuthActivity.open(this)
            }
        }

    }

    /**
     * A static tip with one dismiss button and no login requirement.
     */
    private fun performShowSpeakerTip() {
        CustomDialog(this)
            .setDialogTitle("说话人音色智能匹配")
            .setDialogMessage("这里记录常用的说话人音色，下次开会时不需要手动修改说话人姓名")
            .setSingleButton("我知道了")
            .show()
    }

    /**
     * Runs after super.onDestroy and pairs with the executeWithLoginCheck calls registered in
     * init.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoginActionInterceptor.cancel()
    }
}
