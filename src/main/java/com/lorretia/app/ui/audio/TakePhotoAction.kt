/*
 * Take-photo option callback; it starts with the activity's camera permission check.
 */
package com.lorretia.app.ui.audio

class TakePhotoAction(private val activity: AudioRecordActivity) : () -> Unit {
                        override fun invoke() {
                            activity.checkCameraPermission()
                        }
                    }
