/*
 * Stores simple values in a named preferences file under key strings that the caller builds.
 */
package com.dorvaria.quan.videowzproject.spf

/**
 * Preferences kept under keys that the caller builds (per drama and episode), in the file [name].
 */
open class BaseSp(private val name: String) : SPFDelegate() {

    override fun getSharedPreferencesName(): String = name

    fun setValue(key: String, value: Any) {
        val editor = getPreferences().edit()
        // Other types, such as Float and Double, are saved as their toString text. getIntValue or
        // getBooleanValue on such a key throws ClassCastException.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk asynchronously; a read right after still sees the new value from
        // memory.
        editor.apply()
    }

    fun getIntValue(key: String, def: Int): Int = getPreferences().getInt(key, def)

    fun getBooleanValue(key: String, def: Boolean): Boolean = getPreferences().getBoolean(key, def)
}
