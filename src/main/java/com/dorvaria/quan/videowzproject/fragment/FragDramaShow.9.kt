package com.dorvaria.quan.videowzproject.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidget
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.google.gson.Gson
import com.shortvideo.djll.R
import kotlin.math.ceil

@SuppressLint("SetTextI18n")
class FragDramaShow(layoutRes: Int = R.layout.frag_drama_show) : FragmentBase(layoutRes),
    PopDramaEpisodeHint.IOnDramaEpisodeActionClick, IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {

    lateinit var binding: DramaSignBinding
    private var curDrama: DPDrama? = null
    private var dpWidget: IDPWidget? = null
    private var level = 0 //激励视频等级
    private var tempEpisodeLastFreeIndex = 0
    private var sceneStr = ""


    override fun lazyLoad() {
        binding = DramaSignBinding.bind(contentView)
        initDrama()
        // Only the "newUser" scene passed through newInstance gets the guide on the first icon.
        if (arguments?.getString("scene") == "newUser") {
            showGuideView(binding.iconOne)
        }
        initClick()
        setRedMargins(binding.llRed1, 0.07f)
        setRedMargins(binding.llRed2, 0.2f)
        setRedMargins(binding.llRed3, 0.36f)
        setRedMargins(binding.llRed4, 0.55f)
        setRedMargins(binding.llRed5, 0.75f)
    }


    override fun onDestroy() {
        super.onDestroy()
        // dpWidget is released here along with the running animations.
        dpWidget?.destroy()
        setValueAnimatorCancel()
        stopAnimation()
    }

    override fun onDramaEpisodeActionClick() {
        curDrama?.let {
            UtilEvent.trackEvent("click_window_drama_unlock_get", "drama_name", it.title)
        }
        activity?.let {
            sceneStr =""
            AdLocalManager.showRewardVideo(it, "unLock_drama", this, "unlock_drama")
        }
    }

    override fun onDramaEpisodeCancelClick() {
        curDrama?.let {
            UtilEvent.trackEvent("click_window_drama_unlock_cancel", "drama_name", it.title)
        }
        // Declining the unlock moves playback to tempEpisodeLastFreeIndex - 1.
        dpWidget?.setCurrentDramaIndex(tempEpisodeLastFreeIndex - 1)
    }

    override fun onHomeBoxCancelClick() {
        resumeVideo()
        getPopBox().dismiss()
    }

    override fun onHomeBoxGetClick() {
        activity?.let {
            hideFuDai()
            sceneStr="fu_dai_drama"
            AdLocalManager.showRewardVideo(it, "fu_dai_drama", this, "fu_dai_drama")
        }
    }

    override fun onKeyCodeBack(): Boolean {
        // Back is always consumed. Open reward or box pops swallow it, the episode panel closes
        // first, and otherwise the exit pop shows while the drama widget is hidden.
        when {
            getPopNormalReward().isShowing -> {
                return true
            }
            getPopBox().isShowing -> {
                return true
            }
            binding.includeDramaEpisode.root.visibility == View.VISIBLE -> {
                hideDramaEpisode()
                return true
            }
            else -> {
                getPopExit().showExit(binding.root)
                dpWidget?.fragment?.onHiddenChanged(true)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Hiding the widget's fragment pauses playback while this screen is not in front.
        dpWidget?.fragment?.onHiddenChanged(true)
        setValueAnimatorPause()
    }

    override fun onPopActionClick(position: String, params: Any?) {
        when (position) {
            "tv_cancel" -> {
                getPopExit().dismiss()
                removeThis()
            }
            "tv_less" -> {
                // A roll from 1 to 100 above clickLessProbability shows the less pop. Otherwise it
                // falls through to the unlock ad. With 30, rolls 31 to 100 (70 of 100) show the
                // pop.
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
        checkFragCashNew()
    }

    override fun onRewardUser(coinNum: Int) {
        // sceneStr is set just before each showRewardVideo call, so it decides which reward pop
        // this callback shows. Any value other than "fu_dai_drama" shows the less pop.
        if (sceneStr == "fu_dai_drama") {
            resumeVideo()
            showVideoWatchCoin("福袋奖励", (UtilCoin.getActualAmount(level, coinNum)).toString())
        }else{
            showLessPop("ad", (UtilCoin.getActualAmount(level, coinNum)).toString())
        }
    }

    override fun onStop() {
        super.onStop()
        refreshLookVideoProgress()
        vmDPDrama.dramaHistoryRefresh.postValue(0L)
    }

    override fun pauseVideo() {
        dpWidget?.fragment?.onHiddenChanged(true)
    }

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

    fun showVideoWatchCoin(title: String, redNum: String) {
        val rootLayout = binding.root
        getPopVideoWatchCoin().show(rootLayout, title, redNum)
        // The follow-up runs 1000 ms after the coin pop opens.
        rootLayout.postDelayed({ showVideoWatchCoinDelayed(this) }, 1000)
    }

    override fun statusBar() {
        binding.firstDividerView.layoutParams.height = UtilDisplay.getStatusBarHeight(requireContext())
    }


    inner class AdapterDramaEpisodePager(
        val item: DPDrama,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Each pager page covers 30 episodes and gets the 1-based number of its first one, e.g.
         * position 2 starts at episode 61.
         */
        override fun createFragment(position: Int): Fragment =
            FragDramaEpisode.newInstance(position * 30 + 1, item)

        /**
         * Pages are rounded up so a partial last block still gets a page: total 65 gives 3 pages,
         * total 0 gives none.
         */
        override fun getItemCount(): Int = ceil(item.total / 30.0).toInt()
    }

    companion object {
        fun newInstance(
            drama: DPDrama,
            scene: String
        ): FragDramaShow =
            FragDramaShow().apply {
                arguments = Bundle().apply {
                    // The drama is passed as a JSON string under "item", not as a parcelable.
                    putString("item", Gson().toJson(drama))
                    putString("scene", scene)
                }
            }
    }

}
