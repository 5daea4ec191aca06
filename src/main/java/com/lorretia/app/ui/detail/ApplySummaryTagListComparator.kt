/*
 * Orders summary tag entities by ascending sIndex through a single compare method.
 */
package com.lorretia.app.ui.detail

import com.lorretia.app.http.entity.AudioUserSummaryTagEntity

import java.util.Comparator

import kotlin.comparisons.compareValues

// Tags without an sIndex are sorted last.
class ApplySummaryTagListComparator<T> : Comparator<AudioUserSummaryTagEntity> {
    /**
     * Example: sIndex 3 against null compares 3 with Int.MAX_VALUE and gives a negative result.
     * Two nulls compare equal, and a real Int.MAX_VALUE ties with null.
     */
    override fun compare(o1: AudioUserSummaryTagEntity, o2: AudioUserSummaryTagEntity): Int =
        compareValues(o1.sIndex ?: Int.MAX_VALUE, o2.sIndex ?: Int.MAX_VALUE)

}
