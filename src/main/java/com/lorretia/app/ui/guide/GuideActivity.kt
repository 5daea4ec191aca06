/*
 * Runs the onboarding pager that a new user steps through before reaching the home screen. The
 * pager cannot be swiped, so pages change only in response to events from GuideViewModel, which
 * the activity collects while it is at least started. At the same time, a silent login runs in the
 * background, and if it succeeds, a buyer check sets a shared flag. When the last page is passed,
 * that flag decides whether the user goes to the VIP page or the home screen. Each forward step
 * and each skip is reported to TalkingDataAnalytics with an event key that depends on the page
 * index.
 */
package com.lorretia.app.ui.guide

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.analysis.GrowthOaidResolver
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityGuideBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.guide.overlay.OverlayGuideManager
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.ui.vip.GuideVipActivity
import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.TalkingDataAnalytics
import kotlinx.coroutines.launch

class GuideActivity : TCBaseActivity<ActivityGuideBinding>() {

    override fun getPageName() = "引导页"

    private val guideViewModel: GuideViewModel by viewModels()
    private val loginUserViewModel: LoginUserViewModel by viewModels()
    private lateinit var adapter: LaunchPagerAdapter

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance and keeps its value
         * after this activity finishes. It is written only when the buyer check returns and read
         * only in gotoHome; if the user finishes first, the value in place at that moment is used.
         */
        var isOpenVipPage = false
    }

    override fun inflateViewBinding(): ActivityGuideBinding =
        ActivityGuideBinding.inflate(layoutInflater)

    override fun init() {
        GrowthEventManager.reportSdkInitIfNeeded()
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        setLightStatusBar()
        setupPager()
        setupToolbar()
        observeUiState()
        observeEvents()
        performSilentLogin()
        registerBackHandling()
    }

    // region UI Setup

    private fun setupPager() {
        adapter = LaunchPagerAdapter(this)
        viewBinding.launchPager.adapter = adapter
        // With swiping disabled, page changes come only from setCurrentItem calls in
        // observeEvents, which keeps the view model's page tracking in step with the pager.
        viewBinding.launchPager.isUserInputEnabled = false
        viewBinding.launchPager.offscreenPageLimit = 1

        viewBinding.launchPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                guideViewModel.onPageSelected(position)
                applyPageChrome(position)
            }
        })

        // Applies the state and colours for page 0 directly, so the first page is set up without
        // waiting for a page-change callback.
        guideViewModel.onPageSelected(0)
        applyPageChrome(0)
    }

    private fun applyPageChrome(position: Int) {
        // Only page index 5 gets the tinted background, and the navigation bar is given the same
        // colour; every other index uses white.
        val pageBackground = if (position == 5) Color.parseColor("#F9FEFF") else Color.WHITE
        setBackgroundColor(pageBackground)
        setNavigationColor(pageBackground)
    }

    private fun setupToolbar() {
        viewBinding.launchButtonBack.setOnSingleClickListener {
            guideViewModel.goBack()
        }
        viewBinding.launchButtonSkip.setOnSingleClickListener {
            // The skip is tracked with the index of the page being left, before the jump; only
            // indices 1 to 4 send an event.
            trackSignUpSkip(viewBinding.launchPager.currentItem)
            guideViewModel.skipToProfilePage()
        }
    }

    // region Silent Auth

    private fun performSilentLogin() {
        // On success, OAID collection and the buyer check start only after GuideViewModel has been
        // told the outcome; on failure, only the view model is notified.
        loginUserViewModel.easiest { success ->
            guideViewModel.onSilentLoginCompleted(success)
            if (success) {
                LogReport.Info("引导页静默注册完成")
                GrowthOaidResolver.collectIfNeeded()
                loginUserViewModel.hjIsBuyer { _, buyer ->
                    isOpenVipPage = buyer
                }
            }
        }
    }

    // endregion

    // region Observe

    private fun observeUiState() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the activity drops below started and resumes
            // afterwards, so the views are only touched while visible.
            guideViewModel.uiState.flowWithLifecycle(lifecycle).collect { state ->
                viewBinding.launchButtonBack.visibility =
                    if (state.backVisible) View.VISIBLE else View.INVISIBLE
                viewBinding.launchProgress.visibility =
                    if (state.progressVisible) View.VISIBLE else View.INVISIBLE
                viewBinding.launchButtonSkip.visibility =
                    if (state.skipVisible) View.VISIBLE else View.INVISIBLE
                // The progress fraction is scaled to thousandths and clamped, for example 0.45
                // becomes 450, 1.2 becomes 1000, and -0.1 becomes 0.
                val progressValue = (state.progress * 1000)
                    .toInt()
                    .coerceIn(0, 1000)
                viewBinding.launchProgress.setProgress(progressValue, true)
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            guideViewModel.events
                .flowWithLifecycle(lifecycle)
                .collect { event ->
                    when (event) {
                        GuideEvent.NavigateNext -> {
                            val currentIndex = viewBinding.launchPager.currentItem
                            // Success is logged for the page being completed; on the last page the
                            // user leaves the guide instead of advancing.
                            trackSignUpSuccess(currentIndex)
                            if (currentIndex < guideViewModel.pageCount - 1) {
                                viewBinding.launchPager.setCurrentItem(currentIndex + 1, true)
                            } else {
                                gotoHome()
                            }
                        }
                        GuideEvent.NavigateBack -> {
                            val currentIndex = viewBinding.launchPager.currentItem
                            if (currentIndex > 0) {
                                viewBinding.launchPager.setCurrentItem(currentIndex - 1, true)
                            } else {
                                // Going back from the first page closes the guide.
                                finish()
                            }
                        }
                        GuideEvent.SkipToProfilePage -> {
                            // A skip jumps straight to the last index, which is pageCount - 1.
                            viewBinding.launchPager.setCurrentItem(guideViewModel.pageCount - 1, true)
                        }
                        GuideEvent.FinishToHome -> gotoHome()
                    }
                }
        }
    }

    private fun registerBackHandling() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Past the first page, back presses go through the view model like the toolbar's
                // back button. On page 0 the callback disables itself for good and re-dispatches
                // the press, so the default back behaviour runs.
                if (viewBinding.launchPager.currentItem > 0) {
                    guideViewModel.goBack()
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    private fun trackSignUpSkip(pageIndex: Int) {
        when (pageIndex) {
            1 -> TalkingDataAnalytics.onEvent(this, "sign_up_skip_2")
            2 -> TalkingDataAnalytics.onEvent(this, "sign_up_skip_3")
            3 -> TalkingDataAnalytics.onEvent(this, "sign_up_skip_4")
            4 -> TalkingDataAnalytics.onEvent(this, "sign_up_skip_5")
        }
    }

    // endregion

    private fun gotoHome() {
        // The guide is marked as shown before the next screen opens, and finish removes this
        // activity from the back stack.
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        OverlayGuideManager.HomeWebGuide.markSkipOnceForLaunchGuideEntry()
        if (isOpenVipPage) {
            GuideVipActivity.open(this)
        } else {
            val intent = Intent(this@GuideActivity, HomeActivity::class.java)
            PageRouter.startActivityWithNoAnim(this, intent)
        }
        finish()
    }

    private fun trackSignUpSuccess(pageIndex: Int) {
        // Indices 0 to 4 map to events 1 to 5, and any higher index maps to event 6.
        val eventKey = when (pageIndex) {
            0 -> "sign_up_success_1"
            1 -> "sign_up_success_2"
            2 -> "sign_up_success_3"
            3 -> "sign_up_success_4"
            4 -> "sign_up_success_5"
            else -> "sign_up_success_6"
        }
        TalkingDataAnalytics.onEvent(this, eventKey)
    }

}
