package com.lorretia.app.ui.detail.transfer

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner for the by viewModels() delegate in AudioTransferFragment.
 */
class FragmentViewModelOwner(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * This always returns the fragment passed in, never a parent or an activity.
     */
    override fun invoke() = fragment
}
