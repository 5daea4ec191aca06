package com.lorretia.app.ui.detail

/**
 * Passes an empty string, so content alone can't tell failure from empty success.
 */
class RecordQryContentFailure(private val callback: (Boolean, String) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        callback.invoke(false, "")
    }
}
