/*
 * Declares the string keys for stored preferences: one-time guide and tip flags, counters and user
 * settings such as the default record language. Each key names its own stored entry, so two
 * constants sharing a string would share one value.
 */
package com.lorretia.app.utils

val SP_KEY_DEVICE_ID = "device_id"

val SP_AGREE_PRIVACY = "agree_privacy"

val SP_SPLASH_SHOW_PRIVACY_DIALOG = "splash_show_privacy_dialog"


/**
 * The stored string differs from the constant name; only the string decides which saved value is
 * read.
 */
val SP_IMPORT_FILE_SMART_NAME = "aiAutoChangeName"
/**
 * The string equals the constant name here. Renaming the constant keeps saved data, but changing
 * the string makes the old value unreachable and the flag reads as unset.
 */
val SP_AUTO_FLOATING = "SP_AUTO_FLOATING"
val SP_AUDIO_PLAY_REMIND = "audio_play_remind"
val SP_GUIDE_SHOW = "guide_show"

val SP_VIP_AUTO_ZX = "SP_VIP_AUTO_ZX"   //vip自动转写提示

val SP_MEETING_RECORD_V2_TIP_SHOW = "SP_MEETING_RECORD_V2_TIP_SHOW"  //会议录制2.0提示

val SP_Internal_Record_Not_Tip = "SP_Internal_Record_Not_Tip"     //不再弹出内录提示

/**
 * The stored string has a suffix beyond the constant name, so this flag is kept apart from any
 * entry under the plain name.
 */
val SP_GUIDE_CHECKIN_POP_SHOW = "SP_GUIDE_CHECKIN_POP_SHOW1222"    //签到奖励提示

val SP_TalkingData_FirstInFirstUse = "SP_TalkingData_FirstInFirstUse" //第一次进入后第一次使用 埋点标志

/** 首页功能引导：进入次数计数 */
val SP_GUIDE_HOME_FUNC_LAUNCH_COUNT = "DDHomeFuncGuideView.launchCount"
/** 首页功能引导：用户是否点击过「更多」入口 */
val SP_GUIDE_HOME_FUNC_CLICKED = "DDHomeFuncGuideView.hasClickedFuncMore"
/** 首页功能引导是否已经展示过 */
val SP_GUIDE_HOME_FUNC_SHOWN = "hasShownHomeGuide"
/** 邀请返利引导是否已经展示过 */
val SP_GUIDE_INVITE_POP = "sp_guide_invite_pop"
/**
 * Stored separately from SP_GUIDE_INVITE_POP, so each is set and removed on its own.
 */
val SP_GUIDE_INVITE_BNB = "sp_guide_invite_bnb"

// 升级引导是否提示过，以及上次记录的等级
val SP_GUIDE_DADA_UPGRADE_LAST_LEVEL = "DDDaDaUpgradeGuideView.lastObservedLevel"
/**
 * This is a separate entry from the last-level key above, so removing one leaves the other in
 * place.
 */
val SP_GUIDE_DADA_UPGRADE_SHOWN = "hasShownDadaUpgradeGuide"

/** 「我的数据集」浮层引导是否已经展示过 */
val SP_GUIDE_DATASET_SHOWN = "hasShownGuide"

/** 笔记详情页是否已出现过 Mark 引导 */
val SP_GUIDE_NOTE_MARK_SHOWN = "hasShownMarkGuide"

/** 用户默认录音语言。 */
val SP_DEFAULT_RECORD_LANGUAGE = "defaultRecordLanguage"

/** 用户是否已手动确认过“当前默认语言正确，无需再提示”。 */
val SP_RECORD_LANGUAGE_DEFAULT_PROMPT_CONFIRMED = "recordLanguageDefaultPromptConfirmed"

/** 新建录音页默认语言提示累计展示次数。 */
val SP_RECORD_LANGUAGE_DEFAULT_PROMPT_SHOW_COUNT = "recordLanguageDefaultPromptShowCount"

/** 待办同步是否跳过确认。 */
val SP_TODO_SYNC_SKIP_CONFIRM = "todoSyncSkipConfirm"

/** 是否已经展示过待办同步引导。 */
val SP_HAS_SHOWN_TODO_SYNC_GUIDE = "hasShownTodoSyncGuide"

/** 用户是否已经处理过更多功能引导。 */
val SP_RECORD_MORE_FEATURE_GUIDE_HANDLED = "SP_RECORD_MORE_FEATURE_GUIDE_HANDLED"

/** 用户是否已经处理过笔记入口引导。 */
val SP_RECORD_NOTE_ENTRY_GUIDE_HANDLED = "SP_RECORD_NOTE_ENTRY_GUIDE_HANDLED"

/** 用户是否已经处理过笔记页模板入口引导。 */
val SP_RECORD_TEMPLATE_GUIDE_HANDLED = "SP_RECORD_TEMPLATE_GUIDE_HANDLED"

/** 用户是否已经处理过纪要/摘要生成提示引导。 */
val SP_RECORD_SUMMARY_READY_GUIDE_HANDLED = "SP_RECORD_SUMMARY_READY_GUIDE_HANDLED"

/** 主页 Web 功能引导是否已经展示过 */
val SP_HOME_WEB_GUIDE_SHOWN = "MSHomeWebGuideAlertView.hasShownGuide"

/** 本地录音次数。 */
val SP_RECORD_RECORDING_COUNT = "SP_RECORD_RECORDING_COUNT"
