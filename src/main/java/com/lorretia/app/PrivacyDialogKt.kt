/*
 * Reports whether privacy agreement was stored, returning false when never set.
 */
@file:JvmName("PrivacyDialogKt")

package com.lorretia.app

import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY

fun isAgreePrivacy(): Boolean {
    return PreferenceUtils.getBoolean(SP_AGREE_PRIVACY, false)
}
