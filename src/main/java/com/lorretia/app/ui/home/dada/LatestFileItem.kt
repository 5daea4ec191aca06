/*
 * Immutable data for one latest-file row; its equality drives the adapter's content diff.
 */
package com.lorretia.app.ui.home.dada

data class LatestFileItem(
    val id: Long,
    val recordingName: String,
    val durationLabel: String,
    val dateLabel: String,
    val state: String,
    val stateLabel: String,
    val isFavorite: Boolean = false
)
