/*
 * Builds the ChatViewModel from the ChatActivity launch Intent extras, passing absent values on as
 * null or as empty lists. It ignores modelClass and always returns a ChatViewModel cast to T.
 */
package com.lorretia.app.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 从 Intent extras 读取参数构建 ChatViewModel；scene 无法解析时回退为 HOME。
 */
internal class ChatViewModelFactory(private val activity: ChatActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A missing or unknown "extra_scene" makes valueOf throw, and runCatching turns that into
        // HOME. For example, "" and "FOO" both give HOME.
        val scene = runCatching {
            val sceneName = activity.intent.getStringExtra("extra_scene") ?: ""
            ChatScene.valueOf(sceneName)
        }.getOrDefault(ChatScene.HOME)
        val contextKey = activity.intent.getStringExtra("extra_context_key")
        val recordingId = activity.intent.getIntExtra("extra_recording_id", -1)
            .takeIf { it > 0 }
        val datasetKey = activity.intent.getStringExtra("extra_dataset_key")
        val initialQuery = activity.intent.getStringExtra("extra_initial_query")
        val datasetKeys = activity.intent
            .getStringArrayListExtra("extra_dataset_key_list")
            ?: emptyList<String>()
        val recordingIds = activity.intent
            .getIntArrayExtra("extra_recording_id_list")
            ?.toList()
            ?: emptyList<Int>()
        return ChatViewModel(
            scene = scene,
            existingContextKey = contextKey,
            recordingId = recordingId,
            datasetKey = datasetKey,
            initialQuery = initialQuery,
            initialDatasetKeyList = datasetKeys,
            initialRecordingIdList = recordingIds,
        ) as T
    }
}
