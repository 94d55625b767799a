/*
 * Lets ApiService methods return ApiCall<T> by wrapping Retrofit's Call and turning its two
 * outcomes into ApiCallback's three methods. Retrofit asks every factory about each method, and
 * returning null passes the method on to the next factory.
 */
package com.dorvaria.quan.videowzproject.net

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts ApiService methods that return ApiCall; plain retrofit2.Call is left to Retrofit.
 */
class ErrorHandlingCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != ApiCall::class.java) return null
        // For ApiCall<BeanX> this is BeanX, and Retrofit converts the body to it. ApiCall must
        // therefore be declared with a type argument for the cast to hold.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, ApiCall<Any>> {
            override fun responseType() = responseType
            override fun adapt(call: Call<Any>): ApiCall<Any> = object : ApiCall<Any> {
                override fun enqueue(callback: ApiCallback<Any>) {
                    call.enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            // A response that isn't 2xx goes to error with no throwable;
                            // onComplete follows in both cases.
                            if (response.isSuccessful) callback.success(response) else callback.error(response, null)
                            callback.onComplete()
                        }

                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            // Network and conversion failures arrive here with no response.
                            callback.error(null, t)
                            callback.onComplete()
                        }
                    })
                }
            }
        }
    }
}
