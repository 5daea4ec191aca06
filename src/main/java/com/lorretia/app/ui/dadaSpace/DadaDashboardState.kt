/*
 * Groups the four parts of the dashboard data; each part defaults to null, so a state can be built
 * with only the parts at hand and copy() can replace one part at a time.
 */
package com.lorretia.app.ui.dadaSpace

import com.lorretia.app.http.entity.DadaPartnerUserStatusEntity
import com.lorretia.app.http.entity.DadaPartnersInfoEntity
import com.lorretia.app.http.entity.DadaRecordingAllStatEntity
import com.lorretia.app.http.entity.DadaRecordingMonthDetailEntity

data class DadaDashboardState(
    val allStat: DadaRecordingAllStatEntity? = null,
    val monthDetail: DadaRecordingMonthDetailEntity? = null,
    val userStatus: DadaPartnerUserStatusEntity? = null,
    val partnersInfo: DadaPartnersInfoEntity? = null
)
