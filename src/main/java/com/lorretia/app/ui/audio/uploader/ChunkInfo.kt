/*
 * Holds one indexed chunk's start, end and size as a value record.
 */
package com.lorretia.app.ui.audio.uploader

data class ChunkInfo(val index: Int, val start: Long, val end: Long, val size: Long)
