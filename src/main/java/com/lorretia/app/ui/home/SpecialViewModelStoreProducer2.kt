/*
 * Gets the store lazily: each call runs ownerProducer again and returns that owner's
 * ViewModelStore, with no caching between calls.
 */
package com.lorretia.app.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class SpecialViewModelStoreProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
