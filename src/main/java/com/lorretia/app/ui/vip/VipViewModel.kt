/*
 * Backs the VIP screens by building a parameter map for each request, running it through loadHttp
 * on viewModelScope, and passing the outcome to a caller-supplied callback, either directly or
 * through a handler object. On failure, the callback gets false with an empty list or null. Most
 * calls keep no state. The exception is order history, where five OrderPageState fields keep
 * paging per list. Refresh functions load page 1, and load-more functions advance from the stored
 * pageNum; load-more is skipped while a request runs or when no pages remain. Expired orders come
 * from two parallel queries whose results are merged into one list. prepareMemberCenterLoad picks
 * which price list to load only after the user attribution fetch has completed.
 */
package com.lorretia.app.ui.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretia.app.App
import com.lorretia.app.analysis.UserAttributionTypeManager
import com.lorretia.app.http.entity.AliSubscribeRecordEntity
import com.lorretia.app.http.entity.AlipaySignEntity
import com.lorretia.app.http.entity.AlipaySignQryEntity
import com.lorretia.app.http.entity.SubscribeEnum
import com.lorretia.app.http.entity.TimeSpaceOrderEntity
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.http.entity.UserVipAiHjInterestsResp
import com.lorretia.app.http.entity.VipOrderEntity
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.http.entity.WxPayOrderEntity
import com.lorretia.app.http.entity.WxPayQryEntity
import com.lorretia.app.http.kLoginApi
import com.lorretia.app.http.kPayApi
import com.lorretia.app.http.loadHttp
import com.lorretia.app.ui.vip.vipmananger.VipManagerListItem
import com.lorretia.app.ui.vip.vipmananger.VipManagerType
import com.lorretia.app.utils.LogUtils

open class VipViewModel : ViewModel() {

    private companion object {
        const val TAG = "VipViewModel"
        /**
         * Sent as pageSize on every order query and also used by calcHasMore as the full-page
         * threshold, so changing it affects both the request and the has-more test.
         */
        const val ORDER_PAGE_SIZE = 20
    }

    data class MemberCenterLoadConfig(
        val listType: String,
        val promoteYearly: Boolean,
    )

    /**
     * Paging state for a single order list. pageNum is the last page loaded successfully,
     * isRequesting blocks overlapping load-mores, hasMore gates load-more, and latestRequestId
     * marks the request that a refresh superseded.
     */
    data class OrderPageState(
        var pageNum: Int = 1,
        var isRequesting: Boolean = false,
        var hasMore: Boolean = false,
        var latestRequestId: Int = 0
    )

    /**
     * Shared by refreshInEffectMemberOrders and by refreshOrderList and loadMoreOrderList for any
     * type other than WAITINGEFFECT, so all of these advance one page counter.
     */
    private val inEffectMemberPage = OrderPageState()
    /**
     * Used only when the type is WAITINGEFFECT.
     */
    private val waitingMemberPage = OrderPageState()
    /**
     * Written through fetchPackOrderPage by refreshInEffectPackOrders.
     */
    private val inEffectPackPage = OrderPageState()
    /**
     * This and expiredPackPage are always updated together by fetchMergedExpiredPage: both
     * isRequesting flags are set and cleared at the same time, and both get the same pageNum.
     */
    private val expiredMemberPage = OrderPageState()
    private val expiredPackPage = OrderPageState()

    /**
     * A positive id takes precedence; with an id of 0 or below, only externalAgreementNo is sent,
     * so the map holds exactly one key. The callback sees only true or false, and error details
     * are dropped.
     */
    fun cancelAliSubscribe(id: Long, externalAgreementNo: String, callback: (Boolean) -> Unit) {
        val param = HashMap<String, Any>()
        if (id > 0) {
            param["id"] = id
        } else {
            param["externalAgreementNo"] = externalAgreementNo
        }
        viewModelScope.loadHttp(
            {
                kPayApi.aliSubscribeCancel(param)
            }, {
                callback.invoke(true)
            }, { _, _ ->
                callback.invoke(false)
            }, false, true)
    }

