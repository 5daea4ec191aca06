/*
 * Offers the Context extension isNetworkAvailable as a check on a Context.
 */
package com.lorretia.app.utils

import android.content.Context
import com.lorretia.app.ext.isNetworkAvailable

object NetworkUtils {

    fun isConnected(context: Context): Boolean = context.isNetworkAvailable()
}
