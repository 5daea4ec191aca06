package com.lorretia.app.ext

import android.text.InputFilter
import android.widget.EditText

/**
 * The length limit set by the EditText's LengthFilter, or -1 when it has none.
 */
val EditText.maxLength: Int
    get() = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: -1
