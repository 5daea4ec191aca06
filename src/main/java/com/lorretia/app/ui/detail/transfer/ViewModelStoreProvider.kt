package com.lorretia.app.ui.detail.transfer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Turns a ViewModelStoreOwner producer into a function returning its ViewModelStore, calling the
 * producer on every invocation.
 */
private class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
