/*
 * Stores shown recording ids as decimal strings in one string set, kept in private shared
 * preferences that are opened lazily on first use. containsId reads that set, and addId writes an
 * enlarged copy back.
 */
package com.lorretia.app.ui.detail

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Remembers the recordings whose speaker-registration prompt has been shown, so it shows at
 * most once per recording.
 */
class AudioDetailSpeakerTipIdManager(private val context: Context) {

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun containsId(id: Int): Boolean {
        return sharedPrefs.getStringSet(KEY_IDS, emptySet())?.contains(id.toString()) == true
    }

    fun addId(id: Int) {
        // A copy is edited because the set returned by getStringSet must not be changed in place.
        // Adding an id that is already present leaves the stored set as it was.
        val ids = sharedPrefs.getStringSet(KEY_IDS, emptySet()).orEmpty().toMutableSet()
        ids.add(id.toString())
        sharedPrefs.edit { putStringSet(KEY_IDS, ids) }
    }

    companion object {
        private const val PREFS_NAME = "audio_detail_speaker_tip"
        private const val KEY_IDS = "shown_record_ids"
    }
}
