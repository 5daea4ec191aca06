/*
 * Produces ViewModel creation extras: the producer's result when a producer exists and returns
 * non-null, otherwise the activity's default creation extras.
 */
package com.lorretia.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class AudioDetailV2ActivityViewModelsDefault6(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
