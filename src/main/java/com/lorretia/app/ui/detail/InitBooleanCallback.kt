package com.lorretia.app.ui.detail

// Result is intentionally ignored.
object InitBooleanCallback : (Boolean?) -> Unit {
    /**
     * Null, true and false are all accepted and discarded.
     */
    override fun invoke(b: Boolean?) {}
}
