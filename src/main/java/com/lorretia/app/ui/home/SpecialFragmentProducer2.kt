/*
 * Producer that returns the same Fragment it was given at construction on every call.
 */
package com.lorretia.app.ui.home

import androidx.fragment.app.Fragment

internal class SpecialFragmentProducer2(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
