/*
 * On a successful rename, reports true and then reloads the latest files through the view model.
 */
package com.lorretia.app.ui.home.dada

internal class RenameLatestFileSuccess(
  private val callback: (Boolean) -> Unit,
  private val model: DDMainViewModel
) : (String?) -> Unit {
  override fun invoke(result: String?) {
    callback(true)
    model.loadLatestFiles()
  }
}
