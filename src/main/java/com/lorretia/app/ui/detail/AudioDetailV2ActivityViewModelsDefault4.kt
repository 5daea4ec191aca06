/*
 * Supplies the activity's default ViewModel factory when invoked, reading it at call time rather
 * than when this object is constructed.
 */
package com.lorretia.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class AudioDetailV2ActivityViewModelsDefault4(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
