/*
 * Plays one short drama inside a full-screen page and lays a watch-to-earn reward system over it.
 * The drama arrives as JSON in the arguments, and initDrama hosts the DP drama widget as a child
 * fragment. The widget's listener callbacks then drive the rest: each play start resets the
 * episode's state and starts a ValueAnimator that runs percent progress from 0 to 100 over the
 * episode's length. A seek switches to a second animator that starts from the seek point. Five
 * milestone envelopes and the running percentage add up to a money total, which can unlock a
 * finish envelope that is claimed through popups or a reward ad. The binding is only assigned in
 * lazyLoad, so every method that touches it relies on lazyLoad having run first; getData's
 * observers refresh the episodes left and the money.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.aa.base.toast
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.constant.ConstantRed
import com.dorvaria.quan.videowzproject.task.FragDramaShowBinding
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.bean.BeanUserAccountRecord
import com.dorvaria.quan.videowzproject.bean.LevelBean
import com.dorvaria.quan.videowzproject.bean.UserBean
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopDramaRedEnvelope
import com.dorvaria.quan.videowzproject.pop.PopExit
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.pop.PopNormalReward
import com.dorvaria.quan.videowzproject.pop.PopVideoWatchCoin
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon.dp
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.StatusBarUtils
import com.dorvaria.quan.videowzproject.utils.ToastUtil
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.shortvideo.djll.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

/**
 * Hosts the drama widget and its reward overlay, and is the listener for its own popups, for the
 * reward ads and for the lucky-bag box.
 */
