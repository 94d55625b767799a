/*
 * Adds request headers for the backend. The two JSON file URLs go through untouched, and login
 * gets only the device header. Every other request gets a timestamp, a nonce, the device id, an
 * MD5 signature over its query string and a bearer token from SPFNetAuth.
 */
package com.dorvaria.quan.videowzproject.net

import android.net.Uri

import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.utils.UtilDevice

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val url = originRequest.url.toString()
        if (url == "https://files.example/djll/djll_config.json" || url == "https://files.example/djll/update.json") return chain.proceed(
            chain.request()
        )
        val deviceId = UtilDevice.getDeviceUniqueId()
        if (url.startsWith("https://api.example/login")) {
            val request =
                originRequest.newBuilder().addHeader("dv", deviceId).build()
            return chain.proceed(request)
        }
        // The lock makes checking and recording the millisecond value a single step across OkHttp
        // threads, so requests running at the same time pick different nonces.
        synchronized(Api.Companion) {
            var timestamp = System.currentTimeMillis()
            var nonce = timestamp.toString()
            var seconds = (timestamp / 1000)
            // each millisecond timestamp is used as nonce only once
            while (Api.cashTsMap.containsKey(timestamp)) {
                timestamp = System.currentTimeMillis()
                nonce = timestamp.toString()
                seconds = (timestamp / 1000)
            }
            Api.cashTsMap[timestamp] = 0
            val realUrl = url.substringAfter("?", "")
            val decodeUrl = Uri.decode(realUrl)
            // For example, timestamp 1234567 ms with query pn=a&v=1 gives
            // "nonce=1234567&timestamp=1234&pn=a&v=1&key=…". With no query the middle part is
            // empty, leaving "&&key=". All whitespace is stripped before hashing.
            val signSource = "nonce=$nonce&timestamp=$seconds&$decodeUrl&key=${SPFNetAuth.authKey}"
            val authorization = "Bearer ${SPFNetAuth.authorization}"
            val request =
                originRequest.newBuilder().addHeader("ts", seconds.toString()).addHeader("nc", nonce)
                    .addHeader("dv", deviceId)
                    .addHeader(
                        "sg",
                        ApiUtils.md5(signSource.replace("\n", "").replace("\\s".toRegex(), ""))
                            .lowercase(Locale.getDefault())
                    ).addHeader("Authorization", authorization).build()
            return chain.proceed(request)
        }
    }
}
