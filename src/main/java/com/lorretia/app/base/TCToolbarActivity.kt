/*
 * Activity base that places the subclass's binding beneath a shared toolbar layout. The toolbar
 * title comes from getToolbarTitle, the left button finishes the activity, and the subclass root
 * fills the container below. Background setters are redirected to that container.
 */
package com.lorretia.app.base

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.lorretia.app.R
import com.lorretia.app.WINDOW_BACKGROUND_COLOR
import com.lorretia.app.view.TCToolbar

abstract class TCToolbarActivity<VB : ViewBinding> : TCBaseActivity<VB>() {
    /**
     * toolbar and containerView are set in setupView; the convenience setters and background
     * overrides throw if called before it.
     */
    lateinit var toolbar: TCToolbar
    private lateinit var containerView: LinearLayout

    /**
     * Replaces the base setup entirely, so the base's setContentView of the binding root never
     * runs; getToolbarTitle is called here, before init.
     */
    override fun setupView() {
        // Set the toolbar layout as the content view
        setContentView(R.layout.activity_toolbar)

        //增加toolbar 设置标题
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitleText(getToolbarTitle())

        // Get the container view and add the child activity's view
        containerView = findViewById(R.id.container_view)
        viewBinding = inflateViewBinding()
        val childView: View = viewBinding.root
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        containerView.addView(childView, layoutParams)

        toolbar.setLeftButtonClickListener {
            finish()
        }

        setBackgroundColor(WINDOW_BACKGROUND_COLOR)
        setNavigationColor(WINDOW_BACKGROUND_COLOR)
    }

    abstract fun getToolbarTitle(): String

    // Convenience methods for common toolbar operations
    fun setToolbarTitle(title: String) {
        toolbar.setTitleText(title)
    }

    fun setToolbarBackground(color: Int) {
        toolbar.setBackgroundColor(color)
    }

    fun setToolbarLeftButton(resId: Int) {
        toolbar.setLeftButtonIcon(resId)
    }

    fun setToolbarRightButton(resId: Int) {
        toolbar.setRightButtonIcon(resId)
    }

    fun setToolbarTitleColor(color: Int) {
        toolbar.toolbarTitle.setTextColor(color)
    }

    /**
     * Colours the container instead of the binding root; the String overload is not overridden and
     * still targets the root.
     */
    override fun setBackgroundColor(color: Int) {
        containerView.setBackgroundColor(color)
    }

    override fun setBackgroundResource(res: Int) {
        containerView.setBackgroundResource(res)
    }

}
