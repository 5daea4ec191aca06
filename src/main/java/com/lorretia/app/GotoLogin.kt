package com.lorretia.app

import android.app.Activity
import com.lorretia.app.ui.login.FlyVerifyManager

fun gotoLogin(activity: Activity) {
    fun performLogin() {
        FlyVerifyManager.verify(activity)
    }

    // Verification runs only after privacy consent. If the dialog closes without agreeing, nothing
    // happens.
    if (isAgreePrivacy()) {
        performLogin()
    } else {
        PrivacyDialog.show(activity, handleConfirm = {
            performLogin()
        })
    }
}
