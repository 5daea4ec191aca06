/*
 * Reports a failed rename as false, ignoring the code and the message.
 */
package com.lorretia.app.ui.home.dada

internal class RenameLatestFileFailure(
  private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
  override fun invoke(code: String, error: String) {
    callback(false)
  }
}
