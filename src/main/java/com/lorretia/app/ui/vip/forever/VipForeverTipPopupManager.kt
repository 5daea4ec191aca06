package com.lorretia.app.ui.vip.forever

import android.content.Context
import com.lorretia.app.utils.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 终身会员弹窗的频控：每个自然日最多弹一次。
 */
object VipForeverTipPopupManager {
    private const val SP_LAST_SHOWN_DAY = "vip_forever_tip_last_shown_day"

    fun shouldShowPopup(context: Context): Boolean =
        PreferenceUtils.getString(SP_LAST_SHOWN_DAY) != today()

    fun recordPopupShown(context: Context) {
        PreferenceUtils.putString(SP_LAST_SHOWN_DAY, today())
    }

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
}
