/*
 * Runs the app's home screen: a four-page ViewPager2 driven by a bottom TabLayout, a full-screen
 * fragment container stacked above it, and a floating treasure box with a cooldown. onCreate
 * resets daily records, adds the splash fragment, builds the pager, restores the box cooldown and
 * observes a shared ViewModel whose string commands add or remove full-screen fragments, pause or
 * resume video pages and switch tabs. Full-screen fragments are tagged with their class name and
 * pager pages with the adapter's "f"+position tags, and every lookup here depends on those tags.
 * The box flow goes from openHomeBox to the box popup, the ad-loading wait, the onRewardUser
 * callback and a new cooldown, which onPause saves. Permission requests run from phone-state into
 * storage, and the end of the storage request dismisses the permission hint.
 */
package com.dorvaria.quan.videowzproject.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.aa.base.toast
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.ActivityBase
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.fragment.FragAboutUs
import com.dorvaria.quan.videowzproject.fragment.FragDiscover
import com.dorvaria.quan.videowzproject.fragment.FragDrama
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.FragDramaShowKS
import com.dorvaria.quan.videowzproject.fragment.FragMime
import com.dorvaria.quan.videowzproject.fragment.FragSplash
import com.dorvaria.quan.videowzproject.fragment.FragTask
import com.dorvaria.quan.videowzproject.fragment.friend.FragFriendActivity
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.pop.PopAdLoading
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.pop.PopNewUser
import com.dorvaria.quan.videowzproject.pop.PopNewUserReward
import com.dorvaria.quan.videowzproject.pop.PopNormalReward
import com.dorvaria.quan.videowzproject.pop.PopPermissionHint
import com.dorvaria.quan.videowzproject.pop.PopUpgrade
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppInfo
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.vm.VMConfig
import com.dorvaria.quan.videowzproject.vm.VMFragOpera
import com.google.android.material.tabs.TabLayoutMediator
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_home.*
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Besides hosting the pages, the activity acts as the click listener for its reward popups and as
 * the reward listener for the box's rewarded ad, so onPopActionClick and onRewardUser are reached
 * from those popups and from AdLocalManager rather than called directly.
 */
@Suppress("SameParameterValue")
class ActivityHome : ActivityBase(R.layout.activity_home), IActionListener.ViewAction, IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener {

    companion object {

        /**
         * Opens the home screen and, by default, finishes the calling activity with no transition
         * animation, so the caller does not stay on the back stack; a non-Activity context is
         * never finished.
         */
        fun start(context: Context, finishContext: Boolean = true) {
            val intent = Intent(context, ActivityHome::class.java)
            context.startActivity(intent)
            if (finishContext && context is Activity) {
                context.finish()
                context.overridePendingTransition(0, 0)
            }
        }

    }

    /**
     * Double-back-to-exit flag: set on the first back press and cleared again by a delayed post in
     * onBackPressed.
     */
    private var isExit = false
    /**
     * Mirrors the latest user-status record; when true, dismissing the permission hint does not
     * ask the drama page for its recommended video.
     */
    private var isNewUser = false
    private val vmFragOpera by lazy { ViewModelProvider(this)[VMFragOpera::class.java] }
    private val popNormalReward by lazy {
        val pop = PopNormalReward(this)
        pop.iPopBtnActionListener = this
        pop
    }

    /**
     * Box cooldown in seconds, where 0 means the box can be opened. It is written by the countdown
     * coroutine and read by openHomeBox and onPause.
     */
    @Volatile
    var homeBoxFreezeTime = 0

    /**
     * Sets the cooldown and, for a non-zero value, starts a countdown in lifecycleScope that sets
     * the value back to 0 when the suspend countdown returns. Because the coroutine belongs to
     * lifecycleScope, it is cancelled when the activity is destroyed, and onPause has already
     * saved the remaining seconds by then. Passing 0 clears the cooldown at once.
     */
    private fun changeHomeBoxStatus(time: Int) {
        homeBoxFreezeTime = time
        if (time == 0) {
            return
        }
        lifecycleScope.launch {
            // 倒计时,每秒更新宝箱剩余冷却时间
            countDownHomeBoxFreezeTime(time)
            homeBoxFreezeTime = 0
        }
    }

