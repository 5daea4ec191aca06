package com.lorretia.app.ui.todo

/**
 * TodoSection grouping.
 */
enum class TodoSectionType {
    /**
     * Declaration order sets ordinal and compareTo order, so reordering changes sorting by type.
     */
    COUNS,
    LATER,
    FINISHED
}
