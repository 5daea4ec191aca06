/*
 * Process-wide mutable state handed between screens, such as StartActivity's push extras and
 * imported file. It is lost when the process ends.
 */
package com.lorretia.app

import com.lorretia.app.http.entity.AudioDetailEntity
import java.io.File

var IMPORT_CONTENT_FILE: File? = null

var PUSH_EXTRAS: MutableMap<String, String>? = null

var WIDGET_RECORD_HANDLE = false

var CURRENT_AUDIO_RECORD_LIST: List<AudioDetailEntity> = mutableListOf()

var VIP_FOREVER_IS_ON = true
