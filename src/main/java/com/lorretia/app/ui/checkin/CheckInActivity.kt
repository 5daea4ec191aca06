/*
 * Runs the check-in screen: it loads the seven-day task list, draws the progress bar, day labels,
 * task row and check-in button, and after a successful check-in shows a success overlay with a
 * remind button. Control moves through view-model callbacks. init loads tasks without animation
 * and queries the remind flag. checkIn refreshes rights and reloads tasks with animation, which
 * opens the overlay and plays the box GIF. The flags isRemindOn and isCheckInSuccessPageShowing
 * link the overlay's remind button, the remind query, onResume and whether the reward pops appear.
 */
package com.lorretia.app.ui.checkin

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.R
import com.lorretia.app.SCREEN_WIDTH
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityCheckInBinding
import com.lorretia.app.databinding.ViewCheckInSuccessBinding
import com.lorretia.app.envConfig
import com.lorretia.app.ext.dp
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.CheckInTaskEntity
import com.lorretia.app.ui.invite.InviteActivity
import com.lorretia.app.ui.vip.UserRemainingRightsRefresher
import com.lorretia.app.utils.NotificationUtil
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CheckInActivity : TCBaseActivity<ActivityCheckInBinding>() {

    /**
     * Created and prepared in init so the open-box GIF is loaded before showSuccessPop calls
     * playOnce; it stays null until init runs.
     */
    private var gifCachePlayer: GifCachePlayer? = null

    private val checkInViewModel: com.lorretia.app.ui.checkin.CheckInViewModel by viewModels()
    /**
     * Binds the success overlay that is already in the activity layout. It is first used in init,
     * after viewBinding exists.
     */
    private val successBinding: com.lorretia.app.databinding.ViewCheckInSuccessBinding by lazy {
        ViewCheckInSuccessBinding.bind(viewBinding.root.findViewById(R.id.check_in_success_overlay))
    }

    override fun getPageName(): String {
        return "签到页面"
    }

    /**
     * Holds the idle box animation only while today is not checked in. Every task reload cancels
     * the old one before doing anything else, so at most one runs.
     */
    var boxAnimator: com.lorretia.app.ui.checkin.BlindBoxAnimator? = null

    val taskAdapter = com.lorretia.app.ui.checkin.CheckInTaskAdapter()

    /**
     * Holds the server's remind flag. qryCheckInRemind and checkInRemind set it; the overlay's
     * remind button reads it for its text and its click.
     */
    private var isRemindOn = false
    /**
     * True only while the overlay is visible. It suppresses the reward pops and makes onResume
     * retry checkInRemind.
     */
    private var isCheckInSuccessPageShowing = false
    private val GIF_URL =
        "${envConfig.baseUrl}checkin/box.gif"

    override fun init() {
        setBackgroundColor("#FFFFFF")
        setNavigationColor("#FFFFFF")
        // 预加载开盒 GIF
        gifCachePlayer = GifCachePlayer(this, GIF_URL, viewBinding.iconBox, R.drawable.checkin_box_open_v3).also {
            it.prepare()
        }
        viewBinding.bg.setImageResource(R.drawable.checkin_window_bg_v2)

        viewBinding.toolbar.setOnSingleClickListener {
            finish()
        }
        viewBinding.itcHistory.setOnSingleClickListener {
            PageRouter.startActivity(this, Intent(this, CheckInHistoryActivity::class.java))
        }

        viewBinding.taskRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.taskRecyclerView.adapter = taskAdapter

        viewBinding.inviteView.setOnSingleClickListener {
            InviteActivity.open(this)
        }
        successBinding.checkInSuccessOverlay.setOnClickListenerWithLocalLog {
            hideCheckInSuccessPage()
        }
        // When reminders are already on, this button just closes the overlay. With notifications
        // off, it opens the system settings, and onResume registers the reminder if the user
        // returns with notifications enabled while the overlay is still shown.
        successBinding.btnCheckInSuccessRemind.setOnSingleClickListener {
            if (isRemindOn) {
                hideCheckInSuccessPage()
                return@setOnSingleClickListener
            }
            if (NotificationUtil.isNotifyEnabled(this)) {
                checkInRemind()
            } else {
                NotificationUtil.JumpSettings(this, 66)
            }
        }
        // 7 天进度条按屏幕宽度（减去左右 margin）自适应
        viewBinding.dayProgressView.setRecyclerInfoAuto(
            (SCREEN_WIDTH - 16.dp).toFloat(),
            7,
            4.dp.toFloat()
        )
        // The first load passes false, so a day that is already checked in shows the static opened
        // box and pops, not the overlay.
        getCheckInTask(showAnim = false)
        qryCheckInRemind()
    }

    fun checkIn() {
        TalkingDataAnalytics.onEvent(this,"click_checkin_entry_button")
        showLoading("签到中...")
        // Loading is dismissed whether the call succeeds or fails. Only success reloads tasks with
        // showAnim true, and that is the only path that opens the overlay.
        checkInViewModel.checkIn { isSuccess, rspEntity ->
            dismissLoading()
            if (isSuccess) {
                UserRemainingRightsRefresher.refresh()
                getCheckInTask(showAnim = true)
            }
        }
    }

    private fun qryCheckInRemind() {
        checkInViewModel.checkInRemindQry { isSuccess, remind ->
            if (isSuccess) {
                // A null remind value counts as off.
                isRemindOn = remind == true
                // The reply can arrive after the overlay is already open, so the button text is
                // redrawn here.
                if (isCheckInSuccessPageShowing) {
                    renderCheckInSuccessRemindButton()
                }
            }
        }
    }

    private fun checkInRemind() {
        checkInViewModel.checkInRemind { isSuccess ->
            if (isSuccess) {
                isRemindOn = true
                renderCheckInSuccessRemindButton()
            }
        }
    }

    private fun renderCheckInSuccessRemindButton() {
        successBinding.btnCheckInSuccessRemind.text = if (isRemindOn) {
            "🫡 收到，明日见！"
        } else {
            "提醒我打卡"
        }
    }

    /**
     * days is the count of checked-in entries in the list. bringToFront keeps the overlay above
     * the rest of the layout, and the navigation bar colour matches it until it is hidden.
     */
    private fun showCheckInSuccessPage(days: Int) {
        isCheckInSuccessPageShowing = true
        successBinding.tvCheckInSuccessDays.text = days.toString()
        renderCheckInSuccessRemindButton()
        successBinding.checkInSuccessOverlay.visibility = View.VISIBLE
        successBinding.checkInSuccessOverlay.bringToFront()
        setNavigationColor("#F6FDFF")
    }

    private fun hideCheckInSuccessPage() {
        isCheckInSuccessPageShowing = false
        successBinding.checkInSuccessOverlay.visibility = View.GONE
        setNavigationColor("#FFFFFF")
    }

    /**
     * Example: if day 3 has isToday and isCheckIn set, day 3 is selected and its label bolded, the
     * button turns grey and inert, and the reward pops are shown. If today is not checked in, the
     * button and the box both call checkIn and the idle animation starts.
     */
    private fun getCheckInTask(showAnim: Boolean) {
        checkInViewModel.checkInTask { isSuccess, list ->
            if (isSuccess) {
                if (showAnim) {
                    showCheckInSuccessPage(formatContinuousCheckInDaysInt(list))
                }
                viewBinding.tvDays.text = formatContinuousCheckInDays(list)
                // today is null when no entry has isToday. Then isTodayCheckedIn is false as well,
                // so the not-checked-in branch runs.
                val today = list.firstOrNull { it.isToday }
                // 没有今日数据时默认选中第 1 天
                val selectedDay = today?.whichDay ?: 1
                viewBinding.dayProgressView.setSelectedDay(selectedDay)
                highlightTodayLabel(selectedDay)
                taskAdapter.setItems(list)
                if (isTodayCheckedIn(list)) {
                    // The idle animation stops before the opened-box image or GIF is shown.
                    boxAnimator?.cancel()
                    viewBinding.btnCheckIn.setBackgroundResource(R.drawable.abc_bg_solid_f9f9f9_corner45)
                    viewBinding.btnCheckIn.text = "今日盲盒已开启"
                    viewBinding.btnCheckIn.setTextColor(0xFF999999.toInt())
                    if (today != null) {
                        showSuccessPop(showAnim, today.checkInAddDuration, today.reward)
                    }
                    // Empty listeners replace the checkIn handlers, and onTodayClick is cleared,
                    // so no tap can start a second check-in.
                    viewBinding.btnCheckIn.setOnSingleClickListener {
                    }
                    viewBinding.iconBox.setOnSingleClickListener {
                    }
                    taskAdapter.onTodayClick = null
                } else {
                    viewBinding.iconBox.setImageResource(R.drawable.checkin_box)
                    viewBinding.btnCheckIn.setBackgroundResource(R.drawable.abc_bg_import_link_confirm_v3)
                    viewBinding.btnCheckIn.text = "签到开启今日盲盒"
                    viewBinding.btnCheckIn.setTextColor(0xFF10001D.toInt())
                    viewBinding.btnCheckIn.setOnSingleClickListener {
                        checkIn()
                    }
                    viewBinding.iconBox.setOnSingleClickListener {
                        checkIn()
                    }
                    taskAdapter.onTodayClick = { checkIn() }
                    // 未签到时启动盲盒动画
                    boxAnimator?.cancel()
                    // The new animator is stored so that later reloads and onDestroy can cancel
                    // it.
                    boxAnimator = BlindBoxAnimator(viewBinding.iconBox).also { it.start() }
                }
            }
        }
    }

    // 高亮今天对应的天数文字
    fun highlightTodayLabel(todayDay: Int) {
        // Index 0 to 6 maps to days 1 to 7. A todayDay outside that range leaves every label grey
        // and normal weight.
        val labels = listOf(
            viewBinding.tvDay1, viewBinding.tvDay2, viewBinding.tvDay3, viewBinding.tvDay4,
            viewBinding.tvDay5, viewBinding.tvDay6, viewBinding.tvDay7
        )
        labels.forEachIndexed { index, tv ->
            val isToday = index + 1 == todayDay
            tv.setTextColor(if (isToday) 0xFF222222.toInt() else 0xFF999999.toInt())
            tv.setTypeface(null, if (isToday) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun isTodayCheckedIn(list: List<CheckInTaskEntity>): Boolean {
        // Uses the first entry with isToday. It is false when there is none, or when that entry is
        // not checked in.
        return list.find { it.isToday }?.isCheckIn == true
    }

    /**
     * Counts checked-in entries, not a consecutive run, and pads to two digits: 0 gives "00", 5
     * gives "05", 12 gives "12".
     */
    fun formatContinuousCheckInDays(list: List<CheckInTaskEntity>): String {
        val list = list.filter { it.isCheckIn }
        val days = list.size
        return if (days == 0) {
            "00"
        } else if (days < 10) {
            "0$days"
        } else {
            days.toString()
        }
    }

    fun formatContinuousCheckInDaysInt(list: List<CheckInTaskEntity>): Int {
        return list.filter { it.isCheckIn }.size
    }

    /**
     * The whole-hour test comes first; since minutes is positive at that point, m == 0 means at
     * least 60. Examples: 45 gives 45分钟, 120 gives 2小时, 135 gives 2小时15分钟, and 0 or less gives
     * 0分钟.
     */
    fun formatMinutes(minutes: Int): String {
        if (minutes <= 0) return "0分钟"
        val m = minutes % 60
        return if (m == 0) {
            "${minutes / 60}小时"
        } else if (minutes < 60) {
            "${minutes}分钟"
        } else {
            "${minutes / 60}小时${m}分钟"
        }

    }

    /**
     * Right after a check-in the overlay is already showing, so the pops are skipped and only the
     * GIF plays. The pops run in lifecycleScope, which cancels them if the activity is destroyed
     * during the 200 ms delay. An empty reward or "0" gives one centred duration pop; any other
     * reward gives a top-right reward pop and a bottom-left duration pop.
     */
    fun showSuccessPop(showAnim: Boolean, duration: Int, extraReward: String?) {
        if (!isCheckInSuccessPageShowing) {
            lifecycleScope.launch {
                // 略微延迟后展示弹框
                delay(200)
                if (!extraReward.isNullOrEmpty() && extraReward != "0") {
                    CheckInPopBottom(this@CheckInActivity, showAnim, CheckInPopPosition.TOP_RIGHT, "${extraReward}小时").show(viewBinding.iconBox)
                    CheckInPopBottom(this@CheckInActivity, showAnim, CheckInPopPosition.BOTTOM_LEFT, formatMinutes(duration)).show(viewBinding.iconBox)
                } else {
                    CheckInPopBottom(this@CheckInActivity, showAnim, CheckInPopPosition.BOTTOM_CENTER, formatMinutes(duration)).show(viewBinding.iconBox)
                }
            }
        }
        // With animation, the prepared GIF plays once; without it, the final open-box frame is set
        // directly.
        if (showAnim) {
            gifCachePlayer?.playOnce()
        } else {
            viewBinding.iconBox.setImageResource(R.drawable.checkin_box_open_v3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the idle animation so it does not keep running on the destroyed activity's views.
        boxAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Catches the return from notification settings that the remind button opens while
        // notifications were off.
        if (NotificationUtil.isNotifyEnabled(this) && isCheckInSuccessPageShowing){
            checkInRemind()
        }
    }

    override fun inflateViewBinding(): ActivityCheckInBinding {
        return ActivityCheckInBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Lets callers start this screen through PageRouter without building the intent
         * themselves.
         */
        fun open(context: Context) {
            val intent = Intent(context, CheckInActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }
}