    fun getAliSignList(callback: (Boolean, List<String>) -> Unit) {
        val param = HashMap<String, Any>()
        // Nine enum product ids followed by two literal ids are sent as a single list under
        // productId; the list is fixed and does not depend on the user.
        val productIds = listOf(
            SubscribeEnum.YEAR_SUBSCRIBE.productId,
            SubscribeEnum.MONTH_SUBSCRIBE.productId,
            SubscribeEnum.WEEK_SUBSCRIBE.productId,
            SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId,
            SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId,
            SubscribeEnum.NORMAL_YEAR_SUBSCRIBE.productId,
            SubscribeEnum.NORMAL_MONTH_SUBSCRIBE.productId,
            SubscribeEnum.CHANNEL_YEAR_SUBSCRIBE.productId,
            SubscribeEnum.CHANNEL_MONTH_SUBSCRIBE.productId,
            "dada.member.svip1.yearly",
            "dada.member.svip1.monthly",
        )
        param["productId"] = productIds
        viewModelScope.loadHttp({
            kPayApi.getAliSignList(param)
        }, GetAliSignListSuccess(callback), { _, _ ->
            callback.invoke(false, emptyList())
        })
    }

    fun getAliSignUrl(
        productId: String,
        source: PaySource,
        callback: (Boolean, AlipaySignEntity) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["productId"] = productId
        param["source"] = source
        // Both outcomes go to handler objects built around the same callback, so what the caller
        // receives on failure is decided there.
        viewModelScope.loadHttp({
            kPayApi.alipaySign(param)
        }, GetAliSignUrlSuccess(callback), GetAliSignUrlFailure(callback))
    }

    /**
     * The request carries an empty map; on failure the caller gets false and an empty mutable list
     * rather than null.
     */
    fun getAliSubscribeList(callback: (Boolean, List<AliSubscribeRecordEntity>) -> Unit) {
        val param = HashMap<String, Any>()
        viewModelScope.loadHttp(
            {
                kPayApi.aliSubscribeList(param)
            }, {
                callback.invoke(true, it)
            }, { _, _ ->
                callback.invoke(false, mutableListOf())
            })
    }

    fun getInvitationCode(callback: (Boolean, String) -> Unit) {
        val param = HashMap<String, Any>()
        viewModelScope.loadHttp(
            {
                kLoginApi.getInvitationCode(param)
            }, GetInvitationCodeSuccess(callback), GetInvitationCodeFailure(callback))
    }

    fun getInvitationDepend(callback: (Boolean, List<UserEntity>) -> Unit) {
        val param = HashMap<String, Any>()
        viewModelScope.loadHttp(
            {
                kLoginApi.getInvitationDepend(param)
            }, VipViewModelGetInvitationDepend2(callback), { _, _ ->
                callback.invoke(false, mutableListOf())
            })
    }

    /**
     * Unlike the list-returning calls, failure yields null here, so callers must handle a null
     * detail.
     */
    fun getUserVipRightsDetail(callback: (Boolean, UserVipAiHjInterestsResp?) -> Unit) {
        val param = HashMap<String, Any>()
        viewModelScope.loadHttp(
            {
                kLoginApi.userSubscribeDetail(param)
            }, {
                callback.invoke(true, it)
            }, { _, _ ->
                callback.invoke(false, null)
            })
    }

    fun getVipList(callback: (Boolean, List<VipOrderEntity>) -> Unit) {
        val param = HashMap<String, Any>()
        viewModelScope.loadHttp(
            {
                kLoginApi.getVipList(param)
            }, {
                callback.invoke(true, it)
            }, { _, _ ->
                callback.invoke(false, mutableListOf())
            })
    }

    /**
     * prepareMemberCenterLoad calls this with "normal" for users who are neither on HarmonyOS nor
     * channel users.
     */
    fun loadDadaPriceConfig(
        listType: String,
        callback: (Boolean, List<VipPriceEntity>) -> Unit
    ) {
        val param = hashMapOf<String, Any>(
            "listType" to listType,
        )
        viewModelScope.loadHttp(
            {
                kPayApi.dadaPriceConfig(param)
            }, VipViewModelLoadDadaPriceConfig2(callback), { _, _ ->
                callback.invoke(false, mutableListOf())
            })
    }

    /**
     * Takes no parameter map; failure gives false and an empty list.
     */
    fun loadHarmonyDadaPriceConfig(callback: (Boolean, List<VipPriceEntity>) -> Unit) {
        viewModelScope.loadHttp(
            {
                kPayApi.dadaHarmonyPriceConfig()
            }, VipViewModelLoadHarmonyDadaPriceConfig2(callback), { _, _ ->
                callback.invoke(false, mutableListOf())
            })
    }

    fun loadHarmonySvipDadaPriceConfig(callback: (Boolean, List<VipPriceEntity>) -> Unit) {
        viewModelScope.loadHttp(
            {
                kPayApi.dadaHarmonySvipPriceConfig()
            }, HarmonySvipDadaPriceConfigHandler(callback), { _, _ ->
                callback.invoke(false, mutableListOf())
            })
    }

