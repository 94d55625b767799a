/*
 * Callback that asks show's vmUserInfo to reload account info, if it is non-null.
 */
package com.dorvaria.quan.videowzproject.fragment

class FragDramaShowRedAnimAction(private val show: FragDramaShow) : () -> Unit {
    override fun invoke() {
        show.vmUserInfo?.getUserAccountInfo()
    }
}
