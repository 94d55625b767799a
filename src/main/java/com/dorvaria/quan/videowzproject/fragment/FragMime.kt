/*
 * Runs the wallet screen: balance, watch level, a grid of withdrawal tiers, and the withdraw
 * button. getData registers observers for account info, watch progress, withdraw result and
 * profile, and makes a one-shot scene-list request that builds the tiers from each withdrawal
 * scene's description. Shared fields such as myAllMoney, watchNum, level, chooseLevel,
 * withdrawCode and chooseMyAllMoney are written by whichever callback or click runs, and are read
 * back by getActualAmount, refreshLevelUi and the withdraw click. A successful withdraw shows a
 * success pop; closing it asks for the success count and may chain a reward pop. lazyLoad wires
 * the clicks and the grid, and onResume resets the selection to the default tier.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aa.base.toast
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.adapter.AdapterLevel
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.SceneInfo
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.pop.PopBase
import com.dorvaria.quan.videowzproject.pop.PopMessage
import com.dorvaria.quan.videowzproject.pop.PopWithDrawSuc
import com.dorvaria.quan.videowzproject.pop.PopWithDrawSucReward
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.ToastUtil
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.dorvaria.quan.videowzproject.vm.VMCash
import com.google.android.material.imageview.ShapeableImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition

class FragMime(layoutRes: Int = com.shortvideo.djll.R.layout.frag_mime) : FragmentBase(layoutRes), OnItemClickListener {

    /**
     * Read from the "from" argument in lazyLoad. It decides whether the back icon shows and
     * whether onKeyCodeBack takes the back key.
     */
    private var isShowBack = false
    private val vmCashInfo by lazy { ViewModelProvider(this)[VMCash::class.java] }
    /**
     * Watch level from SetToLevelUtils, set by the userContent observer. The withdraw click
     * compares it with chooseLevel.
     */
    private var level: Int = 0
    /**
     * The set value of the selected tier, i.e. the level that tier requires.
     */
    private var chooseLevel: Int = 0
    /**
     * Scene id sent with getUserWithDraw. It is lateinit and is assigned only by the scene-list
     * callback (a set-0 item), a tier click, or onResume once a tier exists.
     */
    private lateinit var withdrawCode: String
    /**
     * The tier whose set is 0. Because forEach overwrites it, it is the last such tier if there
     * are several. getData and onResume fall back to it.
     */
    private var itemFirstWithSceneInfo: SceneInfo? = null
    /**
     * Withdrawable amount for the selected tier, from UtilCoin.getWithdrawActualAmount(percentage,
     * myAllMoney). The limit check, the tracked events and the success pop all use it.
     */
    private var chooseMyAllMoney: Double = 0.0
    /**
     * -1 means not loaded yet. getActualAmount returns early while either this or myAllMoney is
     * still -1.
     */
    private var watchNum = -1
    private var myAllMoney = -1

    /**
     * description ：提现成功弹框
     */
    private val popWithDrawSucReward by lazy {
        // lazy computes this once, so a null from an unattached first access stays null for the
        // fragment's life.
        if (context == null) null else PopWithDrawSucReward(requireContext())
    }
    /**
     * The dismiss listener starts dealWithWithdrawSuc, so the reward check runs only after the
     * user closes the success pop.
     */
    private val popWithDrawSuc by lazy {
        if (context == null) null else {PopWithDrawSuc(requireContext()).apply {
            onDismissListener = (object : PopBase.IOnDismissListener {
                override fun onPopDismiss() {
                    dealWithWithdrawSuc()
                }
            })
        }
    }}

    /**
     * description ：提现成功奖励
     */
    private fun dealWithWithdrawSuc() {
        // Chains two callbacks: VMCash supplies the success count, which is passed with the
        // "withdrawal_success" scene to getFixedSceneReward. Only a positive reward count leads to
        // the event and the reward pop, which are posted through mHandler.
        vmCashInfo.withDrawSucTimes { sucTime ->
            vmFixedSceneReward.getFixedSceneReward("withdrawal_success", sucTime) {
                rewardTimes ->
                if (rewardTimes > 0) {
                    mHandler.post {
                        UtilEvent.trackEvent("view_withdraw_suc_reward", "amount", chooseMyAllMoney, "suc_times", sucTime)
                        requireView().findViewById<RelativeLayout>(R.id.root)?.let { v ->
                            popWithDrawSucReward?.show(v, rewardTimes)
                            // The listener is set after show and is set again on every call, on
                            // the same lazily created pop. On dismiss it refreshes account info
                            // and records an interstitial trigger condition.
                            popWithDrawSucReward?.setOnDismissListener {
                                vmUserInfo?.getUserAccountInfo()
                                activity?.let { AdLocalManager.recordInterTriggerCondition("withDrawSucAdditionalReward", it, "withdraw_position") }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Registers this fragment's onItemClick. lazyLoad calls setOnItemClickListener again with the
     * full tier-selection lambda.
     */
    private val adapterLevel by lazy { AdapterLevel().apply { setOnItemClickListener(this@FragMime) } }

    companion object {
        /**
         * Stores isShowBack under "from", which lazyLoad reads back.
         */
        fun newInstance(isShowBack: Boolean): FragMime {
            val bundle = Bundle()
            bundle.putBoolean("from", isShowBack)
            val fragment = FragMime()
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Acts only when hosted by ActivityHome, which removes this fragment by its class name.
     */
    private fun close() {
        if (activity is ActivityHome) {
            (activity as ActivityHome).removeFullScreenFrag(FragMime::class.java.name)
        }
    }

    private fun initClick() {
        // Back starts playback through vmFixedSceneReward before closing.
        requireView().findViewById<ImageView>(R.id.iv_frag_back).setOnClickListener { vmFixedSceneReward.startPlay(); close() }
        requireView().findViewById<TextView>(R.id.ll_withdraw_history).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            showFullScreenFrag(FragWithdrawHistory.newInstance())
        }

        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            showFullScreenFrag(FragSetting.newInstance())
        }

        // Checks run in order, and the first one to fail shows a toast and stops: amount below the
        // withdrawal limit, then level below the tier, then both level and tier above 15. Only a
        // click that passes all three sends withdrawCode, and the result comes back through the
        // withDrawResult observer.
        requireView().findViewById<ImageView>(R.id.tv_cash_withdraw).apply {
            this.setOnClickListener {
                SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
                if (chooseMyAllMoney < SPFAppConfig.getWithdrawalLimits()) {
                    ToastUtil(requireContext(), com.shortvideo.djll.R.layout.toast_layout, "余额不足0.3元\n快去追剧赚钱吧").show()
                    return@setOnClickListener
                }

                if (level < chooseLevel) {
                    ToastUtil(requireContext(), com.shortvideo.djll.R.layout.toast_layout, "追剧等级不足\n快去追剧升级").show()
                    return@setOnClickListener
                }
                // For example, level 18 with a tier needing 16 passes the level check but stops
                // here. Level 16 with a tier needing 20 already stopped at the check above.
                if (level > 15 && chooseLevel > 15){
                    ToastUtil(requireContext(), com.shortvideo.djll.R.layout.toast_layout, "累计登录天数或每天追剧集数不足快去追剧吧").show()
                    return@setOnClickListener

                }
                vmFixedSceneReward.getUserWithDraw(withdrawCode)
            }
        }
    }

    override fun getData() {
        // Stores coinTotal, recomputes the selected tier's amount, then refreshes the balance
        // texts.
        vmUserInfo?.userAccountInfo?.observe(this) {
            myAllMoney = it.coinTotal
            // Uses the selected item's percentage (the default item until the list has arrived).
            (adapterLevel.data.getOrNull(adapterLevel.selPos) ?: itemFirstWithSceneInfo)?.let { item -> chooseMyAllMoney = UtilCoin.getWithdrawActualAmount(item.percentage, myAllMoney) }
            getActualAmount()
        }
        // null is skipped. "suc" means success; any other string is the failure reason, shown in
        // the toast and sent in the event.
        vmFixedSceneReward.withDrawResult.observe(this) {
            if (it == null) return@observe
            if (it == "suc"){
                UtilEvent.trackEvent("result_withdraw","amount",chooseMyAllMoney,"status",true,"reason","suc")
                // Increments the stored count of successful withdrawals.
                SPFTaskRecord.withCashNum++
                popWithDrawSuc?.show(requireView().findViewById<RelativeLayout>(R.id.root),chooseMyAllMoney)
                // A top message popup with no shadow, destroyed on dismiss and closed
                // automatically after 2000 ms. The account info is then fetched again for the new
                // balance.
                val dialog = XPopup.Builder(context)
                    .hasShadowBg(false)
                    .isDarkTheme(true)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(true)
                    .popupPosition(PopupPosition.Top)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .offsetY(30)
                    .asCustom(
                        PopMessage(requireContext())
                    )

                dialog.show()
                dialog.delayDismiss(2000L)
                vmUserInfo?.getUserAccountInfo()
            }else{
                UtilEvent.trackEvent("result_withdraw","amount",chooseMyAllMoney,"status",false,"reason",it)
                ToastUtil(requireContext(), com.shortvideo.djll.R.layout.toast_layout, it).show()
            }
        }
        // curLevel is the watch count. SetToLevelUtils maps it to a level and the episodes still
        // needed for the next level.
        vmFixedSceneReward.userContent.observe(this) {
            watchNum = it.userSave.curLevel
            val levelBean = SetToLevelUtils().getLevel(watchNum)
            requireView().findViewById<TextView>(R.id.tv_remainder).text =
                levelBean.remainder.toString() + "集"
            requireView().findViewById<TextView>(R.id.tv_level).text =
                levelBean.level.toString() + "级"

            requireView().findViewById<TextView>(R.id.tv_next_level).text = "可升至" +
                    (levelBean.level + 1).toString() + "级"
            level = levelBean.level
            getActualAmount()
        }
        vmFixedSceneReward.getSceneList { sceneList ->
            val withdrawalLevel = mutableListOf<SceneInfo>()
            sceneList.filter {
                it.sceneCode == "withdrawal"
            }.forEach {
                val strDescList = splitString(it.sceneDesc.trim(),"_")
                it.percentage = strDescList[0].toDouble()
                it.set = strDescList[1].toInt()
                if (it.set == 0){
                    withdrawCode = it.id
                    itemFirstWithSceneInfo = it
                    chooseMyAllMoney = UtilCoin.getWithdrawActualAmount(it.percentage, myAllMoney)
                }
                withdrawalLevel.add(it)

            }
            // View.post runs the adapter update and the balance refresh on the UI thread after the
            // callback returns.
            requireView().findViewById<RelativeLayout>(R.id.root).post(){
                adapterLevel.setNewInstance(withdrawalLevel)
                getActualAmount()
            }
        }
        // Loads the avatar at a 62dp square with the app icon as placeholder, fills the nickname
        // and ID labels, and records the id as a user property.
        vmUserInfo?.weChatUserInfo?.observe(this) {weChatUserInfo->
            weChatUserInfo?.let {
                val size = ExtensionCommon.getDp(62F).toInt()
                Glide.with(this)
                    .load(it.records.headImgUrl)
                    .placeholder(com.shortvideo.djll.R.mipmap.app_icon_yz)
                    .override(size,size)
                    .into(requireView().findViewById<ShapeableImageView>(R.id.siv_avatar))

                requireView().findViewById<TextView>(R.id.tv_nickname).text = it.records.nickname
                requireView().findViewById<TextView>(R.id.tv_user_id).text = String.format("ID: %s",it.records.id)
                UtilEvent.setUserProperty("mmo_user_id",it.records.id)

            }

        }

    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        isShowBack = arguments?.getBoolean("from",false) ?: false
        if (isShowBack){
            requireView().findViewById<ImageView>(R.id.iv_frag_back).show()
            (requireView().findViewById<ShapeableImageView>(R.id.siv_avatar).layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = 0
            }
        }
        initClick()

        // Three-column grid with item animations cancelled; 10dp and 14dp spacing go to
        // ItemDecorationGrid.
        with(requireView().findViewById<RecyclerView>(R.id.rl_withdraw)) {
            UtilView.cancelRvAnimation(this)
            this.layoutManager = GridLayoutManager(requireContext(), 3)
            this.adapter = adapterLevel
            this.addItemDecoration(
                ItemDecorationGrid(
                    3, ExtensionCommon.getDp(10F).toInt(),
                    ExtensionCommon.getDp(14F).toInt()
                )
            )
        }

        requireView().findViewById<TextView>(R.id.tv_invite_code_copy).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            // Copies SPFUserData.uId to the clipboard as the invite code.
            UtilCommon.copyContent2Clipboard(context, "短剧连连邀请码", SPFUserData.uId.toString())
            "邀请码已复制".toast()
        }
        // Selecting a tier updates withdrawCode, chooseLevel, selPos and the amount, then redraws
        // the progress block for that tier.
        adapterLevel.setOnItemClickListener { adapter, _, i ->

            val item = adapter.getItem(i) as SceneInfo
            withdrawCode = item.id
            chooseLevel = item.set
            adapterLevel.selPos = i
            chooseMyAllMoney = UtilCoin.getWithdrawActualAmount(item.percentage, myAllMoney)
            requireView().findViewById<TextView>(R.id.tv_money_balance).text = chooseMyAllMoney.toString()
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            refreshLevelUi(item)

        }


    }

    /**
     * Shows how far the current level is toward the tier's set on a 0–100 scale, in both the bar
     * and the percentage text. The reached text shows percentage × 100 as a Double, so 0.5 becomes
     * "50.0%".
     */
    private fun refreshLevelUi(item: SceneInfo) {
        var value: Int
        val levelBean = SetToLevelUtils().getLevel(watchNum)
        // A level at or above set counts as reached, as the withdraw check (level < chooseLevel)
        // has it.
        if (levelBean.level >= item.set){
            value = 100
            requireView().findViewById<TextView>(R.id.tv_withdrawal_instructions).text =
                String.format(
                    getString(com.shortvideo.djll.R.string.mine_successNote),
                    "${item.percentage * 100}%"
                )
            requireView().findViewById<TextView>(R.id.tv_withdrawal_instructions2).visibility = View.GONE
        }else{
            // Progress truncates toward zero, e.g. level 3 and set 5 give 60.
            value = ((100 * (levelBean.level / item.set.toDouble())).toInt())
            requireView().findViewById<TextView>(R.id.tv_withdrawal_instructions).text = getString(
                com.shortvideo.djll.R.string.mine_condition,
                item.set,
                "${item.percentage * 100}%",
            )
            requireView().findViewById<TextView>(R.id.tv_withdrawal_instructions2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_withdrawal_instructions2).text =
                "【当前追剧等级】：${levelBean.level}级（再看${levelBean.remainder}集剧集，升至${levelBean.level + 1}级）"

        }
        requireView().findViewById<ProgressBar>(R.id.progress_bar).apply {
            max = 100
            progress = value
        }
        requireView().findViewById<TextView>(R.id.tv_withdrawal_percentage).text = "$value%"
    }

    /**
     * Red-packet total comes from UtilCoin.getActualAmount(watchNum, myAllMoney). Nothing is drawn
     * until both values have arrived.
     */
    fun getActualAmount(){
        if (myAllMoney == -1 || watchNum == -1) return
        requireView().findViewById<TextView>(R.id.tv_coin_balance).text = "我的红包" + UtilCoin.getActualAmount(watchNum,myAllMoney) + "元"
        // The selected item's withdrawable amount, the one the withdraw check uses.
        requireView().findViewById<TextView>(R.id.tv_money_balance).text = chooseMyAllMoney.toString()
    }
    /**
     * Empty: this fragment reacts to no showView type.
     */
    override fun showView(type: String, oj: Any) {}
    /**
     * Fast repeat clicks are ignored. Otherwise it plays the tap sound and moves the selection.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (UtilFastClickAbort.isFastClick()) return
        SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
        if (adapter is AdapterLevel) {
            adapter.selPos = position
        }
    }

    override fun statusBar() {

    }

    /**
     * When the back icon is shown, this clicks it (playback then close) and returns true to
     * consume the key. Otherwise it returns false and the host handles the key.
     */
    override fun onKeyCodeBack(): Boolean {
        if (isShowBack){
            requireView().findViewById<ImageView>(R.id.iv_frag_back).performClick()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Each resume selects position 0 and goes back to the default item (the set-0 item, else the
     * first): chooseLevel, withdrawCode and chooseMyAllMoney.
     */
    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only the first one.
        UtilEvent.trackEvent("view_cash")
        adapterLevel.selPos = 0
        chooseLevel= 0
        // Skipped until the scene list has arrived.
        (itemFirstWithSceneInfo ?: adapterLevel.data.getOrNull(0))?.let {
            withdrawCode = it.id
            chooseLevel = it.set
            chooseMyAllMoney = UtilCoin.getWithdrawActualAmount(it.percentage, myAllMoney)
            getActualAmount()
            refreshLevelUi(it)
        }
    }

    /**
     * Clears earlier listeners first, so repeated calls do not stack end handlers. When the
     * animation ends, the Lottie view is hidden and coins fly from the root's center to the
     * balance text, and only then is the account info refreshed.
     */
    fun showHomeBoxAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).removeAllAnimatorListeners()
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {

                    requireView().findViewById<LottieAnimationView>(R.id.coin_boom).hide()	//隐藏宝箱动画，播放飞金币动画
                    val start = UtilView.getViewCenterLocationInScreen(requireView().findViewById<RelativeLayout>(R.id.root))
                    //结束点
                    val end = UtilView.getViewCenterLocationInScreen(requireView().findViewById<TextView>(R.id.tv_coin_balance))
                    showCoinAnim(true,start,end,
                        requireView().findViewById<RelativeLayout>(R.id.root),
                        com.shortvideo.djll.R.drawable.drama_coin
                    ) {
                        vmUserInfo?.getUserAccountInfo()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).show()
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).resumeAnimation()
        }

    /**
     * Splits at every delimiter, so "0.5_3_x" gives three parts, of which getData reads only the
     * first two.
     */
    fun splitString(str: String,delimiter: String): List<String> {
        return str.split(delimiter)
    }

    }
