/*
 * Inflates the guide page's layout and, on a single click of its next button, plays a long-press
 * haptic and asks the shared GuideViewModel to advance. loadData does nothing, so all the page's
 * behaviour is set up in init.
 */
package com.lorretia.app.ui.guide.launch

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentLaunch5Binding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.guide.GuideViewModel

/**
 * 新手引导页5
 */
class Launch5Fragment: TCBaseFragment<FragmentLaunch5Binding>() {

    /**
     * Scoped to the host activity, so guide fragments of the same activity that use
     * activityViewModels get one shared instance.
     */
    private val guideViewModel: GuideViewModel by activityViewModels()

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLaunch5Binding {
        return FragmentLaunch5Binding.inflate(inflater, container, false)
    }

    override fun loadData() {

    }
    override fun init() {
        binding.launch5ButtonNext.setOnSingleClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            guideViewModel.goNext()
        }
    }
}
