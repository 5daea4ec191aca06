/*
 * Progress of a two-line typewriter effect, with a haptic tick counter.
 */
package com.lorretia.app.ui.guide.launch

data class TypewriterState(
    val line1Typed: String = "",
    val line2Typed: String = "",
    val hapticTick: Int = 0,
    val started: Boolean = false,
    val finished: Boolean = false
)
