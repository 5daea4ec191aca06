/*
 * Runs the first onboarding page. On init it loads an animated image, paints a gradient on the
 * second text line once it has a size, starts two floating animations, wires the next button and
 * collects the typewriter view model's state. That state fills both text lines and fires a
 * keyboard-tap haptic whenever its tick counter changes. Alongside this, a silent login runs
 * through LoginUserViewModel, and its result goes to the activity-scoped GuideViewModel, which
 * also receives the next-page request. onDestroyView cancels the animators and resets the
 * typewriter.
 */
package com.lorretia.app.ui.guide.launch

import android.animation.ObjectAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.Glide
import com.lorretia.app.R
import com.lorretia.app.base.TCBaseFragment
import com.lorretia.app.databinding.FragmentLaunch1Binding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.guide.GuideActivity
import com.lorretia.app.ui.guide.GuideViewModel
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.utils.LogReport
import kotlinx.coroutines.launch

class Launch1Fragment : TCBaseFragment<FragmentLaunch1Binding>() {

    private val typewriter: Launch1ViewModel by viewModels()
    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance.
     */
    private val guideViewModel: GuideViewModel by activityViewModels()

    private val loginUserViewModel: LoginUserViewModel by viewModels()

    private var leftFloatAnimator: ObjectAnimator? = null
    private var rightFloatAnimator: ObjectAnimator? = null
    /**
     * Last tick seen, so a re-emitted state with an unchanged tick does not vibrate again.
     */
    private var lastHapticTick = 0

    /**
     * View models created through this fragment get no creation extras, so their factories cannot
     * read the fragment's arguments or application from them.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLaunch1Binding = FragmentLaunch1Binding.inflate(inflater, container, false)

    override fun init() {
        loadIpGif()
        applyLine2Gradient()
        startFloatAnimations()
        bindCta()
        observeTypewriter()
        performSilentLogin()
        // Called after the collector is set up; the view model decides whether a run already in
        // progress blocks a new one.
        typewriter.startTypewriterIfIdle(
            getString(R.string.launch_1_line1),
            getString(R.string.launch_1_line2)
        )
    }

    override fun loadData() {

    }

    private fun loadIpGif() {
        Glide.with(this)
            .asGif()
            .load(R.drawable.ip_hello)
            .into(binding.launch1ImageIp)
    }

    private fun applyLine2Gradient() {
        val label = binding.launch1LabelLine2
        fun apply() {
            // Before layout the size is zero, and a shader built then would have no length.
            if (label.width <= 0 || label.height <= 0) return
            // Example: a label 500 px wide gives endX 160, so the ramp runs from the top-left
            // corner to (160, height) and CLAMP keeps the dark end colour for the rest of the
            // text.
            val endX = label.width * 0.32f
            label.paint.shader = LinearGradient(
                0f, 0f, endX, label.height.toFloat(),
                intArrayOf(0xFF002E8A.toInt(), 0xFF000C24.toInt()),
                floatArrayOf(0f, 0.8f), // ramp done at 80%, flat 80-100%
                Shader.TileMode.CLAMP
            )
            // Changing the paint's shader does not by itself trigger a redraw.
            label.invalidate()
        }
        // Defer until layout is complete so width is non-zero.
        if (label.isLaidOut && !label.isLayoutRequested) {
            apply()
        } else {
            label.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the gradient is built only once, not on every later layout
                    // pass.
                    v.removeOnLayoutChangeListener(this)
                    apply()
                }
            })
        }
    }

    private fun observeTypewriter() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses while the view lifecycle is below STARTED and resumes when it
            // returns.
            typewriter.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                if (!isBindingAvailable) return@collect
                binding.launch1LabelLine1.text = state.line1Typed
                binding.launch1LabelLine2.text = state.line2Typed
                // Example: a tick going from 3 to 4 gives one tap, and later states still at 4
                // give none.
                if (state.hapticTick != lastHapticTick) {
                    lastHapticTick = state.hapticTick
                    binding.launch1LabelLine1.performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                }
            }
        }
    }

    private fun bindCta() {
        binding.launch1ButtonNext.setOnSingleClickListener{
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            guideViewModel.goNext()
        }
    }

    private fun startFloatAnimations() {
        // The two images drift 10 px in opposite directions, taking 1.6 s each way and reversing
        // forever.
        leftFloatAnimator = ObjectAnimator.ofFloat(binding.launch1ImageStatLeft, "translationY", 0f, -10f).apply {
            duration = 1600L
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        rightFloatAnimator = ObjectAnimator.ofFloat(binding.launch1ImageStatRight, "translationY", 0f, 10f).apply {
            duration = 1600L
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    private fun performSilentLogin() {
        // The success flag reaches GuideViewModel before any follow-up request is made.
        loginUserViewModel.easiest{ success ->
            guideViewModel.onSilentLoginCompleted(success)
            if (success) {
                LogReport.Info("引导页静默注册完成")

                loginUserViewModel.getLoginUser({user,_ ->

                })

                // The buyer result is stored in a static flag on GuideActivity, so it outlives
                // this fragment.
                loginUserViewModel.hjIsBuyer { _, isBuyer ->
                    GuideActivity.isOpenVipPage = isBuyer
                }
            }
        }
    }

    override fun onDestroyView() {
        // Infinite animators keep running, and keep their target views, until they are cancelled.
        leftFloatAnimator?.cancel()
        rightFloatAnimator?.cancel()
        leftFloatAnimator = null
        rightFloatAnimator = null
        typewriter.reset()
        super.onDestroyView()
    }
}
