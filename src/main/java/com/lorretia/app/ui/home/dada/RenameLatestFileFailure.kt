package com.lorretia.app.ui.home.dada

internal class RenameLatestFileFailure(
  private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
  /**
   * Both error strings are ignored; the callback only learns of failure.
   */
  override fun invoke(p1: String, p2: String) {
    callback(false)
  }
}
