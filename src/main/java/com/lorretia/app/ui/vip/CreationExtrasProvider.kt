/*
 * Supplies ViewModel creation extras, calling the given producer when one is set and otherwise
 * falling back to the activity's defaults.
 */
package com.lorretia.app.ui.vip

import androidx.lifecycle.viewmodel.CreationExtras

import androidx.activity.ComponentActivity

/** viewModels 委托用：优先使用 extrasProducer，否则取 Activity 默认的创建参数 */
class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
