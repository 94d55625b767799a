/*
 * Receives the outcome of an ApiCall. Only success must be written, so a caller that overrides
 * just success never hears about errors.
 */
package com.dorvaria.quan.videowzproject.net

import retrofit2.Response

/**
 * Runs on OkHttp's worker thread: success for a 2xx response, error for any other response or a
 * failed call, then onComplete.
 */
interface ApiCallback<T> {
    fun success(response: Response<T>?)
    fun error(response: Response<*>?, t: Throwable?) {}
    fun onComplete() {}
}
