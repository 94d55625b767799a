/*
 * Shows a paged list of withdraw records under a balance figure, and is closed from a holder view
 * or the back key. loadPage asks VMCash for one page, and the result comes back through the
 * withDrawHistory LiveData to the observer set up in getData. That observer fills or extends the
 * adapter and advances curHistoryPage. The adapter's load-more callback and a tap on the empty
 * image both request curHistoryPage, so all paging state lives in that one counter shared by the
 * three paths.
 */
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

import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.adapter.AdapterWithdrawHistory
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.bean.BeanUserAccountRecord
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.vm.VMCash

import kotlinx.coroutines.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

/**
 * The friend account's withdraw history; FragWithdrawHistory is the same page for the user's own
 * withdrawals (loadPage and balance differ).
 */
open class FragFriendWithdrawHistory(layout: Int = com.shortvideo.djll.R.layout.frag_friend_cash_history) :
    FragmentBase(layout) {
    companion object {
        /**
         * The Bundle is empty and the instance keeps the default layout.
         */
        fun newInstance(): FragFriendWithdrawHistory {
            val args = Bundle()
            val fragment = FragFriendWithdrawHistory()
            fragment.arguments = args
            return fragment
        }
    }

    override fun statusBar() {}

    override fun showView(type: String, oj: Any) {}

    /**
     * Next page to request, starting at 1. getData's observer raises it only after a non-empty
     * page arrives, so after an empty page the same number is asked for again on the next
     * load-more or empty-image tap.
     */
    private var curHistoryPage = 1 //当前页数
    private val adapterCashHistory by lazy { AdapterWithdrawHistory() }
    protected val vmCashHistory by lazy { ViewModelProvider(this).get(VMCash::class.java) }

    /** Asks for one page of records; they arrive in vmCashHistory.withDrawHistory. */
    protected open fun loadPage(page: Int) = vmCashHistory.friendWithDrawHistory(page) //好友提现记录

    /** The account whose cashWithdraw is shown as the balance: the friend account. */
    protected open fun balance(): LiveData<BeanUserAccountRecord>? =
        vmCashHistory.friendAccount.also { vmCashHistory.friendAccountInfo() }

    override fun lazyLoad() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_withdraw_history)
            .isEnabled = false //刷新控件失效
        requireView().findViewById<View>(R.id.v_close_holder).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            removeFullScreenFrag(this::class.java.name)
        }
        //加载更多数据
        adapterCashHistory.loadMoreModule.run {
            setOnLoadMoreListener {
                loadPage(curHistoryPage)
            }
            // With this false, load-more does not fire while the first page is too short to fill
            // the screen.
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
                loadPage(curHistoryPage)
            }
        }
    }

    override fun getData() {
        vmCashHistory.withDrawHistory.observe(this) {
            // Null or empty counts as the end of the list. The empty layout appears only if
            // nothing was loaded yet, and loadMoreEnd(true) stops paging and hides the footer.
            if (it == null || it.isEmpty()) {
                //第一次加载没有对应数据，显示空界面
                if (curHistoryPage == 1){
                    requireView().findViewById<LinearLayout>(R.id.ll_history_empty).show()
                }
                adapterCashHistory.loadMoreModule.loadMoreEnd(true)
            }else {
                //正常加载数据到列表当中
                requireView().findViewById<LinearLayout>(R.id.ll_history_empty).hide()
                // Page 1 replaces the adapter's list, while later pages append and close the
                // running load-more. Then the counter moves on: after pages 1 and 2 arrive,
                // curHistoryPage is 3.
                if (curHistoryPage == 1)
                    adapterCashHistory.setNewInstance(it)
                else {
                    adapterCashHistory.addData(it)
                    adapterCashHistory.loadMoreModule.loadMoreComplete()
                }
                curHistoryPage++
            }
        }

        // balance() starts the account request itself, and null values are skipped so the last
        // shown balance stays.
        balance()?.observe(this) {
            it ?: return@observe
            requireView().findViewById<TextView>(R.id.tv_balance_num).text = it.cashWithdraw.toString()
        }

        // Requests page 1; later pages come only from the load-more listener or the empty-image
        // tap.
        loadPage(curHistoryPage) //提现记录(第一页)
    }

    /**
     * Back goes through the close view's click handler, so it plays the same sound and removes the
     * fragment the same way; returning true marks the key as handled.
     */
    override fun onKeyCodeBack(): Boolean {
        requireView().findViewById<View>(R.id.v_close_holder).performClick()
        return true
    }
}
