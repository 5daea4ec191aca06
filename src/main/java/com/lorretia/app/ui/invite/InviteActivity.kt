/*
 * Builds the invite page, where the user sees and shares their own invite code, redeems a code
 * typed into a field, and views the friends credited to them. Two horizontal rights strips scroll
 * automatically and cannot be dragged. VipViewModel fetches the user's code and the friend list
 * and handles redemption, each through a callback. The fetched code is kept in a field that the
 * copy and share handlers read, and those handlers do nothing until the fetch has succeeded. The
 * scroll helpers are started in init and stopped in onDestroy.
 */
package com.lorretia.app.ui.invite

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorretia.app.R
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.base.TCToolbarActivity
import com.lorretia.app.databinding.ActivityInviteBinding
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.home.vipRights1
import com.lorretia.app.ui.home.vipRights2
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.ui.vip.AutoScrollHelper
import com.lorretia.app.ui.vip.UserRemainingRightsRefresher
import com.lorretia.app.ui.vip.VipRightsAdapter
import com.lorretia.app.ui.vip.VipViewModel
import com.lorretia.app.utils.KeyboardUtils
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.ShareUtils
import com.lorretia.app.view.Toasty

class InviteActivity : TCToolbarActivity<ActivityInviteBinding>() {

    private var iconAnimator: ObjectAnimator? = null

    /**
     * Kept as fields so that onDestroy can stop the same helpers that init started.
     */
    private var scrollHelper1: AutoScrollHelper? = null
    private var scrollHelper2: AutoScrollHelper? = null

    override fun getPageName(): String
        = "邀请好友页面"

    override fun getToolbarTitle(): String {
        return "邀请有礼"
    }


    private val viewModel: VipViewModel by viewModels()

    private val loginUserViewModel: LoginUserViewModel by viewModels()

    override fun inflateViewBinding(): ActivityInviteBinding {
        return ActivityInviteBinding.inflate(layoutInflater)
    }


    /**
     * Needed because the touch listeners below consume every event without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        setDarkStatusBar()
        setToolbarBackground(Color.parseColor("#09093B"))
        setNavigationColor(Color.parseColor("#09093B"))
        setToolbarTitleColor(Color.WHITE)
        setToolbarLeftButton(R.drawable.ic_back_white)




        // The keyboard is hidden first so the loading indicator shown by memberRedeem is not
        // covered by it.
        viewBinding.btn.setOnSingleClickListener {
            KeyboardUtils.hideSoftKeyboard(this, viewBinding.editText)
            memberRedeem()
        }

        // Copies a sharing sentence with the code embedded, not the bare code, and does nothing
        // while no code has been fetched.
        viewBinding.inviteCodeView.setOnSingleClickListener {
            if (inviteCode.isNotEmpty()) {
                val text =
                    "复制打开会记星，输入邀请码：${inviteCode}免费得会员"
                copyTextToClipboard(this, text)
                Toasty.show("邀请码已复制")
            }
        }


        viewBinding.btnWx.setOnSingleClickListener {
            sendWx()
        }
        viewBinding.btnXhs.setOnSingleClickListener {
            sendXHS()
        }

        // Each strip gets its own adapter over a separate rights list.
        viewBinding.rvRights1.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter1 = VipRightsAdapter(vipRights1)
        viewBinding.rvRights1.adapter = adapter1
        viewBinding.rvRights2.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter2 = VipRightsAdapter(vipRights2)
        viewBinding.rvRights2.adapter = adapter2

        // 创建 AutoScrollHelper 实例
        scrollHelper1 = AutoScrollHelper(viewBinding.rvRights1, speed = 150, direction = -1)
        // Both strips use the same speed but opposite directions, -1 and 1, so they move against
        // each other.
        scrollHelper2 = AutoScrollHelper(viewBinding.rvRights2, speed = 150, direction = 1)
        // 拦截触摸，禁止手动滑动
        viewBinding.rvRights1.setOnTouchListener { _, _ -> true }
        viewBinding.rvRights2.setOnTouchListener { _, _ -> true }
        // Only the first strip is moved to Int.MAX_VALUE / 2 before scrolling starts, and the
        // second keeps its initial position.
        viewBinding.rvRights1.scrollToPosition(Int.MAX_VALUE / 2)

        scrollHelper1?.start()
        scrollHelper2?.start()


        // Both requests are issued together, and their callbacks may arrive in either order.
        getInvitationCode()
        getInvitationDepend()

        // A blank or missing extra leaves the field empty. Otherwise the code fills the field and
        // the cursor is placed after its last character.
        intent.getStringExtra(EXTRA_PREFILL_INVITE_CODE)?.takeIf { it.isNotBlank() }?.let { inviteCode ->
            viewBinding.editText.setText(inviteCode)
            viewBinding.editText.setSelection(inviteCode.length)
        }

    }

    /**
     * The helpers are stopped before the activity is torn down.
     */
    override fun onDestroy() {
        iconAnimator?.cancel()
        scrollHelper1?.stop()
        scrollHelper2?.stop()
        super.onDestroy()
    }

