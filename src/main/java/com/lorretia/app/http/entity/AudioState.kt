/*
 * String status constants, where each value is the same as its own name.
 */
package com.lorretia.app.http.entity

/** 状态取值 */
object AudioState {
    const val no = "no"
    const val process = "process"
    const val success = "success"
    const val fail = "fail"
    const val waitzx = "waitzx"
}
