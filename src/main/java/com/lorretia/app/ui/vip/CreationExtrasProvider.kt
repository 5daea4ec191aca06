package com.lorretia.app.ui.vip

import a2.a_2

import androidx.activity.ComponentActivity

/** viewModels 委托用：优先使用 extrasProducer，否则取 Activity 默认的创建参数 */
class CreationExtrasProvider(private val extrasProducer: (() -> a_2)?, private val activity: ComponentActivity) : () -> a_2 {
    /**
     * Only a null producer, not its result, triggers the fallback.
     */
    override fun invoke(): a_2 = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
