package com.dorvaria.quan.videowzproject.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidget
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.bean.BeanUserAccountRecord
import com.dorvaria.quan.videowzproject.bean.LevelBean
import com.dorvaria.quan.videowzproject.bean.UserBean
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopDramaRedEnvelope
import com.dorvaria.quan.videowzproject.pop.PopExit
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.pop.PopNormalReward
import com.dorvaria.quan.videowzproject.pop.PopVideoWatchCoin
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import com.google.gson.Gson

@SuppressLint("SetTextI18n")
class FragDramaShow : FragmentBase, PopDramaEpisodeHint.IOnDramaEpisodeActionClick, IPopBtnActionListener, AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {
    private lateinit var binding: DramaSignBinding
    private var dpWidget: IDPWidget? = null
    private var curDrama: DPDrama? = null

    @JvmOverloads
    constructor(layoutRes: Int = 0) : super(layoutRes)
    private var isSeekTo = false
    private var mVideoId: Long = 0L
    private var mVideoIndex: Int = 0
    private var mProgressRedEnvelope1: Float = 0f
    private var mProgressRedEnvelope10: Float = 0f
    private var mProgressRedEnvelopeDrag1: Float = 0f
    private var mProgressRedEnvelopeDragLast: Float = 0f
    private var mSpWatchNum: Int = 0
    private var mSpRedNum: Int = 0
    private var isShowSign = false // 是否显示签到
    private var mVideoDurationStart: Long = 0 // 开始播放时长
    private var mVideoDurationFinish: Int = 0 // 完成播放一个短剧总时长
    private var myAllMoney = 0
    private var lastDramaMoney = 0
    private var mIsPlayFinish = false
    private var level: Int = 0
    private var progressNormal = 0
    private var progressDrag = 0
    private var initProgressNormal = -1
    private var initProgressDrag = -1
    private var isFirst = true
    private var sceneStr = ""

    // 对话框相关
    private val vmDPDrama by lazy {
        // The ViewModel is scoped to the activity, so other fragments in the same activity share
        // this instance.
        ViewModelProvider(requireActivity())[VMDPDrama::class.java]
    }

    /**
     * Each popup is built on first access through requireContext(), so touching it while the
     * fragment is detached throws.
     */
    private val popExit by lazy {
        val pop = PopExit(requireContext())
        pop.setIPopBtnActionListener(this@FragDramaShow)
        pop
    }

    private val popDramaRedEnvelope by lazy {
        val pop = PopDramaRedEnvelope(requireContext())
        pop.setIPopBtnActionListener(this@FragDramaShow)
        pop
    }

    private val popNormalReward by lazy {
        val pop = PopNormalReward(requireContext())
        pop.setIPopBtnActionListener(this@FragDramaShow)
        pop
    }

    private val popVideoWatchCoin by lazy {
        PopVideoWatchCoin(requireContext())
    }

    private val popBox by lazy {
        val pop = PopHomeBox(requireContext())
        pop.setOnHomeBoxActionListener(this@FragDramaShow)
        pop
    }

    private var tempEpisodeLastFreeIndex = 0

    // 动画相关
    private var valueAnimatorQuick: ValueAnimator? = null
    private var valueAnimatorSlow: ValueAnimator? = null

    private var percentage7 = 0
    private var percentage20 = 0
    private var percentage36 = 0
    private var percentage55 = 0
    private var percentage75 = 0

    // 福袋相关
    private var probabilityFuDai = 0
    private var isShowFuDai = false // 默认不显示福袋

    /**
     * Hiding uses INVISIBLE rather than GONE, so the views keep their layout space.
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
            // Showing again restarts the red-envelope progress from 0.
            binding.ivRed.progress = 0f
        }
        // The finished-state view is hidden on both paths.
        binding.ivRedFinish.hide()
    }

    private fun checkFragCashNew() {
        var fragCount = 0
        for (i in parentFragmentManager.fragments) {
            if (i is FragMime) {
                fragCount++
            }
        }
        // Playback and the animations resume only when the parent manager holds fewer than two
        // FragMime instances; with two or more, the drama widget stays hidden.
        if (fragCount < 2) {
            dpWidget?.fragment?.onHiddenChanged(false)
            // 恢复动画
            setValueAnimatorResume()
        }
    }

    /**
     * Each threshold check is strict and applies only while its flag is 0. For example, pro = 36
     * passes the 7 and 20 checks but not the 36 one. Every branch writes the same "+10".
     */
    private fun checkPercentageState(pro: Int) {
        if (pro > 7 && percentage7 == 0) {
            binding.tvNum.text = "+10"
        }
        if (pro > 20 && percentage20 == 0) {
            binding.tvNum.text = "+10"
        }

        if (pro > 36 && percentage36 == 0) {
            binding.tvNum.text = "+10"
        }

        if (pro > 55 && percentage55 == 0) {
            binding.tvNum.text = "+10"
        }


        if (pro > 75 && percentage75 == 0) {
            binding.tvNum.text = "+10"
        }
    }

    // 用于观察者刷新金额
    private fun getActualAmount() {
        // A value of -1 in either the total or the watch count skips UtilCoin and shows "0元".
        if (this.myAllMoney == -1 || this.mSpWatchNum == -1) {
            binding.statusTextOne.text = "0元"
        } else {
            val actualAmount = UtilCoin.getActualAmount(this.mSpWatchNum, this.myAllMoney)
            binding.statusTextOne.text = "${actualAmount}元"
        }
    }

    //region 观察者SECTION============================================
    private var beanSignDay: BeanSignDay? = null
    private var dramaFrag: Fragment? = null

    // 观察者-用户信息，刷新剩余集数和等级
    private fun onUserBeanChanged(bean: UserBean) {
        // curLevel is stored as the watch count, which getActualAmount reads, so it must be
        // assigned before that call.
        this.mSpWatchNum = bean.userSave.curLevel
        val levelBean: LevelBean = SetToLevelUtils().getLevel(this.mSpWatchNum)
        binding.tvEpisodeNum.text = "${levelBean.remainder}集"
        getActualAmount()
        this.level = levelBean.level
    }


    // 观察者-获取我的所有剧集的收益
    private fun onUserAccountRecordChanged(b: BeanUserAccountRecord?) {
        // A null record is ignored, and the last known coin total stays on screen.
        b?.let {
            this.myAllMoney = b.coinTotal
            getActualAmount()
        }
    }
    //endregion SECTION============================================

    companion object {
        fun newInstance(drama: DPDrama, scene: String): FragDramaShow {
            val frag = FragDramaShow()
            val b = Bundle()
            // The drama travels as Gson JSON under "item" and the scene under "scene". Whatever
            // reads the arguments must use these same keys.
            b.putString("item", Gson().toJson(drama))
            b.putString("scene", scene)
            frag.arguments = b
            return frag
        }
    }
}
