/*
 * Returns the same Fragment instance on every call, as a producer lambda.
 */
package com.lorretia.app.ui.detail.summary

import androidx.fragment.app.Fragment

internal class FragmentSupplierA(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
