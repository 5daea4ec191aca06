/*
 * Reads the activity's ViewModelStore at invocation time, for use as a store producer.
 */
package com.lorretia.app.ui.vip

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** viewModels 委托用：提供 Activity 的 ViewModelStore */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
