/*
 * Converts dp values to pixels using the system display density, truncating Int results, and
 * formats floats without trailing zeros.
 */
package com.lorretia.app.ext

import android.content.res.Resources

/**
 * Int扩展
 */
val Int.dp : Int get() = (Resources.getSystem().displayMetrics.density * this).toInt()

/**
 * Float扩展
 */
val Float.dp : Float get() = (Resources.getSystem().displayMetrics.density * this)

/**
 * 小数转字符串
 * 例如3.0 -> "3"
 * 3.10 ->"3.1"
 */
fun Float.removeTrailingZero(): String {
    val s = this.toString()
    // Whole values go through toInt, so 3.0f becomes 3.
    return if (this % 1 == 0f) {
        this.toInt().toString()
    } else {
        s.trimEnd('0').trimEnd('.')
    }
}
