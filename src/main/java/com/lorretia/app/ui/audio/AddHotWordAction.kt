/*
 * Zero-argument callback whose invocation simply calls addHotWord on the held activity.
 */
package com.lorretia.app.ui.audio

class AddHotWordAction(private val activity: AudioRecordActivity) : () -> Unit {
                    override fun invoke() {
                        activity.addHotWord()
                    }
                }
