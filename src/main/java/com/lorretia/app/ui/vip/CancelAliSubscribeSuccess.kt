/*
 * Wraps a boolean callback as a success handler that ignores the payload and reports true.
 */
package com.lorretia.app.ui.vip

internal fun cancelAliSubscribeSuccess(callback: (Boolean) -> Unit): (Any?) -> Unit =
	{
		callback(true)
	}
