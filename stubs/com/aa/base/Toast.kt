/*
 * Stand-in for the toast helpers of the maker's base module, which can't be had: a short
 * Android toast on the application context.
 */
package com.aa.base

import android.app.AppGlobals
import android.widget.Toast

fun CharSequence.toast() {
    Toast.makeText(AppGlobals.getInitialApplication(), this, Toast.LENGTH_SHORT).show()
}

@JvmName("toastMessage")
fun toast(msg: CharSequence) = msg.toast()
