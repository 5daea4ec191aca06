/*
 * Wraps either order kind so the expired adapter can keep both in one list and choose a layout per
 * item.
 */
package com.lorretia.app.ui.vip.vipmananger

import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.VipOrderEntity

/** VIP 管理「已过期」Tab 合并列表项 */
sealed class VipManagerListItem {
    data class Member(val order: VipOrderEntity) : VipManagerListItem()
    data class Pack(val order: TimeSpaceOrderEntity) : VipManagerListItem()
}
