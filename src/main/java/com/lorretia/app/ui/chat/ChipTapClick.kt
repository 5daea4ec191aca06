/*
 * Click listener that reports the chip's fixed position to onTap; the clicked view is not used.
 */
package com.lorretia.app.ui.chat

import android.view.View
import kotlin.jvm.internal.Lambda

class ChipTapClick(
    private val onTap: (Int) -> Unit,
    private val index: Int,
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        onTap(index)
    }
}
