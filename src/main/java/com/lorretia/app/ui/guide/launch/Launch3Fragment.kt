/*
 * Shows one guide page whose next button, behind a single-click listener, gives a long-press
 * haptic and asks the activity-scoped GuideViewModel to advance; the page has no data to load.
 */
package com.lorretia.app.ui.guide.launch

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentLaunch3Binding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.guide.GuideViewModel

class Launch3Fragment : TCBaseFragment<FragmentLaunch3Binding>() {

    /**
     * Scoped to the host activity, so every guide page talks to the same instance.
     */
    private val guideViewModel: GuideViewModel by activityViewModels()

    /**
     * Replaces this fragment's default creation extras with an empty set, so factories reading
     * extras from this fragment get none.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLaunch3Binding {
        return FragmentLaunch3Binding.inflate(inflater, container, false)
    }

    override fun init() {
        binding.launch3ButtonNext.setOnSingleClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            guideViewModel.goNext()
        }
    }

    override fun loadData() {
        // 无网络请求
    }
}
