/*
 * Returns the activity's view model store, so view models are scoped to that activity.
 */
package com.lorretia.app.ui.audio

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProducer3(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
