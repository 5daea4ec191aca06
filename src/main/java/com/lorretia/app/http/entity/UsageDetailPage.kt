/*
 * Carries one page of grouped usage details along with a summary and paging fields.
 */
package com.lorretia.app.http.entity

/**
 * Paging defaults are total 0, pageNum 1 and pageSize 20, while hasNext defaults to null.
 */
data class UsageDetailPage(
    val summary: UserVipAiHjInterestsResp? = null,
    val groups: List<UsageDetailGroup>? = null,
    val total: Int? = 0,
    val pageNum: Int? = 1,
    val pageSize: Int? = 20,
    val hasNext: Boolean? = null,
)