    /**
     * Created on first use. "Get" starts the rewarded-ad wait with this activity as listener, so a
     * completed ad ends in onRewardUser; "cancel" closes the box and only plays the coin animation
     * on the current page.
     */
    private val popBox by lazy {
        val popBox = PopHomeBox(this)
        popBox.onHomeBoxActionListener = object : PopHomeBox.IOnHomeBoxActionListener {
            override fun onHomeBoxGetClick() {
                showAdLoadingWindow(this@ActivityHome, "home_box", this@ActivityHome, "宝箱奖励", 0)
            }

            override fun onHomeBoxCancelClick() {
                popBox.dismiss()
                showHomeBoxCoinAnimation()
            }
        }
        popBox
    }

    private val popAdLoading by lazy {
        PopAdLoading(this)
    }

    /**
     * When the hint closes, every attached FragDrama is asked for its recommended video unless the
     * user was flagged as new. The hint is closed at the end of requestStoragePermissions.
     */
    private val popPermissionHint by lazy {
        val popPermissionHint = PopPermissionHint(this)
        popPermissionHint.setOnDismissListener {
            if (!isNewUser) {
                supportFragmentManager.fragments.forEach {
                    if (it is FragDrama) {
                        it.showRecommendVideo()
                    }
                }
            }
        }
        popPermissionHint
    }

    /**
     * The fromMime flag is passed unchanged to showUpgradeIfNewer with the fetched upgrade config.
     */
    fun checkUpgradeConfig(fromMime: Boolean) {
        VMConfig.getUpgradeConfig { showUpgradeIfNewer(it, fromMime) }
    }

    /**
     * Adds a new observer on every call. When a status record reports a new user, it requests the
     * fixed-scene reward and hands the result to ShowNewUserPopAction.
     */
    fun checkUserStatus() {
        vmUserInfo.userStatusLiveData.observe(this) {
            isNewUser = it.records.status
            if (it.records.status) {
                // 发送新用户叠加金币奖励
                vmFixedSceneReward.getFixedSceneReward("hlssknewuser_red", 1, ShowNewUserPopAction(this))
            }
        }

        // Waits 500 ms before the permission step. On the first run only, it saves the flag, shows
        // the usage hint over root and asks for READ_PHONE_STATE, and the launcher callback then
        // continues with storage. On later runs it goes straight to the drama page's
        // recommendation.
        root.postDelayed({
            if (!SPFAppConfig.requestIMEIPermission) {
                SPFAppConfig.requestIMEIPermission = true
                popPermissionHint.show(
                    "设备权限使用说明：",
                    "用于识别设备，进行信息推送和安全保障等功能使用",
                    "存储权限使用说明：",
                    "用于存储视频、风控相关数据",
                    root
                )
                launcher.launch(Manifest.permission.READ_PHONE_STATE)
            } else {
                supportFragmentManager.fragments.forEach {
                    if (it is FragDrama) {
                        it.showRecommendVideo()
                    }
                }
            }
        }, 500)
    }

    /**
     * Public so that code outside this class can show the new-user popup; its button click arrives
     * in onPopActionClick as "position_new_user".
     */
    val popNewUser by lazy {
        val popNewUser = PopNewUser(this)
        popNewUser.popBtnActionListener = this
        popNewUser
    }
    private val popNewUserReward by lazy {
        val popNewUserReward = PopNewUserReward(this)
        popNewUserReward.popBtnActionListener = this
        popNewUserReward
    }
    /**
     * Entry point of the latest box opening ("self" or "task_item"), kept until onRewardUser
     * passes it to the reward popup.
     */
    private var eventHomeBoxEventFrom = ""

    /**
     * Coin amount shown by popNewUserReward when the new-user popup is confirmed; it is assigned
     * outside this class.
     */
    var newUserRewardCoinNum = 0

    /**
     * The splash is added into the full-screen container, so it sits on top of the pager until
     * something removes it by its class-name tag.
     */
    private fun initSplashFrag() {
        showFullScreenFrag(FragSplash.newInstance())
    }

