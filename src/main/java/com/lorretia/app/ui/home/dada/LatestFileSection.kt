/*
 * Closed set of states for the latest-files area: loading, empty, network error, or ready items.
 */
package com.lorretia.app.ui.home.dada

sealed class LatestFileSection {
    object Loading : LatestFileSection()
    object Empty : LatestFileSection()
    object NetworkError : LatestFileSection()
    data class Ready(val items: List<LatestFileItem>) : LatestFileSection()
}
