/*
 * Immutable state for one row in the data set selection list.
 */
package com.lorretia.app.ui.dataset

data class DataSetSelectItem(
    val id: Int,
    val name: String,
    val time: String,
    val checked: Boolean,
    val state: String,
)
