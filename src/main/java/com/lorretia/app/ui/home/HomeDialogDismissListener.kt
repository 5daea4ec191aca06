/*
 * Forwards a dialog dismissal to HomeActivity.onUploadDialogDismissed, along with the captured
 * dialog holder, the upload task list and the activity.
 */
package com.lorretia.app.ui.home

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class HomeDialogDismissListener(
  private val holder: Ref.ObjectRef<HomeSkeletonDialog?>,
  private val uploadTasks: List<UploadTaskEntity>,
  private val activity: HomeActivity
) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface) {
    HomeActivity.onUploadDialogDismissed(holder, uploadTasks, activity, dialog)
  }
}
