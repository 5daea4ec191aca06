/*
 * Keeps a most-recently-used list of speech-recognition languages in private SharedPreferences as
 * Gson JSON. An empty store is seeded with USUAL_LANGUAGE_LIST on read. addOrUpdate reads,
 * reorders, trims and writes back the whole list.
 */
package com.lorretia.app.ui.audio.language

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AsrLangDataManager {

    private const val PREFS_NAME = "recent_asr_langs"
    private const val KEY_RECENT_LIST = "recent_list"
    private const val MAX_RECENT_SIZE = 12
    private val gson = Gson()
    /**
     * Runtime generic type so Gson builds an ArrayList of AsrLangData entries.
     */
    private val type = object : TypeToken<ArrayList<AsrLangData>>() {}.getType()
    private fun saveRecentList(context: Context, list: List<AsrLangData>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit(commit = true) {
            val json = gson.toJson(list)
            putString(KEY_RECENT_LIST, json)
        }
    }

    fun loadRecentList(context: Context): List<AsrLangData> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        var recentLangs = prefs.getString(KEY_RECENT_LIST, null)?.let { json ->
            gson.fromJson<List<AsrLangData>>(json, type)
        } ?: emptyList()
        // A missing key or an empty stored list falls back to USUAL_LANGUAGE_LIST, which is also
        // saved so later reads return it.
        if (recentLangs.isNullOrEmpty()) {
            recentLangs = USUAL_LANGUAGE_LIST
            saveRecentList(context, USUAL_LANGUAGE_LIST)
        }
        return recentLangs
    }

    fun addOrUpdate(context: Context, newData: AsrLangData) {
        val list = loadRecentList(context).toMutableList()
        // 去重（根据 name）
        val existingIndex = list.indexOfFirst { it.name == newData.name }
        // Matching is by name only, so an entry with the same name is replaced by newData and
        // moved to the front.
        if (existingIndex != -1) {
            list.removeAt(existingIndex)
        }

        // 插入最前面
        list.add(0, newData)

        // 超出最大长度，再删除最后一个
        if (list.size > MAX_RECENT_SIZE) {
            // With 12 stored and a new name, the list reaches 13 and the last, least recent entry
            // is dropped; re-adding a stored name keeps the size.
            list.removeAt(list.size-1)
        }

        // 保存回本地
        saveRecentList(context, list)
    }

}
