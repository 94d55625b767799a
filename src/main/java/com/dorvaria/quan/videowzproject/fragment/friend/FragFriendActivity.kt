/*
 * Builds the friend page from several independent requests, and each one updates only its own
 * views when it returns, so the order of their replies doesn't matter. lazyLoad wires the buttons
 * and the list, and getData starts the requests. Every reply goes through the onMain extension,
 * which drops failed calls and any reply that arrives after the view is gone. The popups report
 * back through onPopActionClick: a bound invite code reloads the inviter, and a collected reward
 * reloads the friend account balance.
 */
package com.dorvaria.quan.videowzproject.fragment.friend

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aa.base.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanFriendContributeRecord
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCall
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.net.URLConfig
import com.dorvaria.quan.videowzproject.pop.PopFriendReward
import com.dorvaria.quan.videowzproject.pop.PopInputInviteCode
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.vm.VMCash
import com.shortvideo.djll.R
import retrofit2.Response

/**
 * The friend page: the user's invite code and invited-friend count (/share/info), the friend
 * account's balance (/accountV3/info) and withdraw history, the invited friends' contributions
 * (/share/reward, collected into PopFriendReward), and the inviter once bound (/share/getParentInfo;
 * bound by entering the inviter's code in PopInputInviteCode, /share/binding). Closing posts
 * frag_hide_friend_activity.
 */
class FragFriendActivity(layout: Int = R.layout.frag_friend_activity) : FragmentBase(layout), IPopBtnActionListener {

    companion object {
        fun newInstance(): FragFriendActivity {
            val fragment = FragFriendActivity()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Scoped to this fragment; getData observes its friendAccount.
     */
    private val vmCash by lazy { ViewModelProvider(this)[VMCash::class.java] }
    private val adapterFriend by lazy { AdapterBindFriendInfo() }
    /**
     * Created on first use, which needs the fragment attached for requireContext. The fragment is
     * its listener, so the entered code comes back through onPopActionClick.
     */
    private val popInputInviteCode by lazy { PopInputInviteCode(requireContext()).also { it.iPopBtnActionListener = this } }
    /**
     * Its button comes back as friend_contribute_action, which refreshes the friend balance.
     */
    private val popFriendReward by lazy { PopFriendReward(requireContext()).also { it.iPopBtnActionListener = this } }

    override fun lazyLoad() {
        val root = requireView()
        root.findViewById<View>(R.id.v_close_holder).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            // Nothing is posted when vmFragOpera is null.
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_HIDE_FRIEND_SHARE)
        }
        root.findViewById<View>(R.id.tv_input_invite_code).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            popInputInviteCode.show(root)
        }
        root.findViewById<View>(R.id.tv_collect_contribute).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            // The list is fetched again before the popup shows, so the amount matches the latest
            // records. The total is in coins, and UtilCoin converts it for the yuan text. On a
            // failed request only the error message is toasted and no popup appears.
            loadContributions { total -> popFriendReward.show(root, "+${UtilCoin.getWithdrawActualAmountNew(total)}元") }
        }
        root.findViewById<View>(R.id.tv_friend_withdraw_history).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragFriendWithdrawHistory.newInstance())
        }
        root.findViewById<RecyclerView>(R.id.rv_friend_contribute).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterFriend
        }
    }

    override fun getData() {
        // The balance text follows every value the view model posts; the friendAccountInfo call
        // below triggers the first one.
        vmCash.friendAccount.observe(this) {
            requireView().findViewById<TextView>(R.id.tv_friend_balance).text = it.cashWithdraw
        }
        vmCash.friendAccountInfo()
        Api.apiService.friendInfo(pn = ApiUtils.packageName, v = ApiUtils.version).onMain {
            // On a non-success code the invite code and the friend count keep their layout text.
            if (it.code != URLConfig.SUCCESS_CODE) return@onMain
            requireView().findViewById<TextView>(R.id.tv_invite_code).text = it.records.inviteCode
            requireView().findViewById<TextView>(R.id.tv_friend_num).text = "已邀请${it.records.friendNum}位好友"
        }
        loadParent()
        // Called with an empty action, so the list fills at start without opening the reward
        // popup.
        loadContributions {}
    }

    /** Shows the inviter in place of the code entry once one is bound. */
    private fun loadParent() {
        Api.apiService.friendParentInfo(ApiUtils.packageName, ApiUtils.version).onMain {
            // Null records means no inviter is bound yet, so the code entry stays visible.
            val parent = it.records ?: return@onMain
            requireView().findViewById<TextView>(R.id.tv_parent_name).text = "${parent.nickname}（ID: ${parent.id}）"
            requireView().findViewById<View>(R.id.ll_parent_info).show()
            requireView().findViewById<View>(R.id.tv_input_invite_code).hide()
        }
    }

    /** Lists the invited friends' contributions, then hands on their total in coins. */
    private fun loadContributions(then: (Int) -> Unit) {
        Api.apiService.friendContribute(pn = ApiUtils.packageName, v = ApiUtils.version).onMain {
            // On failure the message is toasted, and neither the list nor the callback runs.
            if (it.code != URLConfig.SUCCESS_CODE) return@onMain it.msg.toast()
            adapterFriend.setNewInstance(it.records.toMutableList())
            // For example, records worth 3000 and 2000 coins hand on 5000.
            then(it.records.sumOf { record -> record.coin })
        }
    }

    override fun onPopActionClick(position: String, params: Any?) {
        // params carries the entered code, and a null one is sent as an empty string. Any other
        // position is ignored.
        when (position) {
            "invite_code_input" -> Api.apiService.friendBind(params as String? ?: "", ApiUtils.packageName, ApiUtils.version).onMain {
                // A failed bind keeps the popup open and toasts the server's message. On success
                // loadParent replaces the entry button with the inviter's details.
                if (it.code != URLConfig.SUCCESS_CODE) return@onMain it.msg.toast()
                popInputInviteCode.dismiss()
                loadParent()
            }
            "friend_contribute_action" -> vmCash.friendAccountInfo()
        }
    }

    /** Runs [action] with the reply's body on the main thread, while the page is still shown. */
    private fun <T> ApiCall<T>.onMain(action: (T) -> Unit) = enqueue(object : ApiCallback<T> {
        // Only success is overridden, so HTTP errors and failed calls end here without any
        // feedback.
        override fun success(response: Response<T>?) {
            val body = response?.body() ?: return
            // success runs on OkHttp's worker thread, so the action is posted to mHandler. The
            // view check skips replies that land after the view is destroyed, where requireView
            // would throw.
            mHandler.post { if (view != null) action(body) }
        }
    })

    override fun showView(type: String, oj: Any) {}

    override fun statusBar() {}

    override fun onKeyCodeBack(): Boolean {
        // Back goes through the same close click, with its sound, and reports the key as handled.
        requireView().findViewById<View>(R.id.v_close_holder).performClick()
        return true
    }

    /** One invited friend and the coins they have contributed, in yuan. */
    private class AdapterBindFriendInfo : BaseQuickAdapter<BeanFriendContributeRecord, BaseViewHolder>(R.layout.adapter_bind_friend_info) {
        override fun convert(holder: BaseViewHolder, item: BeanFriendContributeRecord) {
            // Rows use the same UtilCoin conversion as the reward total, so the rows and the popup
            // amount agree.
            holder.setText(R.id.tv_friend_name, item.nickname)
            holder.setText(R.id.tv_friend_contribute, "贡献${UtilCoin.getWithdrawActualAmountNew(item.coin)}元")
        }
    }
}
