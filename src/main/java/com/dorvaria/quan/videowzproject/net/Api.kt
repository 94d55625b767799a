package com.dorvaria.quan.videowzproject.net

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class Api {
    companion object {
        val apiService: ApiService by lazy { ApiServiceFactory() }

        //已用过的请求 nonce
        val cashTsMap = HashMap<Long, Int>()

        fun initOKHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(AuthInterceptor())
                .addInterceptor { chain ->
                    // The hosts in the code are placeholders: runs and tests point them at a server
                    // of their own with -Ddjll.server=http://127.0.0.1:PORT/ (stubs/server).
                    val server = System.getProperty("djll.server")?.toHttpUrl()
                        ?: return@addInterceptor chain.proceed(chain.request())
                    val url = chain.request().url.newBuilder()
                        .scheme(server.scheme).host(server.host).port(server.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
                .build()
        }
    }
}
