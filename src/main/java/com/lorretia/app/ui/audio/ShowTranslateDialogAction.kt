/*
 * Callback that opens the translate dialog through the held activity when invoked.
 */
package com.lorretia.app.ui.audio

class ShowTranslateDialogAction(private val activity: AudioRecordActivity) : () -> Unit {
                    override fun invoke() {
                        activity.performShowTranslateDialog()
                    }
                }
