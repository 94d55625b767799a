/*
 * Runs a full login through the test server. A code exchange stores the authorization and the
 * derived key, then a signed user-info call fills the stored profile. A raw call through the app's
 * own OkHttp client then shows that its interceptor also signs a request that has no query string.
 */
package com.dorvaria.quan.videowzproject

import com.dorvaria.quan.videowzproject.bean.AuthBean
import com.dorvaria.quan.videowzproject.bean.BeanWeChatUserInfo
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : ServedAppTest() {

    @Test
    fun wechatCodeLogsInAndSignedRequestReadsUserInfo() {
        // logIn returns the auth response and the user-info response, each as a pair of a name and
        // a parsed body.
        val (auth, info) = TestServer.logIn("wx-code-login-test")
        assertEquals("AP_USER_AUTH", auth.first)
        assertEquals(SPFNetAuth.authorization, (auth.second as AuthBean).authorization)
        assertTrue(SPFNetAuth.authKey!!.isNotEmpty())
        // user/info is signed with the derived key; the server refuses a bad signature.
        assertEquals("APP_USER_INFO", info.first)
        val user = (info.second as BeanWeChatUserInfo).records
        assertEquals(user.id, SPFUserData.uId)
        assertEquals(user.nickname, SPFUserData.userNickName)

        // a request with no query string is signed over an empty one
        val pathOnly = Api.initOKHttpClient().newCall(Request.Builder().url("https://api.example/user/info").build()).execute()
        // The body carries the user's id, which shows the server accepted the signature computed
        // over the empty query.
        assertTrue(pathOnly.body!!.string().contains("\"id\":\"${user.id}\""))
    }
}
