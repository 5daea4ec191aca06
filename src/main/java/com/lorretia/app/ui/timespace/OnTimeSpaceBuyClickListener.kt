/*
 * Lets the hosting activity receive the price entry chosen for purchase.
 */
package com.lorretia.app.ui.timespace

import com.lorretia.app.http.entity.TimeSpacePriceEntity

interface OnTimeSpaceBuyClickListener {
    fun onTimeSpaceBuyClick(timeSpacePriceEntity: TimeSpacePriceEntity)
}