    /**
     * The tab title and icon lists are indexed by pager position, so their order must match
     * createFragment: 0 discover, 1 drama, 2 task, 3 FragMime.
     */
    @SuppressLint("MissingInflatedId")
    private fun initTabAndPagers() {
        // 存放tab
        val tabTitle = ArrayList<String>(4).apply {
            add(getString(R.string.tab_0_v2))
            add(getString(R.string.tab_1_v2))
            add(getString(R.string.tab_2_v2))
            add(getString(R.string.tab_3_v2))
        }

        // 存放tab底部选择器
        val tabIcon = ArrayList<Int>(4).apply {
            add(R.drawable.selector_discover)
            add(R.drawable.selector_drama)
            add(R.drawable.selector_money)
            add(R.drawable.selector_me)

        }


        //设置viewpager2
        pb_loadView.visibility = View.VISIBLE
        // Launching on Dispatchers.Main posts the block to the main thread instead of running it
        // inline, so the loading view stays visible until the block runs.
        lifecycleScope.launch(Dispatchers.Main) {
            val pagerAdapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
            vp2_home.adapter = pagerAdapter
            // A limit of 4 covers all four pages, so none of them is destroyed when the user
            // switches tabs; swiping is turned off, so pages change only through tabs or
            // setCurrentItem.
            vp2_home.offscreenPageLimit = 4
            vp2_home.isUserInputEnabled = false
            // 编辑TabLayout
            tl_home.addOnTabSelectedListener(HomeTabSelectedListener(this@ActivityHome))
            // The two flags turn on auto-refresh and turn off smooth scrolling, so tapping a tab
            // jumps straight to its page. Each tab gets the custom layout that
            // changeDramaTabStatus and resetDramaTabStatus later edit through tv_tab_home and
            // iv_tab_home.
            TabLayoutMediator(
                tl_home,
                vp2_home,
                true,
                false
            ) { tab, position ->
                val view: View =
                    LayoutInflater.from(this@ActivityHome).inflate(
                        R.layout.tab_home_pager,
                        tl_home,
                        false
                    )
                val tvTab = view.findViewById<TextView>(R.id.tv_tab_home)
                tvTab.text = tabTitle[position]
                // Page 0 shows a literal title here rather than the string resource it was given.
                if (position == 0) {
                    tvTab.text = "发现"
                }
                view.findViewById<ImageView>(R.id.iv_tab_home).setImageResource(tabIcon[position])
                tab.customView = view
            }.attach()
            // 隐藏loading
            pb_loadView.visibility = View.INVISIBLE
            // Posted so that it runs after the mediator has attached, which opens the drama page
            // (index 1) first. isTabFirstInit turns false only after that first selection.
            vp2_home.post {
                vp2_home.setCurrentItem(1, false)
                isTabFirstInit = false
            }
        }
    }


    /**
     * True until the first posted selection of the drama page has run.
     */
    var isTabFirstInit = true

