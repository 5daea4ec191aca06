/*
 * Lets any Context show or hide the loading dialog, doing nothing unless the Context is a
 * TCBaseActivity.
 */
@file:JvmName("TCBaseActivityKt")

package com.lorretia.app.base

import android.content.Context

fun Context.showLoading(text: String) {
    if (this is TCBaseActivity<*>) {
        showLoading(text)
    }
}

fun Context.dismissLoading() {
    if (this is TCBaseActivity<*>) {
        dismissLoading()
    }
}
