/*
 * Base activity that inflates a subclass's view binding, applies window colours and a transparent
 * status bar with dark icons, then calls the subclass's init hook during onCreate. Lifecycle
 * overrides send navigation, page enter/exit and back-press records to LocalLogHook. When the page
 * opts in and privacy is agreed, they also send TalkingData page timing. Loading and transparent
 * blocking dialogs are created lazily, reused, and dismissed on destroy. Every startActivity call,
 * including makeAppBackground, is logged before the launch.
 */
package com.lorretia.app.base

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.lorretia.app.WINDOW_BACKGROUND_COLOR
import com.lorretia.app.isAgreePrivacy
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.LoadingDialog
import com.lorretia.app.view.TransparentBlockingDialog
import com.tendcloud.tenddata.TalkingDataSDK

abstract class TCBaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Falls back to a fixed tag when the runtime class has no simple name, as with anonymous
     * subclasses.
     */
    val TAG = this::class.simpleName ?: "TCBaseActivity"

    /**
     * Assigned in setupView; reading it before onCreate reaches setupView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB
    var loadingDialog: LoadingDialog? = null
    var transparentBlockingDialog: TransparentBlockingDialog? = null

    /**
     * Both startActivity overloads record the navigation before delegating, so the entry is
     * written even if the launch then fails.
     */
    override fun startActivity(intent: Intent) {
        LocalLogHook.logNavigate(getPageName(), javaClass.simpleName, intent)
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        LocalLogHook.logNavigate(getPageName(), javaClass.simpleName, intent)
        super.startActivity(intent, options)
    }

    abstract fun getPageName(): String

    abstract fun inflateViewBinding(): VB

    /**
     * Runs inside onCreate before init, so init can rely on viewBinding being set and attached as
     * the content view.
     */
    open fun setupView() {
        viewBinding = inflateViewBinding()
        setContentView(viewBinding.root)
        setBackgroundColor(WINDOW_BACKGROUND_COLOR)
        setNavigationColor(WINDOW_BACKGROUND_COLOR)
    }

    abstract fun init()

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    open fun setBackgroundColor(color: String) {
        viewBinding.root.setBackgroundColor(Color.parseColor(color))
    }

    open fun setBackgroundColor(color: Int) {
        viewBinding.root.setBackgroundColor(color)
    }

    open fun setBackgroundResource(res: Int) {
        viewBinding.root.setBackgroundResource(res)
    }

    /**
     * Returning false skips only the TalkingData page begin/end calls; LocalLogHook page records
     * are still written.
     */
    open fun needPageAnalytics(): Boolean = true

    // Instance state is intentionally not saved
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    open fun beforeOnCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so anything a subclass does here precedes the framework's
        // own creation steps.
        beforeOnCreate()
        super.onCreate(savedInstanceState)
        LogUtils.d(TAG, "${javaClass.simpleName} onCreate")
        // Keeps the screen on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupView()
        setupImmersiveStatusBar()
        // Registered before init, so any back callback that init adds sits above this one, and the
        // dispatcher tries that callback first.
        installBackPressLogger()
        init()
    }

    //启用沉浸式状态栏
    private fun setupImmersiveStatusBar() {
        // A transparent status bar plus LAYOUT_FULLSCREEN lets content draw beneath the bar; the
        // light flag requests dark status icons.
        window.statusBarColor = 0x00000000
        val decorView = window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 使用浅色状态栏
    }

    override fun onStart() {
        super.onStart()
        LogUtils.d(TAG, "${javaClass.simpleName} onStart")
    }

    override fun onResume() {
        super.onResume()
        LocalLogHook.logPageEnter(getPageName(), javaClass.simpleName)
        LogUtils.d(TAG, "${javaClass.simpleName} onResume")
        // TalkingData is called only when the page opts in and privacy is agreed; onPause repeats
        // the same check before onPageEnd.
        if (needPageAnalytics() && isAgreePrivacy()) {
            TalkingDataSDK.onPageBegin(this, getPageName())
        }
    }

    override fun onPause() {
        // The exit record is written before super.onPause, while TalkingData's end call comes
        // after it.
        LocalLogHook.logPageExit(getPageName(), javaClass.simpleName)
        LogUtils.d(TAG, "${javaClass.simpleName} onPause")
        super.onPause()
        if (needPageAnalytics() && isAgreePrivacy()) {
            TalkingDataSDK.onPageEnd(this, getPageName())
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.d(TAG, "${javaClass.simpleName} onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still showing so that none outlives the activity's window.
        dismissLoading()
        dismissTransparentBlocking()
        LogUtils.d(TAG, "${javaClass.simpleName} onDestroy")
    }

    private fun installBackPressLogger() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    LocalLogHook.logBack(getPageName(), "")
                    // Disabling itself first makes the re-dispatch skip this callback and reach
                    // the next enabled one, or the default finish, instead of recursing. It is
                    // then re-enabled so the next press is logged again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        )
    }

    fun setLightStatusBar() {
        // On API 30 and above, the mask limits the change to the light-status-bar bit; older
        // versions OR the legacy flag into the decor view's bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setDarkStatusBar() {
        // Value 0 under the same mask clears only the light bit; the legacy branch ANDs with the
        // inverted flag to clear just that bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun setNavigationColor(navigationBarColor: String) {
        window.navigationBarColor = Color.parseColor(navigationBarColor)
    }

    fun setNavigationColor(navigationBarColor: Int) {
        window.navigationBarColor = navigationBarColor
    }

    /**
     * Show loading dialog
     */
    fun showLoading() {
        showLoading("")
    }

    /**
     * Show loading dialog
     */
    fun showLoading(text: String) {
        // One dialog is created lazily and reused; each call replaces its message and shows it
        // again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.setMessage(text)
        loadingDialog?.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    //显示全透明阻挡弹框
    fun showTransparentBlocking() {
        if (transparentBlockingDialog == null) {
            transparentBlockingDialog = TransparentBlockingDialog(this)
        }
        transparentBlockingDialog?.show()
    }

    fun dismissTransparentBlocking() {
        transparentBlockingDialog?.dismiss()
    }


    /**
     * Sends the HOME intent through the overridden startActivity, so it is logged like any
     * navigation; NEW_TASK starts it in its own task.
     */
    fun makeAppBackground() {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }
}
