/*
 * Carries elapsed recording seconds, which both services store and show in their notifications.
 */
package com.lorretia.app.ui.audio.service

data class UpdateTimeEvent(val seconds: Int)
