/*
 * Returns the activity's own ViewModelStore, so ViewModels kept there share the activity's
 * lifetime.
 */
package com.lorretia.app.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
