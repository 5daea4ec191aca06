/*
 * Keeps a persisted queue of recordings waiting for upload in a private SharedPreferences file,
 * with one entry per recording id mapped to its local file path. add registers an entry or
 * overwrites an existing one, getAll reads back the valid entries keyed by Int, and remove drops
 * one entry. Writes use apply, so they show up in memory immediately and reach disk
 * asynchronously.
 */
package com.lorretia.app.ui.audio.data

import android.content.Context

import com.lorretia.app.App
import com.lorretia.app.utils.LogUtils

/**
 * 待上传音频队列（本地持久化）
 *
 * 以录音 id（String key）为键，
 * 以音频对应的本地文件路径（String）为值，基于 SharedPreferences 持久化。
 */
object PendingAudioUploadStore {

    private const val TAG = "PendingAudioUploadStore"
    private const val PREFS_NAME = "PendingAudioUploadStore"

    private val sharedPrefs by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 记录一条“待上传”的音频：录音 id -> 本地文件路径。
     */
    fun add(id: Int, filePath: String) {
        // Ids <= 0 and empty paths are rejected with only a warning. A second add for the same id
        // replaces the earlier path.
        if (id <= 0 || filePath.isEmpty()) {
            LogUtils.w(TAG, "待传队列-登记跳过(参数非法) id=$id path=$filePath")
            return
        }
        sharedPrefs.edit().putString(id.toString(), filePath).apply()
        LogUtils.i(
            TAG,
            "待传队列-登记一条待上传音频 id=$id path=$filePath 当前待传数=${sharedPrefs.all.size}"
        )
    }

    /**
     * 获取全部“待上传”的音频：[录音 id, 本地文件路径]。
     */
    fun getAll(): Map<Int, String> {
        val all = sharedPrefs.all
        val result = mutableMapOf<Int, String>()
        for ((key, value) in all) {
            // Keys that are not integers and values that are not non-empty Strings are skipped
            // silently and never reach the result.
            val id = key.toIntOrNull() ?: continue
            val path = value as? String ?: continue
            if (path.isEmpty()) continue
            result[id] = path
        }
        LogUtils.i(TAG, "待传队列-读取全部待传条目 待传数=${result.size} ids=${result.keys}")
        return result
    }

    /**
     * 从待上传队列中移除一条记录（上传成功或本地文件丢失时）。
     */
    fun remove(id: Int) {
        // The contains check only feeds the log line. Removing an id that is not present has no
        // effect.
        val existed = sharedPrefs.contains(id.toString())
        sharedPrefs.edit().remove(id.toString()).apply()
        LogUtils.i(
            TAG,
            "待传队列-移除条目(上传成功或文件丢失) id=$id 原本存在=$existed 当前待传数=${sharedPrefs.all.size}"
        )
    }
}
