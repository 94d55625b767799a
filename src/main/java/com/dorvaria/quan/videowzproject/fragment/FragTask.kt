/*
 * Runs a rewards screen with a 7-day sign-in strip, four hour-bound welfare buttons and a daily
 * task list, and shows reward popups and coin animations. getData registers LiveData observers and
 * starts the loads, lazyLoad wires the views and clicks, and onResume recomputes the welfare
 * buttons from the clock and requests fresh data. Task clicks are routed by sceneCode and by the
 * status text shown in the row: they navigate through ActivityHome, set a claim flag in
 * SPFTaskRecord and open PopWelfare, or show a toast. Popup and rewarded-video callbacks share
 * tempRewardScene, presentationCoinNum and tempRewardDoubleCnt, and coin values are hundredths
 * that are shown divided by 100.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aa.base.toast
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.adapter.AdapterSign
import com.dorvaria.quan.videowzproject.adapter.AdapterTaskV2
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanDailyTask
import com.dorvaria.quan.videowzproject.bean.BeanSign
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.component.ItemDecorationBottomOffset
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.pop.IPopWelfareListener
import com.dorvaria.quan.videowzproject.pop.PopNormalReward
import com.dorvaria.quan.videowzproject.pop.PopVideoWatchCoin
import com.dorvaria.quan.videowzproject.pop.PopWelfare
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.StatusBarUtils
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilTime
import com.dorvaria.quan.videowzproject.utils.UtilView
import kotlinx.coroutines.launch

/**
 * Implements the adapter, popup and AdLocalManager listener interfaces, so all of their callbacks
 * arrive here. Every view access goes through requireView(), which throws when there is no view,
 * so these methods must only run while the fragment's view exists.
 */
class FragTask : FragmentBase(com.shortvideo.djll.R.layout.frag_task), IActionListener.ViewAction, OnItemClickListener, IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener, IPopWelfareListener {


    companion object {
        /**
         * Attaches an empty Bundle as arguments; no values are passed in.
         */
        fun newInstance(): FragTask {
            return FragTask().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }
    }

    /**
     * Coin amount shown in the daily-task reward popup. The video_once reward and
     * showTaskRewardWindow replace it, and each normal_double reward adds to it.
     */
    internal var presentationCoinNum = 0//赠送Coin
    /**
     * Days signed in the current 7-day round, from 0 to 7. It is set by the userSignDay observer
     * and by signSuc, and onItemClick compares BeanSign.day against it.
     */
    internal var signDay = 0//已签到天数

    /**
     * Latest sign-in record from userSignDay; userSign opens the sign page only when this is
     * non-null.
     */
    private var beanSignDay: BeanSignDay? = null
    /**
     * Makes autoSign run its check at most once per fragment instance.
     */
    private var isCheckSignStatus = false
    /**
     * Last task row clicked. onRewardUser reads its sceneCode and doubleCnt for the popup and
     * falls back to "" and 0 when it is null.
     */
    private var itemDailyTask: BeanDailyTask? = null

    /**
     * Passes the scene code to the hosting ActivityHome. When context is null or of another type,
     * nothing happens.
     */
    private fun actionBySceneCode(sceneCode: String) {
        val activity = context
        if (activity is ActivityHome) {
            activity.actionByTaskSceneCode(sceneCode)
        }
    }

    // 自动签到
    private fun autoSign() {
        // userSignInToday starts as true, so before the sign data arrives this returns early
        // without setting isCheckSignStatus, and a later call can still run.
        if (userSignInToday || isCheckSignStatus) return
        isCheckSignStatus = true

        //签到数据为空
        //没有达到可领取Reward的条件
        if (!(adapterSign.data.size > signDay)) return

        // Signs the item at index signDay, the entry after the days already signed. With 7 items
        // and signDay 7, the size check above returns first.
        signSuc(adapterSign.getItem(signDay))
    }

