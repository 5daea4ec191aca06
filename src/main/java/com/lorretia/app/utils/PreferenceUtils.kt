/*
 * Wraps one private SharedPreferences file with typed getters and setters, and every write goes
 * through edit.
 */
package com.lorretia.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.lorretia.app.App

object PreferenceUtils {
    /**
     * Opened lazily on first access, so App.instance must be set before any getter or setter runs.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        App.instance.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    private const val PREFERENCE_NAME = "tc_meeting_preferences"

    /**
     * A stored null is replaced by the default.
     */
    fun getString(key: String, default: String = ""): String = sharedPrefs.getString(key, default) ?: default

    fun putString(key: String, value: String) = edit { putString(key, value) }

    fun getInt(key: String, default: Int = 0): Int = sharedPrefs.getInt(key, default)

    fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    fun getBoolean(key: String, default: Boolean = false): Boolean = sharedPrefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    fun remove(key: String) = edit { remove(key) }

    fun clear() = edit { clear() }


    /**
     * apply writes to disk asynchronously without blocking, while reads made right afterwards
     * already see the new value in memory.
     */
    private inline fun edit(operation: SharedPreferences.Editor.() -> Unit) {
        sharedPrefs.edit().apply {
            operation()
            apply()
        }
    }
}
