/*
 * Plays a short-drama feed from a DPSdk draw widget as a child fragment and lays a cash
 * red-envelope counter over it that fills as each episode plays. The widget's listener callbacks
 * drive everything. Each new episode resets the per-episode state and starts a ValueAnimator that
 * runs from 0 to 100 percent over the episode's length. That animator credits one unit per percent
 * up to 50, plus 10 at each of five thresholds. A seek swaps in a second animator over the
 * remaining time and voids the thresholds it skipped. Once enough is earned, a finish icon opens a
 * payout pop, whose actions record the claim in SPFDrama, credit the user and fly coins to the
 * header. binding is set only in lazyLoad, and initDrama waits for the SDK-ready signal observed
 * in getData.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.aa.base.toast
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.constant.ConstantRed
import com.dorvaria.quan.videowzproject.task.FragDiscoverBinding
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopDramaRedEnvelope
import com.dorvaria.quan.videowzproject.pop.PopExit
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.pop.PopVideoWatchCoin
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.ToastUtil
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.StatusBarUtils
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.dorvaria.quan.videowzproject.view.RoundProgressBar
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//发现
@SuppressLint("SetTextI18n")
class FragDiscover(layoutRes: Int = com.shortvideo.djll.R.layout.frag_discover) : FragmentBase(layoutRes),
    PopDramaEpisodeHint.IOnDramaEpisodeActionClick, IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {
    /**
     * Assigned in lazyLoad; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragDiscoverBinding
    /**
     * The widget's own fragment, which initDrama adds into fl_frag_sub_container.
     */
    private var dramaFrag: Fragment? = null
    /**
     * Stays null until initDrama runs with a non-null factory. Most callers use ?. and do nothing
     * before then, but the play callback and the ad branches of onPopActionClick dereference it
     * directly.
     */
    private var dpWidget: IDPWidget? = null
    /**
     * coinTotal from the account observer. A value of -1 makes getActualAmount show 0元.
     */
    private var myAllMoney = 0
    /**
     * Per-drama claimed count last written by showLessPop.
     */
    private var mSpRedNum = 0 // 缓存红包个数
    /**
     * The user's curLevel. It feeds UtilCoin.getActualAmount and SetToLevelUtils, and showLessPop
     * sends it plus one when an episode is first marked watched.
     */
    private var mSpWatchNum = 0
    /**
     * Set by initSignProgress once watch time reaches 600; the sign button opens FragSign only
     * while this is true.
     */
    private var isShowSign = false // 是否显示签到
    /**
     * Filled from vmUserInfo.userSignDay; the sign click does nothing until it is non-null.
     */
    private var beanSignDay: BeanSignDay? = null //签到信息 数据

    /**
     * Last seek position in milliseconds. progressDragPlay runs its animator over the episode
     * length in milliseconds minus this value.
     */
    private var mVideoDurationStart = 0L
    /**
     * Episode length in seconds from the "video_duration" entry. Code multiplies it by 1000
     * wherever it is compared with millisecond positions.
     */
    private var mVideoDurationFinish = 0
    private var mVideoId = 0L
    private var mVideoIndex = 0
    /**
     * Set in onDPVideoCompletion and cleared by each episode reset. While true it suppresses the
     * "watch a full episode" toast for the next episode.
     */
    private var mIsPlayFinish = false  // 是否完整播放完成

    // 5个红包状态：0 未领取，1 已领取，2 已失效
    private var percentage7 = ConstantRed.Not_Received
    private var percentage20 = ConstantRed.Not_Received
    private var percentage36 = ConstantRed.Not_Received
    private var percentage55 = ConstantRed.Not_Received
    private var percentage75 = ConstantRed.Not_Received

    /**
     * Lazy, so it is built on first use and needs an attached context. Its tv_cancel action
     * removes this fragment.
     */
    private val popExit: PopExit by lazy {
        PopExit(requireContext()).apply {
            iPopBtnActionListener = this@FragDiscover
        }
    }

    /**
     * The payout pop. Its curDramaId and curDramaIndex hold the pending claim: initRedFinishView
     * writes them and showLessPop consumes and zeroes them.
     */
    private val popDramaRedEnvelope: PopDramaRedEnvelope by lazy {
        PopDramaRedEnvelope(requireContext()).apply {
            iPopBtnActionListener = this@FragDiscover
        }
    }

    /**
     * Shown by showVideoWatchCoin and dismissed a second later by showVideoWatchCoinCallback.
     */
    private val popVideoWatchCoin: PopVideoWatchCoin by lazy {
        PopVideoWatchCoin(requireContext())
    }

    /**
     * Its get action runs a rewarded ad under the fu_dai_drama scene.
     */
    private val popBox: PopHomeBox by lazy {
        PopHomeBox(requireContext()).apply {
            onHomeBoxActionListener = this@FragDiscover
        }
    }

    /**
     * Builds the detail config and the draw widget, then attaches the widget's fragment. It is
     * called from the dramaInitLiveData observer each time that emits true.
     */
    private fun initDrama() {
        val dramaDetailConfig = DPDramaDetailConfig.obtain("specific")//短视频中播放短剧采用SPECIFIC
            .hideLeftTopTips(true, null)//控制左上角是否显示提示信息
        // Replaces the SDK's own detail page. The feed is paused and FragDramaShow opens
        // full-screen in ActivityHome; in any other host nothing happens.
        dramaDetailConfig.setEnterDelegate { context, drama, enterModel ->
            if (this@FragDiscover.context is ActivityHome) {
                ExtensionLog.log("enter delegate")
                pauseVideo()
                (this@FragDiscover.context as ActivityHome).showFullScreenFrag(FragDramaShow.newInstance(drama, "other"))
            }
        }
        dramaDetailConfig.freeSet = 3// 设置短剧免费集数，Int 类型
        dramaDetailConfig.lockSet = 2//设置短剧免广告集数，Int 类型
        val factory = DPSdk.factory()
        // If the SDK returns no factory, dpWidget is left null.
        dpWidget = if (null != factory) {
                factory.createDraw(
                    DPWidgetDrawParams.obtain()
                        .adOffset(0)
                        .drawChannelType(1)
                        .drawContentType(4)//短剧
                        .bottomOffset(40) //底部评论栏高度偏移
                        .progressBarStyle(1)
                        .dramaDetailConfig(dramaDetailConfig)
                        .hideChannelName(true)//顶部频道tab是否隐藏
                        .hideClose(true, null)// 关闭按钮是否可隐藏，显示时自定义图
                        .hideFollow(true)// 隐藏头像关注按钮
                        .listener(object : IDPDrawListener() {
                            // A new page stops both counters and the floating label, then
                            // refetches user content so the remaining-episode count refreshes.
                            override fun onDPPageChange(position: Int, map: Map<String?, Any?>?) {
                                setValueAnimatorCancel()
                                stopAnimation()
                                vmFixedSceneReward.getUserContentInfo()
                            }

                            // Caches length, drama id and index before playback, so a seek
                            // computes against the current episode. The casts throw
                            // ClassCastException if the map holds other types.
                            override fun onDPRequestStart(map: Map<String?, Any?>?) {
                                map?.let {
                                    mVideoDurationFinish = it["video_duration"].toString().toInt()
                                    mVideoId = it["drama_id"] as Long
                                    mVideoIndex = it["index"] as Int
                                }
                            }

                            // Order matters here. showRedFinishPop runs before
                            // resetDramaEpisodeRedPktStatus because the reset hides the finish
                            // icon, and the pop checks that icon to decide whether a payout is
                            // still pending from the previous episode.
                            override fun onDPVideoPlay(map: Map<String?, Any?>?) {
                                super.onDPVideoPlay(map)
                                UtilVideo.startLookVideo()
                                if (map != null) {
                                    mVideoDurationFinish = map["video_duration"].toString().toInt()
                                    mVideoId = map["drama_id"] as Long
                                    mVideoIndex = map["index"] as Int
                                    val lastDramaId = map["drama_id"] as Long
                                    val lastIndex = map["index"] as Int
                                    val woDeTotal = map["total"] as Int
                                    // 更新 弹窗剧红包 剧ID 剧总集数 中数据
                                    initRedTitle(woDeTotal, lastDramaId)
                                    SPFDrama.setDramaEpisodesWatchedNum(
                                        lastDramaId.toString(),
                                        lastIndex
                                    )
                                    showRedFinishPop()
                                    resetDramaEpisodeRedPktStatus(map)//重置第几集采用的红包状态信息
                                    //看剧进度 集数
                                    SPFDrama.setDramaEpisodesWatchedNum(
                                        lastDramaId.toString(),
                                        lastIndex
                                    )
                                }
                                // Shares the playing index with other fragments through the
                                // activity-scoped VMDPDrama.
                                vmDPDrama.dramaEpisodeIndexPlaying.postValue(dpWidget!!.currentDramaIndex)
                            }

                            // Counts a finished episode for the daily task, and notes a full play
                            // so the next episode skips its toast.
                            override fun onDPVideoCompletion(map: Map<String?, Any?>?) {
                                super.onDPVideoCompletion(map)
                                SPFTaskRecord.taskDramaWatch += 1
                                vmTask?.dailyTaskRefreshLiveData?.postValue("drama_watch")
                                if (map != null) {
                                    mIsPlayFinish = true
                                }
                            }

                            // Stops the watch-time timer, redraws sign progress and freezes the
                            // counters so they stay aligned with the video.
                            override fun onDPVideoPause(map: Map<String?, Any?>?) {
                                super.onDPVideoPause(map)
                                refreshLookVideoProgress()
                                setValueAnimatorPause()
                            }

                            override fun onDPVideoOver(map: Map<String?, Any?>?) {
                                super.onDPVideoOver(map)
                                map?.let {
                                    mVideoIndex = it["index"] as Int
                                }
                            }

                            // Restarts the watch-time timer and resumes whichever counter was
                            // paused.
                            override fun onDPVideoContinue(map: Map<String?, Any?>?) {
                                super.onDPVideoContinue(map)
                                UtilVideo.startLookVideo()
                                setValueAnimatorResume()
                            }

                            // A seek on an episode whose envelope is already claimed changes
                            // nothing. Otherwise the position becomes a percent, for example 30000
                            // ms into a 60 s episode gives 50.
                            override fun onDPSeekTo(index: Int, position: Long) {
                                if (getThisIsReceivedRedEnvelope(
                                        mVideoId,
                                        mVideoIndex
                                    )
                                ) return//已领取红包

                                progressDrag =
                                    (position.toFloat() / (mVideoDurationFinish * 1000) * 100).toInt()
                                mVideoDurationStart = position
                                // 滑动红包逻辑
                                mProgressRedEnvelopeDragLast += mProgressRedEnvelopeDrag1
                                // The units earned in the previous drag segment move into
                                // DragLast, capped at 50. Drag1 restarts at zero so the new
                                // segment counts from this seek point.
                                mProgressRedEnvelopeDrag1 = 0F
                                if (mProgressRedEnvelopeDragLast > 50F) {// 滑动只能累计最高
                                    mProgressRedEnvelopeDragLast = 50F
                                }
                                // 5个红包无效化
                                setRedEnvelopeInvalid(mVideoDurationStart)

                                if (progressDrag > 75) {//拖动到最后了，也还在播放
                                    setValueAnimatorCancel()
                                    // 最高滑动金额 添加现金红包领取
                                    val moneyTotal =
                                        mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast
                                    // With 30 or more earned, isSeekTo makes showRedFinishPop pay
                                    // only the three settled parts and shows the finish icon.
                                    // Otherwise counting resumes from the seek point.
                                    if (moneyTotal >= 30) {
                                        isSeekTo = true
                                        initRedFinishView()
                                    } else if (moneyTotal <= 50) {
                                        progressDragPlay()
                                    } else {
                                        val reward = ((mProgressRedEnvelope1
                                                + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast)).toInt()
                                        requireView().findViewById<TextView>(R.id.tv_num).text =
                                            "${reward}元"
                                        requireView().findViewById<LottieAnimationView>(
                                            R.id.iv_red_finish
                                        ).visibility = View.INVISIBLE
                                        requireView().findViewById<LottieAnimationView>(R.id.iv_red)
                                            .setProgress(1F)
                                        requireView().findViewById<LottieAnimationView>(R.id.iv_red).visibility =
                                            View.VISIBLE
                                        requireView().findViewById<TextView>(R.id.tv_num).visibility =
                                            View.INVISIBLE
                                    }
                                } else {
                                    progressDragPlay()
                                }
                            }

                            override fun onDurationChange(duration: Long) {
                            }

                        })
                )
        } else null
        // commitAllowingStateLoss lets the attach go through even if the SDK signal arrives after
        // the activity state has been saved.
        dramaFrag = dpWidget!!.fragment
        childFragmentManager.beginTransaction().add(com.shortvideo.djll.R.id.fl_frag_sub_container, dramaFrag!!)
            .commitAllowingStateLoss()
    }

    /**
     * The isShown guard keeps repeated calls from restarting the Lottie animation or overwriting
     * the pending claim. The current drama id and index are copied into the pop as the target of
     * the payout.
     */
    private fun initRedFinishView() {
        if (!binding.ivRedFinish.isShown) {
            binding.ivRedFinish.visibility = View.VISIBLE
            binding.ivRedFinish.playAnimation()
            binding.ivRed.visibility = View.INVISIBLE
            popDramaRedEnvelope.curDramaId = mVideoId
            popDramaRedEnvelope.curDramaIndex = mVideoIndex
        }
    }

    private fun initRedTitle(woDeTotal: Int, lastDramaId: Long) {
        // Subtracts the per-drama claimed count from the total episode count.
        val redTitle = "${woDeTotal - SPFDrama.getRedNum(lastDramaId.toString())}个红包"
        requireView().findViewById<TextView>(R.id.tv_red_num).text = redTitle
    }

    /**
     * Map overload: a null map or missing drama id counts as not claimed, and a missing index
     * defaults to 1.
     */
    private fun getThisIsReceivedRedEnvelope(map: Map<String?, Any?>?): Boolean {
        map ?: return false
        val dramaId = map["drama_id"] as Long? ?: return false
        val index = map["index"] as Int?
        return getThisIsReceivedRedEnvelope(dramaId = dramaId, index = index ?: 1)
    }


    /**
     * Scoped to the activity, so sibling fragments see the same playing-index LiveData.
     */
    private val vmDPDrama by lazy {
        ViewModelProvider(requireActivity())[VMDPDrama::class.java]
    }

    /**
     * The claimed flag is stored per drama id and episode index in SPFDrama.
     */
    private fun getThisIsReceivedRedEnvelope(dramaId: Long, index: Int) =
        SPFDrama.getReceivedRedEnvelope(
            dramaId.toString(),
            index
        )

    private fun initClick() {

        // Once unlocked, the sign button pauses the feed and opens FragSign. Before that it shows
        // a toast with the remaining watch time from UtilVideo.
        requireView().findViewById<FrameLayout>(R.id.cl_sign).setOnClickListener {
            if (isShowSign) {
                // 签到
                if (context is ActivityHome && beanSignDay != null) {
                    pauseVideo()
                    (context as ActivityHome).showFullScreenFrag(
                        FragSign.newInstance(
                            beanSignDay!!,
                            true,
                            "FragDiscover"
                        )
                    )
                }
            } else {
                toast("再看${UtilVideo.getUserLookTime()}可领取奖励")
            }
        }

        // This icon only shows hint toasts. Payout goes through iv_red_finish instead.
        requireView().findViewById<LottieAnimationView>(R.id.iv_red).setOnClickListener {
            if (mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDrag1 + mProgressRedEnvelopeDragLast < 30f) {
                Toast.makeText(requireContext(), "观看精彩内容即可领取大额红包", Toast.LENGTH_SHORT).show()
            } else {
                // With 30 or more earned, the hint appears only while either counter is still at
                // or below 75 percent.
                if (initProgressNormal < 75 || initProgressDrag < 75) {
                    Toast.makeText(requireContext(), "观看精彩内容即可领取大额红包", Toast.LENGTH_SHORT).show()
                }
            }
        }

        requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish)
            .setOnClickListener {
                showRedFinishPop()
            }

        // Asks the host to show the cash page and pauses the feed behind it.
        requireView().findViewById<TextView>(R.id.tv_task_withdraw).setOnClickListener {
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_CASH_COMMON)
            dpWidget?.fragment?.onHiddenChanged(true)
        }
    }

    private fun initSignProgress() {
        // Compared against 600 in the same units as SPFTaskRecord.lookVideoTime. For example, 450
        // sets the ring to 450 of 600 and keeps sign disabled.
        val high = SPFTaskRecord.lookVideoTime.toInt() // 看视频时长
        if (high >= 600) {
            requireView().findViewById<RoundProgressBar>(R.id.rpb_sign).hide()
            requireView().findViewById<ImageView>(R.id.iv_sign)
                .setImageResource(com.shortvideo.djll.R.mipmap.icon_sign_on)
            isShowSign = true
        } else {
            isShowSign = false
            requireView().findViewById<RoundProgressBar>(R.id.rpb_sign).show()
            requireView().findViewById<RoundProgressBar>(R.id.rpb_sign).max = 600
            requireView().findViewById<RoundProgressBar>(R.id.rpb_sign).progress = high
        }
    }

    /**
     * Stops the watch timer and then redraws sign progress from the stored time.
     */
    private fun refreshLookVideoProgress() {
        UtilVideo.stopLookVideo()
        initSignProgress()
    }

    /**
     * Counts the exit, asks the host for the guess pop, and removes this fragment from the
     * full-screen stack.
     */
    private fun removeThis() {
        if (context is ActivityHome) {
            SPFTaskRecord.exitToVideoNum += 1
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_GUESS_POP)
            (context as ActivityHome).removeFullScreenFrag(FragDiscover::class.java.name)
        }
    }

    // 超速模式
    private var valueAnimatorQuick: ValueAnimator? = null

    // 超慢模式
    private var valueAnimatorSlow: ValueAnimator? = null

    /**
     * Runs when a threshold is credited: it shows "+10" and floats it for one second.
     */
    @SuppressLint("SetTextI18n")
    private fun showRedAnim() {
        requireView().findViewById<TextView>(R.id.tv_num).text = "+10"
        //设置动画效果
        val duration = 1000L
        startAnimation(duration)
    }

    /**
     * true hides the whole counter; false shows it. The finish icon stays hidden in both cases.
     */
    private fun setRedLayoutHide(boolean: Boolean, model: Int) {
        if (boolean) {
            requireView().findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_highest).visibility = View.INVISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.iv_red).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_money).visibility = View.INVISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish)
                .visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.red_root).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_highest).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.iv_red).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_money).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.iv_red_finish)
                .visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.red_root).visibility = View.VISIBLE
        }
    }

    /**
     * Both animators are stopped and lose their update listeners. After this, an old episode's
     * animator can no longer move progress or credit amounts, even though the fields keep the dead
     * instances until they are replaced.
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
     * ValueAnimator.pause and resume do nothing on an animator that is not running, so calling
     * both on either field is harmless.
     */
    private fun setValueAnimatorPause() {
        valueAnimatorQuick?.pause()
        valueAnimatorSlow?.pause()
    }

    private fun setValueAnimatorResume() {
        valueAnimatorQuick?.resume()
        valueAnimatorSlow?.resume()
    }

    /**
     * Set when a seek past 75 percent finds 30 or more earned. It makes showRedFinishPop leave out
     * the drag segment, and it is cleared on each episode reset.
     */
    private var isSeekTo = false //是否拖动到最后了，也播放完成了

    /**
     * true hides the counter after a claim. false shows it with the red Lottie emptied. The finish
     * icon is hidden either way.
     */
    private fun changeLookRedView(isHide: Boolean) {
        if (isHide) {
            binding.redRoot.visibility = View.INVISIBLE
            binding.tvMoney.visibility = View.INVISIBLE
            binding.tvNum.visibility = View.INVISIBLE
            binding.ivRed.visibility = View.INVISIBLE
            binding.tvHighest.visibility = View.INVISIBLE
        } else {
            binding.tvHighest.show()
            binding.redRoot.show()
            binding.tvMoney.show()
            binding.tvNum.show()
            binding.ivRed.show()
            binding.ivRed.setProgress(0.0F)
        }
        binding.ivRedFinish.hide()
    }

    /**
     * Runs on every play. A claimed episode hides the counter and stops counting. An unclaimed one
     * re-arms all five thresholds, starts a fresh animator and shows the counter.
     */
    private fun resetDramaEpisodeRedPktStatus(map: Map<String?, Any?>) {
        mVideoId = map["drama_id"] as Long
        mVideoIndex = map["index"] as Int
        mVideoDurationFinish = map["video_duration"].toString().toInt()
        if (getThisIsReceivedRedEnvelope(mVideoId, mVideoIndex)) {
            setValueAnimatorCancel()
            changeLookRedView(true) //已经领取过红包 隐藏真金窟红包操作区域
        } else {
            // 重置误触 多红包
            resetDramaMultiRedPkg()
            progressNormalPlay()
            changeLookRedView(false)
            // The first episode after creation never gets the toast, and neither does an episode
            // that follows a fully watched one.
            if (!mIsPlayFinish && !isFirst) {
                ToastUtil(
                    requireContext(),
                    com.shortvideo.djll.R.layout.toast_layout,
                    "完整观看一集\n可领取大额红包奖励"
                )
                    .show()
            }
        }
        // The accumulators are zeroed for claimed and unclaimed episodes alike, so nothing carries
        // over between episodes.
        mProgressRedEnvelope1 = 0F
        mProgressRedEnvelope10 = 0F
        mProgressRedEnvelopeDrag1 = 0F
        mProgressRedEnvelopeDragLast = 0F
        progressNormal = 0
        progressDrag = 0
        initProgressNormal = -1 //加速百分比 初始值
        initProgressDrag = -1 //滑动百分比 初始值
        mIsPlayFinish = false
        lastDramaMoney = 0//上次视频 结束 红包累计金额
        isFirst = false
        isSeekTo = false
    }

    // 重置多红包
    private fun resetDramaMultiRedPkg() {
        percentage7 = ConstantRed.Not_Received
        percentage20 = ConstantRed.Not_Received
        percentage36 = ConstantRed.Not_Received
        percentage55 = ConstantRed.Not_Received
        percentage75 = ConstantRed.Not_Received
    }

    // 计算5个红包状态
    private fun setFiveRedEnvelopeStatusChange(progress: Int) {
        // Each band pays 10 once per episode, and only from Not_Received. For example, progress 8
        // credits percentage7 and marks it Received, so progress 9 adds nothing. Thresholds voided
        // by a seek never pay.
        if (7 <= progress && progress < 20) {
            if (percentage7 == ConstantRed.Not_Received) {
                mProgressRedEnvelope10 += 10
                percentage7 = ConstantRed.Received
                showRedAnim()
            }
        } else if (20 <= progress && progress < 35) {
            if (percentage20 == ConstantRed.Not_Received) {
                mProgressRedEnvelope10 += 10
                percentage20 = ConstantRed.Received
                showRedAnim()
            }
        } else if (36 <= progress && progress < 55) {
            if (percentage36 == ConstantRed.Not_Received) {
                mProgressRedEnvelope10 += 10
                percentage36 = ConstantRed.Received
                showRedAnim()
            }
        } else if (55 <= progress && progress < 75) {
            if (percentage55 == ConstantRed.Not_Received) {
                mProgressRedEnvelope10 += 10
                percentage55 = ConstantRed.Received
                showRedAnim()
            }
        } else if (progress > 75) {
            if (percentage75 == ConstantRed.Not_Received) {
                mProgressRedEnvelope10 += 10
                percentage75 = ConstantRed.Received
                showRedAnim()
            }
        }
    }

    /**
     * Sets the label to "+10" only if a threshold already passed is still unclaimed. Otherwise the
     * label keeps its previous text.
     */
    private fun checkPercentageState(progress: Int) {
        if (progress > 7 && percentage7 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }
        if (progress > 20 && percentage20 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }
        if (progress > 36 && percentage36 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }
        if (progress > 55 && percentage55 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }
        if (progress > 75 && percentage75 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }
    }

    private fun setRedEnvelopeInvalid(time: Long) {
        // The voiding only happens when the drag percent is ahead of where normal counting
        // reached. For example, with counting at 10 and a seek to 60, thresholds 20, 36 and 55
        // become Invalid, while 7 stays Received.
        val progress = (time.toFloat() / (mVideoDurationFinish * 1000) * 100).toInt()
        if (progressDrag > progressNormal) {
            if (progress > 7 && percentage7 == ConstantRed.Not_Received) {
                percentage7 = ConstantRed.Invalid
            }
            if (progress > 20 && percentage20 == ConstantRed.Not_Received) {
                percentage20 = ConstantRed.Invalid
            }
            if (progress > 36 && percentage36 == ConstantRed.Not_Received) {
                percentage36 = ConstantRed.Invalid
            }
            if (progress > 55 && percentage55 == ConstantRed.Not_Received) {
                percentage55 = ConstantRed.Invalid
            }
            if (progress > 75 && percentage75 == ConstantRed.Not_Received) {
                percentage75 = ConstantRed.Invalid
            }
        }
    }

    //超快进度
    private var progressNormal = 0
    /**
     * True until the first episode reset; it keeps the first episode from showing the toast.
     */
    private var isFirst = true

    // 超慢（实际倍速）进度
    private var progressDrag = 0
    /**
     * Last percent handled by the normal animator, or -1 for none. It filters repeated frames
     * within one percent and is read by the click and finish checks.
     */
    private var initProgressNormal = -1
    /**
     * Same role for the drag animator.
     */
    private var initProgressDrag = -1
    /**
     * Units from normal counting. It equals the percent reached, up to 50, and then stays at 50.
     */
    private var mProgressRedEnvelope1 = 0F
    /**
     * Units in the current drag segment: the current percent minus the seek start percent.
     */
    private var mProgressRedEnvelopeDrag1 = 0F
    /**
     * Sum of the 10-unit threshold credits.
     */
    private var mProgressRedEnvelope10 = 0F
    /**
     * Total from earlier drag segments, capped at 50 in onDPSeekTo.
     */
    private var mProgressRedEnvelopeDragLast = 0F

    /**
     * Floats tv_num up 100 px while fading it in. When that ends, animateMoneyAfterDelay receives
     * the duration and the second set, which continues the rise and fades the label out.
     */
    private fun startAnimation(duration: Long) {
        // The running total stays visible while the floating label plays.
        requireView().findViewById<TextView>(R.id.tv_money).visibility = View.VISIBLE
        val translateAnimation1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, -100f
        )
        val translateAnimation2 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, -100f,
            Animation.ABSOLUTE, -200f
        )
        val alphaAnimation1 = AlphaAnimation(0f, 1f)
        val alphaAnimation2 = AlphaAnimation(1f, 0.1f)
        val set = AnimationSet(true)
        // fillAfter keeps the label raised and opaque until the second set starts. The second set
        // does not fill after, so the label snaps back once it has faded.
        set.fillAfter = true
        set.repeatCount = 0
        // Each phase takes one third of duration, e.g. 1000 ms gives a 333 ms rise with fade-in,
        // a 333 ms hold, then a 333 ms rise with fade-out.
        set.duration = duration / 3
        set.addAnimation(translateAnimation1)
        set.addAnimation(alphaAnimation1)
        val set2 = AnimationSet(true)
        set2.fillAfter = false
        set2.repeatCount = 0
        set2.duration = duration / 3
        set2.addAnimation(translateAnimation2)
        set2.addAnimation(alphaAnimation2)
        requireView().findViewById<TextView>(R.id.tv_num).startAnimation(set)

        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Launched in the view lifecycle scope, so a pending step is cancelled if the view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // 停留后播放消失动画并刷新金额
                    animateMoneyAfterDelay(duration, set2)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Cancels and clears the floating label's running animation on the main thread.
     * viewLifecycleOwner throws when the fragment has no view, for example when called from
     * onDestroy, and the surrounding try absorbs that.
     */
    private fun stopAnimation() {
           try {
               if (contentView==null|| viewLifecycleOwner==null){
                   return
               }
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main){
                val textView=requireView().findViewById<TextView>(R.id.tv_num)
                if (textView?.visibility==View.VISIBLE){
                    requireView().findViewById<TextView>(R.id.tv_num)?.animation?.let {
                        it.cancel()
                        requireView().findViewById<TextView>(R.id.tv_num)?.clearAnimation()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Counts 0 to 100 linearly over the episode, so each percent takes duration/100. For example,
     * a 60 s episode moves one percent every 600 ms. Up to 50 every percent floats "+1", or "+10"
     * at 7, 20 and 36. After that the label shows "+10" without animation at 55 and 75 and is
     * hidden otherwise.
     */
    private fun progressNormalPlay() {
        //超快倍速
        valueAnimatorQuick =
            ValueAnimator.ofInt(
                0,
                100
            ).setDuration((mVideoDurationFinish).toLong() * 1000)
        valueAnimatorQuick?.interpolator = LinearInterpolator()
        valueAnimatorQuick?.addUpdateListener {
            progressNormal = it.animatedValue as Int
            // Several frames can report the same percent; only the first one is processed.
            if (initProgressNormal == progressNormal) return@addUpdateListener
            initProgressNormal = progressNormal
            // 多个红包 状态改变
            setFiveRedEnvelopeStatusChange(progressNormal)
            if (progressNormal <= 50) {
                if (progressNormal == 7 || progressNormal == 20 || progressNormal == 36) {
                    requireView().findViewById<TextView>(R.id.tv_num).text = "+10"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_num).text = "+1"
                }
                // Each float fits inside one percent of playback, for example 600 ms split into
                // three phases of 200 ms.
                startAnimation((mVideoDurationFinish).toLong() * 1000 / 100)
                mProgressRedEnvelope1 = progressNormal.toFloat()
            } else if (progressNormal == 55 || progressNormal == 75) {
                requireView().findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_num).text = "+10"
            } else {
                requireView().findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            }
        }
        valueAnimatorQuick?.start()
        // If a payout icon from the previous episode is still showing, the new counting starts
        // paused.
        if (binding.ivRedFinish.isShown) {
            setValueAnimatorPause()
        }
    }

    /**
     * "fu_dai_drama" routes onRewardUser to the lucky-bag payout. An empty value routes it to the
     * drama claim.
     */
    private var sceneStr = "" //场景
    /**
     * onDramaEpisodeCancelClick jumps to the episode one before this index.
     */
    private var tempEpisodeLastFreeIndex = 0

    // 拖动后按剩余时长推进红包进度
    private fun progressDragPlay() {
        // Cancels both animators first, so normal and drag counting never run at the same time.
        setValueAnimatorCancel()
        // For example, a 60 s episode seeked at 15000 ms runs from 25 to 100 over 45000 ms.
        val duration =
            (mVideoDurationFinish * 1000 - mVideoDurationStart).toLong()
        valueAnimatorSlow =
            ValueAnimator.ofInt(progressDrag, 100)
                .setDuration(duration)

        valueAnimatorSlow?.interpolator = LinearInterpolator()
        valueAnimatorSlow?.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            if (initProgressDrag == animatedValue) return@addUpdateListener
            initProgressDrag = animatedValue
            setFiveRedEnvelopeStatusChange(initProgressDrag)
            // The "+1" units continue while the three unit sums stay below 50. For example, with
            // 20 from normal counting and a seek at 25, the label stops after percent 55.
            if (mProgressRedEnvelope1 + mProgressRedEnvelopeDrag1 + mProgressRedEnvelopeDragLast < 50f) {
                requireView().findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                // Measured from the seek percent, so only percents actually played after the seek
                // count.
                mProgressRedEnvelopeDrag1 = initProgressDrag.toFloat() - progressDrag
                if (initProgressDrag == 7 || initProgressDrag == 20 || initProgressDrag == 36 ||
                    initProgressDrag == 55 || initProgressDrag == 75
                ) {
                    checkPercentageState(initProgressDrag)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_num).text = "+1"
                }
                // Time per remaining percent. The lower bound of 1 keeps the divisor positive when
                // the seek lands at 100.
                startAnimation((duration / (100 - progressDrag).coerceAtLeast(1)))
            } else {
                requireView().findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            }
        }
        valueAnimatorSlow?.start()
    }


    /**
     * Shows the total in yuan and fills the red Lottie in proportion, for example a total of 40
     * gives progress 0.4. Above 30, with either counter past 75 percent, it reveals the finish
     * icon.
     */
    @SuppressLint("SetTextI18n")
    internal fun updateMoney() {
        val lastDramaMoney = getLastDramaMoney()

        binding.tvMoney.text = "${lastDramaMoney}元"

        binding.ivRed.setProgress(
            ((mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDrag1 + mProgressRedEnvelopeDragLast) / 100)
        )
        if (getLastDramaMoney() > 30) {
            if (initProgressNormal > 75 || initProgressDrag > 75) {
                initRedFinishView()
            }
        }
    }

    private var lastDramaMoney = 0
    /**
     * Sum of the four parts truncated to Int, for example 50 + 30 + 0 + 0 gives 80.
     */
    private fun getLastDramaMoney(): Int {
        return (mProgressRedEnvelope1 +
                mProgressRedEnvelope10 +
                mProgressRedEnvelopeDrag1 +
                mProgressRedEnvelopeDragLast).toInt()
    }

    /**
     * Registers the observers. Several handlers call requireView, so this must run while the view
     * exists.
     */
    override fun getData() {
        AppBase.instance.dramaInitLiveData.observe(this) {
            if (it) {
                initDrama()
            }
        }

        // Fetches user content first and then observes it. The level gives the remaining-episode
        // count through SetToLevelUtils.
        vmFixedSceneReward.getUserContentInfo()
        vmFixedSceneReward.userContent.observe(this) {
            mSpWatchNum = it.userSave.curLevel
            val levelBean = SetToLevelUtils().getLevel(mSpWatchNum)
            requireView().findViewById<TextView>(R.id.tv_remainder).text = "${levelBean.remainder}集"
            getActualAmount()
        }
        // The balance needs both the level and coinTotal, so both observers recompute it.
        vmUserInfo?.userAccountInfo?.observe(this) {
            it?.let {
                myAllMoney = it.coinTotal
                getActualAmount()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_share_friend).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_FRIEND_SHARE)
        }
        // A startPlay signal un-hides the widget's fragment and resumes the feed.
        vmFixedSceneReward.startPlay.observe(this) {
            dpWidget?.fragment?.onHiddenChanged(false)
        }
        vmUserInfo?.userSignDay?.observe(this) {
            beanSignDay = it
        }
    }

    private fun getActualAmount() {
        // -1 in either input shows 0元 instead of converting.
        if (myAllMoney==-1|| mSpWatchNum==-1){
            requireView().findViewById<TextView>(R.id.tv_cash_num).text= "0元"
        }else{
            val actualAmount = UtilCoin.getActualAmount(mSpWatchNum, myAllMoney)
            requireView().findViewById<TextView>(R.id.tv_cash_num).text= "${actualAmount}元"
        }

    }

    /**
     * binding is created here, before the click handlers that use it are wired.
     */
    override fun lazyLoad() {
        binding = FragDiscoverBinding.bind(contentView)
        initClick()
    }

    /**
     * Releases the widget and stops both counters and the floating label.
     */
    override fun onDestroy() {
        super.onDestroy()
        dpWidget?.destroy()
        setValueAnimatorCancel()
        stopAnimation()
    }

    /**
     * The empty scene makes the reward count as a drama payout in onRewardUser.
     */
    override fun onDramaEpisodeActionClick() {
        //解锁短剧
        activity?.let {
            sceneStr = ""
            AdLocalManager.showRewardVideo(it, "unLock_drama", this, "unlock_drama")
        }
    }

    override fun onDramaEpisodeCancelClick() {
        // Returns to the episode one before tempEpisodeLastFreeIndex.
        dpWidget?.setCurrentDramaIndex(tempEpisodeLastFreeIndex - 1)
    }

    override fun onHomeBoxCancelClick() {
        popBox.dismiss()
    }

    override fun onHomeBoxGetClick() {
        activity?.let {
            sceneStr = "fu_dai_drama"
            AdLocalManager.showRewardVideo(it, "fu_dai_drama", this, "fu_dai_drama")
        }
    }

    /**
     * Hides the widget's fragment and freezes the counters.
     */
    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onHiddenChanged(true)
        setValueAnimatorPause()
    }

    override fun onPopActionClick(position: String, params: Any?) {
        when (position) {
            "tv_less" -> {
                // 真金窟 少一点
                val ranges = (1..100).random()
                if (ranges > SPFAppConfig.clickLessProbability) {
                    showLessPop("kanju_red", "0.01")
                } else {
                    activity?.let {
                        //解锁短剧
                        sceneStr = ""
                        AdLocalManager.showRewardVideo(
                            it,
                            "unLock_drama",
                            this,
                            "unlock_drama"
                        )
                    }
                    dpWidget!!.fragment.onHiddenChanged(true)
                }

            }

            "tv_confirm" -> {
                // 再想想
                dpWidget?.fragment?.onHiddenChanged(false)
            }

            "Envelope_free" -> {
                // 看完广告领取红包
                activity?.let {
                    //解锁短剧
                    sceneStr = ""
                    // params must be a Long here, or the cast throws.
                    mResultVideoId = params as Long
                    AdLocalManager.showRewardVideo(
                        it,
                        "unLock_drama",
                        this,
                        "unlock_drama"
                    )
                }
                dpWidget!!.fragment.onHiddenChanged(true)

            }

            "tv_cancel" -> {
                // Cancelling the exit pop closes this fragment.
                popExit.dismiss()
                removeThis()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the feed unless a second FragMime is present, then redraws sign progress.
        checkFragCashNew()
        initSignProgress()
    }

    /**
     * Coins are converted by level. The lucky-bag scene only shows the coin pop; any other scene
     * goes through showLessPop to record the claim. sceneStr is not reset here.
     */
    override fun onRewardUser(coinNum: Int) {
        if (sceneStr == "fu_dai_drama") {
            //福袋领取
            val amount = UtilCoin.getActualAmount(mSpWatchNum, coinNum)
            showVideoWatchCoin("福袋奖励", amount.toString())

        } else {
            // 真金窟金额
            val amount = UtilCoin.getActualAmount(mSpWatchNum, coinNum)
            showLessPop("ad", amount.toString())

        }
    }

    override fun onStop() {
        super.onStop()
        // Saves and shows the watch time accumulated before the fragment stopped.
        refreshLookVideoProgress()
    }

    override fun pauseVideo() {
        dpWidget?.fragment?.onHiddenChanged(true)
    }

    // 播放指定集数
    fun playEpisode(episodeIndex: Int) {
        // Slides the episode picker away before jumping to the chosen index.
        hideDramaEpisode()
        ExtensionLog.log(episodeIndex, "episode Sel Index : ")
        dpWidget?.setCurrentDramaIndex(episodeIndex)
    }

    override fun resumeVideo() {
        dpWidget?.fragment?.onHiddenChanged(false)
    }

    // 显示获得红包弹窗
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun showVideoWatchCoin(title: String, redNum: String) {
        // Without a root view no pop is shown. Otherwise the callback one second later dismisses
        // the pop and flies coins.
        val contentView = requireView().findViewById<ConstraintLayout>(R.id.root) ?: return
        popVideoWatchCoin.show(contentView, title, redNum)
        // 计算红包动画
        contentView.postDelayed({
            showVideoWatchCoinCallback()
        }, 1000)
    }

    private fun hideDramaEpisode() {
        // The click holder hides at once. The panel then slides down by its own height over 300 ms
        // and is hidden when the slide ends.
        val flClickLayout = requireView().findViewById<View>(R.id.fl_drama_episode_click_holder)
        flClickLayout.hide()
        val animationHide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0F,
            Animation.RELATIVE_TO_SELF, 0.0F,
            Animation.RELATIVE_TO_SELF, 0.0F,
            Animation.RELATIVE_TO_SELF, 1.0F,
        )
        animationHide.duration = 300L
        animationHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                requireView().findViewById<View>(R.id.include_drama_episode).hide()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }
        })
        requireView().findViewById<View>(R.id.include_drama_episode).startAnimation(animationHide)
    }

    override fun statusBar() {
        // Sizes the spacer to the status bar height so content starts below it.
        requireView().findViewById<View>(R.id.v_status_holder).layoutParams.height =
            StatusBarUtils.getStatusBarHeight()
    }

    override fun onKeyCodeBack(): Boolean {

        // Returns false for every back press.
        return false
    }

    // 短剧看完领取红包
    private var mResultVideoId = 0L

    override fun showView(type: String, oj: Any) {

    }


    //看剧金额结算
    private fun showRedFinishPop() {
        // The visible finish icon is what marks a payout as pending. The amount includes the drag
        // segment unless isSeekTo is set, for example 50 + 20 + 10 gives 80 when isSeekTo is set.
        if (!binding.ivRedFinish.isShown) return
        // 停止动画
        setValueAnimatorCancel()
        val redFinishMoney: Number =
            if (isSeekTo) (mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast).toInt() else getLastDramaMoney()
        // 弹出动画
        dpWidget?.fragment?.onHiddenChanged(true)
        popDramaRedEnvelope.show(
            requireView().findViewById<ConstraintLayout>(R.id.root),
            "${redFinishMoney}元"
        )
    }

    /**
     * Acts only while a pending claim exists, meaning initRedFinishView stored a non-zero id and
     * index. It zeroes them at the end, so a second call does nothing.
     */
    private fun showLessPop(scene: String, redMoney: String) {
        // 领取金额
        val curDramaId = popDramaRedEnvelope.curDramaId
        val curDramaIndex = popDramaRedEnvelope.curDramaIndex
        if (curDramaId != 0L && curDramaIndex != 0) {
            // The counter is hidden only if the claimed episode is the one playing now.
            if (curDramaIndex == mVideoIndex) {
                changeLookRedView(true)
            }
            //本剧已领取红包
            SPFDrama.setReceivedRedEnvelope(curDramaId.toString(), curDramaIndex)
            //本剧已观看的集数
            if (!SPFDrama.isDramaEpisodesWatched(
                    curDramaId.toString(),
                    curDramaIndex
                )
            ) {
                // An episode counts toward the level once: the level is bumped only the first time
                // it is marked watched.
                SPFDrama.setDramaEpisodesWatched(curDramaId.toString(), curDramaIndex)
                //剧集
                vmFixedSceneReward.updateUserContent(mSpWatchNum + 1)
            }
            //看剧红包
            if (scene == "kanju_red") {
                // Only the no-ad path requests the kanju_red scene reward, then refreshes the
                // account.
                vmFixedSceneReward.getFixedSceneReward("kanju_red", 1) {
                    vmUserInfo?.getUserAccountInfo()
                }
            }
            // Adds one to the per-drama count, for example 2 becomes 3, and initRedTitle subtracts
            // it from the total.
            val redNum = SPFDrama.getRedNum(curDramaId.toString()) + 1
            mSpRedNum = redNum
            SPFDrama.setRedNum(curDramaId.toString(), redNum)
            SPFTaskRecord.lookVideoRedNum+=1
            popDramaRedEnvelope.curDramaId = 0L
            popDramaRedEnvelope.curDramaIndex = 0
            // 领取弹窗
            showVideoWatchCoin("看剧奖励", redMoney)
            resumeVideo()
            vmFixedSceneReward.setListRefresh()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showVideoWatchCoinCallback() {
        popVideoWatchCoin.dismiss()
        // Coins fly from the root's center to the coin icon, and RefreshUserAccountAction runs
        // when the animation finishes.
        val center = UtilView.getViewCenterLocationInScreen(
            requireView().findViewById<ConstraintLayout>(R.id.root)
        )
        val startEnd =
            UtilView.getViewTopLeftLocationInScreen(requireView().findViewById<ImageView>(R.id.iv_task_coin))
        showCoinAnim(
            true,
            center,
            startEnd,
            requireView().findViewById<ConstraintLayout>(R.id.root),
            com.shortvideo.djll.R.drawable.drama_coin,
            RefreshUserAccountAction(this)
        )
    }

    private fun checkFragCashNew() {
        // Counts FragMime instances among the fragments of the parent manager. With fewer than
        // two, the feed resumes.
        val childFragments: MutableList<Fragment> = parentFragmentManager.fragments
        var count = 0
        for (childFragment in childFragments) {
            if (childFragment is FragMime) {
                count++
            }
        }
        if (count < 2) {
        dpWidget?.fragment?.onHiddenChanged(false)
        }
    }

    companion object {
        /**
         * Supplies an empty arguments Bundle with the default layout.
         */
        fun newInstance(): FragDiscover {
            val args = Bundle()
            val fragment = FragDiscover()
            fragment.arguments = args
            return fragment
        }
    }
}
