package com.lorretia.app.ui.home

import android.view.View
import android.view.ViewGroup

/**
 * Yields children in index order; childCount is read once, when iteration begins.
 */
private val ViewGroup.children: Sequence<View> get() = sequence {
    for (index in 0 until childCount) {
        yield(getChildAt(index))
    }
}