    //处理任务模块点击事件
    private fun dealWithTask(item: BeanDailyTask, tvStatus: TextView) {
        // The branches depend on the exact label text in the row's tv_task_status, so these
        // strings must match what the adapter writes. A claim sets an SPFTaskRecord flag, posts
        // the scene code to dailyTaskRefreshLiveData so its observer redraws the list, then opens
        // PopWelfare with the scene code; the popup's "little" action comes back through
        // onPopWelfareClick.
        when (item.sceneCode) {
            "user_level" -> {
                // user_level rows navigate as drama_watch and have no claim path.
                actionBySceneCode("drama_watch")
            }
            "daily_login" -> {
                // daily_login has no "去完成" case, so any label other than "已领奖" claims the reward.
                if (tvStatus.text == "已领奖") {
                    toast("今日奖励已领取，明日再来哦~")
                    return
                }

                SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)

                // The flag is written before the popup opens, so it stays set whatever the user
                // then does in the popup.
                SPFTaskRecord.taskLoginRewardGet = true
                vmTask?.dailyTaskRefreshLiveData?.postValue(item.sceneCode)
                showPopWelfare(item.sceneCode)
            }
            "drama_watch" -> {


                // "去完成" navigates with drama_watch's own scene code. Every label other than the
                // two listed claims the reward.
                when (tvStatus.text) {
                    "去完成" -> {
                        actionBySceneCode(item.sceneCode)
                        return
                    }
                    "已领奖" -> {
                        toast("今日奖励已领取，明日再来哦~")
                        return
                    }
                    else -> {

                        SPFTaskRecord.taskDramaWatchRewardGet = true
                        vmTask?.dailyTaskRefreshLiveData?.postValue(item.sceneCode)
                        showPopWelfare(item.sceneCode)
                    }

                }

            }
            "kanjured_renwu" -> {
                // Unlisted labels fall through to the claim below the when.
                when (tvStatus.text) {
                    "已领奖" -> {
                        toast("今日奖励已领取，明日再来哦~")
                        return
                    }
                    "进行中" -> {
                        // Remaining count is qualifyNum minus the stored lookVideoRedNum. For
                        // example, 10 and 7 give "再领3个看剧红包可领奖".
                        toast(String.format("再领%s个看剧红包可领奖", item.qualifyNum - SPFTaskRecord.lookVideoRedNum))
                        return
                    }
                    "去完成" -> {
                        actionBySceneCode("drama_watch")
                        return
                    }
                }
                SPFTaskRecord.taskLookVideoRewardGet = true
                vmTask?.dailyTaskRefreshLiveData?.postValue(item.sceneCode)
                showPopWelfare(item.sceneCode)
            }
            "daily_drama" -> {
                // Same pattern as drama_watch, except that navigation uses the drama_watch scene
                // code.
                if (tvStatus.text == "去完成") {
                    actionBySceneCode("drama_watch")
                    return
                }
                if (tvStatus.text == "已领奖") {
                    toast("今日奖励已领取，明日再来哦~")
                    return
                }

                SPFTaskRecord.taskRecommendRewardGet = true
                vmTask?.dailyTaskRefreshLiveData?.postValue(item.sceneCode)
                showPopWelfare(item.sceneCode)

            }
            "daily_withdrawal" -> {
                // daily_withdrawal navigates with its own scene code, which ActivityHome receives
                // unchanged.
                if (tvStatus.text == "去完成") {
                    actionBySceneCode(item.sceneCode)
                    return
                }
                if (tvStatus.text == "已领奖") {
                    toast("今日奖励已领取，明日再来哦~")
                    return
                }
                SPFTaskRecord.taskWithCashRewardGet = true
                vmTask?.dailyTaskRefreshLiveData?.postValue(item.sceneCode)
                showPopWelfare(item.sceneCode)
            }
        }
    }

    /**
     * Turns hundredths into a decimal string: 150 gives "1.5", 100 gives "1.0" and 5 gives "0.05".
     */
    private fun getCoinNum(coinNum: Int): String {
        return (coinNum / 100.0).toString()
    }

    //获取兑换金额
    fun getActualAmount() {//计算实际金额
        // Both values stay -1 until the account observer and the level observer have each
        // delivered, and until then the text shows "0元". Both observers call this method, so
        // whichever arrives second fills in the real amount.
        if (myAllMoney == -1 || watchNum == -1) {
            requireView().findViewById<TextView>(R.id.tv_cash_num).text = "0元"
        } else {
            requireView().findViewById<TextView>(R.id.tv_cash_num).text = UtilCoin.getActualAmount(watchNum, myAllMoney).toString() + "元"
        }
    }

    //获取福利奖励
    private val userSignStateAlready = "已领取"
    /**
     * Chooses from the button label set by initWelfare or refreshWelfareBtn. "立即领取" opens
     * PopWelfare with the title and scene, "已领取" and "已超时" show their toasts, and any other label,
     * including "未到时间", shows "活动未开始". A null state does nothing.
     */
    private fun getWelfareReward(state: TextView?, title: String, welfareScene: String) {
        state?.let {
            when (it.text) {
                //可领取
                userSignStateDid -> {
                    // When root is not found, no popup opens and nothing else happens.
                    requireView().findViewById<ConstraintLayout>(R.id.root)
                        ?.let { ct ->
                            popWelfare.show(title, welfareScene, ct)
                        }
                }

                userSignStateAlready -> toast("奖励已领取，继续看剧领更多")
                userSignStateTimeOut -> toast("奖励超时，继续看剧领更多")
                else -> toast("活动未开始")
            }
        }
    }

    //今日是否已签到
    private var userSignInToday = true
    /**
     * Observers are registered with the fragment itself as owner, not viewLifecycleOwner. The sign
     * data arrives in a chain: the signConfigLiveData observer fills adapterSign and then requests
     * getUserSignDay, so the userSignDay observer reads adapterSign.money after the configs are
     * loaded.
     */
    override fun getData() {

        // coinTotal feeds myAllMoney, and the amount text is redrawn at once.
        vmUserInfo?.userAccountInfo?.observe(this) {
            myAllMoney = it.coinTotal
            getActualAmount()
        }

        // The user's current level is stored as watchNum, and the level bean derived from it goes
        // to the task adapter and to the remaining-episode text.
        vmFixedSceneReward.userContent.observe(this) { info ->
            val curLevel = info.userSave.curLevel
            watchNum = curLevel
            val levelBean = SetToLevelUtils().getLevel(curLevel)
            adapterDailyTask.levelBean = levelBean
            requireView().findViewById<TextView>(R.id.tv_remainder).text = "${levelBean.remainder}集"
            getActualAmount()
        }

        //签到数据
        vmUserInfo?.userSignDay?.observe(this) {
            beanSignDay = it
            //是否今日已已领取
            userSignInToday = it.records.signInToday
            //签到天数
            val curSignDay: Int = it.records.times % 7
            signDay = curSignDay
            //今日签到后已满一轮，显示第7天
            if (userSignInToday && curSignDay == 0) {
                signDay = 7
            }

            adapterSign.signDay = signDay
            //今日未签到时，今天是已签到天数之后的那一天
            val itemIndex: Int = if (!userSignInToday) {
                signDay
            } else {
                signDay - 1
            }
            // When today is unsigned, the index is signDay, the next day (times 9 gives index 2).
            // When today is signed, it is signDay - 1, the day just signed. Either way the index
            // stays within 0..6.
            requireView().findViewById<TextView>(R.id.tv_sign_desc).text = "今日签到可领" + adapterSign.money[itemIndex] + "红包"

            updateSignContent(signDay)
        }

        vmTask?.signConfigLiveData?.observe(this) { configs ->
            configs?.let {
                // setNewInstance replaces the whole list, and the sign-day request comes after it
                // so the sign-day observer works against the new items. Null configs are ignored.
                adapterSign.setNewInstance(configs)
                vmUserInfo?.getUserSignDay()
            }
        }

        // A null list is ignored and the adapter keeps its current data.
        vmTask?.dailyTaskLiveData?.observe(this) { data ->
            data?.let { adapterDailyTask.setNewInstance(data) }
        }

        // The posted scene code is not read. Any post records a tracking event and redraws every
        // row.
        vmTask?.dailyTaskRefreshLiveData?.observe(this) {
            UtilEvent.trackTaskDetailViewEvent(adapterDailyTask.data)
            adapterDailyTask.notifyDataSetChanged()
        }

        // Both loads start once getData runs; their results come back through the observers above.
        vmTask?.initDailyTask()

        vmTask?.initSignConfig()
    }

    /**
     * Sets up the four welfare buttons, the withdraw button and the sign-list button. The withdraw
     * button asks vmFragOpera to show the common cash page.
     */
    private fun initClick() {
        initClickWelfareTask()
        //通用提现
        requireView().findViewById<TextView>(R.id.tv_task_withdraw).setOnClickListener {
            UtilEvent.trackWithdrawItemClick("task")
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_CASH_COMMON)
        }

        // Opens the full-screen sign page when sign data is present.
        requireView().findViewById<TextView>(R.id.tv_sign_list).setOnClickListener {
            userSign()
        }

    }

    private fun initSign() {
    }

    private fun initTaskView() {
        requireView().findViewById<RecyclerView>(R.id.rv_daily_task).layoutManager = LinearLayoutManager(context)
        // The first access to adapterDailyTask creates it here, which inflates its header against
        // the root view, so this must run after the view exists.
        requireView().findViewById<RecyclerView>(R.id.rv_daily_task).adapter = adapterDailyTask
        requireView().findViewById<RecyclerView>(R.id.rv_daily_task).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_daily_task).addItemDecoration(ItemDecorationBottomOffset())
        // Turns off item change animations on the task list.
        UtilView.cancelRvAnimation(requireView().findViewById<RecyclerView>(R.id.rv_daily_task))
    }

    /**
     * Flies coins from the centre of root to the top-left of iv_task_coin using the drama_coin
     * drawable, then runs animationFinish.
     */
    private fun showCoinAnim(animationFinish : () -> Unit ) {
        showCoinAnim(
            true,
            UtilView.getViewCenterLocationInScreen(requireView().findViewById<ConstraintLayout>(R.id.root)),
            UtilView.getViewTopLeftLocationInScreen(requireView().findViewById<ImageView>(R.id.iv_task_coin)),
            requireView().findViewById<ConstraintLayout>(R.id.root),
            com.shortvideo.djll.R.drawable.drama_coin,
            animationFinish
        )
    }

    /**
     * Listeners are cleared first so that only this end handler runs. When the coin_boom animation
     * ends, the view is hidden, coins fly to the coin icon, and the amount text is redrawn.
     */
    private fun showCoinAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).removeAllAnimatorListeners()
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                requireView().findViewById<LottieAnimationView>(R.id.coin_boom).hide()
                showCoinAnim { getActualAmount() }
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }
        })
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).show()
        // resumeAnimation continues from the current progress instead of restarting.
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).resumeAnimation()
    }

    /**
     * Created on first use; sign-item clicks go to onItemClick.
     */
    internal val adapterSign: AdapterSign by lazy {
        AdapterSign().apply {
            setOnItemClickListener(this@FragTask)
        }
    }

    /**
     * The header is inflated with attachToRoot false and added to the adapter. It shifts layout
     * positions by headerLayoutCount, which onItemClick adds back.
     */
    private val adapterDailyTask: AdapterTaskV2 by lazy {
        AdapterTaskV2().apply {

            val headView = layoutInflater.inflate(com.shortvideo.djll.R.layout.head_task, requireView().findViewById<ConstraintLayout>(R.id.root), false)
            addHeaderView(headView)
            setOnItemClickListener(this@FragTask)
        }
    }

    /**
     * Runs the view setup: swipe refresh is disabled, the task list, clicks and sign strip are
     * wired, and ct_root is pushed below the status bar.
     */
    override fun lazyLoad() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_sign).isEnabled=false
        initSign()
        initTaskView()
        initClick()
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.ct_root).layoutParams
        // The top margin is set only when the layout params support margins; otherwise the layout
        // is left unchanged.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight()
        }

    }

    /**
     * Both adapters share this listener and are told apart by type. Each branch drops rapid repeat
     * clicks through UtilFastClickAbort.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is AdapterSign) {
            if (UtilFastClickAbort.isFastClick()) return

            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)

            val beanItem: BeanSign = adapter.getItem(position)

            //已领奖
            if (beanItem.day <= signDay) {
                toast("已领奖")
                return
            }
            //续签不足
            if (beanItem.day - signDay > 1) {
                toast("连续签到${beanItem.day}天可领奖~")
                return
            }
            //签到完成
            signSuc(beanItem)
        } else if (adapter is AdapterTaskV2) {
            if (UtilFastClickAbort.isFastClick()) return

            val item: BeanDailyTask = adapter.getItem(position)
            UtilEvent.trackTaskDetailClickEvent(item)

            itemDailyTask = item
            // The click position excludes the header, while getViewByPosition expects a layout
            // position, so headerLayoutCount is added. The status view it returns supplies the
            // label that dealWithTask branches on.
            dealWithTask(item, adapter.getViewByPosition(position.plus(adapter.headerLayoutCount), com.shortvideo.djll.R.id.tv_task_status) as TextView)
        }
    }

    /**
     * Scene of the reward video in flight; onRewardUser branches on it when the reward arrives.
     */
    private var tempRewardScene = ""
    /**
     * The label strings below are written by initWelfare and refreshWelfareBtn and compared in
     * getWelfareReward, so all three must use the same values.
     */
    private val userSignStateDid = "立即领取"
    private val userSignStateAlreadyTextColor = Color.parseColor("#FFFFFF")
    private val userSignStateTimeOut = "已超时"
    private val userSignStateNotTime = "未到时间"
    private val userSignStateNotTimeTextColor = Color.parseColor("#E15B42")
    private val welfareTitleZao = "早餐福利"
    private val welfareTitleWu = "午餐福利"
    private val welfareTitleWan = "晚餐福利"
    private val welfareTitleShui = "睡前福利"
    private val welfareTitleEveryDay = "每日福利"

    /**
     * Returns true while the normal reward popup is showing, which consumes the back press;
     * otherwise returns false.
     */
    override fun onKeyCodeBack(): Boolean {
        if (popNormalReward.isShowing) {
            return true
        }
        return false
    }

    /**
     * "normal_double" starts a rewarded video with scene "normal_double" and tag "window_double",
     * and its reward lands in the normal_double branch of onRewardUser. The other three actions
     * play the coin animation.
     */
    override fun onPopActionClick(position: String, params: Any?) {
        when (position) {
            "normal_direct_get" -> showCoinAnimation()
            "normal_double" -> {
                tempRewardScene = "normal_double"
                activity?.let { AdLocalManager.showRewardVideo(it, tempRewardScene, this, "window_double") }
            }
            "normal_get" -> showCoinAnimation()
            "normal_close" -> showCoinAnimation()
        }
    }

    /**
     * Passed to the reward popup as its remaining double count. video_once resets it to 0,
     * showTaskRewardWindow sets it from the task's doubleCnt, and each normal_double reward lowers
     * it by one.
     */
    internal var tempRewardDoubleCnt = 0// 0 不可以再点击
    /**
     * Branches on tempRewardScene. A welfare scene sets its persisted flag, switches its button to
     * the claimed look and shows the amount. video_once opens the daily-task popup, the task
     * scenes show a small reward, and normal_double re-opens the popup with the larger total.
     */
    override fun onRewardUser(coinNum: Int) {

        when (tempRewardScene) {
            "welfare_reward_zao" -> {
                //更新福利状态
                SPFTaskRecord.isWelfareZao = true
                // The button is looked up inside the include_welfare layout; if it is not found,
                // only the flag and the reward popup apply.
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1)
                    ?.let {
                        refreshWelfareBtn(it)
                    }
                //显示奖励
                showLittleReward(welfareTitleZao, getCoinNum(coinNum))
            }
            "welfare_reward_wu" -> {
                SPFTaskRecord.isWelfareWu = true
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2)?.let {
                    refreshWelfareBtn(it)
                }
                showLittleReward(welfareTitleWu, getCoinNum(coinNum))
            }
            "welfare_reward_wan" -> {
                SPFTaskRecord.isWelfareWan = true
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3)?.let {
                    refreshWelfareBtn(it)
                }
                showLittleReward(welfareTitleWan, getCoinNum(coinNum))
            }
            "welfare_reward_shui" -> {
                SPFTaskRecord.isWelfareShui = true
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4)?.let {
                    refreshWelfareBtn(it)
                }
                showLittleReward(welfareTitleShui, getCoinNum(coinNum))
            }
            "video_once" -> {
                UtilEvent.trackEvent("reward_window", "position", "video_once")

                // The popup shows UtilCoin.getActualAmount(watchNum, coinNum). The stored video
                // count goes up by one and the task list is redrawn.
                presentationCoinNum = coinNum
                tempRewardDoubleCnt = 0
                SPFTaskRecord.taskVideoOnceNum = SPFTaskRecord.taskVideoOnceNum.plus(1)
                vmTask?.dailyTaskRefreshLiveData?.postValue("video_once")
                popNormalReward.showDailyTaskReward(
                    requireView().findViewById<ConstraintLayout>(R.id.root),
                    UtilCoin.getActualAmount(watchNum, coinNum),
                    tempRewardDoubleCnt,
                    itemDailyTask?.sceneCode ?: "",
                    itemDailyTask?.doubleCnt ?: 0
                )
            }
            "kanjured_renwu", "daily_withdrawal", "daily_drama", "daily_login", "drama_watch" -> {
                // These task scenes all show their reward under the "每日福利" title.
                showLittleReward(welfareTitleEveryDay, getCoinNum(coinNum))
            }
            "normal_double" -> {
                // Adds to the running total, so the popup shows the sum: 100 from video_once plus
                // a doubled 100 gives 200. The popup is dismissed and shown again with the new
                // total and the lowered count.
                presentationCoinNum += coinNum
                tempRewardDoubleCnt -= 1
                popNormalReward.dismiss()
                popNormalReward.showDailyTaskReward(
                    requireView().findViewById<ConstraintLayout>(R.id.root),
                    UtilCoin.getActualAmount(watchNum, presentationCoinNum),
                    tempRewardDoubleCnt,
                    itemDailyTask?.sceneCode ?: "",
                    itemDailyTask?.doubleCnt ?: 0
                )
                UtilEvent.trackEvent(
                    "reward_window",
                    "position",
                    "window_double",
                    "double_cnt",
                    itemDailyTask?.doubleCnt ?: 0
                )
            }
        }
    }

    /**
     * The "已领取" label makes getWelfareReward answer with a toast instead of opening the popup.
     */
    private fun refreshWelfareBtn(btn: TextView) {
        // Uses the not-yet-time text colour and the time-out background, so a claimed button
        // differs from a closed one only in its label.
        btn.setTextColor(userSignStateNotTimeTextColor)
        btn.text = userSignStateAlready
        btn.setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_time_out)
    }

    /**
     * Closes the welfare popup, shows the coin popup for 1000 ms, then plays the coin flight and
     * refetches the account, whose observer redraws the amount.
     */
    fun showLittleReward(title: String, redNum: String) {
        popWelfare.dismiss()
        val root = requireView().findViewById<ConstraintLayout>(R.id.root)
        // Without root nothing is shown, although the welfare popup has already been dismissed.
        root?.let {
            popVideoWatchCoin.show(it, title, redNum)
            root.postDelayed({
                popVideoWatchCoin.dismiss()
                showCoinAnim { vmUserInfo?.getUserAccountInfo() }
            }, 1000)
        }
    }

    //更新签到说明
    internal fun updateSignContent(signDay: Int) {
        val sign = "已连续签到${signDay}天 再签${7 - signDay}天可领神秘宝箱"
        val ssb = SpannableStringBuilder(sign)
        val signIndex = sign.indexOf("签到")
        val againIndex = sign.indexOf("再签")
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFE3F4D")), signIndex + 2, signIndex + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FFFE3F4D")), againIndex + 2, againIndex + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // tv_sign shows only the number, for example "3" when signDay is 3.
        requireView().findViewById<TextView>(R.id.tv_sign).text = "${signDay}"
    }

    //福利任务点击事件
    private fun initClickWelfareTask() {
        // cl_1 to cl_4 map to tv_state_1 to tv_state_4 and to the zao, wu, wan and shui scenes.
        // Each click looks up the state view again, so the label read is the current one.
        requireView().findViewById<View>(R.id.include_welfare)
            ?.findViewById<ConstraintLayout>(R.id.cl_1)?.setOnClickListener {
                getWelfareReward(requireView().findViewById<View>(R.id.include_welfare)?.findViewById(R.id.tv_state_1), welfareTitleZao, "welfare_reward_zao")
            }

        requireView().findViewById<View>(R.id.include_welfare)
            ?.findViewById<ConstraintLayout>(R.id.cl_2)?.setOnClickListener {
                getWelfareReward(requireView().findViewById<View>(R.id.include_welfare)?.findViewById(R.id.tv_state_2), welfareTitleWu, "welfare_reward_wu")
            }

        requireView().findViewById<View>(R.id.include_welfare)
            ?.findViewById<ConstraintLayout>(R.id.cl_3)?.setOnClickListener {
                getWelfareReward(requireView().findViewById<View>(R.id.include_welfare)?.findViewById(R.id.tv_state_3), welfareTitleWan, "welfare_reward_wan")
            }

        requireView().findViewById<View>(R.id.include_welfare)
            ?.findViewById<ConstraintLayout>(R.id.cl_4)?.setOnClickListener {
                getWelfareReward(requireView().findViewById<View>(R.id.include_welfare)?.findViewById(R.id.tv_state_4), welfareTitleShui, "welfare_reward_shui")
            }
    }

    /**
     * Created on first use; its button actions come back through onPopWelfareClick.
     */
    private val popWelfare: PopWelfare by lazy {
        PopWelfare(requireContext()).apply { listener = this@FragTask }
    }
    private val popVideoWatchCoin: PopVideoWatchCoin by lazy {
        PopVideoWatchCoin(requireContext())
    }

    /**
     * Opens the popup titled "每日奖励" with the task's scene code, which comes back as params in
     * onPopWelfareClick.
     */
    private fun showPopWelfare(sceneCode: String) {
        requireView().findViewById<ConstraintLayout>(R.id.root)?.let {
            popWelfare.show("每日奖励", sceneCode, it)
        }
    }

    //初始化福利状态
    private fun initWelfare() {

        // Redraws the four welfare buttons from the persisted claim flags and the current hour. A
        // claimed slot gets the claimed look. Before the slot's start hour it shows "未到时间".
        // Otherwise isWelfareForTime checks the window and the button shows "立即领取" inside it or
        // "已超时" after it. Because this runs from onResume, the labels follow the clock only at
        // each resume, not while the screen stays open.
        val curHour = UtilTime.getCurHour()
        val curYear = UtilTime.getCurYear()
        val curMonth = UtilTime.getCurMonth()
        val curDay = UtilTime.getCurDay()
        if (SPFTaskRecord.isWelfareZao) {
            refreshWelfareBtn(requireView().findViewById<View>(R.id.include_welfare)!!.findViewById<TextView>(R.id.tv_state_1))
        } else {
            // Breakfast slot: starts at 7, with the window from 07:00 to 08:59. At hour 8 it shows
            // "立即领取"; at hour 9 it shows "已超时".
            if (curHour < 7) {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1).setTextColor(userSignStateNotTimeTextColor)
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1)
                    .text = userSignStateNotTime
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1).setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_time_out)
            } else {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1).setTextColor(userSignStateAlreadyTextColor)
                // Both ends are built as "year:month:day:HH:mm" for today; how they are compared
                // is up to UtilTime.isWelfareForTime.
                if (UtilTime.isWelfareForTime("${curYear}:${curMonth}:${curDay}:07:00", "${curYear}:${curMonth}:${curDay}:08:59")) {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1)
                        .text = userSignStateDid
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_already)

                } else {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1)
                        .text = userSignStateTimeOut
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_did_not)
                }
            }
        }
        // Lunch slot: starts at 11, with the window from 11:00 to 12:59.
        if (SPFTaskRecord.isWelfareWu) {
            refreshWelfareBtn(requireView().findViewById<View>(R.id.include_welfare)!!.findViewById<TextView>(R.id.tv_state_2))
        } else {
            if (curHour < 11) {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2).setTextColor(userSignStateNotTimeTextColor)
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2)
                    .text = userSignStateNotTime
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2).setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_time_out)
            } else {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2).setTextColor(userSignStateAlreadyTextColor)
                if (UtilTime.isWelfareForTime("${curYear}:${curMonth}:${curDay}:11:00", "${curYear}:${curMonth}:${curDay}:12:59")) {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2)
                        .text = userSignStateDid
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_already)

                } else {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2)
                        .text = userSignStateTimeOut
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_did_not)
                }
            }
        }
        // Dinner slot: starts at 17, with the window from 17:00 to 18:59.
        if (SPFTaskRecord.isWelfareWan) {
            refreshWelfareBtn(requireView().findViewById<View>(R.id.include_welfare)!!.findViewById<TextView>(R.id.tv_state_3))
        } else {
            if (curHour < 17) {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3).setTextColor(userSignStateNotTimeTextColor)
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3)
                    .text = userSignStateNotTime
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3).setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_time_out)
            } else {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3).setTextColor(userSignStateAlreadyTextColor)
                if (UtilTime.isWelfareForTime("${curYear}:${curMonth}:${curDay}:17:00", "${curYear}:${curMonth}:${curDay}:18:59")) {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3)
                        .text = userSignStateDid
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_already)

                } else {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3)
                        .text = userSignStateTimeOut
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_did_not)
                }
            }
        }
        // Bedtime slot: starts at 20, with the window from 20:00 to 23:59, so it never shows "已超时"
        // on the same day.
        if (SPFTaskRecord.isWelfareShui) {
            refreshWelfareBtn(requireView().findViewById<View>(R.id.include_welfare)!!.findViewById<TextView>(R.id.tv_state_4))
        } else {
            if (curHour < 20) {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4).setTextColor(userSignStateNotTimeTextColor)
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4)
                    .text = userSignStateNotTime
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4).setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_time_out)
            } else {
                requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4).setTextColor(userSignStateAlreadyTextColor)
                if (UtilTime.isWelfareForTime("${curYear}:${curMonth}:${curDay}:20:00", "${curYear}:${curMonth}:${curDay}:23:59")) {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4)
                        .text = userSignStateDid
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_already)

                } else {
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4)
                        .text = userSignStateTimeOut
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4)
                        .setBackgroundResource(com.shortvideo.djll.R.drawable.bg_welfare_btn_did_not)
                }
            }
        }
    }

    //打开签到页
    private fun userSign() {
        // Opens FragSign full screen with the last sign record, false, and "FragTask" as the
        // source. Before any sign data has arrived, nothing happens.
        val activity = context
        if (activity is ActivityHome) {
            val signDayInfo = beanSignDay
            if (signDayInfo != null) {
                activity.showFullScreenFrag(FragSign.newInstance(signDayInfo, false, "FragTask"))
            }
        }
    }

    //签到领奖
    private fun signSuc(beanItem: BeanSign) {
        // Requests the "signIn" reward for this day. The UI work is launched on the view lifecycle
        // scope, so it runs on the main thread and is cancelled if the view is destroyed. The
        // local sign count, the adapter and the text are then advanced, and the reward popup shows
        // the coins.
        vmFixedSceneReward.getFixedSceneReward("signIn", beanItem.day) {
            viewLifecycleOwner.lifecycleScope.launch {
                signDay = beanItem.day
                adapterSign.signDay = signDay
                updateSignContent(signDay)
                showLittleReward(welfareTitleEveryDay, getCoinNum(it))
            }
        }
    }

    //任务奖励弹窗
    private fun showTaskRewardWindow(item: BeanDailyTask, sence: Int) {
        // Requests the reward for the task's scene with its qualifyNum. The returned coins are
        // stored as presentationCoinNum, the remaining doubles are set to the task's doubleCnt,
        // and the popup shows the converted amount.
        vmFixedSceneReward.getFixedSceneReward(item.sceneCode, item.qualifyNum) {
            viewLifecycleOwner.lifecycleScope.launch {
                presentationCoinNum = it
                tempRewardDoubleCnt = item.doubleCnt
                popNormalReward.showDailyTaskReward(
                    requireView().findViewById<ConstraintLayout>(R.id.root),
                    UtilCoin.getActualAmount(watchNum, it),
                    tempRewardDoubleCnt,
                    item.sceneCode,
                    item.doubleCnt
                )
            }
        }
    }

    /**
     * Created on first use; its button actions come back through onPopActionClick.
     */
    internal val popNormalReward: PopNormalReward by lazy {
        PopNormalReward(requireContext()).apply {
            iPopBtnActionListener = this@FragTask
        }
    }

    /**
     * "little" claims a reward directly. The second request argument is 8, 2 or 10 for the three
     * listed task scenes and 1 otherwise. Each welfare scene sets its flag, updates its button and
     * is sent as "daily_benefits"; other params are sent unchanged, and null becomes "kanju_red".
     * "getReward" stores params as tempRewardScene and starts a rewarded video, whose reward
     * arrives in onRewardUser.
     */
    override fun onPopWelfareClick(position: String, params: String?) {
        if (position == "little") {
            var welfareDay = when (params) {
                "kanjured_renwu" -> 8
                "daily_drama" -> 2
                "drama_watch" -> 10
                else -> 1
            }
            var sceneTemp = when (params) {
                "welfare_reward_wan" -> {
                    SPFTaskRecord.isWelfareWan = true
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_3)?.let {
                        refreshWelfareBtn(it)
                    }
                    "daily_benefits"
                }
                "welfare_reward_zao" -> {
                    SPFTaskRecord.isWelfareZao = true
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_1)?.let {
                        refreshWelfareBtn(it)
                    }
                    "daily_benefits"
                }
                "kanju_red" -> {
                    "kanju_red"
                }
                "welfare_reward_shui" -> {
                    SPFTaskRecord.isWelfareShui = true
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_4)?.let {
                        refreshWelfareBtn(it)
                    }
                    "daily_benefits"
                }
                "welfare_reward_wu" -> {
                    SPFTaskRecord.isWelfareWu = true
                    requireView().findViewById<View>(R.id.include_welfare).findViewById<TextView>(R.id.tv_state_2)?.let {
                        refreshWelfareBtn(it)
                    }
                    "daily_benefits"
                }
                else -> {
                    params ?: "kanju_red"
                }
            }
            vmFixedSceneReward.getFixedSceneReward(sceneTemp, welfareDay) {
                mHandler.post {
                    // The result is posted to mHandler before the popup opens. It is shown as
                    // hundredths: 250 gives "2.5" and 1 gives "0.01".
                    showLittleReward("福利奖励", if (it == 1) "0.01" else (it / 100.0).toString())
                }
            }
        } else if (position == "getReward") {
            if (params != null) {
                tempRewardScene = params
                activity?.let { AdLocalManager.showRewardVideo(it, params, this, params) }
            }
        }
    }

    /**
     * Current level from userContent; -1 until that data first arrives, which makes
     * getActualAmount show "0元".
     */
    var watchNum = -1
    /**
     * Account coinTotal; -1 until the account data first arrives.
     */
    var myAllMoney = -1

    /**
     * Each resume redraws the welfare buttons and refetches the user content and the account,
     * whose observers update the amount. It also posts "video_period" so the task list is redrawn,
     * and records tracking events.
     */
    override fun onResume() {
        super.onResume()
        initWelfare()
        vmFixedSceneReward.getUserContentInfo() // 观看视频数量
        vmUserInfo?.getUserAccountInfo()
        vmTask?.dailyTaskRefreshLiveData?.postValue("video_period")
        UtilEvent.trackTaskViewEvent()
        UtilEvent.trackEvent("reward_location", "position", "video_once")
    }

    /**
     * Plays the same coin_boom sequence as showCoinAnimation, calling the six-argument
     * showCoinAnim directly; it is public, so code outside this class can trigger it.
     */
    fun showHomeBoxAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).removeAllAnimatorListeners()
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                requireView().findViewById<LottieAnimationView>(R.id.coin_boom).hide()
                showCoinAnim(
                    true,
                    UtilView.getViewCenterLocationInScreen(requireView().findViewById<ConstraintLayout>(R.id.root)),
                    UtilView.getViewTopLeftLocationInScreen(requireView().findViewById<ImageView>(R.id.iv_task_coin)),
                    requireView().findViewById<ConstraintLayout>(R.id.root),
                    com.shortvideo.djll.R.drawable.drama_coin
                ) { getActualAmount() }
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }
        })
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).show()
        requireView().findViewById<LottieAnimationView>(R.id.coin_boom).resumeAnimation()
    }

    /**
     * Switches the activity to a light status bar when the fragment is attached.
     */
    override fun statusBar() {
        activity?.apply {
            UtilDisplay.setAndroidNativeLightStatusBar(this, true)
        }
    }

    override fun showView(type: String, oj: Any) {

    }


}
