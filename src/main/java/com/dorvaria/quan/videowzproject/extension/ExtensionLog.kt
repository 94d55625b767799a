/*
 * Debug-level logging under the "djll" tag by default; a null message is logged as "null".
 */
package com.dorvaria.quan.videowzproject.extension

import android.util.Log

object ExtensionLog {
    fun log(msg: Any?, tag: String = "djll") {
        Log.d(tag, msg.toString())
    }
}
