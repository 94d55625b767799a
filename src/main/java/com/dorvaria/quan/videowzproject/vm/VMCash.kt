package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvaria.quan.videowzproject.bean.BeanWithdrawSucTimes
import com.dorvaria.quan.videowzproject.bean.MoneyHisBean
import com.dorvaria.quan.videowzproject.bean.WithdrawHistoryRecord
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiUtlis
import com.dorvaria.quan.videowzproject.net.URLConfig
import retrofit2.Response

/**
 * Withdraw records, a page at a time (an empty or missing page ends the list), and the count of
 * the user's successful withdrawals.
 */
class VMCash : ViewModel() {

    val withDrawHistory = MutableLiveData<MutableList<WithdrawHistoryRecord>?>()

    //好友提现记录
    fun friendWithDrawHistory(page: Int) {
        Api.apiService.getFriendWithDrawHistory(page.toString(), ApiUtlis.packageName, PAGE_SIZE, ApiUtlis.version)
            .enqueue(object : ApiCallback<MoneyHisBean> {
                override fun success(response: Response<MoneyHisBean>?) {
                    withDrawHistory.postValue(response?.body()?.records?.toMutableList())
                }

                override fun error(response: Response<*>?, t: Throwable?) {
                    withDrawHistory.postValue(null)
                }
            })
    }

    fun withDrawSucTimes(action: (Int) -> Unit) {
        Api.apiService.withdrawSucTimes(ApiUtlis.packageName, ApiUtlis.version)
            .enqueue(object : ApiCallback<BeanWithdrawSucTimes> {
                override fun success(response: Response<BeanWithdrawSucTimes>?) {
                    val body = response?.body() ?: return
                    if (body.code == URLConfig.SUCCESS_CODE) action(body.records)
                }
            })
    }

    companion object {
        const val PAGE_SIZE = "10"
    }
}