    /**
     * The enum values payType and source are placed in the map as objects, alongside the product
     * id.
     */
    fun payOrder(
        productId: String,
        payType: PayTypeEnum,
        source: PaySource,
        callback: (Boolean, WxPayOrderEntity) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["productId"] = productId
        param["payType"] = payType
        param["source"] = source
        viewModelScope.loadHttp(
            {
                kPayApi.payOrder(param)
            }, WxPayOrderSuccess(callback), WxPayOrderFailure(callback))
    }

    fun memberRedeem(redemptionCode: String, callback: (Boolean) -> Unit) {
        val param = HashMap<String, Any>()
        param["redemptionCode"] = redemptionCode
        // Passes the same two trailing flags to loadHttp as cancelAliSubscribe.
        viewModelScope.loadHttp(
            {
                kLoginApi.memberRedeem(param)
            }, {
                callback.invoke(true)
            }, { _, _ ->
                callback.invoke(false)
            }, false, true)
    }

    /**
     * Failure reports null, not an empty list; priceConfigV1 follows the same pattern.
     */
    fun priceConfig(callback: (Boolean, List<VipPriceEntity>?) -> Unit) {
        val param = HashMap<String, Any>()
        viewModelScope.loadHttp(
            {
                kPayApi.priceConfig(param)
            }, {
                callback.invoke(true, it)
            }, { _, _ ->
                callback.invoke(false, null)
            })
    }

    fun priceConfigV1(callback: (Boolean, List<VipPriceEntity>?) -> Unit) {
        val param = HashMap<String, Any>()
        viewModelScope.loadHttp(
            {
                kPayApi.priceConfigV1(param)
            }, {
                callback.invoke(true, it)
            }, { _, _ ->
                callback.invoke(false, null)
            })
    }

    fun qryAliSign(
        externalAgreementNo: String,
        productId: String,
        callback: (Boolean, AlipaySignQryEntity) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["externalAgreementNo"] = externalAgreementNo
        param["productId"] = productId
        viewModelScope.loadHttp({
            kPayApi.alipaySignQry(param)
        }, VipViewModelQryAliSignSuccess(callback), VipViewModelQryAliSignFailure(callback))
    }

    /**
     * Both outcomes go to handler objects that wrap the callback.
     */
    fun qryOrder(orderNo: String, callback: (Boolean, WxPayQryEntity) -> Unit) {
        val param = HashMap<String, Any>()
        param["orderNo"] = orderNo
        viewModelScope.loadHttp({
            kPayApi.qryOrder(param)
        }, VipViewModelQryOrderSuccess(callback), VipViewModelQryOrderFailure(callback))
    }

    fun refreshOrderList(
        aiHjOrderQryStateEnum: VipManagerType,
        callback: (Boolean, MutableList<VipOrderEntity>) -> Unit
    ) {
        // Only WAITINGEFFECT selects its own state. Every other type shares inEffectMemberPage,
        // while the request still sends that type's own name.
        val page = when (aiHjOrderQryStateEnum) {
            VipManagerType.WAITINGEFFECT -> waitingMemberPage
            else -> inEffectMemberPage
        }
        // Page 1 bypasses the in-flight guard in fetchMemberOrderPage, so this refresh supersedes
        // any pending load-more for the same state.
        fetchMemberOrderPage(1, aiHjOrderQryStateEnum, page, callback)
    }

    fun refreshInEffectMemberOrders(
        callback: (Boolean, MutableList<VipOrderEntity>) -> Unit
    ) {
        fetchMemberOrderPage(1, VipManagerType.INGEFFECT, inEffectMemberPage, callback)
    }

    fun refreshInEffectPackOrders(
        callback: (Boolean, MutableList<TimeSpaceOrderEntity>) -> Unit
    ) {
        fetchPackOrderPage(1, VipManagerType.INGEFFECT, inEffectPackPage, callback)
    }

    fun refreshMergedExpiredOrders(
        callback: (Boolean, List<VipManagerListItem>) -> Unit
    ) {
        // Unlike the single-list refreshes, this one is dropped silently if either expired request
        // is still running, because fetchMergedExpiredPage has no page-1 exception.
        fetchMergedExpiredPage(1, callback)
    }

    fun loadMoreOrderList(
        aiHjOrderQryStateEnum: VipManagerType,
        callback: (Boolean, MutableList<VipOrderEntity>) -> Unit
    ) {
        val page = when (aiHjOrderQryStateEnum) {
            VipManagerType.WAITINGEFFECT -> waitingMemberPage
            else -> inEffectMemberPage
        }
        // hasMore starts false, so load-more does nothing until a refresh has succeeded and set
        // it.
        if (!page.hasMore || page.isRequesting) {
            return
        }
        // For example, after page 2 loads successfully, pageNum is 2, so this requests page 3.
        fetchMemberOrderPage(page.pageNum + 1, aiHjOrderQryStateEnum, page, callback)
    }

