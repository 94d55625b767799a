/*
 * ViewModel that loads withdrawal data from Api.apiService and posts it to LiveData. Both history
 * loaders share postHistory and so write the same withDrawHistory, which observers cannot tell
 * apart by source. The balance and the success count arrive only on a success code; the count goes
 * to a caller callback rather than LiveData.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvaria.quan.videowzproject.bean.BeanFriendAccount
import com.dorvaria.quan.videowzproject.bean.BeanUserAccountRecord
import com.dorvaria.quan.videowzproject.bean.BeanWithdrawSucTimes
import com.dorvaria.quan.videowzproject.bean.MoneyHisBean
import com.dorvaria.quan.videowzproject.bean.WithdrawHistoryRecord
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCall
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.net.URLConfig
import retrofit2.Response

/**
 * Withdraw records (the user's own or the friend account's), a page at a time (an empty or
 * missing page ends the list), the friend account's balance, and the count of the user's
 * successful withdrawals.
 */
class VMCash : ViewModel() {

    /**
     * Holds the latest page only; postValue keeps just the last value if two pages finish before
     * observers run.
     */
    val withDrawHistory = MutableLiveData<MutableList<WithdrawHistoryRecord>?>()

    val friendAccount = MutableLiveData<BeanUserAccountRecord>()

    //好友提现记录
    fun friendWithDrawHistory(page: Int) =
        postHistory(Api.apiService.getFriendWithDrawHistory(page.toString(), ApiUtils.packageName, PAGE_SIZE, ApiUtils.version))

    //用户自己的提现记录
    fun userWithDrawHistory(page: Int) =
        postHistory(Api.apiService.getAccountList(page.toString(), ApiUtils.packageName, PAGE_SIZE, ApiUtils.version))

    private fun postHistory(call: ApiCall<MoneyHisBean>) {
        call
            .enqueue(object : ApiCallback<MoneyHisBean> {
                override fun success(response: Response<MoneyHisBean>?) {
                    // Records are copied into a new mutable list; a missing body or records posts
                    // null, as does an error.
                    withDrawHistory.postValue(response?.body()?.records?.toMutableList())
                }

                override fun error(response: Response<*>?, t: Throwable?) {
                    withDrawHistory.postValue(null)
                }
            })
    }

    //好友账户余额
    fun friendAccountInfo() {
        Api.apiService.friendAccountInfo(ApiUtils.packageName, ApiUtils.version)
            .enqueue(object : ApiCallback<BeanFriendAccount> {
                override fun success(response: Response<BeanFriendAccount>?) {
                    val body = response?.body() ?: return
                    // Any other code or a missing body posts nothing, so observers keep the last
                    // balance.
                    if (body.code == URLConfig.SUCCESS_CODE) friendAccount.postValue(body.records)
                }
            })
    }

    fun withDrawSucTimes(action: (Int) -> Unit) {
        Api.apiService.withdrawSucTimes(ApiUtils.packageName, ApiUtils.version)
            .enqueue(object : ApiCallback<BeanWithdrawSucTimes> {
                override fun success(response: Response<BeanWithdrawSucTimes>?) {
                    val body = response?.body() ?: return
                    // action gets the count only on a success code and is not called from anywhere
                    // else.
                    if (body.code == URLConfig.SUCCESS_CODE) action(body.records)
                }
            })
    }

    companion object {
        const val PAGE_SIZE = "10"
    }
}
