/*
 * Keeps one process-wide lookup from chat scene to context key: bind stores a key, resolve reads
 * it back, unbind drops it, and all three select the slot the same way. HOME has a single slot.
 * RECORDING and AFTER_RECORDING share one map keyed by recording id, and DATA_SET uses a map keyed
 * by dataset key. A later bind to the same slot replaces the earlier key, and clearAll empties
 * every slot.
 */
package com.lorretia.app.ui.chat

object ChatSessionManager {
    private var homeContextKey: String? = null
    private val recordingMap = LinkedHashMap<Int, String>()
    private val datasetMap = LinkedHashMap<String, String>()

    fun bind(
        contextKey: String,
        scene: ChatScene,
        recordingId: Int? = null,
        datasetKey: String? = null
    ) {
        when (scene) {
            ChatScene.HOME -> homeContextKey = contextKey
            // Both recording scenes use the same map, so a key bound under RECORDING for id 7 is
            // also what AFTER_RECORDING resolves for id 7.
            ChatScene.RECORDING, ChatScene.AFTER_RECORDING -> {
                // A null, zero or negative id is skipped, so bind stores nothing and resolve
                // returns null; the same holds for an empty dataset key below.
                recordingId
                    ?.takeIf { it > 0 }
                    ?.let { recordingMap[it] = contextKey }
            }

            ChatScene.DATA_SET -> {
                datasetKey
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { datasetMap[it] = contextKey }
            }
        }
    }

    fun unbind(
        scene: ChatScene,
        recordingId: Int? = null,
        datasetKey: String? = null
    ) {
        when (scene) {
            ChatScene.HOME -> homeContextKey = null
            ChatScene.RECORDING, ChatScene.AFTER_RECORDING -> {
                recordingId?.takeIf { it > 0 }?.let { recordingMap.remove(it) }
            }

            ChatScene.DATA_SET -> {
                datasetKey?.takeIf { it.isNotEmpty() }?.let { datasetMap.remove(it) }
            }
        }
    }

    fun resolve(
        scene: ChatScene,
        recordingId: Int? = null,
        datasetKey: String? = null
    ): String? {
        return when (scene) {
            ChatScene.HOME -> homeContextKey
            ChatScene.RECORDING, ChatScene.AFTER_RECORDING -> {
                recordingId?.takeIf { it > 0 }?.let { recordingMap[it] }
            }

            ChatScene.DATA_SET -> {
                datasetKey?.takeIf { it.isNotEmpty() }?.let { datasetMap[it] }
            }
        }
    }

    fun clearAll() {
        homeContextKey = null
        recordingMap.clear()
        datasetMap.clear()
    }
}