    fun loadMoreMergedExpiredOrders(
        callback: (Boolean, List<VipManagerListItem>) -> Unit
    ) {
        // Continues if either list may have more. Both lists are then queried again at the same
        // page, so a list that has run out is still requested and usually returns empty.
        if (!expiredMemberPage.hasMore && !expiredPackPage.hasMore) {
            return
        }
        if (expiredMemberPage.isRequesting || expiredPackPage.isRequesting) {
            return
        }
        // tryFinish sets both pageNum values to the same number, so the max equals either one;
        // after page 1 this asks for page 2.
        val nextPage = maxOf(expiredMemberPage.pageNum, expiredPackPage.pageNum) + 1
        fetchMergedExpiredPage(nextPage, callback)
    }

    fun prepareMemberCenterLoad(callback: (Boolean, List<VipPriceEntity>) -> Unit) {
        // The price load runs inside the completion lambda, so isChannelUser is read only after
        // the attribution fetch has finished.
        UserAttributionTypeManager.fetchUserAttributionType(viewModelScope) {
            when {
                // The HarmonyOS check comes first and overrides any channel attribution.
                App.instance.isHarmonyOS() -> loadHarmonyDadaPriceConfig(callback)
                UserAttributionTypeManager.isChannelUser() -> {
                    // Both the experiment result and its failure go to objects that receive this
                    // ViewModel and the callback, so the price load for channel users continues
                    // from there.
                    viewModelScope.loadHttp(
                        { fetchVipCenterExperimentGroup() },
                        MemberCenterExperimentHandler(this@VipViewModel, callback),
                        MemberCenterExperimentFallback(this@VipViewModel, callback),
                        false,
                    )
                }
                else -> {
                    LogUtils.i(TAG, "naturalUser listType=normal")
                    loadDadaPriceConfig("normal", callback)
                }
            }
        }
    }

    // A page count from the server decides; without one, a full page means more may follow.
    internal fun calcHasMore(pageNum: Int, pageCount: Int, listSize: Int): Boolean {
        if (pageCount > 0) {
            return pageNum < pageCount
        }
        // For example, with no page count, 19 items gives false and 20 gives true.
        return listSize >= ORDER_PAGE_SIZE
    }

