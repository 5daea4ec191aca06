/*
 * Analytics event-name constants, such as app start and payment success. Because the object is
 * private, only code in this file can use them.
 */
package com.lorretia.app.analysis

private object GrowthEventName {
    /** 应用启动 */
    const val APP_START: String = "app_start"
    /** 通行证查询 */
    const val PASSCODE_SEARCH: String = "passcode_search"
    /** 支付完成 */
    const val PAY_SUCCESS: String = "pay_success"
    /** SDK初始化 */
    const val SDK_INIT: String = "sdk_init"
    /** 用户注册 */
    const val USER_REGISTER: String = "user_register"
}
