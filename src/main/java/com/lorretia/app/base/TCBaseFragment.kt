/*
 * Base fragment that holds a nullable view binding for the lifetime of its view. It runs init once
 * per created view and calls loadData lazily, once the view exists and the fragment is visible.
 * Enter and exit records go to LocalLogHook as strictly alternating pairs, driven by resume,
 * pause, hidden-state changes and view destruction. The loading dialog lives with the view and is
 * dropped in onDestroyView.
 */
package com.lorretia.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.lorretia.app.utils.LocalLogHook
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.view.LoadingDialog

abstract class TCBaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * View models from the default factory receive no creation extras at all.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    val TAG = this::class.simpleName ?: "TCBaseFragment"

    private var _viewBinding: VB? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws, so
     * callbacks that may run later should use bindingOrNull or isBindingAvailable.
     */
    val binding: VB
        get() = _viewBinding
            ?: throw IllegalStateException("尝试在 View 已销毁后访问 binding，请先判断 isBindingAvailable()")

    val bindingOrNull: VB?
        get() = _viewBinding

    val isBindingAvailable: Boolean
        get() = _viewBinding != null

    var isDataLoaded = false
    var isViewCreated = false
    var isVisibleToUser = false

    // 状态
    var loadingDialog: LoadingDialog? = null
    /**
     * Keeps enter and exit alternating: an enter is logged only when this is false, an exit only
     * when it is true, so repeated calls do nothing.
     */
    private var pageEnterLogged = false

    abstract fun init()

    abstract fun loadData()

    abstract fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    open fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtils.d(TAG, "${javaClass.simpleName} onCreateView")
        // The binding and isViewCreated are set before init and the lazy-load check, because both
        // depend on them.
        _viewBinding = inflateViewBinding(inflater, container)
        isViewCreated = true
        init()
        lazyLoadDataIfVisible()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // userVisibleHint defaults to true, so a plainly added fragment first loads here.
        // onCreateView sees isVisibleToUser as false and skips; onResume sets it and calls
        // loadData; later resumes find isDataLoaded true and skip.
        if (userVisibleHint) {
            isVisibleToUser = true
            lazyLoadDataIfVisible()
        }
        if (!isHidden) {
            logFragmentEnterIfNeeded()
        }
        LogUtils.d(TAG, "${javaClass.simpleName} onResume hidden=$isHidden")
    }

    override fun onPause() {
        clearFragmentPageLogIfNeeded()
        LogUtils.d(TAG, "${javaClass.simpleName} onPause")
        super.onPause()
    }

    override fun onDestroyView() {
        clearFragmentPageLogIfNeeded()
        super.onDestroyView()
        LogUtils.d(TAG, "${javaClass.simpleName} onDestroyView")
        // Resetting isDataLoaded makes a recreated view load its data again.
        _viewBinding = null
        isViewCreated = false
        isDataLoaded = false
        loadingDialog?.dismiss()
        // Dropped so that the next showLoading builds a dialog for the current activity.
        loadingDialog = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            clearFragmentPageLogIfNeeded()
        } else if (isResumed) {
            logFragmentEnterIfNeeded()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        lazyLoadDataIfVisible()
    }

    private fun lazyLoadDataIfVisible() {
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            loadData()
            isDataLoaded = true
        }
    }

    private fun logFragmentEnterIfNeeded() {
        if (pageEnterLogged) {
            return
        }
        LocalLogHook.logFragmentEnter(getPageName(), javaClass.simpleName)
        pageEnterLogged = true
    }

    private fun clearFragmentPageLogIfNeeded() {
        if (!pageEnterLogged) {
            return
        }
        LocalLogHook.logFragmentExit(getPageName(), javaClass.simpleName)
        pageEnterLogged = false
    }

    /**
     * Show loading dialog
     */
    fun showLoading(text: String = "") {
        if (!isBindingAvailable) {
            return
        }
        // Nothing is shown when the view is gone or the fragment has no activity.
        val ctx = activity ?: return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(ctx)
        }
        loadingDialog?.setMessage(text)
        loadingDialog?.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

}
