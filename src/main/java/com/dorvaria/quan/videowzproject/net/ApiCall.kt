/*
 * ApiService methods return this type, ErrorHandlingCallAdapterFactory backs it, and enqueue
 * starts the request.
 */
package com.dorvaria.quan.videowzproject.net

interface ApiCall<T> {
    fun enqueue(callback: ApiCallback<T>)
}
