/*
 * Maps pager positions to tabs; of() returns WORKSPACE for any index other than KNOWLEDGE's.
 */
package com.lorretia.app.ui.home.dada

enum class HomeTab(val index: Int) {
    WORKSPACE(0),
    KNOWLEDGE(1);

    companion object {
        fun of(index: Int): HomeTab = if (index == KNOWLEDGE.index) KNOWLEDGE else WORKSPACE
    }
}
