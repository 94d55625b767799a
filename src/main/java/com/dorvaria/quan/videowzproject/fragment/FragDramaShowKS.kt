/*
 * Embeds a KsAdSDK short-drama content page in a full-screen fragment and overlays it with a
 * watch-progress reward bar, an episode picker, a sign-in ring and a FuDai animation. getData
 * registers the view-model observers, fires their requests and then calls initTubePage.
 * initTubePage puts page, video and interact listeners on tubePage, moves the start episode back
 * to an unlocked one and places the SDK fragment in a child container. Each page enter resets the
 * reward fields and views, and each play start runs valueAnimatorQuick from 0 to 100 over the
 * episode length; its ticks light five milestones and build the amount that updateMoney shows.
 * Reward-video results come back through onRewardUser, where sceneStr, set just before each
 * showRewardVideo call, chooses between unlocking an episode, paying the FuDai reward or the
 * showLessPop claim path.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.aa.base.toast
import com.airbnb.lottie.LottieAnimationView
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.constant.ConstantRed
import com.dorvaria.quan.videowzproject.task.FragDramaShowKsBinding
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.pop.PopDramaRedEnvelope
import com.dorvaria.quan.videowzproject.pop.PopExit
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.pop.PopNormalReward
import com.dorvaria.quan.videowzproject.pop.PopVideoWatchCoin
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.ToastUtil
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.StatusBarUtils
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.dorvaria.quan.videowzproject.view.RoundProgressBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeData

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the listener for its own pops (onPopActionClick), for rewarded-video results
 * (onRewardUser) and for the FuDai box (onHomeBox*). The layout resource defaults to
 * frag_drama_show_ks.
 */
