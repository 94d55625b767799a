/*
 * Gives preference objects typed properties backed by SharedPreferences. Each property's name is
 * its key, and each access goes to the subclass's file through the shared context. context must be
 * set before any property is used, or lateinit throws. Renaming a property changes its key, so
 * values stored under the old name are no longer read.
 */
package com.dorvaria.quan.videowzproject.spf

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the preference objects: each names its file, and its properties are stored under their
 * own names through the delegates below. AppBase hands in the application context.
 */
abstract class SPFDelegate {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }

    abstract fun getSharedPreferencesName(): String

    /**
     * Android returns the same SharedPreferences instance for a given name, so calling this on
     * every access is cheap.
     */
    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE)

    private fun <T> delegate(
        read: SharedPreferences.(String) -> T,
        write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) = object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = getPreferences().read(property.name)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
            getPreferences().edit().write(property.name, value).apply()
    }

    fun int(default: Int = 0) = delegate({ getInt(it, default) }, { k, v -> putInt(k, v) })
    fun long(default: Long = 0L) = delegate({ getLong(it, default) }, { k, v -> putLong(k, v) })
    fun float(default: Float = 0f) = delegate({ getFloat(it, default) }, { k, v -> putFloat(k, v) })
    fun boolean(default: Boolean = false) = delegate({ getBoolean(it, default) }, { k, v -> putBoolean(k, v) })
    /**
     * Written as String?, so assigning null removes the key and later reads return the default.
     */
    fun string(default: String = "") = delegate({ getString(it, default) }, { k, v: String? -> putString(k, v) })
}
