/*
 * Reports custom analytics events through the TalkingData SDK, and only after the user has agreed
 * to the privacy policy. Each helper builds a map of event-specific params and passes it to
 * onEvent. onEvent adds a second map of device, channel, user and attribution values from
 * baseEventValue, sends both, and logs what was sent. onASREngineEvent derives a combined engine
 * label before reporting, and onSubscriptionPaymentType adds experiment fields for channel users.
 * The top-level constants collect event ID strings in one place.
 */
package com.lorretia.app.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.lorretia.app.App
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.analysis.VipCenterExperimentManager
import com.lorretia.app.channelFromMetaData
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.ui.vip.MemberCenterEntrySource
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * Keeps no state beyond TAG; user and attribution values are read fresh for each event.
 */
object TalkingDataAnalytics {
    private const val TAG = "TalkingDataAnalytics"

    /**
     * Rebuilt for every event, so it reflects the currently stored user and attribution. With no
     * stored user, userId falls back to 0 and productId to an empty string.
     */
    private fun baseEventValue(): Map<String, Any> {

        val user: UserEntity? = UserPrefs.getUser()
        return mapOf(
            "brand" to Build.BRAND,
            "channel" to channelFromMetaData,
            "userId" to (user?.userId ?: 0),
            "app-version" to "1.1.4",
            "productId" to (user?.subscribe ?: ""),
            "os" to "Android",
            "device_model" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "attributionType" to UserAttributionTypeManager.userAttributionType,
            "userAttributionCategory" to UserAttributionTypeManager.userAttributionCategory,
        )
    }

    /**
     * 上报 asr 的设置情况
     * @param provider 上传方，取值 "iflytek" "tencent"
     * @param version 当 provider 取值 "tencent" 时需要参考
     * @param language 语种
     */

    fun onASREngineEvent(provider: String, version: String, language: String) {
        // Checked here as well as in onEvent, so the label is not even computed while reporting is
        // off.
        if (!isAgreePrivacy()) {
            return
        }

        // Only provider 'tencent' is split by version: 'v2' or 'V2' gives tencent_v2, and any
        // other version, including an empty one, gives tencent_v1. Every other provider string is
        // labelled iflytek.
        val asrType = if (provider == "tencent") {
            if (version.uppercase() == "V2") {
                "tencent_v2"
            } else {
                "tencent_v1"
            }
        } else {
            "iflytek"
        }
        // App.instance serves as the context, so callers need none; this event ID is the same
        // string as ANALYTICS_EVENT_RECORD_ASR_ENGINE.
        onEvent(
            App.instance, "record_asr_engine", mapOf(
                "asrProvider" to provider,
                "asrVersion" to version,
                "asrType" to asrType,
                "language" to language
            )
        )
    }

    /**
     * Every helper here reports through this method. params defaults to an empty map, so a bare
     * event carries only the common values.
     */
    fun onEvent(context: Context, eventId: String, params: Map<String, Any> = HashMap()) {
        // 未同意隐私协议时不上报
        if (!isAgreePrivacy()) {
            return
        }

        // The common values go to the SDK as a separate argument, not merged into params, so a key
        // such as productId can appear in both maps.
        val eventValue = baseEventValue()

        TalkingDataSDK.onEvent(context, eventId, params, eventValue)

        // The debug log comes after the SDK call and prints both maps exactly as they were handed
        // over.
        Log.d(
            TAG,
            "TalkingDataSDK.onEvent eventId=$eventId, params=$params, eventValue=$eventValue"
        )
    }

    /**
     * 上报订阅的支付类型
     *
     * @param context Activity/Application Context
     * @param productId 产品 ID
     * @param entrySource 支付入口来源，上报其 rawValue
     */
    fun onSubscriptionPaymentType(

        context: Context,

        productId: String,

        entrySource: MemberCenterEntrySource

    ) {
        // Returns before any membership helper is consulted while reporting is off.
        if (!isAgreePrivacy()) return

        // Mutable because experiment keys may be added below; source sends the entry's rawValue,
        // not the enum itself.
        val params = mutableMapOf<String, Any>(
            "productId" to productId,
            "purchaseType" to MemberCenterSkuDisplay.memberCenterPurchaseType(productId),
            "userType" to MemberCenterSkuDisplay.memberCenterUserType(),
            "promotePackage" to MemberCenterSkuDisplay.vipCenterPromotePackage(),
            "source" to entrySource.rawValue,
        )

        // Experiment fields are added only for channel users; events from other users carry
        // neither key.
        if (UserAttributionTypeManager.isChannelUser()) {
            val experimentGroup = VipCenterExperimentManager.getExperimentGroup()
            // An empty group name is left out, while isTestGroup is always sent for channel users,
            // so such an event can have isTestGroup without experimentGroup.
            if (experimentGroup.isNotEmpty()) {
                params["experimentGroup"] = experimentGroup
            }
            params["isTestGroup"] = VipCenterExperimentManager.getIsTestGroup()
        }

        // This event ID is the same string as ANALYTICS_EVENT_SUBSCRIPTION_PAYMENT_TYPE.
        onEvent(
            context = context,
            eventId = "subscription_payment_type",
            params = params
        )
    }
}

