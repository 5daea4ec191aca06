/*
 * Supplier that returns UserPrefs.isVip, read again on every invocation.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.utils.UserPrefs

object AudioRecordActivityInitData10 : () -> Boolean {
            override fun invoke(): Boolean {
                return UserPrefs.isVip
            }
        }
