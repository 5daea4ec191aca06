package com.lorretia.app.ui.vip

import ma.a_2

/** 微信支付参数 Map 的类型标记 */
class WxPayParamsType : a_2<Map<String, String>>()
