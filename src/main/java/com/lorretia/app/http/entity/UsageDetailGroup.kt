/*
 * Groups usage detail records under one date label.
 */
package com.lorretia.app.http.entity

data class UsageDetailGroup(
    val dateLabel: String? = null,
    val items: List<UsageDetailRecord>? = null,
)