    /**
     * FragmentStateAdapter tags each page "f" + itemId, and itemId equals the position here, so
     * "f1" is always the FragDrama page. showHomeBoxCoinAnimation, scrollRvDrama and
     * onPopActionClick find pages by those tags.
     */
    inner class ViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            val frag = when (position) {
                0 -> FragDiscover.newInstance()
                1 -> FragDrama.newInstance()
                2 -> FragTask.newInstance()
                3 -> FragMime.newInstance(false)
                else -> throw RuntimeException("invalid viewPager index")
            }
            return frag
        }

        override fun getItemCount() = 4
    }


    //-------------------------------------------首页相关--------------------------------------------


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilEvent.trackEvent("view_page_home")

        //当天第一次启动：每日任务、福利与升级弹窗重新开始
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        val openDate = SPFAppInfo.userOpenDate
        if (openDate != format) {
            SPFTaskRecord.clearRecord()
            SPFAppConfig.isShowUpgradeWindowToday = false
            SPFAppInfo.userOpenDate = format
        }

        //修改登录的状态
        SPFTaskRecord.isLogin = true
        // The splash is added before the pager is built, so it covers the tabs while they load.
        initSplashFrag()
        statusBar()
        initTabAndPagers()
        initHomeBox()
        initFragOperationLiveData()

        // 如果已经点击了永动机的引导图,则隐藏出来
        if (SPFUserData.userHaveTapTask) {
            ExtensionView.hide(iv_task_action)
        }

        vmFixedSceneReward.getUserContentInfo()

        // -------------------------------------请求-------------------------------------------
        vmUserInfo.getCoinExchangeRatio()
        vmUserInfo.postWeChatUserInfo()
        vmUserInfo.getUserAccountInfo()
        vmUserInfo.getUserSignDay()

        // -----------------------------分析数据--------------------------------------------

        // 用户活跃
        UtilEvent.trackEvent("user_alive")
        AppBase.instance.initAttribution()
        UtilEvent.trackKeyEvent("home")

        // watchNum feeds UtilCoin.getActualAmount in onRewardUser, so box rewards shown before
        // this data arrives are scaled with 0.
        vmFixedSceneReward.userContent.observe(this) {
            watchNum = it.userSave.curLevel
            val setToLevelUtils = SetToLevelUtils()
            level = setToLevelUtils.getLevel(watchNum).level
        }
    }

    /**
     * A null command is ignored. Every branch works through class-name tags or pager indices:
     * FragMime removed by class name is the full-screen copy, not the tab page, which keeps the
     * tag "f3".
     */
    private fun initFragOperationLiveData() {
        vmFragOpera.fragOperaLiveData.observe(this) {
            it ?: return@observe
            when (it) {
                // 显示关于我们fragment
                ConstantFrag.FRAG_SHOW_ABOUT_US -> {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fl_frag_container, FragAboutUs.newInstance(), FragAboutUs::class.java.name)
                        .commitAllowingStateLoss()
                }

                // 隐藏关于我们fragment
                ConstantFrag.FRAG_HIDE_ABOUT_US -> {
                    // Does nothing if the about-us fragment is not attached.
                    supportFragmentManager.findFragmentByTag(FragAboutUs::class.java.name)
                        ?.let { frag ->
                            supportFragmentManager.beginTransaction()
                                .remove(frag).commitAllowingStateLoss()
                        }
                }

                // 显示好友活动fragment
                ConstantFrag.FRAG_SHOW_FRIEND_SHARE -> {
                    showFullScreenFrag(FragFriendActivity.newInstance())
                    // 停止视频播放
                    supportFragmentManager.fragments.forEach {
                        if (it is FragDramaShow) {
                            it.pauseVideo()
                        }
                        if (it is FragDramaShowKS) {
                            it.pauseVideo()
                        }
                    }
                }

                // 隐藏好友活动fragment
                ConstantFrag.FRAG_HIDE_FRIEND_SHARE -> {
                    // 恢复视频播放
                    supportFragmentManager.fragments.forEach {
                        if (it is FragDramaShow) {
                            it.resumeVideo()
                        }
                        if (it is FragDramaShowKS) {
                            it.resumeVideo()
                        }
                    }
                    removeFullScreenFrag(FragFriendActivity::class.java.name)
                }

                // 隐藏短剧界面并切换至第四个tab
                ConstantFrag.FRAG_HIDE_DRAMA_WITH_OPEN_TASK -> {
                    removeFullScreenFrag(FragDramaShow::class.java.name)
                    // Index 3 is the FragMime page in this adapter.
                    vp2_home.setCurrentItem(3, false)
                }

                // 隐藏看剧赢红包FragCashV2
                ConstantFrag.FRAG_HIDE_CASH_COMMON -> {
                    // 恢复视频播放

                    supportFragmentManager.fragments.forEach {
                        if (it is FragDramaShow) {
                            it.resumeVideo()
                        }
                        if (it is FragDramaShowKS) {
                            it.resumeVideo()
                        }
                    }

                    removeFullScreenFrag(FragMime::class.java.name)
                }

                ConstantFrag.FRAG_SHOW_CASH_COMMON -> {
                    // 底部切换至第四个tab
                    tl_home.selectTab(tl_home.getTabAt(3))
                    // 停止视频播放
                    supportFragmentManager.fragments.forEach {
                        if (it is FragDramaShow) {
                            it.pauseVideo()
                        }
                        if (it is FragDramaShowKS) {
                            it.pauseVideo()
                        }
                        if (it is FragDiscover) {
                            it.pauseVideo()
                        }
                    }
                }

                // 关闭看剧赢红包及短剧界面,切换至短剧tab
                ConstantFrag.FRAG_HIDE_CASH_WITH_OPEN_DRAMA -> {
                    // The three removals are independent, and each does nothing when its tag is
                    // missing, so any mix of open overlays is cleared before the pager returns to
                    // the drama page.
                    removeFullScreenFrag(FragMime::class.java.name)
                    removeFullScreenFrag(FragDramaShowKS::class.java.name)
                    removeFullScreenFrag(FragDramaShow::class.java.name)
                    vp2_home.setCurrentItem(1, false)
                }

                // 显示猜你喜欢弹窗
                ConstantFrag.FRAG_SHOW_GUESS_POP -> {
                    supportFragmentManager.fragments.forEach {
                        if (it is FragDrama) {
                            it.showGuessYouLikePop()
                        }
                    }
                }

                ConstantFrag.FRAG_SHOW_DISCOVER_PLAY -> {
                    supportFragmentManager.fragments.forEach {
                        if (it is FragDiscover) {
                            it.resumeVideo()
                        }
                    }
                }

                ConstantFrag.FRAG_HIDE_KS_DRAMA_WITH_OPEN_TASK -> {
                    removeFullScreenFrag(FragDramaShowKS::class.java.name)
                    vp2_home.setCurrentItem(3, false)
                }
            }
        }
    }

    /**
     * 初始化宝箱相关
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initHomeBox() {
        UtilEvent.trackEvent("view_home_box")
        // Taps that UtilFastClickAbort reports as too fast are dropped before the sound and the
        // box logic run.
        lav_box.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(R.raw.tap_button)
            openHomeBox("self")
        }
        // Restores the seconds saved by onPause, so the cooldown continues across activity
        // restarts instead of starting over.
        changeHomeBoxStatus(SPFAppConfig.homeRightBottomBoxFreezeTimeRemain)
    }


    /**
     * The entry point is stored and tracked before the cooldown check, so blocked attempts are
     * still counted. For example, with 12 seconds left the user sees "12秒后可领取宝箱奖励~" and no popup.
     */
    private fun openHomeBox(from: String) {
        eventHomeBoxEventFrom = from
        UtilEvent.trackEvent("click_home_box", "from", from)
        if (homeBoxFreezeTime != 0) {
            toast("${homeBoxFreezeTime}秒后可领取宝箱奖励~")
            return
        }
        popBox.show(window.decorView, from)
    }

    /**
     * Looks up the visible page through its adapter tag; the discover page, or a page that has not
     * been created yet, gets no animation.
     */
    private fun showHomeBoxCoinAnimation() {
        supportFragmentManager.findFragmentByTag(
            "f" + vp2_home.currentItem
        )?.let {
            if (it is FragDrama)
                it.showCoinAnimation()
            if (it is FragTask) {
                it.showHomeBoxAnimation()
            }
            if (it is FragMime) {
                it.showHomeBoxAnimation()
            }
        }
    }

    /**
     * Maps a task scene code to an action; codes not listed here are ignored.
     */
    fun actionByTaskSceneCode(sceneCode: String) {
        when (sceneCode) {
            "homeBox_open" -> openHomeBox("task_item")
            "daily_withdrawal" -> vp2_home.setCurrentItem(3, false)
            "drama_unLock", "drama_watch" -> vp2_home.setCurrentItem(1, false)
        }
    }

    // ----------------------------------------事件监听-------------------------------------------
    /**
     * 开宝箱事件回调
     */
    override fun onRewardUser(coinNum: Int) {
        // Reached when the rewarded ad from the box completes. The shown coins are scaled by the
        // watch level, the full cooldown starts again, and the daily task list is told to refresh;
        // postValue also works if this callback arrives off the main thread.
        popBox.dismiss()
        popNormalReward.showHomeBoxReward(
            window.decorView,
            "宝箱奖励",
            UtilCoin.getActualAmount(watchNum,coinNum),
            eventHomeBoxEventFrom
        )
        changeHomeBoxStatus(SPFAppConfig.homeRightBottomBoxFreezeTimeTotal)
        SPFTaskRecord.taskHomeBoxOpen++
        vmTask.dailyTaskRefreshLiveData.postValue("homeBox_open")
    }

    /**
     * Draws the window edge to edge with light status-bar content.
     */
    private fun statusBar() {
        UtilDisplay.displayFullScreen(window)
        UtilDisplay.setAndroidNativeLightStatusBar(this, false)
    }

    @SuppressLint("SetTextI18n")
    fun changeDramaTabStatus() {
        val tab = tl_home.getTabAt(1)
        tab?.customView?.let {
            val twDramaTabView = it.findViewById<TextView>(R.id.tv_tab_home)
            val ivDramaTabView = it.findViewById<ImageView>(R.id.iv_tab_home)
            if (twDramaTabView.text != "顶部") {
                isDramaTabShowUp = true
                twDramaTabView.text = "顶部"
                ivDramaTabView.setImageResource(R.drawable.selector_drama_top)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun resetDramaTabStatus() {
        val tab = tl_home.getTabAt(1)
        tab?.customView?.let {
            val twDramaTabView = it.findViewById<TextView>(R.id.tv_tab_home)
            val ivDramaTabView = it.findViewById<ImageView>(R.id.iv_tab_home)
            if (twDramaTabView.text != "短剧") {
                isDramaTabShowUp = false
                twDramaTabView.text = "短剧"
                ivDramaTabView.setImageResource(R.drawable.selector_drama)
            }
        }
    }

    /**
     * True while the drama tab shows the "顶部" state; it is set only by the two methods above.
     */
    var isDramaTabShowUp = false
    /**
     * Nothing happens if the "f1" page is not yet created.
     */
    fun scrollRvDrama() {
        (supportFragmentManager.findFragmentByTag("f1") as? FragDrama)?.scrollRvDrama()
    }


    /**
     * Handle of the 5-second timeout coroutine, so the readiness poll can cancel it once an ad is
     * available.
     */
    var job: Job? = null
    /**
     * Two coroutines race. The first advances the progress bar 100 times every 50 ms, about 5
     * seconds, then gives up with a toast and error code 507. The second checks once a second for
     * up to 5 seconds; when an ad is ready, it closes the dialog, cancels the timeout, shows the
     * ad and cancels itself so no more checks run.
     */
    fun showAdLoadingWindow(
        activity: Activity,
        scene: String,
        rewardSimpleListener: AdLocalManager.RewardSimpleListener?,
        rewardLocation: String,
        rewardErrorCode: Int
    ) {
        popAdLoading.show(root)
        job = lifecycleScope.launch {
            repeat(100) {
                popAdLoading.changeProgress()
                delay(50L)
            }
            popAdLoading.dismiss()
            toast("广告还未准备好,请稍后重试")
            UtilEvent.trackEvent("reward_error", "position", rewardLocation, "error_code", 507)
        }

        lifecycleScope.launch {
            repeat(5) {
                delay(1000L)
                if (AdLocalManager.hasRewardVideo(this@ActivityHome)) {
                    popAdLoading.dismiss()
                    job?.cancel()
                    job = null
                    AdLocalManager.showRewardVideo(
                        activity,
                        scene,
                        rewardSimpleListener,
                        rewardLocation,
                    )
                    // Marks this poll coroutine as cancelled, so the next delay throws and the
                    // remaining repeats never check again.
                    cancel()
                }
            }
        }
    }


    // -----------------------------------------辅助函数--------------------------------------------
    fun requestStoragePermissions() {
        // The flag is saved before the request, so hasStoragePermissions reports true from now on
        // even if the user refuses.
        SPFAppConfig.requestStoragePermission = true
        val list = ArrayList<String>().apply {
            // API 33 and above use the media read permissions; older versions use the external
            // storage pair.
            if (Build.VERSION.SDK_INT >= 33) {
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        // Denied permissions get an explanation dialog, and in both outcomes the permission hint
        // is dismissed, which triggers its dismiss listener.
        PermissionX.init(this)
            .permissions(list)
            .onExplainRequestReason { scope, deniedList ->
                val message = "${getString(R.string.app_name)}需要您同意以下权限才能正常使用"
                scope.showRequestReasonDialog(deniedList, message, "同意", "拒绝")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    ExtensionLog.log("存储权限申请通过", "devtag")
                } else {
                    ExtensionLog.log("您拒绝了如下权限:$deniedList", "devtag")
                }
                popPermissionHint.dismiss()
            }
    }

    /**
     * Returns true when the needed permissions are granted or a request was already made. For
     * example, if everything was denied after one request, the result is still true, so the
     * launcher callback does not ask again. && binds tighter than ||, so the saved flag alone is
     * enough.
     */
    fun hasStoragePermissions(): Boolean {
        val isPermissionRequested = SPFAppConfig.requestStoragePermission
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasImagePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) ==
                    PackageManager.PERMISSION_GRANTED
            val hasVideoPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) ==
                    PackageManager.PERMISSION_GRANTED

            hasImagePermission && hasVideoPermission || isPermissionRequested
        } else {
            // Android 13 以下版本
            val hasStoragePermission =
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) ==
                    PackageManager.PERMISSION_GRANTED
            hasStoragePermission || isPermissionRequested
        }
    }

    // ----------------------------------监听器------------------------------------------------
    override fun showView(type: String, oj: Any) {
    }

    /**
     * Registered during construction, since result launchers must be registered before the
     * activity is started. After the phone-state answer, whether granted or not, it refreshes the
     * new-user status and asks for storage only if hasStoragePermissions returns false.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        vmUserInfo.isNewUser()
        if (!hasStoragePermissions()) {
            requestStoragePermissions()
        }
    }

    /**
     * Clicks from the reward popups: confirming the new-user popup opens the reward popup, closing
     * that one animates coins on the drama page and enables touch permissions, and normal reward
     * buttons replay the box coin animation.
     */
    override fun onPopActionClick(position: String, params: Any?) {
        when (position) {
            "position_new_user" -> {
                UtilEvent.trackEvent("view_window_new_user_reward")
                popNewUser.dismiss()
                popNewUserReward.show(newUserRewardCoinNum, root)
            }

            "position_new_user_reward" -> {
                popNewUserReward.dismiss()
                supportFragmentManager.findFragmentByTag("f1")?.let {
                    if (it is FragDrama) {
                        it.showCoinAnimation()
                    }
                }
                // 开启触摸权限
                vmUserInfo.setClickPermissions()
            }

            "normal_get", "normal_close" -> {
                showHomeBoxCoinAnimation()
            }
        }
    }

    /**
     * Current watch level from the user content data; it scales box rewards in onRewardUser.
     */
    private var watchNum = 0
    private var level = 0

    /**
     * Tags the fragment with its class name so removeFullScreenFrag and the tag-based lookups can
     * find it. commitAllowingStateLoss lets this run after the state is saved, but such a change
     * can be lost if the activity is recreated.
     */
    @SuppressLint("CommitTransaction")
    fun showFullScreenFrag(frag: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_frag_container, frag, frag.javaClass.name)
            .commitAllowingStateLoss()
    }


    /**
     * Checked in order: the loading, upgrade, new-user and reward popups swallow the back press,
     * the box popup is closed, and AppBase may consume it. Only after all of these does the
     * double-press exit run.
     */
    override fun onBackPressed() {
        if (popAdLoading.isShowing) {
            return
        }
        if (popUpgrade?.isShowing == true) {
            return
        }
        if (popBox.isShowing) {
            popBox.dismiss()
            return
        }
        if (popNewUser.isShowing) {
            return
        }
        if (popNewUserReward.isShowing) {
            return
        }
        if (popNormalReward.isShowing) {
            return
        }
        if (AppBase.instance.dispatcherOnKeyCodeBack()) {
            return
        }
        if (!isExit) {
            toast("连续按两次退出应用~")
            isExit = true
            // Resets isExit on the main thread after 2000 ms. A second press within those 2
            // seconds finishes the activity.
            root.postDelayed({ isExit = false }, 2000)
        } else {
            finish()
        }
    }

    /**
     * Removes the first fragment found with this tag and does nothing when none is found.
     */
    fun removeFullScreenFrag(tag: String) {
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction()
                .remove(it).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Closes the box popup so it does not outlive the activity window.
        super.onDestroy()
        if (popBox.isShowing) {
            popBox.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the cooldown seconds left at this moment; initHomeBox reads them back on the next
        // creation.
        SPFAppConfig.homeRightBottomBoxFreezeTimeRemain = homeBoxFreezeTime
    }

    /**
     * Null until an upgrade popup is assigned; onBackPressed ignores back while it is showing.
     */
    var popUpgrade: PopUpgrade? = null
}
