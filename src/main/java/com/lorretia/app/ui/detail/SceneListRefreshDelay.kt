/*
 * Waits five seconds, then reloads the scene list. Cancelling during the wait skips the reload.
 */
package com.lorretia.app.ui.detail

import kotlinx.coroutines.delay

class SceneListRefreshDelay(private val activity: AudioDetailV2Activity) {
    suspend operator fun invoke() {
        delay(5000)
        activity.getSceneList()
    }

}
