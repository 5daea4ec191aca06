package com.lorretia.app.ui.home.dada

internal class ToggleFavoriteLatestFileFailure(
  private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
  /**
   * Both error strings are dropped; the callback only receives false.
   */
  override fun invoke(p1: String, p2: String) {
    callback(false)
  }
}
