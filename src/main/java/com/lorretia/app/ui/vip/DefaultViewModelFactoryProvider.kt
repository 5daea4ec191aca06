/*
 * Returns the activity's default ViewModel factory on each invocation, reading it at call time
 * rather than at construction.
 */
package com.lorretia.app.ui.vip

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** viewModels 委托用：提供 Activity 默认的 ViewModel Factory */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