class FragDramaShowKS(layoutRes: Int = com.shortvideo.djll.R.layout.frag_drama_show_ks) :
    FragmentBase(layoutRes),
    IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener,
    PopHomeBox.IOnHomeBoxActionListener {

    /**
     * Episode number of the page last entered, set in resetDramaEpisodeRedPktStatus. It is used
     * for the received-envelope lookup and to tell showLessPop whether the views on screen belong
     * to the episode being paid.
     */
    private var mVideoIndex: Int = 0
    /**
     * tubeId of the same page. Together with mVideoIndex it keys the SPFDrama received-envelope
     * record.
     */
    private var mVideoId: Long = 0
    /**
     * Set by onVideoPlayCompleted. It is read by the next page reset to decide on the "watch the
     * whole episode" toast and then cleared.
     */
    private var mIsPlayFinish: Boolean = false
    /**
     * Stays true until the first onVideoPlayStart with an item, so the unfinished-episode toast is
     * skipped on the very first page.
     */
    private var isFirst: Boolean = true
    private var lastDramaMoney: Int = 0
    private var tempPlayFrag: Fragment? = null
    private var tempContentItem: KsContentPage.ContentItem? = null
    /**
     * Handed over by the SDK in showAdIfNeeded and nulled after onRewardArrived, so one unlock
     * cannot be reported twice.
     */
    private var tempRewardCallback: KsTubePage.RewardCallback? = null
    /**
     * Episode number and tubeId of the locked episode. onRewardUser marks exactly this pair free.
     */
    private var tempEpisodePosition = 0
    private var tempEpisodeId = 0L
    private var mProgressRedEnvelope10 = 0F // 阶段红包累计奖励
    private var mProgressRedEnvelopeDrag1 = 0F
    private var mProgressRedEnvelopeDragLast = 0F
    /**
     * Tracks the normal progress value while it is at most 50, so it contributes up to 50 to the
     * total. The four mProgressRedEnvelope* fields are summed by getLastDramaMoney and
     * updateMoney.
     */
    private var mProgressRedEnvelope1 = 0F
    /**
     * Episode length in whole seconds (integer division of videoDuration by 1000; for example
     * 95,400 ms gives 95). It sets the length of the progress animator.
     */
    private var mVideoDurationFinish = 0
    private var mVideoDurationStart = 0L
    /**
     * Working copy of the per-drama claim counter. showLessPop reads it from SPFDrama, then
     * increments it and writes it back.
     */
    private var mSpRedNum = 0
    /**
     * curLevel from userContent. It feeds UtilCoin.getActualAmount and updateUserContent, and a
     * value of -1 makes getActualAmount show "0元".
     */
    private var mSpWatchNum = 0
    private var level = 0
    /**
     * One flag per milestone (7, 20, 36, 55, 75). Each flips to Received when its band pays, so
     * every band adds its 10 only once per page until resetDramaMultiRedPkg.
     */
    private var percentage7 = ConstantRed.Not_Received
    private var percentage20 = ConstantRed.Not_Received
    private var percentage36 = ConstantRed.Not_Received
    private var percentage55 = ConstantRed.Not_Received
    private var percentage75 = ConstantRed.Not_Received
    /**
     * A new value is drawn from 0..100 inclusive at each play start. The FuDai appears only when
     * the value is at most SPFAppConfig.probabilityFuDai; a threshold of 30, for instance, passes
     * 31 of the 101 values.
     */
    private var probabilityFuDai = 0 //随机概率
    /**
     * coinTotal from the account observer. A value of -1 shows "0元".
     */
    private var myAllMoney = 0
    private var progressDrag = 0 //短剧
    private var progressNormal = 0 //普通
    /**
     * True once the sign ring has filled (watch time at least 600). Only then does the sign button
     * open FragSign.
     */
    private var isShowSign = false
    /**
     * Guards the FuDai slide-in so that it starts at most once per page. initFuDai clears it on
     * each page enter.
     */
    private var isShowFuDai = false
    /**
     * Starting at -1 makes the first tick, value 0, count as a change, so the per-value work runs
     * once for each distinct progress value.
     */
    private var initProgressNormal = -1 // 普通剧集红包滚动进度
    private var initProgressDrag = -1 //短剧红包滚动进度
    /**
     * Created by updateMoney once the finish envelope appears. onPageLeave runs it and then clears
     * it, so the claim popup shows once for the episode being left.
     */
    private var pendingRedFinishRunnable: Runnable? = null
    private var binding: FragDramaShowKsBinding? = null
    private var valueAnimatorQuick: ValueAnimator? = null
    private var tabMediator: TabLayoutMediator? = null
    private var valueAnimatorSlow: ValueAnimator? = null
    private var beanSignDay: BeanSignDay? = null
    /**
     * Set right before each AdLocalManager.showRewardVideo call. onRewardUser branches on it:
     * "unLock_drama" unlocks, "fu_dai_drama" pays the FuDai, and anything else, including "", goes
     * to showLessPop.
     */
    private var sceneStr = ""
    private var mPageChangeModel = true
    /**
     * Loaded on first access, which is in initTubePage. The same instance takes the listeners,
     * plays picked episodes and is destroyed in onDestroy.
     */
    private val tubePage: KsTubePage by lazy {
        // 短剧内容页，posId 为占位值
        KsAdSDK.getLoadManager().loadTubePage(KsScene.Builder(0L).build(), false)
    }

    companion object {
        /**
         * The channel data is put into the arguments as a Serializable under "item". initTubePage
         * reads it back and removes the fragment if it is absent.
         */
        fun newInstance(playItem: KSTubeChannelData): FragDramaShowKS {
            // 创建 Fragment 实例并传递参数
            val ks = FragDramaShowKS()
            val bundle = Bundle()
            bundle.putSerializable("item", playItem)
            ks.arguments = bundle
            return ks
        }
    }

    /**
     * Lazy because requireContext needs an attached fragment. Its button clicks arrive in
     * onPopActionClick.
     */
    private val popExit: PopExit by lazy {
        PopExit(requireContext()).also {
            it.iPopBtnActionListener = this@FragDramaShowKS
        }
    }

    /**
     * Holds curDramaId and curDramaIndex, the episode that a claim refers to. showLessPop reads
     * both and resets them to 0.
     */
    private val popDramaRedEnvelope: PopDramaRedEnvelope by lazy {
        PopDramaRedEnvelope(requireContext()).also {
            it.iPopBtnActionListener = this@FragDramaShowKS
        }
    }

    /**
     * Only consulted here by onKeyCodeBack, which ignores Back while it is showing.
     */
    private val popNormalReward: PopNormalReward by lazy {
        PopNormalReward(requireContext()).also {
            it.iPopBtnActionListener = this@FragDramaShowKS
        }
    }

    /**
     * Box shown from the FuDai tap. Its cancel and get buttons call onHomeBoxCancelClick and
     * onHomeBoxGetClick.
     */
    private val popBox: PopHomeBox by lazy {
        PopHomeBox(requireContext()).also {
            it.onHomeBoxActionListener = this@FragDramaShowKS
        }
    }

    /**
     * Shown by showVideoWatchCoin and dismissed there after 1000 ms.
     */
    private val popVideoWatchCoin: PopVideoWatchCoin by lazy {
        PopVideoWatchCoin(requireContext())
    }

    /**
     * Called from both the userContent and the account observers, so the cash text is refreshed by
     * whichever one arrives. If either input is still -1 it falls back to "0元".
     */
    private fun getActualAmount() {
        if (myAllMoney == -1 || mSpWatchNum == -1)
            requireView().findViewById<ConstraintLayout>(R.id.rl_video_withdraw).findViewById<TextView>(R.id.tv_cash_num)
                .setText("0元")
        else requireView().findViewById<ConstraintLayout>(R.id.rl_video_withdraw).findViewById<TextView>(R.id.tv_cash_num)
            .setText("${UtilCoin.getActualAmount(mSpWatchNum, myAllMoney)}元")
    }

    /**
     * Sums the four reward fields and drops the fraction with toInt. For example, 50 from the
     * per-step ticks plus three paid milestones (30) gives 80.
     */
    private fun getLastDramaMoney(): Int {
        return (mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDrag1 + mProgressRedEnvelopeDragLast).toInt()
    }

    /**
     * Slides the episode panel down by its own height over 300 ms. The tap-catching holder is
     * hidden at once, but the panel is hidden only in onAnimationEnd so it stays visible while it
     * slides.
     */
    private fun hideDramaEpisode() {
        ExtensionView.hide(requireView().findViewById<View>(R.id.fl_drama_episode_click_holder))
        val outAnimate: TranslateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0F,
            Animation.RELATIVE_TO_SELF,
            0F,
            Animation.RELATIVE_TO_SELF,
            0F,
            Animation.RELATIVE_TO_SELF,
            1F
        )
        outAnimate.duration = 300
        outAnimate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                ExtensionView.hide(requireView().findViewById<View>(R.id.include_drama_episode))
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        requireView().findViewById<View>(R.id.include_drama_episode).startAnimation(outAnimate)
    }

    /**
     * Clears the Lottie listeners added in setFiveRedEnvelopeStatusChange before hiding the view,
     * so its cancel handler cannot start a slide-out on the hidden view.
     */
    private fun hideFuDai() {
        requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).removeAllAnimatorListeners()
        ExtensionView.hide(requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai))
    }

    /**
     * 剧集样式初始化
     */
    private fun initDramaEpisode(item: KSTubeData) {
        // For example, a finished drama with 80 episodes gives "name · 已完结 · 共80集". Both the bar
        // text and the panel title use this string.
        val strDesc =
            String.format("%s · %s · 共%s集", item.tubeName, if (item.isFinished) "已完结" else "未完结", item.totalEpisodeCount)
        requireView().findViewById<TextView>(R.id.tv_drama_desc).text = strDesc
        requireView().findViewById<TextView>(R.id.tv_drama_episode_title).text = strDesc
        // 内容点击
        requireView().findViewById<View>(R.id.v_bottom_holder).setOnClickListener {
            // Slides the panel up from one own-height below (1F to 0F) over 300 ms. Both views are
            // shown first so the animation has something to draw.
            val inAnimate: TranslateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                1F,
                Animation.RELATIVE_TO_SELF,
                0F
            )
            inAnimate.duration = 300
            ExtensionView.show(requireView().findViewById<View>(R.id.fl_drama_episode_click_holder))
            ExtensionView.show(requireView().findViewById<View>(R.id.include_drama_episode))
            requireView().findViewById<View>(R.id.include_drama_episode).startAnimation(inAnimate)
        }
        // 点击事件
        requireView().findViewById<View>(R.id.fl_drama_episode_click_holder).setOnClickListener {
            // Taps on the holder close the panel only while it is on screen, so stray taps after
            // hiding do nothing.
            if (requireView().findViewById<View>(R.id.include_drama_episode).isShown) {
                hideDramaEpisode()
            }
        }
        requireView().findViewById<View>(R.id.v_drama_episode_hide_holder).setOnClickListener {
            hideDramaEpisode()
        }

        // 初始化ViewPager2和TabLayout
        requireView().findViewById<ViewPager2>(R.id.vp_drama_episode).adapter =
            AdapterDramaEpisodePager(
                item,
                this.childFragmentManager,
                this.lifecycle
            )
        // attach needs the adapter already set on the pager. This runs on every page enter and
        // rebuilds the adapter and tabs; the mediator of the last enter is detached first.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tl_drama_episode),
            requireView().findViewById<ViewPager2>(R.id.vp_drama_episode),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val customView = LayoutInflater.from(requireContext())
                    .inflate(
                        com.shortvideo.djll.R.layout.tl_drama_episode,
                        requireView().findViewById<ConstraintLayout>(R.id.root),
                        false
                    )
                val titleTextView = customView.findViewById<TextView>(com.shortvideo.djll.R.id.tv_drama_episode)
                val start = position * 30 + 1 //tabLayout 每30集一个区间
                var end = start + 29
                // Clamps the last tab to the episode count. With 80 episodes the tabs read 1-30,
                // 31-60 and 61-80.
                if (end > item.totalEpisodeCount) {
                    end = item.totalEpisodeCount
                }
                val strRange = String.format("%s-%s", start, end)
                titleTextView.text = strRange
                tab.customView = customView
            }).also { it.attach() }
    }

    /**
     * 剧集信息初始化
     */
    private fun initDramaInfo(tubeData: KSTubeData) {
        // Builds, for example, "80集已完结 | 当前第5集" from the count, the finished flag and the current
        // episode number.
        val strStatus = if (tubeData.isFinished) "已完结" else "未完结"
        requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red_progress).findViewById<TextView>(R.id.tv_drama_name).text = tubeData.tubeName
        requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red_progress).findViewById<TextView>(R.id.tv_drama_total).text =
                "${tubeData.totalEpisodeCount}集$strStatus | 当前第${tubeData.episodeNumber}集"
    }

    /**
     * 福袋初始化
     */
    private fun initFuDai() {
        // If a FuDai was started on the previous page, its Lottie animation is cancelled, which
        // runs the cancel listener that slides it off to the left. The flag is then cleared so the
        // new page can roll again.
        if (isShowFuDai) {
            val lottieAnimationView = requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai)
            lottieAnimationView?.cancelAnimation()
        }
        isShowFuDai = false
    }

    /**
     * 签到初始化
     */
    private fun initSignProgress() {
        // Fills the sign ring from SPFTaskRecord.lookVideoTime against a maximum of 600. A value
        // of 240 draws 240/600, while 600 or more hides the ring, shows icon_sign_on and enables
        // the sign button through isShowSign.
        requireView().findViewById<ViewGroup>(R.id.rl_video_withdraw).let {
            // findViewById is a platform type here, so a missing container returns early and
            // leaves isShowSign as it was.
            if (it == null) return
            val watchTime = SPFTaskRecord.lookVideoTime.toInt()
            if (watchTime >= 600) {
                val rpbSign = it.findViewById<RoundProgressBar>(R.id.rpb_sign)
                ExtensionView.hide(rpbSign)
                val ivSign = it.findViewById<ImageView>(R.id.iv_sign)
                ivSign.setImageResource(com.shortvideo.djll.R.mipmap.icon_sign_on)
                isShowSign = true
            } else {
                isShowSign = false
                ExtensionView.show(it)
                val rpbSign = it.findViewById<RoundProgressBar>(R.id.rpb_sign)
                rpbSign.setMax(600)
                rpbSign.setProgress(watchTime)
            }
        }
    }

    /**
     * tubeSdk 初始化
     */
    private fun initTubePage() {
        tubePage.setPageListener(object : KsContentPage.PageListener {
            // Runs for each episode that becomes current. It rewrites the info texts, rebuilds the
            // picker, cancels any FuDai, and then resets the progress fields and the milestone
            // flags and icons, so the new episode starts from zero.
            override fun onPageEnter(item: KsContentPage.ContentItem?) {
                ExtensionLog.log("onPageEnter =$item", "ks : ")
                item?.let {
                    initDramaInfo(it.tubeData)
                    initDramaEpisode(it.tubeData)
                    initFuDai()
                    resetDramaEpisodeRedPktStatus(it) // 重置红包进度
                    resetDramaMultiRedPkg() // 重置更多红包
                }
            }

            // If the finish envelope is still shown when the episode is left, the leaving episode
            // is written into the pop and the pending runnable opens the claim popup for it.
            override fun onPageLeave(item: KsContentPage.ContentItem?) {
                ExtensionLog.log("onPageLeave =$item", "ks : ")
                item?.apply {
                    if (requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish).isShown) {
                        popDramaRedEnvelope.curDramaIndex = this.tubeData.episodeNumber
                        popDramaRedEnvelope.curDramaId = this.tubeData.tubeId
                        pendingRedFinishRunnable?.run()
                        pendingRedFinishRunnable = null
                    }
                }
            }

            override fun onPagePause(item: KsContentPage.ContentItem?) {
                ExtensionLog.log("onPagePause =$item", "ks : ")
            }

            // Keeps playback paused while the envelope popup is open, since the SDK may resume the
            // page under it.
            override fun onPageResume(item: KsContentPage.ContentItem?) {
                ExtensionLog.log("onPageResume =$item", "ks : ")
                if (popDramaRedEnvelope.isShowing) {
                    pauseVideo()
                }
            }
        })
        tubePage.setVideoListener(object : KsContentPage.VideoListener {
            // taskDramaWatch is incremented for every completion, even without an item. With an
            // item, the completed episode becomes the target of the next envelope claim.
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem?) {
                ExtensionLog.log("onVideoPlayCompleted", "ks : ")
                SPFTaskRecord.taskDramaWatch++
                item?.apply {
                    mPageChangeModel = false
                    mIsPlayFinish = true
                    popDramaRedEnvelope.curDramaIndex = this.tubeData.episodeNumber
                    popDramaRedEnvelope.curDramaId = this.tubeData.tubeId
                }
            }

            override fun onVideoPlayError(item: KsContentPage.ContentItem?, code: Int, extra: Int) {
                ExtensionLog.log("onVideoPlayError", "ks : ")
            }

            // The watch timer is stopped and the sign ring redrawn even without an item. The
            // progress animators pause only when an item is present.
            override fun onVideoPlayPaused(item: KsContentPage.ContentItem?) {
                refreshLookVideoProgress() // 计时器和进度条暂停
                item?.let {
                    ExtensionLog.log("onVideoPlayPaused $item", "ks : ")
                    setValueAnimatorPause()
                }
            }

            // Restarts the watch timer. The progress animators resume only when the SDK supplies
            // an item.
            override fun onVideoPlayResume(item: KsContentPage.ContentItem?) {
                UtilVideo.startLookVideo()
                item?.let {
                    ExtensionLog.log("onVideoPlayResume $item", "ks : ")
                    setValueAnimatorResume()
                }
            }

            // Settles the previous watch time and starts the timer before a new progress animator
            // is created for this play.
            override fun onVideoPlayStart(item: KsContentPage.ContentItem?) {
                videoPlayStartBusiness()
                item?.let {
                    // These locals only feed the watched-episode record. progressNormalPlay reads
                    // the fields that resetDramaEpisodeRedPktStatus set in onPageEnter.
                    val tubeId = it.tubeData.tubeId.toString()
                    val episodeNumber = it.tubeData.episodeNumber
                    progressNormalPlay()
                    // 剧集已观看
                    SPFDrama.setDramaEpisodesWatchedNum(tubeId, episodeNumber)
                    isFirst = false
                }
            }
        })
        tubePage.setPageInteractListener(object :
            KsTubePage.InteractListener {
            override fun showAdIfNeeded(
                context: Activity?,
                item: KsContentPage.ContentItem?,
                callback: KsTubePage.RewardCallback?
            ) {
                ExtensionLog.log("showAdIfNeeded", "ks : ")
                // The item, callback and episode position are kept in fields so the reward
                // decision can be made after this callback returns, in onRewardUser.
                item?.let {
                    tempContentItem = item
                    tempRewardCallback = callback
                    tempEpisodePosition = it.tubeData.episodeNumber
                    tempEpisodeId = it.tubeData.tubeId
                    context?.let { activity ->
                        sceneStr = "unLock_drama"
                        // sceneStr is set first so the later onRewardUser takes the unlock branch.
                        // Without an activity no ad is shown, although the item and callback are
                        // already stored.
                        AdLocalManager.showRewardVideo(activity, "unLock_drama", this@FragDramaShowKS, "unlock_drama")
                    }
                }
            }

            override fun onTubeChannelClick(channelData: KSTubeChannelData?) {

            }

            // Only a null item is blocked; every real item plays.
            override fun isNeedBlock(item: KsContentPage.ContentItem?): Boolean {
                // 业务逻辑中判断是否需要拦截指定的contentItem,默认不拦截
                return item == null
            }
        })

        // The listeners above are already installed when a missing argument removes the fragment
        // and returns before any page loads.
        val item = arguments?.getSerializable("item") as KSTubeChannelData?
        if (item == null) {
            removeThis()
            return
        }
        // 更新每日观看剧集时间
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Records today's date, formatted as yyyy-MM-dd, against this tubeId in SPFDramaEpisode.
        SPFDramaEpisode.setDramaWatchDate(item.tubeId, sdf.format(System.currentTimeMillis()))
        //锁定剧集
        val newIndex = findLastFreePosition(item.watchEpisodeNum, item.tubeId)

        // The requested start episode is overwritten so the SDK opens on the nearest unlocked one.
        item.watchEpisodeNum = newIndex
        val contentPage = tubePage.loadTubeContentPage(item)
        // 补充内容页离开时的回调
        contentPage.onPageLeaveIntercept {
            // Leaving the content page closes this whole fragment through removeThis.
            ExtensionLog.log("onPageLeaveIntercept", "ks : ")
            removeThis()
        }
        // commitAllowingStateLoss commits even after the host state has been saved. The embed can
        // then be missing after a state restore instead of throwing.
        tempPlayFrag = contentPage.fragment
        childFragmentManager.beginTransaction()
            .replace(com.shortvideo.djll.R.id.fl_frag_drama_show_ks_container, tempPlayFrag!!)
            .commitAllowingStateLoss()
    }

    /**
     * 将剧集位置调整到最后一个可观看（免费）的位置（左边）
     */
    private fun findLastFreePosition(targetPosition: Int, dramaId: Long): Int {
        // 前 3 集免费，直接返回
        if (targetPosition <= 3) {
            // Positions 3 and below are returned without consulting the lock store.
            return targetPosition
        }
        // 从目标位置向左查找第一个未锁定位置
        var currentIndex = targetPosition
        // Walks left while the episode is locked. For target 8 with 8 and 7 locked and 6 free, the
        // result is 6; if the walk passes below 0, it returns 0.
        while (SPFDramaEpisode.isEpisodeLockKS(dramaId, currentIndex)) {
            currentIndex-- // 尝试向左移动
            if (currentIndex < 0)
                return 0
        }
        // 返回找到的最后一个未锁定位置
        return currentIndex
    }

    /**
     * Wires the overlay clicks once per view. The handlers read the fields as they are at click
     * time.
     */
    private fun initViewClick() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red).findViewById<LottieAnimationView>(R.id.lav_red_progress).setOnClickListener {
            // Under 30 in accumulated amount, the progress icon only shows a hint toast.
            if (getLastDramaMoney() < 30) {
                Toast.makeText(requireContext(), "观看精彩内容即可领取大额红包", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (initProgressNormal >= 75 && initProgressDrag >= 75) {

            } else {
                Toast.makeText(requireContext(), "观看精彩内容即可领取大额红包", Toast.LENGTH_SHORT).show()
            }
        }
        // Claims for the episode on screen: the pop is pointed at mVideoId and mVideoIndex, shows
        // the current total and pauses playback.
        requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish).setOnClickListener {
            popDramaRedEnvelope.curDramaId = mVideoId
            popDramaRedEnvelope.curDramaIndex = mVideoIndex
            popDramaRedEnvelope.show(
                requireView().findViewById<ConstraintLayout>(R.id.root), "+" + getLastDramaMoney() + "元"
            )
            pauseVideo()
        }
        requireView().findViewById<ConstraintLayout>(R.id.rl_video_withdraw).findViewById<TextView>(R.id.tv_drama_withdraw).setOnClickListener {
            // Opens FragMime full screen and pauses playback behind it.
            showFullScreenFrag(FragMime.newInstance(true))
            pauseVideo()
        }

        requireView().findViewById<ConstraintLayout>(R.id.rl_video_withdraw).findViewById<FrameLayout>(R.id.cl_sign).setOnClickListener {
            // Needs a filled ring, a loaded beanSignDay and an ActivityHome host; otherwise it
            // shows the remaining watch time from UtilVideo.
            if (isShowSign) {
                val context = context
                if (context is ActivityHome && beanSignDay != null) {
                    pauseVideo()
                    context.showFullScreenFrag(
                        FragSign.newInstance(beanSignDay!!, true, "FragDramaShowKS")
                    )
                }
            } else toast("再看${UtilVideo.getUserLookTime()}可领取奖励")
        }
        requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).setOnClickListener {
            // Ignores rapid repeat taps so the box is not opened twice.
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            pauseVideo()
            popBox.show(requireView().findViewById<ConstraintLayout>(R.id.root), "fu_dai_drama")
        }
    }

    /**
     * Read once at play start; the update listener below uses this snapshot for the whole play.
     */
    private fun progressNormalPlay() {
        //重新设置福袋概率
        refreshProbabilityFuDai()

        //领取红包的 情况
        val isDramaEpisodesRedPkt = SPFDrama.getReceivedRedEnvelope(mVideoId.toString(), mVideoIndex)

        requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red_progress).findViewById<ProgressBar>(R.id.pb_video).setMax(100)
        // The duration is seconds times 1000, so each of the 100 steps lasts about one hundredth
        // of the episode. A 95 s episode gives 95,000 ms, or about 950 ms per step.
        valueAnimatorQuick = ValueAnimator.ofInt(0, 100).setDuration((mVideoDurationFinish * 1000).toLong())
        //设置动画不走曲线，走匀速
        valueAnimatorQuick!!.setInterpolator(LinearInterpolator())
        valueAnimatorQuick!!.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            progressNormal = value
            // Frames that repeat a value are skipped, so each distinct progress value is handled
            // once.
            if (initProgressNormal != value) {
                initProgressNormal = value
                requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red_progress).findViewById<ProgressBar>(R.id.pb_video)
                    .setProgress(progressNormal)
                // 如果 isDramaEpisodesRedPkt 为 true，则 不参与 副红包 添加（已领取）
                if (!isDramaEpisodesRedPkt) {
                    setFiveRedEnvelopeStatusChange(progressNormal)
                    // Up to 50, every step floats a label for one step length and sets
                    // mProgressRedEnvelope1 to the progress. At 7, 20 and 36, showRedAnim has just
                    // set "+10", and this branch keeps it instead of writing "+1".
                    if (progressNormal <= 50) {
                        when (progressNormal) {
                            7, 20, 36 -> requireView().findViewById<TextView>(R.id.tv_num)
                                .setText("+10")
                            else -> requireView().findViewById<TextView>(R.id.tv_num).setText("+1")
                        }
                        startAnimation((mVideoDurationFinish * 1000).toLong() / 100)
                        mProgressRedEnvelope1 = progressNormal.toFloat()
                    } else {
                        // Past 50 the label shows "+10" only at 55 and 75 and is hidden at other
                        // values; mProgressRedEnvelope1 stays at its last value of 50 or below.
                        when (progressNormal) {
                            55, 75 -> {
                                requireView().findViewById<TextView>(R.id.tv_num).setVisibility(View.VISIBLE)
                                requireView().findViewById<TextView>(R.id.tv_num).setText("+10")
                            }

                            else -> requireView().findViewById<TextView>(R.id.tv_num).setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
        valueAnimatorQuick!!.start()
    }

    /**
     * Stops the timer before redrawing the ring, so the time just accrued is shown.
     */
    private fun refreshLookVideoProgress() {
        UtilVideo.stopLookVideo()
        initSignProgress()
    }

    /**
     * Called at each play start. Every episode start gets a new roll, while isShowFuDai still
     * limits the slide-in to once per page.
     */
    private fun refreshProbabilityFuDai() {
        //福袋概率设置
        probabilityFuDai = (0..100).random()
    }

    /**
     * Acts only when the host is ActivityHome. It counts the exit, posts FRAG_SHOW_GUESS_POP and
     * removes this fragment by class name; with any other host nothing happens.
     */
    private fun removeThis() {
        val context = context
        if (context is ActivityHome) {
            SPFTaskRecord.exitToVideoNum++
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_GUESS_POP)
            context.removeFullScreenFrag(FragDramaShowKS::class.java.name)
        }
    }

    /**
     * 重置红包样式
     */
    private fun resetDramaEpisodeRedPktStatus(item: KsContentPage.ContentItem) {
        ExtensionLog.log("resetDramaEpisodeRedPktStatus $item", "ks : ")
        // Duration, id and index are captured first because the received-envelope lookup and the
        // later progress animator depend on them.
        mVideoDurationFinish = item.videoDuration.toInt() / 1000
        mVideoId = item.tubeData.tubeId
        mVideoIndex = item.tubeData.episodeNumber
        // The old animator is stopped before the fields are zeroed, so a late tick cannot write
        // the last page's progress into the new page.
        setValueAnimatorCancel()
        // An already claimed episode gets its reward views set to INVISIBLE, which keeps their
        // layout space; otherwise they are shown with the Lottie progress at 0.
        if (SPFDrama.getReceivedRedEnvelope(mVideoId.toString(), mVideoIndex)) {
            //领取过红包 一些显示更改为不显示
            requireView().findViewById<TextView>(R.id.tv_money).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_num).visibility = View.INVISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_red_all).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_highest).visibility = View.INVISIBLE
        } else {
            ExtensionView.show(requireView().findViewById<TextView>(R.id.tv_num))
            ExtensionView.show(requireView().findViewById<RelativeLayout>(R.id.rl_red_all))
            ExtensionView.show(requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red))
            val animation = requireView().findViewById<LottieAnimationView>(R.id.lav_red_progress)
            animation.progress = 0.00F
            ExtensionView.show(requireView().findViewById<LottieAnimationView>(R.id.lav_red_progress))
            // 最高特权
            ExtensionView.show(requireView().findViewById<TextView>(R.id.tv_highest))
            // At this point mIsPlayFinish still describes the page just left. The toast appears
            // when that episode ended unfinished and it was not the first page.
            if (!mIsPlayFinish && !isFirst) {
                ToastUtil(requireContext(), com.shortvideo.djll.R.layout.toast_layout, "完整观看一集\n可领取大额红包奖励").show()
            }
        }
        // In both cases the finish envelope is hidden and any floating label is cancelled before
        // the counters go back to zero.
        ExtensionView.hide(requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish))
        stopAnimation()
        mProgressRedEnvelope1 = 0F
        mProgressRedEnvelope10 = 0F
        mProgressRedEnvelopeDrag1 = 0F
        mProgressRedEnvelopeDragLast = 0F
        progressNormal = 0 // 普通观看进度条控制
        progressDrag = 0 // 短剧进度条
        initProgressNormal = -1 // 普通剧集红包滚动进度
        initProgressDrag = -1 //短剧红包滚动进度
        mIsPlayFinish = false
        lastDramaMoney = 0
    }

    /**
     * 重置多红包样式
     */
    private fun resetDramaMultiRedPkg() {
        // Resets the five milestone flags and icons. Without this, bands paid on an earlier page
        // would stay paid on the new one.
        percentage7 = ConstantRed.Not_Received
        percentage20 = ConstantRed.Not_Received
        percentage36 = ConstantRed.Not_Received
        percentage55 = ConstantRed.Not_Received
        percentage75 = ConstantRed.Not_Received
        requireView().findViewById<ImageView>(R.id.red1).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        requireView().findViewById<ImageView>(R.id.red2).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        requireView().findViewById<ImageView>(R.id.red3).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        requireView().findViewById<ImageView>(R.id.red4).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        requireView().findViewById<ImageView>(R.id.red5).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        requireView().findViewById<ImageView>(R.id.status_red1).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        requireView().findViewById<ImageView>(R.id.status_red2).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        requireView().findViewById<ImageView>(R.id.status_red3).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        requireView().findViewById<ImageView>(R.id.status_red4).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        requireView().findViewById<ImageView>(R.id.status_red5).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
    }

    /**
     * Called for each distinct progress value while the episode is unclaimed. It handles the FuDai
     * appearance and at most one milestone payment per call.
     */
    private fun setFiveRedEnvelopeStatusChange(progressNormal: Int) {

        //20进度的时候福袋要出现，一个概率，
        if (progressNormal >= 20 && !isShowFuDai && probabilityFuDai <= SPFAppConfig.probabilityFuDai) {
            // The FuDai starts off-screen to the left by its own width and slides in over 300 ms;
            // when the slide ends, its Lottie animation resumes.
            isShowFuDai = true
            // Old Lottie listeners are removed first, so only the cancel and repeat handlers added
            // below are attached.
            requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).removeAllAnimatorListeners()
            ExtensionView.show(requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai))
            val startX = -requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).getWidth().toFloat()
            requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).setTranslationX(startX)
            requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).animate().translationX(0f).setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator()).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        //动画结束 恢复放大动画
                        requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).resumeAnimation()
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }
                })
            // When the Lottie animation repeats it is cancelled, and the cancel handler slides the
            // view back off to the left over 300 ms.
            requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                }

                override fun onAnimationCancel(p0: Animator) {
                    requireView()?.findViewById<LottieAnimationView>(R.id.lottie_fu_dai)?.let { lottieAnimationView ->
                        lottieAnimationView.animate().translationX(-lottieAnimationView.width.toFloat()).setDuration(300)
                            .setInterpolator(AccelerateDecelerateInterpolator()).setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                }

                                override fun onAnimationCancel(animator: Animator) {
                                }

                                override fun onAnimationRepeat(animator: Animator) {
                                }
                            })
                    }
                }

                override fun onAnimationRepeat(p0: Animator) {
                    //修改动画的循环打开方式
                    val lottieAnimationView = requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai)
                    if (lottieAnimationView == null) return else lottieAnimationView.cancelAnimation()
                }
            })
        }
        // The bands are 7–19, 20–34, 36–54, 55–74 and 75 on, where the last "+10" shows. Value 35
        // falls in no band.
        if (7 <= progressNormal && progressNormal < 20 && percentage7 == ConstantRed.Not_Received) {
            // Each paid band adds 10 to mProgressRedEnvelope10 and flips its flag. With all five
            // paid, it holds 50, which adds to at most 50 from the step ticks to give 100.
            mProgressRedEnvelope10 += 10F
            percentage7 = ConstantRed.Received
            showRedAnim(requireView().findViewById<ImageView>(R.id.red1), requireView().findViewById<ImageView>(R.id.status_red1))
        } else if (20 <= progressNormal && progressNormal < 35 && percentage20 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10F
            percentage20 = ConstantRed.Received
            showRedAnim(requireView().findViewById<ImageView>(R.id.red2), requireView().findViewById<ImageView>(R.id.status_red2))
        } else if (36 <= progressNormal && progressNormal < 55 && percentage36 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10F
            percentage36 = ConstantRed.Received
            showRedAnim(requireView().findViewById<ImageView>(R.id.red3), requireView().findViewById<ImageView>(R.id.status_red3))
        } else if (55 <= progressNormal && progressNormal < 75 && percentage55 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10F
            percentage55 = ConstantRed.Received
            showRedAnim(requireView().findViewById<ImageView>(R.id.red4), requireView().findViewById<ImageView>(R.id.status_red4))
        } else if (progressNormal >= 75 && percentage75 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10F
            percentage75 = ConstantRed.Received
            showRedAnim(requireView().findViewById<ImageView>(R.id.red5), requireView().findViewById<ImageView>(R.id.status_red5))
        }
    }

    /**
     * Places a marker so that its centre sits at the given fraction of the screen width. For a
     * 1080 px screen at 0.2, with getDp(30f) giving 90, the left margin is 216 − 45 = 171.
     */
    private fun setRedMargins(view: View, progress: Float) {
        val displayMetrics = resources.displayMetrics
        // 屏幕宽度
        val width = displayMetrics.widthPixels // 宽度
        val viewWidth = ExtensionCommon.getDp(30f).toInt() / 2
        // 计算红包的左边距
        val viewToLeft = (width * progress).toInt() - viewWidth
        Log.e("TAG", "setRedMargins width: $width viewWidth$viewWidth viewToLeft$viewToLeft")
        // 获取当前的布局参数
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        // 设置左边距
        layoutParams.leftMargin = viewToLeft
        // The cast requires the marker to be a child of a RelativeLayout.
        view.layoutParams = layoutParams
    }

    /**
     * Update listeners are removed before cancelling, so the discarded animator cannot call back
     * into the fields of the next page.
     */
    private fun setValueAnimatorCancel() {
        valueAnimatorQuick?.let {
            it.removeAllUpdateListeners()
            it.cancel()
        }
        valueAnimatorSlow?.let {
            it.removeAllUpdateListeners()
            it.cancel()
        }
    }

    /**
     * Pausing with the player keeps the progress bar in step with the seconds actually watched.
     */
    private fun setValueAnimatorPause() {
        valueAnimatorQuick?.pause()
        valueAnimatorSlow?.pause()
    }

    private fun setValueAnimatorResume() {
        valueAnimatorQuick?.resume()
        valueAnimatorSlow?.resume()
    }

    private fun showLessPop(scene: String, redNum: String) {
        // The claim target comes from the pop, set by onPageLeave, onVideoPlayCompleted or the
        // finish-envelope click. If either value is 0, nothing happens at all.
        val tempDramaId = popDramaRedEnvelope.curDramaId
        val tempDramaIndex = popDramaRedEnvelope.curDramaIndex
        if (tempDramaId != 0L && tempDramaIndex != 0) {
            // 刷新剧集标记
            if (tempDramaIndex == mVideoIndex) {
                ExtensionView.hide(requireView().findViewById<TextView>(R.id.tv_money))
                ExtensionView.hide(requireView().findViewById<TextView>(R.id.tv_num))
                ExtensionView.hide(requireView().findViewById<RelativeLayout>(R.id.rl_red_all))
                ExtensionView.hide(requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish))
                ExtensionView.hide(requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red))
            }
            // 领奖标记
            SPFDrama.setReceivedRedEnvelope(tempDramaId.toString(), tempDramaIndex)
            // 看剧集数
            if (!SPFDrama.isDramaEpisodesWatched(tempDramaId.toString(), tempDramaIndex)) {
                SPFDrama.setDramaEpisodesWatched(tempDramaId.toString(), tempDramaIndex)
                vmFixedSceneReward.updateUserContent(mSpWatchNum + 1)
            }
            // 剧集奖励
            if (scene == "kanju_red") {
                vmFixedSceneReward.getFixedSceneReward("kanju_red", 1) {
                    vmUserInfo?.getUserAccountInfo()
                }
            }
            // 累计剧红包领取数
            mSpRedNum = SPFDrama.getRedNum(tempDramaId.toString())
            // Reads the per-drama counter, pre-increments it and stores it, so the stored value
            // and mSpRedNum both end one higher.
            SPFDrama.setRedNum(tempDramaId.toString(), ++mSpRedNum)
            // 看剧红包领取次数
            SPFTaskRecord.lookVideoRedNum++
            // reset PopDramaRedEnvelope 的 dramaId
            popDramaRedEnvelope.curDramaId = 0
            // reset PopDramaRedEnvelope 记录的集的 index
            popDramaRedEnvelope.curDramaIndex = 0
            // 显示奖励
            showVideoWatchCoin("看剧奖励", redNum)
            // 恢复播放
            resumeVideo()
            vmFixedSceneReward.setListRefresh()
        }
    }

    /**
     * 每点亮一颗星后触发红包动画
     */
    private fun showRedAnim(departureLayout: ImageView, statusRed: ImageView) {
        requireView().findViewById<TextView>(R.id.tv_num).text = "+10"
        startAnimation(1000L)
        // After the 1000 ms label float, the milestone icons switch to opened or checked and a
        // coin flies from the milestone centre to the red bag. updateMoney is the trailing block
        // of showCoinAnim.
        requireView().findViewById<ConstraintLayout>(R.id.root).postDelayed({
            departureLayout.setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red_open)
            statusRed.setImageResource(com.shortvideo.djll.R.drawable.ic_pb_check) //礼盒背景-亮
            val locationRed = UtilView.getViewCenterLocationInScreen(departureLayout)
            val locationRedBag = UtilView.getViewTopLeftLocationInScreen(
                requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red).findViewById<ImageView>(R.id.red_root)
            )
            showCoinAnim(false,
                locationRed,
                locationRedBag,
                requireView().findViewById<ConstraintLayout>(R.id.root),
                com.shortvideo.djll.R.drawable.ic_pb_red) {
                updateMoney()
            }
        }, 1000L)
    }


    /**
     * 中间显示看视频奖励
     */
    fun showVideoWatchCoin(title: String, redNum: String) {
        // Shows the reward pop over root. After 1000 ms it dismisses the pop and flies a coin from
        // the screen centre to the withdraw coin icon, with VideoWatchCoinRefreshAction as the
        // follow-up.
        requireView().findViewById<ConstraintLayout>(R.id.root)?.let {
            popVideoWatchCoin.show(it, title, redNum)
            it.postDelayed({
                popVideoWatchCoin.dismiss()
                val start = UtilView.getViewCenterLocationInScreen(requireView().findViewById<ConstraintLayout>(R.id.root))
                val end = UtilView.getViewTopLeftLocationInScreen(
                    requireView().findViewById<ConstraintLayout>(R.id.rl_video_withdraw).findViewById<ImageView>(R.id.iv_drama_coin)
                )
                showCoinAnim(true,
                    start,
                    end,
                    requireView().findViewById<ConstraintLayout>(R.id.root),
                    com.shortvideo.djll.R.drawable.drama_coin, VideoWatchCoinRefreshAction(this))
            }, 1000L)
        }
    }

    /**
     * Floats the label in two halves of time/3 each: up 100 px while fading in and held there,
     * then, through DelayedNumAnimation, up to −200 px while fading. A time of 1000 gives 333 ms
     * per half.
     */
    private fun startAnimation(time: Long) {

        requireView().findViewById<TextView>(R.id.tv_money).setVisibility(View.VISIBLE)

        val inAnimationUpfirst: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            -100f
        )


        val inAnimationUpEnsue: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            -100f,
            Animation.ABSOLUTE,
            -200f
        )


        val inAlphaAnimationShow: Animation = AlphaAnimation(
            0.0f, 1.0f
        )
        val inAlphaAnimationLf: Animation = AlphaAnimation(
            1.0f, 0.1f
        )


        val mInSetAnimationUpfirst: AnimationSet = AnimationSet(true)
        mInSetAnimationUpfirst.setFillAfter(true) // 停留在最后
        mInSetAnimationUpfirst.repeatCount = 0 //重复次数
        mInSetAnimationUpfirst.duration = time / 3
        mInSetAnimationUpfirst.addAnimation(inAnimationUpfirst)
        mInSetAnimationUpfirst.addAnimation(inAlphaAnimationShow)

        val mInSetAnimationUpEnsue: AnimationSet = AnimationSet(true)
        mInSetAnimationUpEnsue.setFillAfter(false) // 不停留在最后
        mInSetAnimationUpEnsue.repeatCount = 0 //重复次数
        mInSetAnimationUpEnsue.duration = time / 3
        mInSetAnimationUpEnsue.addAnimation(inAnimationUpEnsue)
        mInSetAnimationUpEnsue.addAnimation(inAlphaAnimationLf)
        requireView().findViewById<TextView>(R.id.tv_num).startAnimation(mInSetAnimationUpfirst) // 开始动画


        mInSetAnimationUpfirst.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Launched in the view lifecycle scope, so the second half is dropped if the view
                // is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // 稍作停顿后播放后半段动画
                    DelayedNumAnimation(time, this@FragDramaShowKS, mInSetAnimationUpEnsue).show()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    private fun stopAnimation() {
        // getViewLifecycleOwner throws when no view exists, and the empty catch absorbs that. The
        // cancel runs only while tv_num is visible.
        try {
            if (contentView == null || viewLifecycleOwner == null) return
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val textView = requireView().findViewById<TextView>(R.id.tv_num)
                if (textView?.visibility == View.VISIBLE) {
                    textView.animation?.run {
                        cancel()
                        textView.clearAnimation()
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateMoney() {
        // Writes the amount and sets the Lottie progress to the sum divided by 100; an amount of
        // 80 shows "80元" and progress 0.8.
        val lastDramaMoney = getLastDramaMoney()
        requireView().findViewById<ConstraintLayout>(R.id.cl_look_video_red).findViewById<TextView>(R.id.tv_money).setText("${lastDramaMoney}元")
        requireView().findViewById<ViewGroup>(R.id.cl_look_video_red).findViewById<LottieAnimationView>(R.id.lav_red_progress)
            .setProgress((mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDrag1 + mProgressRedEnvelopeDragLast)
                / 100)
        // 红包金额达标 - 30 元
        if (lastDramaMoney > 30 && (initProgressNormal > 75 || initProgressDrag > 75)) {
            pendingRedFinishRunnable = Runnable {
                // 选集后停留在红包进度 需要领取红包显示
                val lastDramaMoney = getLastDramaMoney()
                popDramaRedEnvelope.show(
                    requireView().findViewById<ConstraintLayout>(R.id.root), "+" + lastDramaMoney + "元"
                )
            } //必须大于30元
            requireView().findViewById<LottieAnimationView>(R.id.lav_red_progress).setVisibility(View.INVISIBLE)
            requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish).setVisibility(View.VISIBLE)
            requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish).playAnimation()
        }
    }

    private fun videoPlayStartBusiness() {
        // recommendNum counts every play start, including replays of the same page.
        SPFTaskRecord.recommendNum++
        // 结算上一集的观看时长，再开始计时
        refreshLookVideoProgress()
        UtilVideo.startLookVideo()
    }

    /**
     * Observers are registered before the requests fire, so the responses land in them.
     * initTubePage runs last, after the user data has been requested.
     */
    override fun getData() {
        vmFixedSceneReward.userContent.observe(this) {
            // The level bean gives the remaining episode count shown in tv_remainder; the cash
            // text is recomputed with the new curLevel.
            mSpWatchNum = it.userSave.curLevel
            val levelBean = SetToLevelUtils().getLevel(mSpWatchNum)
            requireView().findViewById<TextView>(R.id.tv_remainder).setText("${levelBean.remainder}集")
            getActualAmount()
            level = levelBean.level
        }

        //账户金额
        vmUserInfo?.userAccountInfo?.observe(this) {
            it?.apply {
                myAllMoney = this.coinTotal
                getActualAmount()
            }

        }
        //签到
        vmUserInfo?.userSignDay?.observe(this) {
            beanSignDay = it
            initSignProgress()
        }
        vmFixedSceneReward.startPlay.observe(this) {
            resumeVideo()
        }
        vmFixedSceneReward.getUserContentInfo()
        vmUserInfo?.getUserSignDay()

        initTubePage()
    }

    override fun lazyLoad() {
        // Binds the view, wires the clicks and pushes the top bar down by the status bar height.
        binding = FragDramaShowKsBinding.bind(contentView)
        // 点击事件
        initViewClick()
        // 顶部状态栏适配
        val clLookVideoP =
            requireView().findViewById<ConstraintLayout>(R.id.rl_video_withdraw)
        val layoutParams = clLookVideoP.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight()
        }
        // Markers sit at 7, 20, 36, 55 and 75 percent of the screen width, the same values where
        // setFiveRedEnvelopeStatusChange pays.
        setRedMargins(requireView().findViewById<LinearLayout>(R.id.ll_red1), 0.07F)
        setRedMargins(requireView().findViewById<LinearLayout>(R.id.ll_red2), 0.2F)
        setRedMargins(requireView().findViewById<LinearLayout>(R.id.ll_red3), 0.36F)
        setRedMargins(requireView().findViewById<LinearLayout>(R.id.ll_red4), 0.55F)
        setRedMargins(requireView().findViewById<LinearLayout>(R.id.ll_red5), 0.75F)
    }

    override fun onDestroy() {
        // The SDK page is destroyed before the animators are cancelled.
        tubePage.destroy()
        setValueAnimatorCancel()
        super.onDestroy()
    }

    /**
     * Closing the box resumes the video that was paused when the FuDai was tapped.
     */
    override fun onHomeBoxCancelClick() {
        resumeVideo()
        popBox.dismiss()
    }

    override fun onHomeBoxGetClick() {
        // Sets sceneStr so the reward result pays the FuDai; onRewardUser resumes playback.
        // Without an activity nothing happens and the box stays open.
        activity?.let {
            hideFuDai()
            sceneStr = "fu_dai_drama"
            AdLocalManager.showRewardVideo(it, "fu_dai_drama", this@FragDramaShowKS, "fu_dai_drama")
        }
    }

    /**
     * Back is consumed in every path: it is ignored while the reward or box pop is showing, and
     * otherwise it opens the exit pop and pauses playback.
     */
    override fun onKeyCodeBack(): Boolean {
        // 是否展示奖励
        if (popNormalReward.isShowing) return true
        // 是否展示福袋
        if (popBox.isShowing) return true
        // 是否退出
        popExit.showExit(requireView().findViewById<ConstraintLayout>(R.id.root))
        pauseVideo()
        return true
    }


    override fun onPopActionClick(position: String, params: Any?) {
        when (position) {
            "tv_confirm" -> {
                resumeVideo()
            }

            "tv_less" -> {
                // Draws from 1..100. Values above clickLessProbability pay 0.01 at once; a
                // threshold of 70 sends 71 to 100, that is 30 of 100 draws, there.
                val probability = (1..100).random()
                if (probability > SPFAppConfig.clickLessProbability) {
                    showLessPop("kanju_red", "0.01")
                } else {
                    // 解锁视频
                    activity?.let {
                        // sceneStr is cleared, so even though the ad runs under the unLock_drama
                        // key, its reward goes to showLessPop with scene "ad".
                        sceneStr = ""
                        AdLocalManager.showRewardVideo(it, "unLock_drama", this@FragDramaShowKS, "unlock_drama")
                    }
                    pauseVideo()
                }
            }

            "Envelope_free" -> {
                activity?.let {
                    sceneStr = ""
                    AdLocalManager.showRewardVideo(it, "unLock_drama", this@FragDramaShowKS, "unlock_drama")
                }
                pauseVideo()
            }

            "tv_cancel" -> {
                // Confirming exit dismisses the pop and closes the fragment through removeThis.
                popExit.dismiss()
                removeThis()
            }
        }
    }

    /**
     * The displayed amount comes from the watched-episode count and the coin count. Any scene other
     * than an episode unlock or the lucky bag goes through showLessPop.
     */
    override fun onRewardUser(coinNum: Int) {
        // Every branch converts coinNum with UtilCoin.getActualAmount and mSpWatchNum except the
        // unlock branch, which pays nothing and only releases the episode.
        if (sceneStr == "unLock_drama") {
            // 解锁剧集: the episode is marked free for findLastFreePosition and the SDK plays it
            SPFDramaEpisode.setEpisodeFreeKs(tempEpisodeId, tempEpisodePosition)
            tempRewardCallback?.onRewardArrived()
            tempRewardCallback = null
        } else if (sceneStr == "fu_dai_drama") {
            // Playback resumes before the coin pop appears, so the reward shows over the running
            // video.
            resumeVideo()
            showVideoWatchCoin("福袋奖励", UtilCoin.getActualAmount(mSpWatchNum, coinNum).toString())
        } else showLessPop("ad", UtilCoin.getActualAmount(mSpWatchNum, coinNum).toString())
    }

    override fun onStop() {
        // Settles the watch time on stop and posts 0L to dramaHistoryRefresh.
        super.onStop()
        refreshLookVideoProgress()
        vmDPDramaContent.dramaHistoryRefresh.postValue(0L)
    }

    /**
     * The SDK player and both animators pause together, so milestone timing stops with the video.
     */
    override fun pauseVideo() {
        super.pauseVideo()
        KsAdSDK.pauseCurrentPlayer()
        setValueAnimatorPause()
    }

    /**
     * 选择剧集播放
     */
    fun playEpisode(position: Int) {
        // 关闭剧集
        hideDramaEpisode()
        // 选择剧集播放
        ExtensionLog.log(position, "episode Sel Index : ")
        // The position is passed unchanged to the SDK after the panel starts closing.
        tubePage.playSelectPage(position)
    }

    /**
     * Only the player is resumed here; the animators resume in onVideoPlayResume when the SDK
     * reports playback.
     */
    override fun resumeVideo() {
        super.resumeVideo()
        KsAdSDK.resumeCurrentPlayer()
    }

    override fun statusBar() {
        // Sizes the spacer to the status bar height so content starts below it.
        requireView().findViewById<View>(R.id.v_status_holder).layoutParams.height = StatusBarUtils.getStatusBarHeight()
    }

    override fun showView(type: String, oj: Any) {
    }

    /**
     * Inner class, so each page can reach this fragment. There is one page per block of 30
     * episodes.
     */
    inner class AdapterDramaEpisodePager(
        val item: KSTubeData,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            // 80 episodes give ceil(2.67) = 3 pages; 0 episodes give no pages.
            return ceil(item.totalEpisodeCount / 30.0).toInt() // 每项包含 30 个剧集
        }

        /**
         * Position 2 starts at episode 61, which matches the tab title for that position.
         */
        override fun createFragment(position: Int): Fragment {
            // 为每个剧集集区间创建一个 Fragment ,position 从 0 开始
            return FragDramaEpisodeKS.newInstance(position * 30 + 1, item)
        }
    }
}
