/*
 * Receives the reply WeChat sends back and closes at once. onCreate hands the launching intent to
 * the API that UtilWeChat.regWeChat returns, and that API calls back onResp with the result. Only
 * SendAuth responses are turned into a BusEvent posted on the default EventBus; every other
 * response type is dropped.
 */
package com.shortvideo.djll.wxapi

import android.app.Activity
import android.os.Bundle
import com.dorvaria.quan.videowzproject.activity.BusEvent
import com.dorvaria.quan.videowzproject.bean.BaseBean
import com.dorvaria.quan.videowzproject.utils.UtilWeChat
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat hands the result of the login request to this activity; it is passed on to ActivityStart.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilWeChat.regWeChat(this).handleIntent(intent, this)
        // Finishing straight after handling keeps this activity from showing a screen of its own.
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp !is SendAuth.Resp) return
        val event = when {
            // Success needs both ERR_OK and a non-empty code. ERR_OK with a missing code falls
            // through to the error event.
            resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty() ->
                BusEvent("WECHAT_LOGIN_GET_CODE_SUCCESS", BaseBean(resp.code))
            // Only a user cancel gets its own event. A denial or any other code becomes
            // WECHAT_LOGIN_ERROR.
            resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL -> BusEvent("WECHAT_LOGIN_CANCEL")
            else -> BusEvent("WECHAT_LOGIN_ERROR")
        }
        EventBus.getDefault().post(event)
    }
}
