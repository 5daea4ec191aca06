package com.lorretia.app.ui.vip

import com.google.gson.reflect.TypeToken

/** 微信支付参数 Map 的类型标记 */
class WxPayParamsType : TypeToken<Map<String, String>>()
