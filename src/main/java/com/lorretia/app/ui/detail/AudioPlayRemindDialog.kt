/*
 * Builds a reminder dialog on CustomDialog with fixed title and message text plus a custom layout
 * whose checkbox state callers read through isNotRemind.
 */
package com.lorretia.app.ui.detail

import android.content.Context
import android.widget.CheckBox
import com.lorretia.app.R
import com.lorretia.app.view.CustomDialog

class AudioPlayRemindDialog(
    context: Context
) : CustomDialog(
    context
) {

    /**
     * 不再提示
     */
    val isNotRemind: Boolean
        get() = checkBox.isChecked

    private val checkBox: CheckBox
    init {
        setDialogTitle("\u6e29\u99a8\u63d0\u793a")
        setDialogMessage("\u5f53\u524d\u6709\u5f55\u97f3\u5728\u6700\u5c0f\u5316\uff0c\u82e5\u5f55\u97f3\u4e2d\u64ad\u653e\u97f3\u9891\uff0c\u97f3\u9891\u58f0\u97f3\u4f1a\u88ab\u5f55\u5165")
        setCustomView(R.layout.dialog_custom_play_hint)
        // Must come after setCustomView, since the checkbox is looked up in the layout set just
        // before.
        checkBox = findViewById(R.id.cb)
    }
}
