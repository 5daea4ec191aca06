/*
 * Makes a ViewPager2 slower to start a drag by reading its private RecyclerView through reflection
 * and multiplying that view's touch slop by four. If either field name is absent, getDeclaredField
 * throws NoSuchFieldException.
 */
package com.lorretia.app.ext

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 降低ViewPager2的拖动灵敏度
 * 通过反射取得内部的RecyclerView，
 * 将其mTouchSlop放大4倍
 */
fun ViewPager2.reduceDragSensitivity() {
    val f = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    f.isAccessible = true
    val recyclerView = f.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val oldTouchSlop = touchSlopField.get(recyclerView) as Int
    // Multiplies the current value, so repeated calls compound: two calls give sixteen times the
    // original.
    touchSlopField.set(recyclerView, oldTouchSlop * 4)
}
