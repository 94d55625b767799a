package com.dorvaria.quan.videowzproject.fragment.friend

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.adapter.AdapterWithdrawHistory
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.vm.VMCash

import kotlinx.coroutines.launch

import androidx.lifecycle.ViewModelProvider

class FragFriendWithdrawHistory(frag: Int = com.shortvideo.djll.R.layout.frag_friend_cash_history) :
    FragmentBase(frag) {
    companion object {
        fun newInstance(): FragFriendWithdrawHistory {
            val args = Bundle()
            val fragment = FragFriendWithdrawHistory()
            fragment.arguments = args
            return fragment
        }
    }

    override fun statusBar() {}

    override fun showView(type: String, oj: Any) {}

    private var curHistoryPage = 1 //当前页数
    private val adapterCashHistory by lazy { AdapterWithdrawHistory() }
    private val vmCashHistory by lazy { ViewModelProvider(this).get(VMCash::class.java) }

    override fun lazyLoad() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_withdraw_history)
            .isEnabled = false //刷新控件失效
        requireView().findViewById<View>(R.id.v_close_holder).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            removeFullScreenFrag(FragFriendWithdrawHistory::class.java.name)
        }
        //加载更多数据
        adapterCashHistory.loadMoreModule.run {
            setOnLoadMoreListener {
                vmCashHistory.friendWithDrawHistory(curHistoryPage) //好友提现记录
            }
            isEnableLoadMoreIfNotFullPage = false
        }

        //回收视图记录信息
        requireView().findViewById<RecyclerView>(R.id.rv_withdraw_history).apply {
            setHasFixedSize(true)
            adapter = adapterCashHistory
            layoutManager = LinearLayoutManager(this@FragFriendWithdrawHistory.context, LinearLayoutManager.VERTICAL, false)
        }

        //历史界面没数据的时候允许重新获取一次数据
        requireView().findViewById<ImageView>(R.id.iv_cash_history_empty).setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                vmCashHistory.friendWithDrawHistory(curHistoryPage)
            }
        }
    }

    override fun getData() {
        vmCashHistory.withDrawHistory.observe(this) {
            if (it == null || it.isEmpty()) {
                //第一次加载没有对应数据，显示空界面
                if (curHistoryPage == 1){
                    requireView().findViewById<LinearLayout>(R.id.ll_history_empty).show()
                }
                adapterCashHistory.loadMoreModule.loadMoreEnd(true)
            }else {
                //正常加载数据到列表当中
                if (curHistoryPage == 1)
                    adapterCashHistory.setNewInstance(it)
                else {
                    adapterCashHistory.addData(it)
                    adapterCashHistory.loadMoreModule.loadMoreComplete()
                }
                curHistoryPage++
            }
        }

        vmUserInfo?.userAccountInfo?.observe(this) {
            it ?: return@observe
            requireView().findViewById<TextView>(R.id.tv_balance_num).text = it.cashWithdraw.toString()
        }

        vmCashHistory.friendWithDrawHistory(curHistoryPage) //好友提现记录(好友列表)
    }

    override fun onKeyCodeBack(): Boolean {
        requireView().findViewById<View>(R.id.v_close_holder).performClick()
        return true
    }
}