// TalkingData 自定义事件名集中管理

const val ANALYTICS_EVENT_MARK_CLICK = "mark"
/**
 * These values are the event names that get recorded, so changing a string reports the event under
 * a new name.
 */
const val ANALYTICS_EVENT_PHOTO_CLICK = "photo"
const val ANALYTICS_EVENT_POP_CLICK = "pop"
const val ANALYTICS_EVENT_RECORD_CLICK = "recordClick"
const val ANALYTICS_EVENT_RECORD_AGAIN_CLICK = "record_again"
const val ANALYTICS_EVENT_HOT_WORDS_CLICK = "hot_words"
/**
 * Subscription funnel events; subscription_payment_type is the ID sent by
 * onSubscriptionPaymentType.
 */
const val ANALYTICS_EVENT_SUBSCRIPTION_CLICK = "subscription_click"
const val ANALYTICS_EVENT_PAYMENT_WAY = "payment_way"
const val ANALYTICS_EVENT_SUBSCRIPTION_PAYMENT_TYPE = "subscription_payment_type"
const val ANALYTICS_EVENT_SUBSCRIPTION_END_REASON = "subscription_end_reason"

const val ANALYTICS_EVENT_CHAT_CUST5 = "_cust5"

/**
 * Onboarding guide pages get one ID each, numbered 1 to 3.
 */
const val ANALYTICS_EVENT_GUIDE_PAGE1 = "guide_page1"
const val ANALYTICS_EVENT_GUIDE_PAGE2 = "guide_page2"
const val ANALYTICS_EVENT_GUIDE_PAGE3 = "guide_page3"
const val ANALYTICS_EVENT_Launch = "launch"
const val ANALYTICS_EVENT_APP_LAUNCH_RECORD = "app_launch_record"
const val ANALYTICS_EVENT_OPEN_AI_CHAT = "open_ai_chat"

/**
 * record_asr_engine is the ID sent by onASREngineEvent. The fallback event below is a separate ID
 * from the tencent_v2 and tencent_v1 asrType labels.
 */
const val ANALYTICS_EVENT_RECORD_ASR_ENGINE = "record_asr_engine"
const val ANALYTICS_EVENT_TENCENT_ASR_V2_FALLBACK_V1 = "tencent_asr_v2_fallback_v1"

const val ANALYTICS_EVENT_ANDROID_WIDGET_SET = "android_widget_set"

// [录音页] 转写入口点击
const val ANALYTICS_EVENT_TRANSCRIPTION_CLICK = "transcription_click"

// [转写页] 分享入口点击
const val ANALYTICS_EVENT_TRANSCRIPTION_SHARE_CLICK = "transcription_share_click"

// [摘要页] 分享入口点击
const val ANALYTICS_EVENT_SUMMARY_SHARE_CLICK = "summary_share_click"

// 转写流程（start/end 一对）
const val ANALYTICS_EVENT_TRANSCRIPTION_START = "transcription_start"
const val ANALYTICS_EVENT_TRANSCRIPTION_END = "transcription_end"

// [概要] 概要入口点击
const val ANALYTICS_EVENT_SUMMARY_CLICK = "summary_click"

// [学生] 学生认证点击
const val ANALYTICS_EVENT_STUDENT_AUTH_CLICK = "student_auth_click"

// [学生] 签到入口按钮点击
const val ANALYTICS_EVENT_CLICK_CHECKIN_ENTRY_BUTTON = "click_checkin_entry_button"

// AI 对话页
const val ANALYTICS_EVENT_CLICK_CHAT_NEW = "click_chat_new"
/**
 * AI chat page events all share the click_chat_ prefix.
 */
const val ANALYTICS_EVENT_CLICK_CHAT_HISTORY = "click_chat_history"
const val ANALYTICS_EVENT_CLICK_CHAT_HISTORY_ITEM = "click_chat_history_item"
const val ANALYTICS_EVENT_CLICK_CHAT_SUGGESTION = "click_chat_suggestion"
const val ANALYTICS_EVENT_CLICK_CHAT_SEND_TEXT = "click_chat_send_text"
const val ANALYTICS_EVENT_CLICK_CHAT_SEND_VOICE = "click_chat_send_voice"
const val ANALYTICS_EVENT_CLICK_CHAT_SEND_RECOMMEND = "click_chat_send_recommend"
const val ANALYTICS_EVENT_CLICK_CHAT_TORCH = "click_chat_torch"
const val ANALYTICS_EVENT_CLICK_CHAT_NETWORK_SEARCH = "click_chat_network_search"
const val ANALYTICS_EVENT_CLICK_CHAT_REFERENCE_SOURCE = "click_chat_reference_source"
const val ANALYTICS_EVENT_CLICK_CHAT_DOCUMENT_REF = "click_chat_document_ref"
const val ANALYTICS_EVENT_CLICK_CHAT_QUESTION_COPY = "click_chat_question_copy"
const val ANALYTICS_EVENT_CLICK_CHAT_QUESTION_EDIT = "click_chat_question_edit"
const val ANALYTICS_EVENT_CLICK_CHAT_ANSWER_COPY = "click_chat_answer_copy"
const val ANALYTICS_EVENT_CLICK_CHAT_ANSWER_REPEAT = "click_chat_answer_repeat"
const val ANALYTICS_EVENT_CLICK_CHAT_STOP_STREAM = "click_chat_stop_stream"
/**
 * Unlike the click_ events, these three record outcomes of a chat request: failure to create the
 * context, reply failure and reply success.
 */