    /**
     * Empty until getInvitationCode succeeds, and the copy and share handlers check it before
     * acting.
     */
    private var inviteCode = ""


    @SuppressLint("SetTextI18n")
    private fun getInvitationCode() {
        // On failure nothing is assigned, so the label keeps its layout text and sharing stays
        // disabled.
        viewModel.getInvitationCode { code, inviteCode ->
            if (code) {
                this.inviteCode = inviteCode
                viewBinding.tvInviteCode.text = "你的专属邀请码:${inviteCode}"
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun getInvitationDepend() {
        // A successful result switches between the empty view and the grid. A failed result
        // changes neither.
        viewModel.getInvitationDepend { code, list ->
            if (code) {
                if (list.isEmpty()) {
                    viewBinding.dependEmpty.VISIBLE()
                    viewBinding.dependGrid.GONE()
                    viewBinding.dependCount.text = ""
                } else {
                    viewBinding.dependEmpty.GONE()
                    viewBinding.dependGrid.VISIBLE()
                    // The count shown is simply the number of entries, one per credited friend.
                    viewBinding.dependCount.text = "累计获得周会员 ${list.size} 个"

                    // Each entry becomes a single-line cell that shows its nickname, cut off with
                    // an ellipsis if it is too long.
                    list.forEachIndexed { index, entity ->
                        val textView = TextView(this)
                        textView.text = entity.nickname
                        textView.gravity = Gravity.CENTER
                        textView.setTextColor(Color.WHITE)
                        textView.textSize = 14f
                        textView.maxLines = 1
                        textView.ellipsize = TextUtils.TruncateAt.END
                        textView.isSingleLine = true
                        textView.background = ContextCompat.getDrawable(textView.context,R.drawable.abc_bg_invite_depend_item)
                        val params = GridLayout.LayoutParams()
                        //减去间隔宽度
                        params.width = (viewBinding.dependGrid.width - 18.dp) / 3
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // Only the column is fixed, using index % 3, so the fifth entry (index 4)
                        // goes to column 1. GridLayout places entries into rows in order.
                        params.columnSpec = GridLayout.spec(index % 3)
                        params.setMargins(3.dp, 3.dp, 3.dp, 3.dp)
                        textView.setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                        textView.layoutParams = params
                        viewBinding.dependGrid.addView(textView)
                    }
                }
            }
        }
    }


    /**
     * An empty field returns before any loading indicator appears. Text made only of spaces is
     * still sent.
     */
    private fun memberRedeem() {
        val code = viewBinding.editText.text.toString()
        if (code.isEmpty()) return
        showLoading("奖励兑换中...")
        // The loading indicator is dismissed on both outcomes. On success the remaining rights are
        // refreshed first, and the logged-in user is reloaded afterwards.
        viewModel.memberRedeem(code) {
            dismissLoading()
            if (it) {
                //刷新会员数据
                UserRemainingRightsRefresher.refresh {
                    loginUserViewModel.getLoginUser { _, _ -> }
                }
                //兑换成功
            }
        }

    }


    //微信分享
    private fun sendWx() {
        // Sharing waits until the user's own code has been fetched.
        if (inviteCode.isEmpty()) return
        val text =
            "给你分享下我的开会搭子“会记星”，开会的事儿交给它就好，复制这段话打开会记星即可免费获得会员/$inviteCode/ 。\n点击下载：https://share.example/#/download"
        ShareUtils.sendTextToWx(text)
    }

    //小红书分享
    private fun sendXHS() {
        if (inviteCode.isEmpty()) return
        // The Xiaohongshu share is handed to a separate activity together with the code.
        InviteXhsShareActivity.open(this, inviteCode)
    }

    companion object {

        private const val EXTRA_PREFILL_INVITE_CODE = "extra_prefill_invite_code"

        /**
         * Both overloads open the same page. The second one adds the extra that init uses to
         * prefill the redeem field.
         */
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, InviteActivity::class.java))
        }

        fun open(context: Context, prefillInviteCode: String) {
            PageRouter.startActivity(
                context,
                Intent(context, InviteActivity::class.java).putExtra(
                    EXTRA_PREFILL_INVITE_CODE,
                    prefillInviteCode,
                ),
            )
        }

    }


}
