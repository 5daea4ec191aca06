/*
 * Wraps a boolean callback as a failure handler that ignores both strings and reports false.
 */
package com.lorretia.app.ui.vip

internal fun cancelAliSubscribeFailure(callback: (Boolean) -> Unit): (String, String) -> Unit =
	{ _, _ ->
		callback(false)
	}
