/*
 * Returns the activity's ViewModelStore when invoked, reading it at call time rather than when
 * this object is built.
 */
package com.lorretia.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class AudioDetailV2ActivityViewModelsDefault11(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
