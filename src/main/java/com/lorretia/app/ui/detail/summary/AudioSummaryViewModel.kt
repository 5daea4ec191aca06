package com.lorretia.app.ui.detail.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.entity.AudioDetailStateEntity
import com.lorretia.app.http.entity.AudioSummaryEntity
import com.lorretia.app.http.entity.AudioSummaryRefPageEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateEntity
import com.lorretia.app.http.entity.AudioSummaryTemplateGroupEntity
import com.lorretia.app.http.entity.AudioUserSummaryTagEntity
import com.lorretia.app.http.kAudioDetailApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.detail.share.AudioShareExportTypeEnum
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each call sends its arguments as a map body through loadHttp in viewModelScope, so requests
 * still in flight are cancelled when this ViewModel is cleared and their callbacks are not
 * invoked.
 */
class AudioSummaryViewModel : ViewModel() {

    fun audioSummaryByTemplate(
        recordingId: Int,
        templateId: Int,
        callback: (success: Boolean) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["recordingId"] = recordingId
        body["templateId"] = templateId

        // Any response content is discarded; the caller learns only whether the request succeeded.
        viewModelScope.loadHttp(
            { kAudioDetailApi.audioSummaryByTemplate(body) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun audioSummaryQry(
        id: Int,
        templateId: Int,
        callback: (success: Boolean, entity: AudioSummaryEntity?) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["id"] = id
        body["templateId"] = templateId

        viewModelScope.loadHttp(
            { kAudioDetailApi.audioSummaryQry(body) },
            { callback(true, it) },
            { _, _ -> callback(false, null) }
        )
    }

    fun audioSummaryTemplateDemo(
        templateId: Int,
        callback: (success: Boolean, text: String?) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["templateId"] = templateId

        viewModelScope.loadHttp(
            { kAudioDetailApi.audioSummaryTemplateDemo(body) },
            { callback(true, it) },
            { _, _ -> callback(false, null) }
        )
    }

    fun audioSummaryTemplateList(
        recordingId: Int,
        callback: (success: Boolean, list: List<AudioSummaryTemplateEntity>?) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["recordingId"] = recordingId

        viewModelScope.loadHttp(
            { kAudioDetailApi.audioSummaryTemplateList(body) },
            { callback(true, it) },
            { _, _ -> callback(false, null) }
        )
    }

    fun audioSummaryTemplateNewList(
        recordingId: Int,
        callback: (success: Boolean, list: List<AudioSummaryTemplateGroupEntity>?) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["recordingId"] = recordingId

        viewModelScope.loadHttp(
            { kAudioDetailApi.audioSummaryTemplateNewList(body) },
            { callback(true, it) },
            { _, _ -> callback(false, null) }
        )
    }

    fun export(
        id: Int,
        templateId: Int,
        aiHjExportTypeEnum: AudioShareExportTypeEnum,
        callback: (success: Boolean, url: String) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["id"] = id
        body["templateId"] = templateId
        body["aiHjExportTypeEnum"] = aiHjExportTypeEnum

        viewModelScope.loadHttp(
            { kAudioDetailApi.exportSummary(body) },
            { callback(true, it ?: "") },
            { _, _ -> callback(false, "") }
        )
    }


    fun getExportTemplateList(
        recordingId: Int,
        callback: (success: Boolean, list: List<AudioSummaryTemplateEntity>?) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["recordingId"] = recordingId

        viewModelScope.loadHttp(
            { kAudioDetailApi.exportTemplateList(body) },
            { callback(true, it) },
            { _, _ -> callback(false, null) },
            false
        )
    }

    fun getUserSummaryTagList(
        recordingId: Int,
        callback: (success: Boolean, list: List<AudioUserSummaryTagEntity>?) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["recordingId"] = recordingId

        viewModelScope.loadHttp(
            { kAudioDetailApi.userSummaryTagList(body) },
            { callback(true, it) },
            { _, _ -> callback(false, null) },
            false
        )
    }

    /**
     * The callback runs only for a non-null result; it never reports failures.
     */
    fun polling(id: Int, templateId: Int, callback: (entity: AudioDetailStateEntity) -> Unit) {
        val body = hashMapOf<String, Any>()

        body["id"] = id
        body["templateId"] = templateId

        viewModelScope.loadHttp(
            { kAudioDetailApi.audioDetailPolling(body) },
            {
                if (it != null) {
                    callback(it)
                }
            },
            { _, _ ->
                // Retry the poll after 3 seconds on failure
                viewModelScope.launch {

                    // With a 3000 ms delay, five consecutive failures mean about 15 seconds of
                    // waiting before the sixth attempt.
                    delay(3000L)

                    // This starts a fresh request with the same arguments and callback; each retry
                    // adds a new coroutine rather than looping in this one.
                    polling(id, templateId, callback)

                }

            }
        )
    }

    fun saveUserSummaryTag(
        recordingId: Int,
        sIndex: Int,
        templateId: Int,
        callback: (success: Boolean) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["recordingId"] = recordingId
        body["sIndex"] = sIndex
        body["templateId"] = templateId

        viewModelScope.loadHttp(
            { kAudioDetailApi.userSummaryTagSave(body) },
            { callback(true) },
            { _, _ -> callback(false) },
            false
        )
    }

    fun summaryRefQryList(
        recordingId: Int,
        refKey: String,
        pageNum: Int,
        pageSize: Int = 20,
        callback: (success: Boolean, entity: AudioSummaryRefPageEntity?) -> Unit
    ) {
        val body = hashMapOf<String, Any>()

        body["recordingId"] = recordingId
        body["refKey"] = refKey
        body["pageNum"] = pageNum
        body["pageSize"] = pageSize

        viewModelScope.loadHttp(
            { kAudioDetailApi.summaryRefQryList(body) },
            { callback(true, it) },
            { _, _ -> callback(false, null) }
        )
    }




}
