/*
 * Fills the VIP card on the mine page from the user stored in UserPrefs. refresh reads the user,
 * resolveDisplayMode picks one of three modes, and the matching bind method switches between the
 * non-VIP and VIP containers. The active and expired modes both set the tier label and badges
 * through applyMemberTierContent and the validity line through vipValidityDisplayText. They differ
 * only in whether the usage-detail entry or the renew button is shown. No state is kept here;
 * everything is written into the binding passed in.
 */
package com.lorretia.app.ui.home.mine

import android.view.View
import com.lorretia.app.R
import com.lorretia.app.databinding.LayoutMineVipShowCardBinding
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.ui.vip.MemberCenterSkuDisplay
import com.lorretia.app.utils.UserPrefs
import java.text.SimpleDateFormat
import java.util.Locale

object MineVipShowCardBinder {

    /**
     * The three card states refresh can show; exactly one bind method handles each.
     */
    enum class DisplayMode {
        NEVER_SUBSCRIBED,
        ACTIVE,
        EXPIRED,
    }

    /**
     * A logged-out session or a null user counts as never subscribed, whatever else is stored.
     * Otherwise an active VIP comes first, and a non-empty effectiveSubscribe() result without
     * active VIP means expired.
     */
    private fun resolveDisplayMode(user: UserEntity?): DisplayMode {
        if (!UserPrefs.hasLogin()) return DisplayMode.NEVER_SUBSCRIBED
        if (user == null) return DisplayMode.NEVER_SUBSCRIBED
        return when {
            user.isActiveVip() -> DisplayMode.ACTIVE
            user.effectiveSubscribe().isNotEmpty() -> DisplayMode.EXPIRED
            else -> DisplayMode.NEVER_SUBSCRIBED
        }
    }

    /**
     * A null user is never a forever VIP.
     */
    private fun isForeverVip(user: UserEntity?): Boolean = user?.isForeverVip() == true

    /**
     * A forever membership overrides any end date. A blank end time falls back to one of two
     * string resources. Otherwise the formatted date gets a literal suffix when expired, or a
     * literal prefix when active.
     */
    private fun vipValidityDisplayText(
        binding: LayoutMineVipShowCardBinding,
        user: UserEntity?,
        isExpired: Boolean,
    ): String {
        val ctx = binding.root.context
        if (isForeverVip(user)) {
            return ctx.getString(R.string.mine_vip_forever)
        }
        val endRaw = user?.subscribeEndTime.orEmpty()
        if (endRaw.isBlank()) {
            return ctx.getString(
                if (isExpired) R.string.mine_vip_expired_fallback else R.string.mine_vip_active_fallback,
            )
        }
        val date = formatSubscribeDate(endRaw)
        return if (isExpired) "$date 已过期" else "有效期至$date"
    }

    private fun formatSubscribeDate(raw: String): String {
        // Only the text before the first space is used, so a "yyyy-MM-dd HH:mm:ss" value is cut to
        // its date part.
        val datePart = raw.split(" ").firstOrNull().orEmpty()
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val output = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            val date = input.parse(datePart)
            // If parsing yields null or throws, the dashes are simply swapped for dots, so the
            // output keeps the yyyy.MM.dd look either way.
            if (date != null) output.format(date) else datePart.replace("-", ".")
        } catch (_: Exception) {
            datePart.replace("-", ".")
        }
    }

    /**
     * The tier is decided by MemberCenterSkuDisplay from the effective subscription and the
     * aiHjInterestsResp sub-list; both may be null. When expired, only the expired badge shows.
     * When active, advanced members see the SVIP image and others see the teal badge.
     */
    private fun applyMemberTierContent(
        binding: LayoutMineVipShowCardBinding,
        user: UserEntity?,
        isExpired: Boolean,
    ) {
        val ctx = binding.root.context
        val subscribe = user?.effectiveSubscribe()
        val aiInterests = user?.aiHjInterestsResp?.subList
        val isAdvanced = MemberCenterSkuDisplay.isMinePageAdvancedMember(subscribe, aiInterests)
        binding.tvVipTier.setText(
            ctx.getString(
                if (isAdvanced) R.string.mine_vip_professional_tier else R.string.mine_vip_standard_tier,
            ),
        )
        when {
            isExpired -> {
                binding.tvVipExpiredBadge.visibility = View.VISIBLE
                binding.tvVipTealBadge.visibility = View.GONE
                binding.ivSvipBadge.visibility = View.GONE
            }
            else -> {
                binding.tvVipExpiredBadge.visibility = View.GONE
                binding.tvVipTealBadge.visibility = if (isAdvanced) View.GONE else View.VISIBLE
                binding.ivSvipBadge.visibility = if (isAdvanced) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Only the non-VIP container is shown here. Views inside the VIP container are left as they
     * were, since the container is hidden.
     */
    private fun bindNeverSubscribed(binding: LayoutMineVipShowCardBinding) {
        val ctx = binding.root.context
        binding.nonVipContainer.visibility = View.VISIBLE
        binding.vipContainer.visibility = View.GONE
        binding.tvBenefit.setText(R.string.mine_vip_benefit_title)
        binding.tvVipMiniBadge.visibility = View.VISIBLE
        binding.btnOpenVip.text = ctx.getString(R.string.mine_vip_open)
    }

    /**
     * The usage-detail entry replaces the renew button while the membership is active.
     */
    private fun bindActive(binding: LayoutMineVipShowCardBinding, user: UserEntity?) {
        binding.nonVipContainer.visibility = View.GONE
        binding.vipContainer.visibility = View.VISIBLE
        binding.usageDetailEntry.visibility = View.VISIBLE
        binding.btnRenewVip.visibility = View.GONE
        applyMemberTierContent(binding, user, isExpired = false)
        binding.tvValidity.text = vipValidityDisplayText(binding, user, isExpired = false)
    }

    /**
     * The reverse of bindActive: renew is offered and usage detail is hidden.
     */
    private fun bindExpired(binding: LayoutMineVipShowCardBinding, user: UserEntity?) {
        binding.nonVipContainer.visibility = View.GONE
        binding.vipContainer.visibility = View.VISIBLE
        binding.usageDetailEntry.visibility = View.GONE
        binding.btnRenewVip.visibility = View.VISIBLE
        applyMemberTierContent(binding, user, isExpired = true)
        binding.tvValidity.text = vipValidityDisplayText(binding, user, isExpired = true)
    }

    /**
     * UserPrefs is read on every call, so the card reflects changes only when refresh is called
     * again.
     */
    fun refresh(binding: LayoutMineVipShowCardBinding) {
        val user = UserPrefs.getUser()
        when (resolveDisplayMode(user)) {
            DisplayMode.NEVER_SUBSCRIBED -> bindNeverSubscribed(binding)
            DisplayMode.ACTIVE -> bindActive(binding, user)
            DisplayMode.EXPIRED -> bindExpired(binding, user)
        }
    }
}
