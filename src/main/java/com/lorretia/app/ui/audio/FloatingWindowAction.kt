/*
 * Callback that logs a pop analytics event and then performs the activity's floating-window button
 * click, in that order.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.utils.TalkingDataAnalytics

class FloatingWindowAction(private val activity: AudioRecordActivity) : () -> Unit {
                        override fun invoke() {
                            TalkingDataAnalytics.onEvent(activity, "pop")
                            activity.performClickitcBottomFloating()
                        }
                    }
