/*
 * Plain text holders for FAQ question-answer pairs and user review entries.
 */
package com.lorretia.app.ui.vip.membercenter

internal data class MemberCenterFaqItem(
    val question: String,
    val answer: String
)

data class MemberCenterReviewItem(
    val title: String,
    val dateText: String,
    val authorText: String,
    val body: String
)