const val ANALYTICS_EVENT_CHAT_CREATE_CONTEXT_FAIL = "chat_create_context_fail"
const val ANALYTICS_EVENT_CHAT_REPLY_FAIL = "chat_reply_fail"
const val ANALYTICS_EVENT_CHAT_REPLY_SUCCESS = "chat_reply_success"

/**
 * click_chat_daily_brief_open is the only ID in this group under the chat prefix.
 */
const val ANALYTICS_EVENT_CLICK_CHAT_DAILY_BRIEF_OPEN = "click_chat_daily_brief_open"
const val ANALYTICS_EVENT_CLICK_DAILY_BRIEF_TODO_ITEM = "click_daily_brief_todo_item"
const val ANALYTICS_EVENT_CLICK_DAILY_BRIEF_MORE_TODOS = "click_daily_brief_more_todos"
const val ANALYTICS_EVENT_CLICK_TODO_FINISH = "click_todo_finish"

/**
 * click_graphictext_download and click_chat_graphictext_download are separate IDs, so a download
 * from the chat page is counted apart from the other one.
 */
const val ANALYTICS_EVENT_CLICK_GRAPHICTEXT_DOWNLOAD = "click_graphictext_download"
const val ANALYTICS_EVENT_CLICK_CHAT_GRAPHICTEXT_PREVIEW = "click_chat_graphictext_preview"
const val ANALYTICS_EVENT_CLICK_CHAT_GRAPHICTEXT_FULLSCREEN = "click_chat_graphictext_fullscreen"
const val ANALYTICS_EVENT_CLICK_CHAT_GRAPHICTEXT_DOWNLOAD = "click_chat_graphictext_download"
const val ANALYTICS_EVENT_CLICK_CHAT_MINDMAP_FULLSCREEN = "click_chat_mindmap_fullscreen"
const val ANALYTICS_EVENT_CLICK_CHAT_MINDMAP_DOWNLOAD = "click_chat_mindmap_download"

// 思维导图
const val ANALYTICS_EVENT_CLICK_MINDMAP_EDIT = "click_mindmap_edit"
const val ANALYTICS_EVENT_CLICK_MINDMAP_SAVE = "click_mindmap_save"
const val ANALYTICS_EVENT_CLICK_MINDMAP_NODE_EDIT = "click_mindmap_node_edit"

// Chat 文件选择弹窗
const val ANALYTICS_EVENT_CLICK_CHAT_SELECT_FILE = "click_chat_select_file"
/**
 * Confirm, clear and the dataset tab, item and confirm events follow the file picker's open event.
 */
const val ANALYTICS_EVENT_CLICK_CHAT_SELECT_FILE_CONFIRM = "click_chat_select_file_confirm"
const val ANALYTICS_EVENT_CLICK_CHAT_CLEAR_SELECTION = "click_chat_clear_selection"
const val ANALYTICS_EVENT_CLICK_CHAT_SELECT_DATASET_TAB = "click_chat_select_dataset_tab"
const val ANALYTICS_EVENT_CLICK_CHAT_SELECT_DATASET_ITEM = "click_chat_select_dataset_item"
const val ANALYTICS_EVENT_CLICK_CHAT_SELECT_DATASET_CONFIRM = "click_chat_select_dataset_confirm"

/**
 * The step number is part of the ID. Success runs from 1 to 6 but skip only from 2 to 5, so no
 * skip ID exists for steps 1 or 6.
 */
const val ANALYTICS_EVENT_SIGN_UP_SUCCESS_1 = "sign_up_success_1"
const val ANALYTICS_EVENT_SIGN_UP_SUCCESS_2 = "sign_up_success_2"
const val ANALYTICS_EVENT_SIGN_UP_SUCCESS_3 = "sign_up_success_3"
const val ANALYTICS_EVENT_SIGN_UP_SUCCESS_4 = "sign_up_success_4"
const val ANALYTICS_EVENT_SIGN_UP_SUCCESS_5 = "sign_up_success_5"
const val ANALYTICS_EVENT_SIGN_UP_SUCCESS_6 = "sign_up_success_6"
const val ANALYTICS_EVENT_SIGN_UP_SKIP_2 = "sign_up_skip_2"
const val ANALYTICS_EVENT_SIGN_UP_SKIP_3 = "sign_up_skip_3"
const val ANALYTICS_EVENT_SIGN_UP_SKIP_4 = "sign_up_skip_4"
const val ANALYTICS_EVENT_SIGN_UP_SKIP_5 = "sign_up_skip_5"
const val ANALYTICS_EVENT_EASY_NOTE_CLICK = "easy_note_click"
const val ANALYTICS_EVENT_EASY_NOTE_SEND_BUTTON_CLICK = "student_auth_click"
