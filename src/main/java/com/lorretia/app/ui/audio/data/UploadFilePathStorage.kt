/*
 * Persists one upload file path per id in its own private SharedPreferences file, separate from
 * the pending-upload queue. Saving again under the same id overwrites the path, and getFilePath
 * returns null for an id that was never saved.
 */
package com.lorretia.app.ui.audio.data

import android.content.Context
import android.content.SharedPreferences

import com.lorretia.app.App

/**
 * 以 id 为键，本地持久化上传文件路径。
 */
object UploadFilePathStorage {

    private const val PREFS_NAME = "UploadFilePathStorage"
    private val sharedPrefs by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 保存上传文件路径，key 为 id。
     */
    fun saveFilePath(id: Int, filePath: String) {
        val editor: SharedPreferences.Editor = sharedPrefs.edit()
        editor.putString(id.toString(), filePath)
        editor.apply()
    }

    /**
     * 根据 id 获取对应的上传文件路径。
     */
    fun getFilePath(id: Int): String? {
        return sharedPrefs.getString(id.toString(), null)
    }
}
