/*
 * Starts or finishes an activity and then sets its transition animation. Each method calls
 * overridePendingTransition right after startActivity or finish, because that is when the
 * animation must be set.
 */
package com.lorretia.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorretia.app.R

object PageRouter {
    // 从下往上入场（底部弹出）
    fun startActivityWithSlideUp(source: Context,intent: Intent) {
        source.startActivity(intent)
        // overridePendingTransition belongs to Activity. When source is a plain Context, the new
        // screen opens with the system default animation.
        if (source is Activity) {
            source.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold)
        }
    }
    fun startActivity(source: Context,intent: Intent) {
        source.startActivity(intent)
        if (source is Activity) {
            source.overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
        }
    }
    fun startActivityWithNoAnim(source: Context,intent: Intent) {
        source.startActivity(intent)
        if (source is Activity) {
            // Passing 0 for both resources turns off the enter and exit animations.
            source.overridePendingTransition(0, 0)
        }
    }
    fun startActivityForResult(source: Activity,intent: Intent, requestCode: Int) {
        source.startActivityForResult(intent, requestCode)
        source.overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
    }

    fun finishActivityWithSlideDown(activity: Activity) {
        activity.finish()
        // The enter resource is 0, so the screen revealed underneath has no animation while the
        // finishing one slides down.
        activity.overridePendingTransition(0, R.anim.slide_out_bottom)
    }
}
