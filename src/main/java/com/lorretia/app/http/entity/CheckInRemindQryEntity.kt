/*
 * Holds the user's check-in reminder setting as one string.
 */
package com.lorretia.app.http.entity

data class CheckInRemindQryEntity (var userCheckInReminder: String)
