/*
 * Plain value holder for one review's title, date, user name and content.
 */
package com.lorretia.app.ui.vip.membercenter

data class MemberCenterReviewItem(
    val title: String,
    val date: String,
    val userName: String,
    val content: String,
)
