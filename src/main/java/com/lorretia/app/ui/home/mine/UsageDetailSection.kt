/*
 * Groups usage records under a single date label for the adapter.
 */
package com.lorretia.app.ui.home.mine

import com.lorretia.app.http.entity.UsageDetailRecord

data class UsageDetailSection(
    val dateText: String,
    val items: List<UsageDetailRecord>,
)
