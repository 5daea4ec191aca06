/*
 * Keeps an oldest-first history of at most ten speaker names in private SharedPreferences, stored
 * as one comma-joined string under a single key. Every call reads that string again through
 * getNameList, so no in-memory copy can go stale, and each add rewrites the whole string.
 */
package com.lorretia.app.ui.detail.speaker

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AudioDetailSpeakerHistoryManager(private val context: Context) {

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun addName(name: String) {
        addNameToStorage(KEY_SPEAKER_NAMES, name)
    }

    fun getNames(): List<String> {
        return getNameList(KEY_SPEAKER_NAMES)
    }

    fun contains(name: String): Boolean {
        return containsName(KEY_SPEAKER_NAMES, name)
    }

    fun clearNames() {
        clearNamesFromStorage(KEY_SPEAKER_NAMES)
    }

    fun clearAllNames() {
        clearNames()
    }

    private fun addNameToStorage(key: String, name: String) {
        val names = getNameList(key).toMutableList()

        // Removing before appending moves a repeated name to the end instead of duplicating it;
        // [A, B, C] plus A gives [B, C, A].
        names.remove(name)
        names.add(name)

        // One add can exceed the limit by at most one, so dropping the first, oldest entry
        // restores ten; an eleventh new name evicts the earliest.
        if (names.size > MAX_SIZE) {
            names.removeFirst()
        }

        saveNames(key, names)
    }

    private fun getNameList(key: String): List<String> {
        // A missing key, whether never saved or cleared, yields an empty list, and empty pieces
        // from splitting are dropped.
        val namesString = sharedPrefs.getString(key, null) ?: return emptyList()
        return namesString.split(DELIMITER).filter { it.isNotEmpty() }
    }

    private fun containsName(key: String, name: String): Boolean {
        return getNameList(key).contains(name)
    }

    private fun clearNamesFromStorage(key: String) {
        sharedPrefs.edit { remove(key) }
    }

    private fun saveNames(key: String, names: List<String>) {
        val namesString = names.joinToString(DELIMITER)
        sharedPrefs.edit { putString(key, namesString) }
    }

    companion object {
        private const val PREFS_NAME = "AudioDetailSpeakerHistoryManager"
        private const val KEY_SPEAKER_NAMES = "speaker_names"
        private const val DELIMITER = ","
        private const val MAX_SIZE = 10
    }
}
