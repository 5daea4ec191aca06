@file:JvmName("MessageEventKt")

package com.lorretia.app

//region 广播消息定义
//首页刷新
val EVENT_HOME_REFRESH = "首页列表刷新"

//Vip开通成功
val EVENT_VIP_SUCCESS = "会员开通成功"

//打开录音详情页
val EVENT_OPEN_AUDIO_DETAIL = "打开录音详情页"

//全部录音刷新
val EVENT_RECORD_ALL_REFRESH = "全部录音列表刷新"

//最近删除录音刷新
val EVENT_RECORD_DELETED_REFRESH = "最近删除录音列表刷新"

//共享录音刷新
val EVENT_RECORD_SHARED_REFRESH = "共享录音列表刷新"

/**
 * These strings act as event keys, so each value must stay distinct from every other one here, or
 * two events could not be told apart.
 */
val EVENT_RECORD_IMPORT_REFRESH = "导入录音列表刷新"
/**
 * Refresh signal for the favorite recordings list.
 */
val EVENT_RECORD_FAVORITE_REFRESH = "收藏录音列表刷新"

//实时录音刷新
val EVENT_RECORD_REALTIME_REFRESH = "实时录音列表刷新"

//知识库列表刷新
val EVENT_KNOWLEDGE_REFRESH = "知识库列表刷新"
//知识库文件列表刷新
val EVENT_KNOWLEDGE_DOCUMENT_REFRESH = "知识库文件列表刷新"

//App进入后台
val EVENT_APP_BACKGROUND = "App进入后台"
//App进入前台
val EVENT_APP_FOREGROUND = "App进入前台"
//登录成功|静默登录成功
val EVENT_LOGIN_SUCCESS = "登录成功|静默登录成功"

//微信支付成功
val EVENT_WXPAY_SUCCESS = "微信支付成功"
//微信支付失败
val EVENT_WXPAY_FAIL = "微信支付失败"
//微信支付取消
val EVENT_WXPAY_CANCEL = "微信支付取消"

//ASR开关变化
val EVENT_ASR_SWITCH = "ASR开关变化"
//ASR翻译开关变化
val EVENT_ASR_TRANSLATE_SWITCH = "ASR翻译开关变化"

//退出登录成功
val EVENT_LOGOUT_SUCCESS = "退出登录成功"

//登录失效
val EVENT_TOKEN_INVALID = "登录失效"

//注销账号
val EVENT_DELETE_ACCOUNT_SUCCESS = "账号注销成功"

//换绑手机号
val EVENT_MODIFY_PHONE_SUCCESS = "换绑手机号成功"

//日程列表刷新
val EVENT_SCHEDULE_REFRESH = "日程列表刷新"

//待办列表刷新
val EVENT_TODO_REFRESH = "待办列表刷新"

//嗒嗒人设刷新
val EVENT_DADA_PORTRAIT_REFRESH = "嗒嗒人设刷新"

//开始录音
val EVENT_AUDIO_RECORD_START = "录音开始"
//暂停录音
val EVENT_AUDIO_RECORD_PAUSE = "录音暂停"
//恢复录音
val EVENT_AUDIO_RECORD_RESUME = "恢复录音"
//结束录音
val EVENT_AUDIO_RECORD_STOP = "录音结束"
//新增一条本地录音记录
val EVENT_AUDIO_ADD_LOCAL_RECORD = "新增一条本地录音记录"
//再录一次开启新录音
val EVENT_AUDIO_RECORD_AGAIN = "再录一次开启新录音"


//endregion
