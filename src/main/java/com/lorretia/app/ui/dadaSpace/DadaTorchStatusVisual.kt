/*
 * Maps a partner status entity to a fire drawable and a navigation label. Both go through
 * resolvedStatusCode, which yields 0, 1, 2 or null. An unknown or null code falls back to the
 * level2 drawable and the "在线" label.
 */
package com.lorretia.app.ui.dadaSpace

import com.lorretia.app.R
import com.lorretia.app.http.entity.DadaPartnerUserStatusEntity
import java.util.Locale

/** 火炬资源与文案映射（数据来自 [DadaPartnerUserStatusEntity]）。 */
object DadaTorchStatusVisual {

    fun resolvedStatusCode(model: DadaPartnerUserStatusEntity?): Int? {
        if (model == null) return null
        // A present statusCode wins over statusDesc; the description is matched
        // case-insensitively, so "HOT" gives 0 and any other text gives null.
        model.statusCode?.let { return it.toInt() }
        return when (model.statusDesc?.lowercase(Locale.ROOT)) {
            "hot" -> 0
            "normal" -> 1
            "cold" -> 2
            else -> null
        }
    }

    fun fireRes(model: DadaPartnerUserStatusEntity?): Int =
        fireResForStatusCode(resolvedStatusCode(model))

    fun fireResForStatusCode(code: Int?): Int =
        when (code) {
            0 -> R.drawable.chat_fire_level1
            1 -> R.drawable.chat_fire_level2
            2 -> R.drawable.chat_fire_level3
            else -> R.drawable.chat_fire_level2
        }

    fun navStatusText(model: DadaPartnerUserStatusEntity?): String =
        when (resolvedStatusCode(model)) {
            0 -> "在线"
            1 -> "变弱"
            2 -> "熄灭"
            else -> "在线"
        }
}
