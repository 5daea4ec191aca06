/*
 * One-shot navigation requests that GuideViewModel emits on its events flow for a collector to act
 * on.
 */
package com.lorretia.app.ui.guide

sealed class GuideEvent {
    object NavigateBack : GuideEvent()
    object NavigateNext : GuideEvent()
    object SkipToProfilePage : GuideEvent()
    object FinishToHome : GuideEvent()
}
