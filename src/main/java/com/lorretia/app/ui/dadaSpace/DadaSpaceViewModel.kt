/*
 * Loads the Dada space home screen data and sends partner personality and speaking-style updates.
 * loadDashboard starts four independent loadHttp requests on viewModelScope. Each request writes
 * its result into a shared local variable and then decrements a shared counter. The caller's
 * callback fires once all four have reported, whether they succeeded or failed. updatePartnerInfo
 * reduces its request to a true or false outcome.
 */
package com.lorretia.app.ui.dadaSpace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.http.kDadaApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.http.entity.DadaPartnerUserStatusEntity
import com.lorretia.app.http.entity.DadaPartnersInfoEntity
import com.lorretia.app.http.entity.DadaRecordingAllStatEntity
import com.lorretia.app.http.entity.DadaRecordingMonthDetailEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dada空间主页
 *
 * 主页所需数据聚合，并行拉取，任一失败不影响其余卡片显示。
 */
class DadaSpaceViewModel : ViewModel() {

    fun loadDashboard(callback: (DadaDashboardState) -> Unit) {
        var allStat: DadaRecordingAllStatEntity? = null
        var monthDetail: DadaRecordingMonthDetailEntity? = null
        var userStatus: DadaPartnerUserStatusEntity? = null
        var partnersInfo: DadaPartnersInfoEntity? = null
        // Both the success and the failure handler decrement this counter, so it reaches zero once
        // each request has reported. A failed request leaves its field null in the state, and the
        // other cards still get their data.
        var pending = 4

        // 四个请求全部结束（成功或失败）后回调一次
        fun finishOne() {
            pending--
            if (pending == 0) callback(DadaDashboardState(allStat, monthDetail, userStatus, partnersInfo))
        }

        loadHttp(viewModelScope, {
            kDadaApi.recordingAllStat()
        }, { r ->
            allStat = r
            finishOne()
        }, { _, _ ->
            finishOne()
        })

        // Formats the current month as a four-digit year, a dash and a two-digit month, which is
        // the argument recordingMonthDetail takes.
        val currentMonth = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date())
        loadHttp(viewModelScope, {
            kDadaApi.recordingMonthDetail(currentMonth)
        }, { r ->
            monthDetail = r
            finishOne()
        }, { _, _ ->
            finishOne()
        })

        loadHttp(viewModelScope, {
            kDadaApi.partnersUserStatus()
        }, { r ->
            userStatus = r
            finishOne()
        }, { _, _ ->
            finishOne()
        })

        loadHttp(viewModelScope, {
            kDadaApi.partnersInfoQry()
        }, { r ->
            partnersInfo = r
            finishOne()
        }, { _, _ ->
            finishOne()
        })
    }

    /** 更新伴侣信息（性格/语气） */
    fun updatePartnerInfo(personalityCode: Int, speakingStyleCode: Int, callback: (Boolean) -> Unit) {
        val body = hashMapOf<String, Any>(
            "personalityCode" to personalityCode,
            "speakingStyleCode" to speakingStyleCode
        )
        // Success reports true without reading the response, and any error reports false.
        loadHttp(viewModelScope, {
            kDadaApi.partnersInfoUpdate(body)
        }, { _ ->
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }
}
