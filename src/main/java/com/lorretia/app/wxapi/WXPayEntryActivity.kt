package com.lorretia.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorretia.app.App
import com.lorretia.app.EVENT_WXPAY_CANCEL
import com.lorretia.app.EVENT_WXPAY_FAIL
import com.lorretia.app.EVENT_WXPAY_SUCCESS
import com.lorretia.app.MessageEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat returns here after a payment. The result is posted as EVENT_WXPAY_SUCCESS (errCode 0),
 * EVENT_WXPAY_CANCEL (-2) or EVENT_WXPAY_FAIL (any other code) for the paying screen, which then
 * asks the server for the order state; this page closes at once.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!App.instance.getWXApi().handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!App.instance.getWXApi().handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val event = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> EVENT_WXPAY_SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> EVENT_WXPAY_CANCEL
                else -> EVENT_WXPAY_FAIL
            }
            EventBus.getDefault().post(MessageEvent(event))
        }
        finish()
    }
}