@SuppressLint("SetTextI18n")
class FragDramaShow(layoutRes: Int = R.layout.frag_drama_show) : FragmentBase(layoutRes),
    PopDramaEpisodeHint.IOnDramaEpisodeActionClick, IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {
    /**
     * Bound from contentView in lazyLoad; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragDramaShowBinding
    /**
     * Created only when DPSdk.isStartSuccess() holds; otherwise it stays null and the page removes
     * itself. Most calls go through ?., but onDPVideoPlay and onPopActionClick use !!.
     */
    private var dpWidget: IDPWidget? = null
    /**
     * Set from the arguments in initDrama and replaced by initDramaInfo on a drama switch; read
     * for the title bar and for event tracking.
     */
    private var curDrama: DPDrama? = null
    /**
     * Set only when a seek past 75% already has a total of at least 30, so showRedFinishPop leaves
     * mProgressRedEnvelopeDrag1 out of the amount; cleared on each new episode.
     */
    private var isSeekTo = false
    /**
     * Drama id and episode index of the playing episode, taken from the request-start and play
     * maps; SPFDrama lookups are keyed by them.
     */
    private var mVideoId: Long = 0L
    private var mVideoIndex: Int = 0
    /**
     * Holds the raw normal-play percentage while it is 50 or below, so it tops out at 50;
     * mProgressRedEnvelope10 gains 10 per milestone reached.
     */
    private var mProgressRedEnvelope1 = 0F //0-50% 红包到手
    private var mProgressRedEnvelope10 = 0F //50-100% 红包到手
    /**
     * Drag1 is the progress gained since the last seek; each new seek folds it into DragLast, and
     * DragLast is capped at 50.
     */
    private var mProgressRedEnvelopeDrag1 = 0F //拖动 -50% 红包到手
    private var mProgressRedEnvelopeDragLast = 0F //拖动 50-100% 红包到手
    /**
     * Taken from userSave.curLevel and passed to SetToLevelUtils and UtilCoin; -1 makes the
     * withdraw label show zero.
     */
    private var mSpWatchNum: Int = 0
    /**
     * Scratch copy of the per-drama claim count, reloaded from SPFDrama on each claim.
     */
    private var mSpRedNum: Int = 0
    private var isShowSign = false // 是否显示签到
    /**
     * Playback position in milliseconds at the last seek; progressDragPlay animates the remaining
     * time from here.
     */
    private var mVideoDurationStart: Long = 0 // 开始播放时长
    /**
     * Treated as seconds: every use multiplies it by 1000 to get milliseconds.
     */
    private var mVideoDurationFinish: Int = 0 // 完成播放一个短剧总时长
    /**
     * coinTotal from the account record; -1 makes the withdraw label show zero.
     */
    private var myAllMoney = 0
    /**
     * Set on completion so that the next episode's start skips the "watch a full episode" toast.
     */
    private var mIsPlayFinish = false
    private var level: Int = 0
    /**
     * progressNormal is the last normal-animator value and progressDrag the percentage at the last
     * seek. The init fields start at -1 so that a first tick at 0 still counts as a change.
     */
    private var progressNormal = 0
    private var progressDrag = 0
    private var initProgressNormal = -1
    private var initProgressDrag = -1
    /**
     * Suppresses the full-episode toast for the first episode played on this page.
     */
    private var isFirst = true
    /**
     * "fu_dai_drama" sends the next onRewardUser to the lucky-bag reward; an empty value sends it
     * to showLessPop.
     */
    private var sceneStr = ""

    // 对话框相关
    private val vmDPDrama by lazy {
        // Scoped to the activity, so anything else that asks the same activity for VMDPDrama gets
        // this instance and sees the playing index and history refresh posts.
        ViewModelProvider(requireActivity())[VMDPDrama::class.java]
    }

    /**
     * Lazy, so first use must come after attach, or requireContext throws; its button taps arrive
     * in onPopActionClick.
     */
    private val popExit by lazy {
        val pop = PopExit(requireContext())
        pop.iPopBtnActionListener = this@FragDramaShow
        pop
    }

    /**
     * Claim popup for the finish envelope; initRedFinishView stores the drama id and index on it,
     * and showLessPop reads and then clears them.
     */
    private val popDramaRedEnvelope by lazy {
        val pop = PopDramaRedEnvelope(requireContext())
        pop.iPopBtnActionListener = this@FragDramaShow
        pop
    }

    /**
     * Only checked in onKeyCodeBack, where a showing reward popup swallows the back key.
     */
    private val popNormalReward by lazy {
        val pop = PopNormalReward(requireContext())
        pop.iPopBtnActionListener = this@FragDramaShow
        pop
    }

    /**
     * Has no listener; showVideoWatchCoinCallback dismisses it one second after it is shown.
     */
    private val popVideoWatchCoin by lazy {
        PopVideoWatchCoin(requireContext())
    }

    /**
     * Its cancel and get buttons come back through onHomeBoxCancelClick and onHomeBoxGetClick.
     */
    private val popBox by lazy {
        val pop = PopHomeBox(requireContext())
        pop.onHomeBoxActionListener = this@FragDramaShow
        pop
    }

    /**
     * Read only by onDramaEpisodeCancelClick, which moves the widget to the episode before this
     * index.
     */
    private var tempEpisodeLastFreeIndex = 0

    // 动画相关
    private var valueAnimatorQuick: ValueAnimator? = null
    /**
     * valueAnimatorSlow drives progress after a seek, and valueAnimatorQuick drives it during
     * normal play. The helpers cancel, pause and resume both together.
     */
    private var valueAnimatorSlow: ValueAnimator? = null

    //0 未处理，1 已播放红包动画，2 已标记无效
    private var percentage7 = ConstantRed.Not_Received
    /**
     * Milestones map in order to red1..red5 and statusRed1..statusRed5 at 7, 20, 36, 55 and 75
     * percent; resetDramaMultiRedPkg returns them all to Not_Received when each episode starts.
     */
    private var percentage20 = ConstantRed.Not_Received
    private var percentage36 = ConstantRed.Not_Received
    private var percentage55 = ConstantRed.Not_Received
    private var percentage75 = ConstantRed.Not_Received

    // 福袋相关
    private var probabilityFuDai = 0
    /**
     * Once true, the bag can't slide in again until onDPPageChange clears the flag.
     */
    private var isShowFuDai = false // 默认不显示福袋

    /**
     * Hides the reward group for an episode whose envelope is already claimed, or shows it with
     * the ring emptied; INVISIBLE keeps the layout space. Either way ivRedFinish ends up hidden.
     */
    private fun changeLookRedView(isHide: Boolean) {
        if (isHide) {
            binding.redRoot.visibility = View.INVISIBLE
            binding.tvMoney.visibility = View.INVISIBLE
            binding.tvNum.visibility = View.INVISIBLE
            binding.rlRedAll.visibility = View.INVISIBLE
            binding.ivRed.visibility = View.INVISIBLE
            binding.tvHighest.visibility = View.INVISIBLE
        } else {
            binding.tvHighest.show()
            binding.redRoot.show()
            binding.tvMoney.show()
            binding.tvNum.show()
            binding.rlRedAll.show()
            binding.ivRed.show()
            // Empties the ring, because updateMoney refills it from the new episode's totals.
            binding.ivRed.progress = 0f
        }
        binding.ivRedFinish.hide()
    }

    /**
     * Called from onResume; the widget and both animators resume only while fewer than two
     * FragMime instances sit in the parent fragment manager, so with one open it still resumes.
     */
    private fun checkFragCashNew() {
        var fragCount = 0
        for (i in parentFragmentManager.fragments) {
            if (i is FragMime) {
                fragCount++
            }
        }
        if (fragCount < 2) {
            dpWidget?.fragment?.onHiddenChanged(false)
            // 恢复动画
            setValueAnimatorResume()
        }
    }

    /**
     * Called from the drag updater only when p equals a milestone value. The strict ">" skips the
     * milestone at p itself and relabels to +10 only for an earlier one still Not_Received.
     */
    private fun checkPercentageState(pro: Int) {
        if (pro > 7 && percentage7 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }
        if (pro > 20 && percentage20 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }

        if (pro > 36 && percentage36 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }

        if (pro > 55 && percentage55 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }


        if (pro > 75 && percentage75 == ConstantRed.Not_Received) {
            binding.tvNum.text = "+10"
        }
    }

    // 用于观察者刷新金额
    private fun getActualAmount() {
        // With both values loaded, UtilCoin turns the watch level and coin total into the amount
        // shown; both fields start at 0, so before data arrives it is computed from zeros.
        if (this.myAllMoney == -1 || this.mSpWatchNum == -1) {
            binding.dramaWithdrawText.text = "0元"
        } else {
            val actualAmount = UtilCoin.getActualAmount(this.mSpWatchNum, this.myAllMoney)
            binding.dramaWithdrawText.text = "${actualAmount}元"
        }
    }

    //region 观察者
    private var beanSignDay: BeanSignDay? = null
    private var dramaFrag: Fragment? = null

    // 观察者-用户信息，刷新剩余集数和等级
    private fun onUserBeanChanged(bean: UserBean) {
        // curLevel doubles as the watch count that the level table is looked up by.
        this.mSpWatchNum = bean.userSave.curLevel
        val levelBean: LevelBean = SetToLevelUtils().getLevel(this.mSpWatchNum)
        binding.remainderText.text = "${levelBean.remainder}集"
        getActualAmount()
        this.level = levelBean.level
    }


    // 观察者-获取我的所有剧集的收益
    private fun onUserAccountRecordChanged(b: BeanUserAccountRecord?) {
        // A null record leaves the previous total and label untouched.
        b?.let {
            this.myAllMoney = b.coinTotal
            getActualAmount()
        }
    }
    //endregion

    private fun getThisIsReceivedRedEnvelope(dramaId: Long, index: Int): Boolean {
        // Persisted per drama id string and episode index, so a claim made earlier still counts
        // after the page is reopened.
        return SPFDrama.getReceivedRedEnvelope(dramaId.toString(), index)
    }


    /**
     * Truncated sum of all four parts; at 36% of normal play with three milestones passed it is 36
     * + 30 = 66.
     */
    private val lastDramaMoney: Int
        get() {
            return (mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDrag1 + mProgressRedEnvelopeDragLast).toInt()
        }

    /**
     * Drops the listeners added in setFiveRedEnvelopeStatusChange so they can't fire after the bag
     * is hidden.
     */
    private fun hideFuDai() {
        binding.lottieFuDai.removeAllAnimatorListeners()
        binding.lottieFuDai.hide()
    }

    /**
     * The tap catcher hides at once, but the panel slides down by its own height over 300 ms and
     * only hides when the slide ends, so it still counts as VISIBLE while moving.
     */
    private fun hideDramaEpisode() {
        binding.flDramaEpisodeClickHolder.hide()
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
            )
        translateAnimation.duration = 300L

        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                binding.includeDramaEpisode.root.hide()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        binding.includeDramaEpisode.root.startAnimation(translateAnimation)
    }

    /**
     * Wires the sign-in, lucky-bag, envelope and status-bar taps; lazyLoad calls it after
     * initDrama.
     */
    private fun initClick() {
        binding.signContainer.setOnClickListener {
            // Opens FragSign only once 600 seconds have been watched, the host is ActivityHome and
            // the sign-day data has loaded; any other state returns quietly.
            if (isShowSign) {
                if (context !is ActivityHome)
                    return@setOnClickListener
                if (beanSignDay == null) return@setOnClickListener
                pauseVideo()
                (context as ActivityHome).showFullScreenFrag(
                    FragSign.newInstance(beanSignDay!!, true, "FragDramaShow")
                )
            } else {
                // Not yet eligible: shows how much watch time remains, as reported by UtilVideo.
                toast("再看${UtilVideo.getUserLookTime()}可领取奖励")
            }

        }
        binding.lottieFuDai.setOnClickListener {
            // Fast double taps are dropped so the box popup isn't shown twice.
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            popBox.show(binding.root, "fu_dai_drama")
            pauseVideo()

        }
        binding.redAnimation.setOnClickListener {
            // Stays silent once the total is at least 30 and both progress values have reached 75;
            // any other state shows the hint toast.
            if (lastDramaMoney >= 30 && initProgressNormal >= 75 && initProgressDrag >= 75) {
                return@setOnClickListener
            } else {
                Toast.makeText(requireContext(), "观看精彩内容即可领取大额红包", Toast.LENGTH_SHORT).show()
            }
        }
        // Same entry as the auto-open at play start; it only does anything while the finish
        // envelope is on screen.
        binding.redFinishAnimation.setOnClickListener {
            showRedFinishPop()
        }
        binding.dramaStatusText.setOnClickListener {
            // Pauses the widget under the FragMime page; checkFragCashNew resumes it when this
            // page returns to the foreground.
            showFullScreenFrag(FragMime.newInstance(true))
            dpWidget?.fragment?.onHiddenChanged(true)
        }
    }

    /**
     * Tells the shared operation ViewModel to show the friend-share page; the view argument is not
     * read.
     */
    private fun onFriendClick(v: View) {
        SoundPoolManager.showSound(R.raw.tap_button)
        vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_FRIEND_SHARE)
    }


    /**
     * Resumes the widget whatever value is posted, including null.
     */
    private fun onDpWidgetHiddenChanged(it: Boolean?) {
        dpWidget?.fragment?.onHiddenChanged(false)
    }

    /**
     * Stores the sign data needed by the sign-container tap and redraws the sign ring.
     */
    private fun onSignDayLoaded(it: BeanSignDay) {
        beanSignDay = it
        initSignProgress()
    }

    /**
     * Any failure to start (no parseable item, or the SDK not started) ends in removeThis, which
     * closes the page.
     */
    private fun initDrama() {
        // Gson returns null for a null string, so a missing "item" argument falls through to the
        // run block.
        val item = Gson().fromJson(arguments?.getString("item"), DPDrama::class.java)
        curDrama = item
        item?.let {
            initDramaInfo(item)
            // The top-left tap opens the exit popup and pauses the widget, the same as the back
            // key.
            val detailConfig = DPDramaDetailConfig.obtain("specific")
                .hideMore(true)
                .bottomOffset(10)
                .lockSet(item.total)
                .hideLeftTopTips(false) {
                    popExit.showExit(binding.root)
                    dpWidget?.fragment?.onHiddenChanged(true)
                }
                .listener(object : IDPDramaListener() {
                    /**
                     * 剧集pageChange时
                     */
                    override fun onDPPageChange(position: Int, map: MutableMap<String, Any>?) {
                        // A page change stops both progress animators and the floating label,
                        // pulls back the bag state and reloads user content before the next
                        // episode's play callback arrives.
                        setValueAnimatorCancel()
                        stopAnimation()
                        ExtensionLog.log("onDPPageChange", "lorin")
                        if (isShowFuDai) {
                            binding.fuDaiAnimation.cancelAnimation()
                        }
                        isShowFuDai = false
                        vmFixedSceneReward.getUserContentInfo()
                    }

                    /**
                     * 每次请求开始时
                     */
                    override fun onDPRequestStart(map: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPRequestStart", "lorin")
                        // The casts require drama_id to be a Long and index an Int; video_duration
                        // goes through toString, so either a number or a string parses.
                        if (map != null) {
                            mVideoDurationFinish = map["video_duration"].toString().toInt()
                            mVideoId = map["drama_id"] as Long
                            mVideoIndex = map["index"] as Int
                        }
                    }

                    /**
                     * 秒拖拽结束后触发
                     */
                    override fun onDPSeekTo(position: Int, time: Long) {
                        ExtensionLog.log("onDPSeekTo", "lorin")
                        // Seeks on an already-claimed episode change nothing in the reward state.
                        if (!getThisIsReceivedRedEnvelope(mVideoId, mVideoIndex)) {
                            // Seek percentage: seeking to 60000 ms in a 120-second episode gives
                            // 60000 / 120000 * 100 = 50.
                            progressDrag = (time.toFloat() / (mVideoDurationFinish * 1000) * 100).toInt()
                            mVideoDurationStart = time
                            // Banks the progress gained since the previous seek before restarting
                            // from the new point, keeping the banked part at 50 or below.
                            mProgressRedEnvelopeDragLast += mProgressRedEnvelopeDrag1
                            mProgressRedEnvelopeDrag1 = 0f//重置进度
                            if (mProgressRedEnvelopeDragLast > 50f) {
                                mProgressRedEnvelopeDragLast = 50f//最高50块
                            }
                            // Milestones jumped over by this seek turn invalid before the new
                            // animator starts.
                            setRedEnvelopeInvalid(mVideoDurationStart)
                            // Past 75% the earnings are checked now: 30 or more shows the finish
                            // envelope, and less keeps progress running from the seek point.
                            if (progressDrag > 75) {
                                setValueAnimatorCancel()
                                if ((mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast) >= 30) {
                                    isSeekTo = true
                                    initRedFinishView()
                                } else if ((mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast) <= 50f) {
                                    progressDragPlay()
                                } else {
                                    binding.tvNum.text =
                                        "${(mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast).toInt()}元"
                                    binding.ivRedFinish.visibility = View.INVISIBLE
                                    binding.redAnimation.progress = 1f
                                    binding.redAnimation.visibility = View.VISIBLE
                                    binding.tvNum.visibility = View.INVISIBLE
                                }
                            } else {
                                progressDragPlay()
                            }
                        }
                    }

                    /**
                     * 播放完成
                     */
                    override fun onDPVideoCompletion(map: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPVideoCompletion", "lorin")
                        // Completion also stops the watch timer and bumps the daily drama task
                        // counter that the task ViewModel is told to refresh.
                        super.onDPVideoCompletion(map)
                        // The episode's watch time is settled before the next one restarts the timer.
                        refreshLookVideoProgress()
                        SPFTaskRecord.taskDramaWatch += 1
                        vmTask?.dailyTaskRefreshLiveData?.postValue("drama_watch")
                        if (map != null) {
                            // Only a non-null map marks the episode as finished.
                            mIsPlayFinish = true
                        }

                    }

                    /**
                     * 继续播放
                     */
                    override fun onDPVideoContinue(p0: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPVideoContinue", "lorin")
                        super.onDPVideoContinue(p0)
                        // Restarts the watch timer and the paused progress animators when playback
                        // continues.
                        UtilVideo.startLookVideo()
                        setValueAnimatorResume()
                    }

                    override fun onDPVideoPause(p0: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPVideoPause", "lorin")
                        super.onDPVideoPause(p0)
                        // A pause banks the watch time into the sign progress and freezes both
                        // animators.
                        refreshLookVideoProgress()
                        setValueAnimatorPause()
                    }

                    /**
                     * 每次播放开始
                     */
                    override fun onDPVideoPlay(p0: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPVideoPlay", "lorin")
                        super.onDPVideoPlay(p0)
                        // Counts each play start; with a map present it also records the index
                        // that reopening the drama starts from.
                        SPFTaskRecord.recommendNum += 1
                        UtilVideo.startLookVideo()
                        if (p0 != null) {
                            val id = p0["drama_id"] as Long
                            val index = p0["index"] as Int
                            // Read back by getDramaEpisodesWatchedNum when the widget params are
                            // built, so the drama reopens at this episode.
                            SPFDrama.setDramaEpisodesWatchedNum(id.toString(), index)
                            // If the previous episode's finish envelope is still showing, its
                            // claim popup opens now and cancels the animators before the
                            // per-episode reset runs.
                            showRedFinishPop()
                            resetDramaEpisodeRedPktStatus(p0)
                            resetDramaMultiRedPkg()
                        }
                        // Publishes the playing index to the shared ViewModel; !! needs the widget
                        // to exist, which holds because only the widget fires these callbacks.
                        vmDPDrama.dramaEpisodeIndexPlaying.postValue(dpWidget!!.currentDramaIndex)

                        refreshDramaStatus(dpWidget!!.currentDramaIndex)

                    }

                    // Builds a DPDrama from the switch map, refreshes the title and the episode
                    // panel for it, and closes any open claim popup.
                    override fun onDramaSwitch(p0: MutableMap<String, Any>?) {
                        super.onDramaSwitch(p0)
                        ExtensionLog.log("onDramaSwitch", "lorin")
                        if (p0 != null) {
                            val newDrama = DPDrama()
                            newDrama.id = p0["drama_id"] as Long
                            newDrama.title = p0["title"].toString()
                            newDrama.status = p0["status"] as Int
                            newDrama.total = p0["total"] as Int
                            newDrama.coverImage = p0["cover_image"].toString()
                            newDrama.scriptAuthor = p0["script_author"].toString()
                            newDrama.scriptName = p0["script_name"].toString()
                            newDrama.type = p0["type"].toString()
                            newDrama.desc = p0["desc"].toString()
                            initDramaInfo(newDrama)
                            initDramaEpisode(newDrama)
                        }
                        popDramaRedEnvelope.dismiss()
                    }

                    override fun isNeedBlock(
                        drama: DPDrama,
                        curEpisode: Int,
                        extraInfo: MutableMap<String, Any>?
                    ): Boolean {
                        // No episode is ever blocked by this listener.
                        return false
                    }

                    override fun onDurationChange(p0: Long) {

                    }
                })
            // Opens at the episode last stored by onDPVideoPlay for this drama id.
            val obtain = DPWidgetDramaDetailParams.obtain()
                .index(SPFDrama.getDramaEpisodesWatchedNum(item.id.toString()))
                .detailConfig(detailConfig)
                .id(item.id)
            if (DPSdk.isStartSuccess()) {

                // The widget's fragment goes into fl_frag_sub_container through the child fragment
                // manager, and commitAllowingStateLoss lets the add go through even after state
                // has been saved.
                dpWidget = DPSdk.factory().createDramaDetail(obtain)
                dramaFrag = dpWidget!!.fragment
                childFragmentManager.beginTransaction()
                    .add(R.id.fl_frag_sub_container, dramaFrag!!)
                    .commitAllowingStateLoss()
                initDramaEpisode(item)
            } else {
                removeThis()
            }

        } ?: run {
            removeThis()
        }
    }

    /**
     * Sets up the episode panel: header text, open and close taps, and one pager page per 30
     * episodes.
     */
    private fun initDramaEpisode(item: DPDrama) {
        binding.includeDramaEpisode.dramaEpisodeTitle.text = String.format(
            "%s · %s · 共%s集",
            item.title,
            if (item.status == 0) "已完结" else "未完结",
            item.total
        )
        // Shows the tap catcher and the panel, then slides the panel up from one panel height
        // below over 300 ms.
        binding.remainderView.setOnClickListener {
            val tranListIn = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f
            ).apply { duration = 300 }
            ExtensionView.show(binding.flDramaEpisodeClickHolder)
            ExtensionView.show(binding.includeDramaEpisode.root)
            binding.includeDramaEpisode.root.startAnimation(tranListIn)
        }
        binding.flDramaEpisodeClickHolder.setOnClickListener {
            // Taps outside the panel close it only while it is actually on screen.
            if (binding.includeDramaEpisode.root.isShown) {
                hideDramaEpisode()
            }
        }
        binding.includeDramaEpisode.closeView.setOnClickListener {
            hideDramaEpisode()
        }

        // Uses the child fragment manager and this fragment's lifecycle, so the page fragments
        // live and die with this page.
        binding.includeDramaEpisode.viewPager.adapter =
            AdapterDramaEpisodePager(item, childFragmentManager, lifecycle)

        // Each tab covers a range of 30 episodes, capped at the drama's total
        TabLayoutMediator(
            binding.includeDramaEpisode.tabLayout,
            binding.includeDramaEpisode.viewPager,
        ) { tab, position ->
            val v = LayoutInflater.from(requireContext())
                .inflate(R.layout.tl_drama_episode, binding.tabContainer, false)
            // With 75 episodes the tabs read 1-30, 31-60 and 61-75; the upper bound is clamped to
            // item.total.
            v.findViewById<TextView>(R.id.tv_drama_episode).text = String.format(
                "%s-%s", position * 30 + 1, (position * 30 + 30).let { return@let if (it > item.total) item.total else it }
            )
            tab.customView = v
        }.attach()
    }

    /**
     * Sets the current drama and its header, clears the shared playing index to -1, and stores
     * today's date in yyyy-MM-dd form against the drama id.
     */
    private fun initDramaInfo(item: DPDrama) {
        curDrama = item
        binding.dramaDescText.text = String.format("%s·共%s集", item.title, item.total)
        vmDPDrama.dramaEpisodeIndexPlaying.postValue(-1)
        val curDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
        SPFDramaEpisode.setDramaWatchDate(item.id, curDate)
    }

    /**
     * Runs only the first time per display: it shows and plays the finish animation, hides the
     * share icon and pins the current id and index to the claim popup, so a later claim credits
     * this episode even if playback moves on.
     */
    private fun initRedFinishView(){
        if (!binding.redFinishAnimation.isShown) {
            binding.redFinishAnimation.visibility = View.VISIBLE
            binding.redFinishAnimation.playAnimation()
            binding.shareFriendIcon.visibility = View.INVISIBLE
            popDramaRedEnvelope.curDramaId = mVideoId
            popDramaRedEnvelope.curDramaIndex = mVideoIndex
        }
    }

    /**
     * The sign reward unlocks at 600 seconds of watch time; at 450 the ring shows 450 of 600 and
     * taps only toast the remaining time.
     */
    private fun initSignProgress() {
        val videoTime = SPFTaskRecord.lookVideoTime.toInt()
        if (videoTime >= 600) {
            ExtensionView.hide(binding.rpbSign)
            binding.iconOne.setImageResource(R.mipmap.icon_sign_on)
            isShowSign = true
        } else {
            isShowSign = false
            ExtensionView.show(binding.rpbSign)
            binding.rpbSign.max = 600
            binding.rpbSign.progress = videoTime
        }
    }

    /**
     * Animates from the seek percentage to 100 over the time left: seeking to 60000 ms in a
     * 120-second episode runs 50 to 100 over 60000 ms.
     */
    private fun progressDragPlay() {
        setValueAnimatorCancel()
        val remainingMillis = mVideoDurationFinish * 1000 - mVideoDurationStart
        valueAnimatorSlow =
            ValueAnimator.ofInt(progressDrag, 100).setDuration(remainingMillis)
        valueAnimatorSlow?.interpolator = LinearInterpolator()
        valueAnimatorSlow?.addUpdateListener { animation ->
            onProgressDragUpdate(this, remainingMillis, animation)
        }
        valueAnimatorSlow?.start()
    }

    /**
     * Reacts once per new integer value: it checks milestones first, then grows the drag gain
     * while the total is under 50, and hides the label once 50 is reached.
     */
    private fun onProgressDragUpdate(showDramaOperaView: FragDramaShow, millis: Long, it: ValueAnimator) {
        val p = it.animatedValue as Int
        if (showDramaOperaView.initProgressDrag != p) {
            showDramaOperaView.initProgressDrag = p
            showDramaOperaView.setFiveRedEnvelopeStatusChange(p)

            if (showDramaOperaView.mProgressRedEnvelope1 + showDramaOperaView.mProgressRedEnvelopeDrag1 + showDramaOperaView.mProgressRedEnvelopeDragLast < 50f) {
                binding.tvNum.visibility = View.VISIBLE
                // Gain since the seek; with progressDrag 50, p = 53 gives 3.
                showDramaOperaView.mProgressRedEnvelopeDrag1 = p.toFloat() - showDramaOperaView.progressDrag
                when (p) {
                    7, 20, 36, 55, 75 -> {
                        showDramaOperaView.checkPercentageState(p)
                    }

                    else -> binding.tvNum.text = "+1"
                }
                // Each float lasts one percent step of the remaining time; coerceAtLeast(1) avoids
                // dividing by zero when the seek landed at 100.
                showDramaOperaView.startAnimation(millis / (100 - showDramaOperaView.progressDrag).coerceAtLeast(1))
            } else {
                binding.tvNum.visibility = View.GONE
            }
        }
    }

    /**
     * Re-rolls the bag chance, then runs 0 to 100 over the whole episode, handling each integer
     * percent once through the initProgressNormal check.
     */
    private fun progressNormalPlay() {
        refreshProbabilityFuDai()
        valueAnimatorQuick = ValueAnimator.ofInt(0, 100).setDuration((mVideoDurationFinish * 1000).toLong())
        valueAnimatorQuick?.interpolator = LinearInterpolator()
        valueAnimatorQuick?.addUpdateListener {
            val p = it.animatedValue as Int
            progressNormal = p
            if (initProgressNormal != p) {
                initProgressNormal = p
                setFiveRedEnvelopeStatusChange(p)
                // 7, 20 and 36 match the first branch before the 0..50 range; above 50 only 55 and
                // 75 show a label, so mProgressRedEnvelope1 stops growing at 50.
                when (progressNormal) {
                    7, 20, 36 -> {
                        binding.tvNum.text = "+10"
                        // The float lasts one percent of the episode: 1200 ms for a 120-second
                        // episode.
                        startAnimation((mVideoDurationFinish * 1000).toLong() / 100)
                        mProgressRedEnvelope1 = progressNormal.toFloat()
                    }

                    in mutableListOf(55, 75) -> {
                        binding.tvNum.visibility = View.VISIBLE
                        binding.tvNum.text = "+10"
                    }

                    in 0..50 -> {
                        binding.tvNum.text = "+1"
                        startAnimation((mVideoDurationFinish * 1000).toLong() / 100)
                        mProgressRedEnvelope1 = progressNormal.toFloat()
                    }

                    else -> {
                        binding.tvNum.visibility = View.GONE
                    }
                }
            }
        }
        valueAnimatorQuick?.start()
        // Pauses right after starting while the finished red envelope waits to be claimed.
        if (binding.redFinishAnimation.isShown) {
            setValueAnimatorPause()
        }
    }

    /**
     * Title bar shows the drama title, the episode index passed in and the finished/ongoing label
     * chosen by status 0.
     */
    private fun refreshDramaStatus(curDramaEpisode: Int) {
        curDrama?.apply {
            binding.dramaTitleText.text = title
            binding.cashNumText.text = "第%s集 | %s".format(
                curDramaEpisode,
                if (status == 0) "已完结" else "未完结"
            )
        }
    }

    /**
     * Stops the watch timer before the sign ring reads SPFTaskRecord.lookVideoTime again.
     */
    private fun refreshLookVideoProgress() {
        UtilVideo.stopLookVideo()
        initSignProgress()
    }

    /**
     * Inclusive range, so 0 and 100 can both come up.
     */
    private fun refreshProbabilityFuDai() {
        probabilityFuDai = (0..100).random()
    }

    /**
     * Does anything only when hosted by ActivityHome. The two operations are set with value, not
     * postValue, so observers get them immediately and in this order before the page removes
     * itself by class name.
     */
    private fun removeThis() {
        if (context is ActivityHome) {
            SPFTaskRecord.exitToVideoNum++
            vmFragOpera?.fragOperaLiveData?.value = ConstantFrag.FRAG_SHOW_GUESS_POP
            vmFragOpera?.fragOperaLiveData?.value = ConstantFrag.FRAG_SHOW_DISCOVER_PLAY
            (context as ActivityHome).removeFullScreenFrag(FragDramaShow::class.java.name)
        }
    }

    /**
     * Per-episode reset from the play map. A claimed episode stops the animators and hides the
     * overlay; otherwise normal progress starts and the toast shows unless this is the first
     * episode or the previous one finished.
     */
    private fun resetDramaEpisodeRedPktStatus(params: Map<String, Any?>) {
        ExtensionLog.log("resetDramaEpisodeRedPktStatus " + params, "ks : ")
        mVideoId = params["drama_id"] as Long
        mVideoIndex = params["index"] as Int
        mVideoDurationFinish = params["video_duration"].toString().toInt()
        if (SPFDrama.getReceivedRedEnvelope(mVideoId.toString(), mVideoIndex)) { //红包已领取
            setValueAnimatorCancel()
            changeLookRedView(true)
        } else { //红包未领取
            progressNormalPlay()
            changeLookRedView(false)
            if (mIsPlayFinish.not() && isFirst.not()) {
                ToastUtil(requireContext(), com.shortvideo.djll.R.layout.toast_layout, "完整观看一集\n可领取大额红包奖励").show()
            }
        }

        // All money and progress counters restart from zero for the new episode; isFirst is
        // cleared here, so only the first play start skips the toast.
        mProgressRedEnvelope1 = 0f
        mProgressRedEnvelope10 = 0f
        mProgressRedEnvelopeDrag1 = 0f
        mProgressRedEnvelopeDragLast = 0f
        progressNormal = 0
        progressDrag = 0
        initProgressNormal = -1
        initProgressDrag = -1
        mIsPlayFinish = false
        isFirst = false
        isSeekTo = false
    }

    /**
     * Restores the five milestone icons and their check marks; view!! means it must only run while
     * the fragment's view exists.
     */
    private fun resetDramaMultiRedPkg() {
        percentage7 = ConstantRed.Not_Received
        percentage20 = ConstantRed.Not_Received
        percentage36 = ConstantRed.Not_Received
        percentage55 = ConstantRed.Not_Received
        percentage75 = ConstantRed.Not_Received
        view!!.findViewById<ImageView>(R.id.red1).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        view!!.findViewById<ImageView>(R.id.red2).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        view!!.findViewById<ImageView>(R.id.red3).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        view!!.findViewById<ImageView>(R.id.red4).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)
        view!!.findViewById<ImageView>(R.id.red5).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_red10)

        view!!.findViewById<ImageView>(R.id.status_red1).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        view!!.findViewById<ImageView>(R.id.status_red2).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        view!!.findViewById<ImageView>(R.id.status_red3).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        view!!.findViewById<ImageView>(R.id.status_red4).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
        view!!.findViewById<ImageView>(R.id.status_red5).setImageResource(com.shortvideo.djll.R.drawable.ic_pb_uncheck)
    }

    /**
     * Handles one progress tick: it may slide in the lucky bag, then credits at most one
     * milestone, since the milestone checks form an else-if chain.
     */
    private fun setFiveRedEnvelopeStatusChange(progress: Int) {
        // The bag is considered from 20% onward and at most once while isShowFuDai stays true.
        if (progress >= 20 && !isShowFuDai && probabilityFuDai <= SPFAppConfig.probabilityFuDai) {
            isShowFuDai = true
            binding.lottieFuDai.removeAllAnimatorListeners()
            ExtensionView.show(binding.lottieFuDai)
            // Starts one bag width off to the left and slides in over 300 ms; the Lottie animation
            // resumes when the slide ends.
            binding.lottieFuDai.translationX = -binding.lottieFuDai.width.toFloat()
            binding.lottieFuDai.animate().translationX(0.0f).setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.lottieFuDai.resumeAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            binding.lottieFuDai.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled Lottie animation slides the bag back out; the repeat handler
                    // cancels it, so the bag plays one loop and then leaves.
                    binding.lottieFuDai.animate().translationX(-binding.lottieFuDai.width.toFloat())
                        .setDuration(300).setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(FragDramaShowRedEnvelopeListener(this@FragDramaShow))
                }

                override fun onAnimationRepeat(animation: Animator) {
                    binding.lottieFuDai.cancelAnimation()
                }
            })
        }

        // Ranges are 7..19, 20..34, 36..54, 55..74 and above 75, so the fifth milestone is
        // credited from 76; a jump past a range is handled by setRedEnvelopeInvalid.
        if (progress in 7..19 && percentage7 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10
            percentage7 = ConstantRed.Received
            showRedAnim(binding.red1, binding.statusRed1)
        } else if (progress in 20..34 && percentage20 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10
            percentage20 = ConstantRed.Received
            showRedAnim(binding.red2, binding.statusRed2)
        } else if (progress in 36..54 && percentage36 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10
            percentage36 = ConstantRed.Received
            showRedAnim(binding.red3, binding.statusRed3)
        } else if (progress in 55..74 && percentage55 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10
            percentage55 = ConstantRed.Received
            showRedAnim(binding.red4, binding.statusRed4)
        } else if (progress > 75 && percentage75 == ConstantRed.Not_Received) {
            mProgressRedEnvelope10 += 10
            percentage75 = ConstantRed.Received
            showRedAnim(binding.red5, binding.statusRed5)
        }
    }

    /**
     * Recomputes the percentage from the seek time, matching progressDrag.
     */
    private fun setRedEnvelopeInvalid(time: Long) {

        val progress = (time.toFloat() / (mVideoDurationFinish * 1000) * 100).toInt()

        //拖动进度超过正常播放进度时，将已越过且未处理的红包标记为无效
        if (progressDrag > progressNormal) {

            // Strict ">" marks a milestone invalid only once it has been passed: seeking to 40%
            // while normal play sits at 10 invalidates 20 and 36, while 7 was already Received.
            if (progress > 7 && percentage7 == ConstantRed.Not_Received) {
                percentage7 = ConstantRed.Invalid
                showRedInvalid(binding.red1, binding.statusRed1)
            }
            if (progress > 20 && percentage20 == ConstantRed.Not_Received) {
                percentage20 = ConstantRed.Invalid
                showRedInvalid(binding.red2, binding.statusRed2)
            }
            if (progress > 36 && percentage36 == ConstantRed.Not_Received) {
                percentage36 = ConstantRed.Invalid
                showRedInvalid(binding.red3, binding.statusRed3)
            }
            if (progress > 55 && percentage55 == ConstantRed.Not_Received) {
                percentage55 = ConstantRed.Invalid
                showRedInvalid(binding.red4, binding.statusRed4)
            }
            if (progress > 75 && percentage75 == ConstantRed.Not_Received) {
                percentage75 = ConstantRed.Invalid
                showRedInvalid(binding.red5, binding.statusRed5)
            }

        }
    }

    /**
     * Places a milestone icon so its centre sits at the given fraction of screen width, taking
     * away half of a 30dp width: at 1080 px and 0.2 the left margin is 216 px minus 15dp.
     */
    private fun setRedMargins(
        view: View,
        start: Float,
    ) {
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels

        val viewWidth = 30f.dp.toInt() / 2
        val viewToLeft = (start * width).toInt() - viewWidth
        Log.e("TAG", "setRedMargins width: $width viewWidth${viewWidth} viewToLeft$viewToLeft")
        // The cast requires the icon's parent to be a RelativeLayout.
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = viewToLeft // 设置左边的间距

        // 设置新的布局参数给 view
        view.layoutParams = layoutParams
    }


    /**
     * Listeners are removed before cancel so no final tick can credit progress.
     */
    private fun setValueAnimatorCancel() {
        valueAnimatorQuick?.removeAllUpdateListeners()
        valueAnimatorQuick?.cancel()
        valueAnimatorSlow?.removeAllUpdateListeners()
        valueAnimatorSlow?.cancel()
    }

    private fun setValueAnimatorPause() {
        valueAnimatorQuick?.pause()
        valueAnimatorSlow?.pause()
    }

    private fun setValueAnimatorResume() {
        valueAnimatorQuick?.resume()
        valueAnimatorSlow?.resume()
    }

    /**
     * First new-user guide; tapping its overlay plays the tap sound, moves on to the second guide
     * on redLayout4 and removes this one.
     */
    private fun showGuideView(targetView: View) {
        val builder = NewbieGuide.with(activity)
        builder.setLabel("guide201")

        val guidePage: GuidePage = GuidePage.newInstance()
        guidePage.addHighLight(targetView)
        guidePage.setLayoutRes(R.layout.layer_second)
        guidePage.setEverywhereCancelable(true)
        guidePage.setOnLayoutInflatedListener { v: View, controller: Controller ->
            v.findViewById<RelativeLayout>(R.id.root)
                .setOnClickListener {
                    SoundPoolManager.showSound(R.raw.tap_button)
                    showGuideView2(binding.redLayout4)
                    controller.remove()
                }
        }
        builder.addGuidePage(guidePage)


        builder.show()
    }

    /**
     * Second guide; tapping it opens FragMime and pauses the widget, like the status-text tap.
     */
    private fun showGuideView2(targetView: View) {
        val builder = NewbieGuide.with(activity)
        builder.setLabel("guide301")

        val guidePage: GuidePage = GuidePage.newInstance()
        guidePage.addHighLight(targetView)
        guidePage.setLayoutRes(R.layout.layer_third)
        guidePage.setEverywhereCancelable(true)
        guidePage.setOnLayoutInflatedListener { v: View, controller: Controller ->
            v.findViewById<RelativeLayout>(R.id.root)
                .setOnClickListener {
                    showFullScreenFrag(FragMime.newInstance(true))
                    controller.remove()

                    dpWidget?.fragment?.onHiddenChanged(true)
                }
        }
        builder.addGuidePage(guidePage)


        builder.show()
    }


    /**
     * Claims the envelope pinned on the claim popup. A zero id or index returns at once, and the
     * ids are zeroed at the end, so a repeated claim does nothing.
     */
    private fun showLessPop(scene: String, redNum: String) {
        val redId = popDramaRedEnvelope.curDramaId
        val redIndex = popDramaRedEnvelope.curDramaIndex
        if (redId == 0L || redIndex == 0) {
            return
        }
        // Hides the overlay only if the claimed episode is the one still playing.
        if (redIndex == mVideoIndex) {
            changeLookRedView(true)
        }
        SPFDrama.setReceivedRedEnvelope(redId.toString(), redIndex)
        // The user-content update to mSpWatchNum + 1 happens only the first time this episode is
        // credited.
        if (!SPFDrama.isDramaEpisodesWatched(redId.toString(), redIndex)) {
            // 当前集数未看过
            SPFDrama.setDramaEpisodesWatched(redId.toString(), redIndex)
            vmFixedSceneReward.updateUserContent(mSpWatchNum + 1)
        }
        // Only the direct "kanju_red" claim asks for the fixed-scene reward and then refreshes the
        // account.
        if (scene == "kanju_red") {
            vmFixedSceneReward.getFixedSceneReward("kanju_red", 1) {
                vmUserInfo?.getUserAccountInfo()
            }
        }
        mSpRedNum = SPFDrama.getRedNum(redId.toString())
        mSpRedNum++
        SPFDrama.setRedNum(redId.toString(), mSpRedNum)
        SPFTaskRecord.lookVideoRedNum += 1
        popDramaRedEnvelope.curDramaId = 0L
        popDramaRedEnvelope.curDramaIndex = 0
        showVideoWatchCoin("看剧奖励", redNum)
        resumeVideo()
        vmFixedSceneReward.setListRefresh()
    }


    /**
     * Raises a +10 float for one second, then opens the milestone icon and flies a coin to the
     * overlay after a matching one-second delay.
     */
    private fun showRedAnim(departureLayout: ImageView, statusRed: ImageView) {
        binding.tvNum.text = "+10"
        startAnimation(1000L)
        binding.redLayout1
            .postDelayed({
                showRedAnim(this, departureLayout, statusRed)
            }, 1000L)
    }

    /**
     * Uses the sum without the current drag gain when the finish was reached by seeking, and
     * lastDramaMoney otherwise.
     */
    private fun showRedFinishPop(){
        // The finish popup only opens while the finished red envelope is on screen.
        if (binding.redFinishAnimation.isShown){
            setValueAnimatorCancel()
            val money = if (isSeekTo){
                (mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast).toInt()
            }else {
                lastDramaMoney
            }
            dpWidget?.fragment?.onHiddenChanged(true)
            popDramaRedEnvelope.show(view!!.findViewById<ConstraintLayout>(R.id.root), "${money}元")

        }
    }

    /**
     * Marks the milestone as opened and flies an envelope icon from its centre to the top-left of
     * redRoot; FragDramaShowRedAnimAction handles what happens next.
     */
    private fun showRedAnim(frag : FragDramaShow,  departureLayout :ImageView,  statusRed : ImageView){
        departureLayout.setImageResource(R.drawable.ic_pb_red_open)
        statusRed.setImageResource(R.drawable.ic_pb_check)
        val start = UtilView.getViewCenterLocationInScreen(departureLayout)
        val end = UtilView.getViewTopLeftLocationInScreen(frag.binding.redRoot)
        frag.showCoinAnim( false, start   , end, frag.binding.root, R.drawable.ic_pb_red,
            FragDramaShowRedAnimAction( frag)
        )
    }


    /**
     * Swaps in the invalid and error icons; the milestone state itself is changed by the caller.
     */
    private fun showRedInvalid( departureLayout :ImageView,  statusRed : ImageView){
        departureLayout.setImageResource(R.drawable.ic_pb_red_invalid)
        statusRed.setImageResource(R.drawable.ic_pb_error)

    }

    /**
     * Floats the "+N" label up once. Each leg runs countDownTime/3, so 9000 gives 3000 ms per leg;
     * the second leg starts a third later and redraws the money.
     */
    private fun startAnimation(countDownTime: Long ) {
        binding.dramaWithdrawText.visibility = View.VISIBLE
        val timeX = countDownTime / 3
        val translateAnimation = TranslateAnimation(0F, 0F, 0F, -100F)
        val translateAnimationSecond = TranslateAnimation(0F, 0F, -100F, -200F)
        val alphaAnimation = AlphaAnimation(0F, 1.0F)
        val alphaAnimationSecond = AlphaAnimation( 1.0F, 0.1F)

        // 第一个动画执行的时候保持执行后的状态
        val animationSet = AnimationSet(true)
        animationSet.fillAfter = true
        animationSet.repeatCount = 0
        animationSet.duration = timeX
        animationSet.addAnimation( translateAnimation)
        animationSet.addAnimation( alphaAnimation)
        // 第二个动画执行的时候不保持执行后的状态
        val animationSetSecond = AnimationSet(true)
        // The second leg goes from -100 to -200 and fades to 0.1. It is not kept, so the label
        // snaps back at the end.
        animationSetSecond.fillAfter = false
        animationSetSecond.repeatCount = 0
        animationSetSecond.duration = timeX
        animationSetSecond.addAnimation( translateAnimationSecond)
        animationSetSecond.addAnimation( alphaAnimationSecond)



        binding.tvNum.startAnimation(animationSet)
        animationSet.setAnimationListener( object  : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The second leg is started on the view lifecycle scope, so it ends with the view.
                viewLifecycleOwner.lifecycleScope.launch( Dispatchers.Main ) {
                    delayThenStartHighlightAnimation(countDownTime, this@FragDramaShow, animationSetSecond)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        } )

    }

    /**
     * Cancels and then clears the running leg, which stops the float started by startAnimation.
     * Exceptions are swallowed, so an early or late call does nothing.
     */
    private fun stopAnimation() {
        try {
            if (null != contentView && viewLifecycleOwner != null){
                viewLifecycleOwner.lifecycleScope.launch( Dispatchers.Main ) {
                    if (binding.tvNum.isVisible ){
                        if (binding.tvNum.animation != null) {
                            binding.tvNum.animation!!.cancel()
                            binding.tvNum.clearAnimation()
                        }
                    }
                }
            }
        } catch (e: Exception) {}
    }


    @SuppressLint("SetTextI18n")
    fun updateMoney(){

        val moneyTotal = lastDramaMoney

        binding.tvMoney.text = "${moneyTotal}元"
        val p = (mProgressRedEnvelope1+ mProgressRedEnvelope10 +mProgressRedEnvelopeDrag1 +mProgressRedEnvelopeDragLast)/100
        binding.ivRed.setProgress(p)
        if (lastDramaMoney > 30 ){
            if ( initProgressNormal > 75 || initProgressDrag > 75){
                initRedFinishView()
            }
        }
    }

    /**
     * Closes the coin popup and flies a coin from the page centre to the drama coin icon.
     */
    private fun showVideoWatchCoinCallback( frag : FragDramaShow){
        frag.popVideoWatchCoin.dismiss()
        val binding = frag.binding
        val start = UtilView.getViewCenterLocationInScreen(binding.root)
        val end = UtilView.getViewTopLeftLocationInScreen(binding.ivDramaCoin)
        frag.showCoinAnim(true, start, end, binding.root, R.drawable.drama_coin,
            FragDramaShowWatchCoinAction(frag))
    }

    /**
     * Starts the user content load and wires observers; a content update re-fetches the account,
     * and that drives the money label.
     */
    override fun getData() {
        vmFixedSceneReward.getUserContentInfo()
        // Each content update refreshes the episodes left and the level, then triggers a fresh
        // account fetch, and that fetch drives the money display.
        vmFixedSceneReward.userContent.observe(this) {
            onUserBeanChanged(it)
            vmUserInfo?.getUserAccountInfo()
        }

        vmUserInfo?.userAccountInfo?.observe(this ,{ bean ->
            onUserAccountRecordChanged(bean)
        })
        binding.shareFriendIcon.setOnClickListener { onFriendClick(it) }

        // startPlay resumes the widget when a page over it closes.
        vmFixedSceneReward.startPlay.observe( this ){
            onDpWidgetHiddenChanged(it)
        }

        vmUserInfo?.userSignDay?.observe(this,{
            onSignDayLoaded(it)
        })
        // Observers are registered before the sign-day request so its result is not missed.
        vmUserInfo?.getUserSignDay()


    }


    override fun lazyLoad() {
        // Must run first: every other method reads binding.
        binding = FragDramaShowBinding.bind(contentView)
        initDrama()
        if (arguments?.getString("scene") == "newUser") {
            showGuideView(binding.iconOne)
        }
        initClick()
        // Fractions match the milestone percentages 7, 20, 36, 55 and 75, so each icon sits over
        // its point on the progress bar.
        setRedMargins(binding.llRed1, 0.07f)
        setRedMargins(binding.llRed2, 0.2f)
        setRedMargins(binding.llRed3, 0.36f)
        setRedMargins(binding.llRed4, 0.55f)
        setRedMargins(binding.llRed5, 0.75f)
    }


    /**
     * Destroys the widget, then stops both animators and the floating label.
     */
    override fun onDestroy() {
        super.onDestroy()
        dpWidget?.destroy()
        setValueAnimatorCancel()
        stopAnimation()
    }

    /**
     * Clears sceneStr so the reward from this ad is credited through showLessPop.
     */
    override fun onDramaEpisodeActionClick() {
        curDrama?.let {
            UtilEvent.trackEvent("click_window_drama_unlock_get", "drama_name", it.title)
        }
        activity?.let {
            sceneStr =""
            AdLocalManager.showRewardVideo(it, "unLock_drama", this, "unlock_drama")
        }
    }

    /**
     * Moves the widget to one before tempEpisodeLastFreeIndex after tracking the cancel event.
     */
    override fun onDramaEpisodeCancelClick() {
        curDrama?.let {
            UtilEvent.trackEvent("click_window_drama_unlock_cancel", "drama_name", it.title)
        }
        dpWidget?.setCurrentDramaIndex(tempEpisodeLastFreeIndex - 1)
    }

    override fun onHomeBoxCancelClick() {
        resumeVideo()
        popBox.dismiss()
    }

    /**
     * Hides the bag before the ad and tags sceneStr so onRewardUser pays the lucky-bag reward.
     */
    override fun onHomeBoxGetClick() {
        activity?.let {
            hideFuDai()
            sceneStr="fu_dai_drama"
            AdLocalManager.showRewardVideo(it, "fu_dai_drama", this, "fu_dai_drama")
        }
    }

    /**
     * Every branch returns true, so the host never handles back itself: open reward or box popups
     * swallow it, an open episode panel closes, and otherwise the exit popup opens with the widget
     * paused.
     */
    override fun onKeyCodeBack(): Boolean {
        when {
            popNormalReward.isShowing -> {
                return true
            }
            popBox.isShowing -> {
                return true
            }
            binding.includeDramaEpisode.root.visibility == View.VISIBLE -> {
                hideDramaEpisode()
                return true
            }
            else -> {
                popExit.showExit(binding.root)
                dpWidget?.fragment?.onHiddenChanged(true)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onHiddenChanged(true)
        // Freezes the progress animators with the widget; onResume undoes both through
        // checkFragCashNew.
        setValueAnimatorPause()
    }

    override fun onPopActionClick(position: String, params: Any?) {
        // Positions are button tags from the exit and claim popups.
        when (position) {
            "tv_cancel" -> {
                popExit.dismiss()
                removeThis()
            }
            "tv_less" -> {
                // With clickLessProbability 70, rolls of 71..100 claim 0.01 straight away, and the
                // other 70 show a reward ad first.
                if ((1..100).random() > SPFAppConfig.clickLessProbability) {
                    showLessPop("kanju_red", "0.01")
                } else {
                    activity?.let {
                        sceneStr = ""
                        AdLocalManager.showRewardVideo(it, "unLock_drama", this, "unlock_drama")
                    }
                    dpWidget!!.fragment.onHiddenChanged(true)
                }
            }
            "Envelope_free" -> {
                activity?.let {
                    sceneStr = ""
                    AdLocalManager.showRewardVideo(it, "unLock_drama", this, "unlock_drama")
                }
                dpWidget!!.fragment.onHiddenChanged(true)
            }
            "tv_confirm" -> {
                dpWidget?.fragment?.onHiddenChanged(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback only under the FragMime-count rule in checkFragCashNew.
        checkFragCashNew()
    }

    /**
     * Converts the ad coins through UtilCoin with the watch level, then shows the bag reward or
     * claims the envelope, depending on sceneStr.
     */
    override fun onRewardUser(coinNum: Int) {
        if (sceneStr == "fu_dai_drama") {
            resumeVideo()
            showVideoWatchCoin("福袋奖励", (UtilCoin.getActualAmount(mSpWatchNum, coinNum)).toString())
        }else{
            showLessPop("ad", (UtilCoin.getActualAmount(mSpWatchNum, coinNum)).toString())
        }
    }

    override fun onStop() {
        super.onStop()
        // Banks watch time and posts 0L so listeners of the shared history refresh reload.
        refreshLookVideoProgress()
        vmDPDrama.dramaHistoryRefresh.postValue(0L)
    }

    override fun pauseVideo() {
        dpWidget?.fragment?.onHiddenChanged(true)
    }

    /**
     * Closes the episode panel and jumps the widget to the chosen index.
     */
    fun playEpisode(episodeIndex: Int) {
        hideDramaEpisode()
        ExtensionLog.log(episodeIndex, "episode Sel Index : ")
        dpWidget?.setCurrentDramaIndex(episodeIndex)
    }

    override fun resumeVideo() {
        dpWidget?.fragment?.onHiddenChanged(false)
    }

    override fun showView(type: String, oj: Any) {
    }

    /**
     * Shows the coin popup, and one second later showVideoWatchCoinCallback closes it and flies a
     * coin to the coin icon.
     */
    fun showVideoWatchCoin(title: String, redNum: String) {
        val rootLayout = binding.root
        popVideoWatchCoin.show(rootLayout, title, redNum)
        rootLayout.postDelayed({ showVideoWatchCoinCallback(this) }, 1000)
    }

    override fun statusBar() {
        // Pads the top divider to the status bar height.
        binding.firstDividerView.layoutParams.height = StatusBarUtils.getStatusBarHeight()
    }


    /**
     * Pager over the drama's episodes, one page per block of 30.
     */
    inner class AdapterDramaEpisodePager(
        val item: DPDrama,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Page 2 starts at episode 61.
         */
        override fun createFragment(position: Int): Fragment =
            FragDramaEpisode.newInstance(position * 30 + 1, item)

        /**
         * 61 episodes give ceil(2.03) = 3 pages; a total of 0 gives no pages.
         */
        override fun getItemCount(): Int = ceil(item.total / 30.0).toInt()
    }

    companion object {
        /**
         * Stores the drama as JSON under "item" for initDrama, and the scene, which triggers the
         * guide when it is "newUser".
         */
        fun newInstance(drama: DPDrama, scene: String): FragDramaShow {
            val frag = FragDramaShow()
            val b = Bundle()
            b.putString("item", Gson().toJson(drama))
            b.putString("scene", scene)
            frag.arguments = b
            return frag
        }
    }
}
