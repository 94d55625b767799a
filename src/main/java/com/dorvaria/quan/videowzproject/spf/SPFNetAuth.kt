/*
 * Keeps the session in the _net_auth preferences file, so it lasts across restarts until the next
 * login overwrites it.
 */
package com.dorvaria.quan.videowzproject.spf

/**
 * The login session: the Bearer token and the signing key that ApiUtils.setLoginSuccess derives.
 */
object SPFNetAuth : SPFDelegate() {

    override fun getSharedPreferencesName(): String = "_net_auth"

    var authorization by string()

    var authKey by string()
}
