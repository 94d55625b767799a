/*
 * Callable that asks the fragment's vmUserInfo to refetch account info, and does nothing when
 * vmUserInfo is null.
 */
package com.dorvaria.quan.videowzproject.fragment

internal class RedAnimRefreshAction(private val ks: FragDramaShowKS) : () -> Unit {
    override fun invoke() {
        // 请求一下账户接口更新数据
        ks.vmUserInfo?.getUserAccountInfo()
    }
}
