/*
 * Handles a failed sign-list request by reporting failure with an empty list of product ids.
 */
package com.lorretia.app.ui.vip

class GetAliSignListFailure(
    private val callback: (Boolean, List<String>) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        callback(false, arrayListOf())
    }
}
