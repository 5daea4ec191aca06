/*
 * Stores one flag in private shared preferences recording whether the hot word tip was shown. The
 * flag reads false until markTipShown sets it, and both functions default to App.instance.
 */
package com.lorretia.app.ui.hotword

import android.content.Context

import com.lorretia.app.App

object HotwordTipPrefs {

    private const val PREF_NAME = "hotword_tip_pref"
    private const val KEY_HAS_SHOWN_TIP = "has_shown_tip"

    fun hasShownTip(context: Context = App.instance): Boolean {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_HAS_SHOWN_TIP, false)
    }

    fun markTipShown(context: Context = App.instance) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_HAS_SHOWN_TIP, true)
            .apply()
    }
}
