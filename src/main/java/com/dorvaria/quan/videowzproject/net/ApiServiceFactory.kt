/*
 * Builds a new ApiService on each invoke: Retrofit with the client from Api.initOKHttpClient, the
 * error-handling call adapter, and scalar then Gson converters against the base URL.
 */
package com.dorvaria.quan.videowzproject.net

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object ApiServiceFactory : () -> ApiService {
    /**
     * Scalars is registered before Gson so that String and primitive bodies are not taken by Gson,
     * which accepts any type.
     */
    override fun invoke() = Retrofit.Builder()
        .client(Api.initOKHttpClient())
        .addCallAdapterFactory(ErrorHandlingCallAdapterFactory())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl("https://api.example/")
        .build()
        .create(ApiService::class.java)
}
