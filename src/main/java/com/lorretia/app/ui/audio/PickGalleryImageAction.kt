/*
 * Callback that launches the activity's gallery picker for any image MIME type, with null launch
 * options.
 */
package com.lorretia.app.ui.audio

class PickGalleryImageAction(private val activity: AudioRecordActivity) : () -> Unit {
                        override fun invoke() {
                            activity.pickGalleryLauncher.launch("image/*", null)
                        }
                    }