    private fun fetchMemberOrderPage(
        pageNum: Int,
        aiHjOrderQryStateEnum: VipManagerType,
        pageState: OrderPageState,
        callback: (Boolean, MutableList<VipOrderEntity>) -> Unit
    ) {
        // Only one load-more runs per page state. A refresh that arrives while a request for the
        // same list is in flight goes ahead and supersedes it.
        if (pageState.isRequesting && pageNum != 1) {
            return
        }
        // Set before the call so that a load-more arriving meanwhile hits the guard above.
        pageState.isRequesting = true
        // Each call bumps the counter. When a refresh starts while another request is pending, the
        // older request's id no longer matches, and its response is treated as stale.
        val requestId = ++pageState.latestRequestId
        val param = hashMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to ORDER_PAGE_SIZE,
            "aiHjOrderQryStateEnum" to aiHjOrderQryStateEnum.name
        )
        viewModelScope.loadHttp(
            { kPayApi.vipOrderQry(param) },
            { resp ->
                if (requestId != pageState.latestRequestId) {
                    // A superseded response reports false with an empty list and leaves
                    // isRequesting alone, because the newer request still owns the flag.
                    callback.invoke(false, mutableListOf())
                    return@loadHttp
                }
                pageState.isRequesting = false
                // pageNum changes only on success, so after a failure the next load-more retries
                // the same page.
                pageState.pageNum = pageNum
                // When the page count is absent, 0 is passed, which falls back to the full-page test. For example, page 2 of a count
                // of 3 gives more, and 20 items with no count also gives more.
                pageState.hasMore = calcHasMore(pageNum, resp?.pageCount ?: 0, resp?.list?.size ?: 0)
                callback.invoke(true, resp?.list?.toMutableList() ?: mutableListOf())
            },
            { _, _ ->
                if (requestId == pageState.latestRequestId) pageState.isRequesting = false
                callback.invoke(false, mutableListOf())
            },
        )
    }

    private fun fetchPackOrderPage(
        pageNum: Int,
        aiHjOrderQryStateEnum: VipManagerType,
        pageState: OrderPageState,
        callback: (Boolean, MutableList<TimeSpaceOrderEntity>) -> Unit
    ) {
        // Follows the same guard, request-id and stale-response rules as fetchMemberOrderPage, but
        // queries singleOrderQry and returns TimeSpaceOrderEntity lists.
        if (pageState.isRequesting && pageNum != 1) {
            return
        }
        pageState.isRequesting = true
        val requestId = ++pageState.latestRequestId
        val param = hashMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to ORDER_PAGE_SIZE,
            "aiHjOrderQryStateEnum" to aiHjOrderQryStateEnum.name
        )
        viewModelScope.loadHttp(
            { kPayApi.singleOrderQry(param) },
            { resp ->
                if (requestId != pageState.latestRequestId) {
                    callback.invoke(false, mutableListOf())
                    return@loadHttp
                }
                pageState.isRequesting = false
                pageState.pageNum = pageNum
                pageState.hasMore = calcHasMore(pageNum, resp?.pageCount ?: 0, resp?.list?.size ?: 0)
                callback.invoke(true, resp?.list?.toMutableList() ?: mutableListOf())
            },
            { _, _ ->
                if (requestId == pageState.latestRequestId) pageState.isRequesting = false
                callback.invoke(false, mutableListOf())
            },
        )
    }

    private fun fetchMergedExpiredPage(
        pageNum: Int,
        callback: (Boolean, List<VipManagerListItem>) -> Unit
    ) {
        // Returns without invoking the callback, so the caller gets no answer at all for a dropped
        // call.
        if (expiredMemberPage.isRequesting || expiredPackPage.isRequesting) {
            return
        }
        // Both flags are raised before either request starts. This blocks refresh and load-more of
        // the merged list until both requests finish.
        expiredMemberPage.isRequesting = true
        expiredPackPage.isRequesting = true
        // Each result lambda writes these locals, and tryFinish acts only once both done flags are
        // true, so the order in which the two responses arrive does not matter.
        var memberOrders: List<VipOrderEntity> = emptyList()
        var packOrders: List<TimeSpaceOrderEntity> = emptyList()
        var memberDone = false
        var packDone = false
        var memberTotalPages = 0
        var packTotalPages = 0

        // Merges both expired lists once the member and the pack request have both finished.
        fun tryFinish() {
            if (memberDone && packDone) {
                expiredMemberPage.isRequesting = false
                expiredPackPage.isRequesting = false
                // Both states get the same page number even when one list has already run out,
                // which keeps the next-page calculation in loadMoreMergedExpiredOrders aligned.
                expiredMemberPage.pageNum = pageNum
                expiredPackPage.pageNum = pageNum
                // For example, on page 1 a member page count of 3 gives true, while a pack
                // response with no count and 5 items gives false.
                expiredMemberPage.hasMore = calcHasMore(pageNum, memberTotalPages, memberOrders.size)
                expiredPackPage.hasMore = calcHasMore(pageNum, packTotalPages, packOrders.size)
                // Member entries come first and pack entries follow; the two lists are not sorted
                // or interleaved.
                val merged = mutableListOf<VipManagerListItem>()
                memberOrders.forEach { merged.add(VipManagerListItem.Member(it)) }
                packOrders.forEach { merged.add(VipManagerListItem.Pack(it)) }
                // This reports true even if one or both requests failed, since a failure counts as
                // finished with an empty list.
                callback.invoke(true, merged)
            }
        }

        val memberParam = hashMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to ORDER_PAGE_SIZE,
            "aiHjOrderQryStateEnum" to "EXPIRED"
        )
        viewModelScope.loadHttp(
            { kPayApi.vipOrderQry(memberParam) },
            { resp ->
                memberOrders = resp?.list ?: mutableListOf()
                memberTotalPages = resp?.pageCount ?: 0
                memberDone = true
                tryFinish()
            },
            { _, _ ->
                memberOrders = mutableListOf()
                memberDone = true
                tryFinish()
            },
        )

        val packParam = hashMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to ORDER_PAGE_SIZE,
            "aiHjOrderQryStateEnum" to "EXPIRED"
        )
        viewModelScope.loadHttp(
            { kPayApi.singleOrderQry(packParam) },
            { resp ->
                packOrders = resp?.list ?: mutableListOf()
                packTotalPages = resp?.pageCount ?: 0
                packDone = true
                tryFinish()
            },
            { _, _ ->
                packOrders = mutableListOf()
                packDone = true
                tryFinish()
            },
        )
    }
}
