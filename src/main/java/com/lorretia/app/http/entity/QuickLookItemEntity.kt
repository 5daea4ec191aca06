/*
 * One quick-look entry: summary text, title and start time, all nullable strings.
 */
package com.lorretia.app.http.entity

data class QuickLookItemEntity(
    var summaryText: String?=null ,
    var title: String?=null,
    var startTime: String?=null
)
