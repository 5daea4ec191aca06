package com.lorretia.app.ui.vip.membercenter

import android.graphics.Rect

/**
 * 飞行层的源价格文本、源位置与价格文本样式构建器。
 */
data class PromoPriceTransferSource(
    val priceText: String,
    val sourceFrameInWindow: Rect,
    val priceSpanBuilder: (String) -> CharSequence
)
