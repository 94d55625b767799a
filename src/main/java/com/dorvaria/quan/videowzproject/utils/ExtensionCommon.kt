/*
 * Converts dp to pixels with the system display density and reads a context's screen width in
 * pixels.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context
import android.content.res.Resources

object ExtensionCommon {

    fun getDp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

    val Float.dp: Float
        @JvmName("floatDp") get() = getDp(this)

    fun deviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
