/*
 * Reuses the friend withdraw history page for the user's own data. Only the page loader and the
 * balance source are swapped, so paging, the list and the layout behave as in
 * FragFriendWithdrawHistory.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import com.dorvaria.quan.videowzproject.fragment.friend.FragFriendWithdrawHistory

/**
 * The user's own withdraw history (GET accountV2/withdraw/list): the friend history page with
 * the user's records and the user's account balance.
 */
class FragWithdrawHistory : FragFriendWithdrawHistory(com.shortvideo.djll.R.layout.frag_cash_history) {
    companion object {
        fun newInstance(): FragWithdrawHistory {
            val fragment = FragWithdrawHistory()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun loadPage(page: Int) = vmCashHistory.userWithDrawHistory(page)

    /**
     * Null when vmUserInfo is unset.
     */
    override fun balance() = vmUserInfo?.userAccountInfo
}
