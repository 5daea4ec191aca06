/*
 * Keeps the quick-record switch as one boolean preference under SP_QUICK_RECORD. It reads as false
 * until openQuickRecord writes true, and QuickRecordActivity reads and writes it.
 */
package com.lorretia.app.ui.setting

import com.lorretia.app.utils.PreferenceUtils

object QuickRecordManager {

    private const val SP_QUICK_RECORD = "sp_quick_record"

    fun isQuickRecordOpen(): Boolean {
        return PreferenceUtils.getBoolean(SP_QUICK_RECORD, false)
    }

    fun openQuickRecord() {
        PreferenceUtils.putBoolean(SP_QUICK_RECORD, true)
    }

    fun closeQuickRecord() {
        PreferenceUtils.putBoolean(SP_QUICK_RECORD, false)
    }


}
