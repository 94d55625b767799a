/*
 * Holds the single ApiService, built on first use, and the OkHttp client that every request goes
 * through. The client has fixed 15-second connect and read timeouts, applies AuthInterceptor
 * first, and then rewrites the request's scheme, host and port when the djll.server system
 * property is set.
 */
package com.dorvaria.quan.videowzproject.net

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class Api {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still build only one
         * service.
         */
        val apiService: ApiService by lazy { ApiServiceFactory() }

        //已用过的请求 nonce
        val cashTsMap = HashMap<Long, Int>()

        /**
         * The hosts in the code are placeholders: runs and tests point them at a server of their
         * own with -Ddjll.server=http://127.0.0.1:PORT/ (stubs/server); without it, [url] stays.
         */
        fun pointAtServer(url: HttpUrl): HttpUrl {
            // A property that is not a valid HTTP URL makes toHttpUrl throw.
            val server = System.getProperty("djll.server")?.toHttpUrl() ?: return url
            // Only scheme, host and port change; the path, query and headers of the request are
            // kept.
            return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        }

        fun initOKHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(AuthInterceptor())
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().url(pointAtServer(chain.request().url)).build())
                }
                .build()
        }
    }
}
