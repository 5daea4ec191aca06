/*
 * Activity that hosts one MineFragment in its mine container. The companion open method starts it
 * through PageRouter.
 */
package com.lorretia.app.ui.home

import android.content.Context
import android.content.Intent
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityMineBinding
import com.lorretia.app.utils.PageRouter

class MineActivity : TCBaseActivity<ActivityMineBinding>() {
    companion object {
        fun open(context: Context) {
            val intent = Intent(context, MineActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Page name reported to the base activity.
     */
    override fun getPageName(): String
        = "我的"


    override fun init() {
        // Adds the fragment only when the container is empty. A recreated activity whose fragment
        // manager already restored MineFragment therefore gets no second copy.
        if (supportFragmentManager.findFragmentById(viewBinding.mineContainer.id) == null) {
            // commitNow attaches the fragment before init returns.
            supportFragmentManager.beginTransaction()
                .add(viewBinding.mineContainer.id, MineFragment())
                .commitNow()
        }
    }

    override fun inflateViewBinding(): ActivityMineBinding = ActivityMineBinding.inflate(layoutInflater)
}
