/*
 * Shows a screen that lists the user's renewal subscription records, loaded through VipViewModel,
 * and lets active ones be cancelled. init sets the colours and the toolbar back action, attaches
 * the adapter, then loads the list. fetchList passes each result to the adapter and switches
 * between the list and the empty view. The adapter calls back into onCancelClick, which asks for
 * confirmation before calling cancelAliSubscribe. A successful cancel reloads the whole list so
 * the record's new status appears.
 */
package com.lorretia.app.ui.vip.vipmananger

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityAliRenewalManagerBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.http.entity.AliSubscribeRecordEntity
import com.lorretia.app.ui.vip.VipViewModel
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.CustomDialog

class AliRenewalManagerActivity : TCBaseActivity<ActivityAliRenewalManagerBinding>() {

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, AliRenewalManagerActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    private val vipViewModel: VipViewModel by viewModels()
    /**
     * The adapter is created with a function reference to onCancelClick, so cancel taps on any row
     * come back to this activity with that row's record.
     */
    private val adapter = AliRenewalManagerAdapter(::onCancelClick)

    override fun inflateViewBinding(): ActivityAliRenewalManagerBinding {
        return ActivityAliRenewalManagerBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String = "自动续费管理"

    override fun init() {
        setBackgroundColor(Color.parseColor("#F9FEFF"))
        setNavigationColor(Color.parseColor("#F9FEFF"))
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // Loading runs after the adapter is attached, so the first result can be shown as soon as
        // it arrives.
        fetchList()
    }

    private fun fetchList() {
        // The callback's first argument is ignored and only the list is used. An empty list hides
        // the RecyclerView and shows emptyView, and any other list does the reverse, so both views
        // are set on every load.
        vipViewModel.getAliSubscribeList { _, list ->
            adapter.submitList(list)
            if (list.isEmpty()) {
                viewBinding.recyclerView.GONE()
                viewBinding.emptyView.VISIBLE()
            } else {
                viewBinding.recyclerView.VISIBLE()
                viewBinding.emptyView.GONE()
            }
        }
    }

    private fun onCancelClick(item: AliSubscribeRecordEntity) {
        CustomDialog(this)
            .setDialogMessage("确定解约「${item.productName}」吗？解约后将不再自动续费。")
            .setCancelButton("再想想") { dialog ->
                dialog.dismiss()
            }
            .setConfirmButton("确认解约") { dialog ->
                dialog.dismiss()
                // The call sends both the record id and its externalAgreementNo. The list is
                // refetched only when success is true; on false the screen stays as it was.
                vipViewModel.cancelAliSubscribe(item.id, item.externalAgreementNo) { success ->
                    if (success) {
                        fetchList()
                    }
                }
            }
            .show()
    }
}
