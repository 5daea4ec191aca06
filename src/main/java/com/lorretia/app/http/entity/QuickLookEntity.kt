/*
 * Holds a resume text, a keyword and an optional list of QuickLookItemEntity entries.
 */
package com.lorretia.app.http.entity

data class QuickLookEntity (
    var resume: String? = null,
    var keyWord: String? = null,
    var quickLookList:List<QuickLookItemEntity>? = null
)
