/*
 * Lets the user buy time or storage packages and pay for them through WeChat Pay. Prices are
 * loaded first and shown in two tabbed fragments. A click in a fragment stores the chosen entity,
 * creates a server order and hands the parsed payment parameters to the WeChat app. The payment
 * result comes back as an EventBus MessageEvent; on success the order status is polled until it
 * reaches a final state. The state shared across these steps is selectPriceEntity and wxOrderNo,
 * and both must be set before the success event arrives.
 */
package com.lorretia.app.ui.timespace

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorretia.app.App
import com.lorretia.app.EVENT_VIP_SUCCESS
import com.lorretia.app.EVENT_WXPAY_CANCEL
import com.lorretia.app.EVENT_WXPAY_FAIL
import com.lorretia.app.EVENT_WXPAY_SUCCESS
import com.lorretia.app.MessageEvent
import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityTimespaceBuyBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.http.entity.PayStatusEnum
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.isWeChatInstalled
import com.lorretia.app.ui.vip.PaySource
import com.lorretia.app.ui.vip.PayTypeEnum
import com.lorretia.app.ui.vip.UserRemainingRightsRefresher
import com.lorretia.app.ui.vip.VipViewModel
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.utils.TalkingDataAnalytics
import com.lorretia.app.view.Toasty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeSpaceBuyActivity : TCBaseActivity<ActivityTimespaceBuyBinding>(), OnTimeSpaceBuyClickListener {

    companion object {
        /**
         * The type is stored under the "type" extra and read back with getSerializableExtra in
         * setupViewPager to pick the starting tab.
         */
        fun open(context: Context, type: TimeSpaceType) {
            val intent = Intent(context, TimeSpaceBuyActivity::class.java)
            intent.putExtra("type", type)
            PageRouter.startActivity(context, intent)
        }
    }

    private val timeSpaceViewModel: TimeSpaceViewModel by viewModels()

    override fun getPageName(): String {
        return "时间包、空间包订单页面"
    }

    override fun inflateViewBinding(): ActivityTimespaceBuyBinding {
        return ActivityTimespaceBuyBinding.inflate(layoutInflater)
    }

    override fun init() {
        // This is paired with unregister in onDestroy; without it the WeChat pay result events
        // never reach onMessageEvent.
        EventBus.getDefault().register(this)
        setNavigationColor(Color.WHITE)
        viewBinding.toolbar.setBackgroundColor(Color.WHITE)
        viewBinding.toolbar.setLeftButtonClickListener { finish() }
        viewBinding.itcOrder.setOnSingleClickListener { PageRouter.startActivity(this, Intent(this, TimeSpaceOrderActivity::class.java)) }
        fetchConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only the three WeChat pay events are handled and any other event is ignored. On success the
     * first order query is deferred by 1500 ms, and qryOrder keeps polling from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            EVENT_WXPAY_SUCCESS -> {
                Toasty.show("微信支付成功")
                selectPriceEntity?.let {
                    // The price is parsed as yuan, converted to Float and reformatted; attribution
                    // is skipped when no entity was selected.
                    TalkingDataAttribution.onPay(
                        wxOrderNo, GrowthEventManager.formatPayAmountFromYuan(
                            GrowthEventManager.parsePayAmountYuan(it.price).toFloat()
                        ), "微信支付", it.productId
                    )
                }
                lifecycleScope.launch {
                    delay(1500)
                    qryOrder()
                }
            }
            EVENT_WXPAY_FAIL -> {
                dismissLoading()
                Toasty.show("微信支付失败")
                TalkingDataAnalytics.onEvent(this, "subscription_end_reason", mapOf("reason" to "微信支付失败"))
            }
            EVENT_WXPAY_CANCEL -> {
                dismissLoading()
                Toasty.show("取消微信支付")
                TalkingDataAnalytics.onEvent(this, "subscription_end_reason", mapOf("reason" to "取消微信支付"))
            }
        }
    }

    /**
     * Returning from the WeChat app resumes this screen, which clears the loading view that
     * requestWxPay showed.
     */
    override fun onResume() {
        super.onResume()
        dismissLoading()
    }

    /**
     * A failed load retries after 3000 ms with no attempt limit; the retries run in
     * lifecycleScope, so they stop once the activity is destroyed.
     */
    private fun fetchConfig() {
        timeSpaceViewModel.timeSpacePriceConfig { status, data ->
            if (status) {
                setupViewPager(data!!)
            } else {
                lifecycleScope.launch {
                    delay(3000)
                    fetchConfig()
                }
            }
        }
    }

    /**
     * Both fragments receive the same full price list. Tab 0 is TIME, so any other extra value,
     * including a missing one, opens tab 1 (SPACE).
     */
    private fun setupViewPager(dataList: List<TimeSpacePriceEntity>) {
        val tabList = arrayOf("精准转写时长包", "云端存储空间包")
        val type = TimeSpaceType.TIME
        val fragmentList: ArrayList<Fragment> = arrayListOf(
            TimeSpaceBuyFragment.newInstance(type, dataList),
            TimeSpaceBuyFragment.newInstance(TimeSpaceType.SPACE, dataList)
        )
        val adapter = TimeSpaceBuyFragmentAdapter(this, fragmentList)
        viewBinding.viewPager2.adapter = adapter
        // A limit of 2 keeps both pages alive while switching tabs.
        viewBinding.viewPager2.offscreenPageLimit = 2
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager2, tabList)
        if (intent.getSerializableExtra("type") as? TimeSpaceType == type) {
            viewBinding.tabLayout.setCurrentTab(0, false)
        } else {
            viewBinding.tabLayout.setCurrentTab(1, false)
        }
    }

    private var selectPriceEntity: TimeSpacePriceEntity? = null

    /**
     * The WeChat check runs before showLoading, so a missing app only shows a toast. A failed
     * payOrder dismisses loading without any message.
     */
    private fun requestOrder(data: TimeSpacePriceEntity) {
        if (!isWeChatInstalled(this)) {
            Toasty.show("未安装微信")
            return
        }
        showLoading()
        vipViewModel.payOrder(data.productId, PayTypeEnum.Wechat, PaySource.person) { status, model ->
            dismissLoading()
            if (status) {
                // The order number is saved before launching payment because the later success
                // event queries with it.
                wxOrderNo = model.orderNo
                requestWxPay(model.payUrl)
            }
        }
    }

    /**
     * Stays empty until the first successful payOrder; qryOrder and the attribution call read it.
     */
    private var wxOrderNo = ""

    /**
     * Loading stays visible while the status is waitPay, and the order is re-queried every 1000 ms
     * with no limit. Every other outcome dismisses loading. On paySuccess the user's remaining
     * rights are refreshed before EVENT_VIP_SUCCESS is posted, and this activity's own handler
     * ignores that event.
     */
    private fun qryOrder() {
        showLoading()
        vipViewModel.qryOrder(wxOrderNo) { status, model ->
            if (status) {
                when (PayStatusEnum.fromRawValue(model.payStatus)) {
                    PayStatusEnum.paySuccess -> {
                        dismissLoading()
                        Toasty.show("购买成功")
                        UserRemainingRightsRefresher.refresh {
                            EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))
                        }
                    }

                    PayStatusEnum.waitPay -> {
                        lifecycleScope.launch {
                            delay(1000)
                            qryOrder()
                        }
                    }

                    PayStatusEnum.payFail -> {
                        dismissLoading()
                        Toasty.show("订单支付失败")
                    }

                    PayStatusEnum.cancelPay -> {
                        dismissLoading()
                        Toasty.show("订单取消支付")
                    }

                    else -> {
                        dismissLoading()
                    }
                }
            } else {
                dismissLoading()
                Toasty.show("订单状态查询失败")
            }
        }
    }

    /**
     * payUrl holds a JSON object of string fields. If parsing fails, the map is empty, every field
     * becomes null and checkArgs rejects the request.
     */
    private fun requestWxPay(payUrl: String) {
        val map = try {
            Gson().fromJson<Map<String, String>>(payUrl, object : TypeToken<Map<String, String>>() {}.type)!!
        } catch (_: Exception) {
            mapOf()
        }

        val wxApi = App.instance.getWXApi()
        val payReq = PayReq()
        payReq.appId = map["appid"]
        payReq.partnerId = map["partnerid"]
        payReq.prepayId = map["prepayid"]
        // The package value is the fixed "Sign=WXPay" rather than a value taken from the parsed
        // map.
        payReq.packageValue = "Sign=WXPay"
        payReq.nonceStr = map["noncestr"]
        payReq.timeStamp = map["timestamp"]
        payReq.sign = map["sign"]

        if (payReq.checkArgs()) {
            wxApi.sendReq(payReq)
            // Loading is shown only after the request is sent, and is cleared by the result events
            // or by onResume.
            showLoading()
        } else {
            Toasty.show("参数校验失败")
        }
    }

    /**
     * Created lazily by viewModels; requestOrder and qryOrder both go through it.
     */
    private val vipViewModel: VipViewModel by viewModels()

    override fun onTimeSpaceBuyClick(timeSpacePriceEntity: TimeSpacePriceEntity) {
        // The selection is stored before ordering so the success event can report its price and
        // product id.
        selectPriceEntity = timeSpacePriceEntity
        requestOrder(timeSpacePriceEntity)
    }

}
