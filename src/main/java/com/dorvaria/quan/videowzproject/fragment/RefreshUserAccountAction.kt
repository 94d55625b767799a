/*
 * A function object that, when invoked, asks FragDiscover's user view model to reload account
 * info.
 */
package com.dorvaria.quan.videowzproject.fragment

internal class RefreshUserAccountAction(private val fragDiscover: FragDiscover) : () -> Unit {
    override fun invoke() {
        refreshAccount()
    }

    fun refreshAccount() {
        fragDiscover.vmUserInfo?.getUserAccountInfo()
    }
}
