/*
 * Checks the text typed to confirm account cancellation: an exact phrase match, clear-button
 * visibility and a length cap.
 */
package com.lorretia.app.ui.setting

object CancelAccountInputValidator {

    const val CONFIRM_PHRASE = "我确认注销"
    const val MAX_LENGTH = 50

    fun shouldShowClear(input: String, isFocused: Boolean): Boolean {
        return isFocused && input.isNotEmpty()
    }

    fun isMatch(input: String): Boolean {
        return input == CONFIRM_PHRASE
    }

    /**
     * Returns null when no cut is needed; a 51-character input returns its first 50 characters.
     */
    fun truncateIfNeeded(input: String): String? {
        if (input.length > MAX_LENGTH) {
            return input.substring(0, MAX_LENGTH)
        }
        return null
    }
}
