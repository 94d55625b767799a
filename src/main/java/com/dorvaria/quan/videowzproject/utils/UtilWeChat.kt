/*
 * Creates and registers the WeChat API object for APP_ID and sends a login authorization request
 * through it.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object UtilWeChat {

    //微信开放平台应用 id
    const val APP_ID = "wx_app_id"

    fun regWeChat(context: Context): IWXAPI {
        val api = WXAPIFactory.createWXAPI(context, APP_ID, false)
        api.registerApp(APP_ID)
        return api
    }

    //微信授权登录，结果由 wxapi.WXEntryActivity 收到
    fun weChatOauth(api: IWXAPI) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The SDK returns state with the response, so the receiver can match the response to this
        // request.
        req.state = "djll_login"
        api.sendReq(req)
    }
}
