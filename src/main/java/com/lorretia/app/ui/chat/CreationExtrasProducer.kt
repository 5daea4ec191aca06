/*
 * Supplies ViewModel CreationExtras from the given producer, or the activity's default extras when
 * the producer is null or yields null.
 */
package com.lorretia.app.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (Function0<CreationExtras>)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
