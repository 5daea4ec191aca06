/*
 * One VIP right grid cell, holding a drawable resource and its description.
 */
package com.lorretia.app.ui.home

import androidx.annotation.DrawableRes

data class MineVipRightGridItem(
    @DrawableRes val imageRes: Int,
    val description: String
)
