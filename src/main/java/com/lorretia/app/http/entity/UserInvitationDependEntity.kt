package com.lorretia.app.http.entity

/**
 * The users this user has invited.
 */
data class UserInvitationDependEntity(
    var aiUserInvitationDependRecordRespList: List<UserEntity>? = null,
)
