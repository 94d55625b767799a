package com.dorvaria.quan.videowzproject.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidget
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.screen.DensityUtils
import com.google.gson.Gson
import com.shortvideo.djll.R

@SuppressLint("SetTextI18n")
class FragDramaShow(layoutRes: Int = 0) : FragmentBase(),
    PopDramaEpisodeHint.IOnDramaEpisodeActionClick, IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {
    private var mSpWatchNum = 0
    private var mSpRedNum = 0
    private var valueAnimatorSlow: ValueAnimator? = null
    private var valueAnimatorQuick: ValueAnimator? = null
    private var mVideoIndex = 0

    /**
     * Places the view so its centre sits at start (a 0..1 fraction of screen width). For example,
     * width 1080, start 0.5 and 30dp = 90px gives 540 - 45 = 495.
     */
    private fun setRedMargins(
        view: View,
        start: Float,
    ) {
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels

        val viewWidth = DensityUtils.dp2px(requireContext(), 30f) / 2
        val viewToLeft = (start * width).toInt() - viewWidth
        Log.e("TAG", "setRedMargins width: $width viewWidth${viewWidth} viewToLeft$viewToLeft")
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = viewToLeft // 设置左边的间距

        // 设置新的布局参数给 view
        view.layoutParams = layoutParams
    }


    /**
     * Update listeners are removed before cancelling, so neither animator delivers further frame
     * updates after this call.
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
     * Tapping the root of this layer plays a sound, chains to the second guide on redLayout4, then
     * removes this page.
     */
    private fun showGuideView(targetView: View) {
        val builder = NewbieGuide.with(activity)
        builder.setLabel("guide201")

        val controller: GuidePage = GuidePage.newInstance()
        controller.addHighLight(targetView)
        controller.setLayoutRes(R.layout.layer_second)
        controller.setEverywhereCancelable(true)
        controller.setOnLayoutInflatedListener { v: View, controller_: Controller ->
            v.findViewById<RelativeLayout>(com.qq.ads.R.id.root)
                .setOnClickListener {
                    SoundPoolManager.showSound(R.raw.tap_button)
                    showGuideView2(binding.redLayout4)
                    controller_.remove()
                }
        }
        builder.addGuidePage(controller)


        builder.show()
    }

    private fun showGuideView2(targetView: View) {
        val builder = NewbieGuide.with(activity)
        builder.setLabel("guide301")

        val controller: GuidePage = GuidePage.newInstance()
        controller.addHighLight(targetView)
        controller.setLayoutRes(R.layout.layer_third)
        controller.setEverywhereCancelable(true)
        controller.setOnLayoutInflatedListener { v: View, controller_: Controller ->
            v.findViewById<RelativeLayout>(com.qq.ads.R.id.root)
                .setOnClickListener {
                    // The widget fragment is told it is hidden so playback pauses while FragMime
                    // covers it.
                    showFullScreenFrag(FragMime.newInstance(true))
                    controller_.remove()

                    dpWidget?.fragment?.onHiddenChanged(true)
                }
        }
        builder.addGuidePage(controller)


        builder.show()
    }


    private fun showLessPop(scene: String, redNum: String) {
        val redId = popDramaRedEnvelope.curDramaId
        val redIndex = popDramaRedEnvelope.curDramaIndex
        // An id of 0 or an index of 0 means no red envelope is pending, so there is nothing to
        // record.
        if (redId == 0L || redIndex == 0) {
            return
        }
        if (redIndex == mVideoIndex) {
            changeLookRedView(true)
        }
        SPFDrama.setReceivedRedEnvelope(redId.toString(), redIndex)
        // The watched count is only bumped the first time this episode is marked watched.
        if (!SPFDrama.isDramaEpisodesWatched(redId.toString(), redIndex)) {
            // 当前集数未看过
            SPFDrama.setDramaEpisodesWatched(redId.toString(), redIndex)
            vmFixedSceneReward.updateUserContent(mSpWatchNum + 1)
        }
        if (scene == "kanju_red") {
            vmFixedSceneReward.getFixedSceneReward("kanju_red", 1) {
                vmUserInfo?.getUserAccountInfo_2()
            }
        }
        // The stored per-drama count is reloaded before incrementing so it is never overwritten
        // with a stale in-memory value.
        mSpRedNum = SPFDrama.getRedNum(redId.toString())
        mSpRedNum++
        SPFDrama.setRedNum(redId.toString(), mSpRedNum)
        SPFTaskRecord.setLookVideoRedNum(SPFTaskRecord.getLookVideoRedNum() + 1)
        // Clearing the pending envelope makes a repeated call return early instead of rewarding
        // twice.
        popDramaRedEnvelope.curDramaId = 0L
        popDramaRedEnvelope.curDramaIndex = 0
        showVideoWatchCoin("看剧奖励", redNum)
        resumeVideo()
        vmFixedSceneReward.setListRefresh()
    }


    private fun showRedAnim(departureLayout: ImageView, statusRed: ImageView) {
        binding.highestText.text = "+10"
        startAnimation(1000L)
        // Waits 1000ms, the same length passed to startAnimation, before the fly-out starts.
        binding.redLayout1
            .postDelayed({
                val location = IntArray(2)
                statusRed.getLocationOnScreen(location)

                val startX = location[0].toFloat()
                val startY = location[1].toFloat()
                // Screen position is scaled against a 1080x1920 reference. translationY = 1920 *
                // (startY / 1920) = startY. The X fraction is multiplied by the real width in
                // setRedMargins, so it matches startX only on 1080px-wide screens.
                val statusRedY = startY / 1920f
                val statusRedX = startX / 1080f
                setRedMargins(departureLayout, statusRedX)
                departureLayout.visibility = View.VISIBLE
                ObjectAnimator
                    .ofFloat(departureLayout, "translationY", 0f, 1920 * (statusRedY))
                    .apply {
                        duration = 500
                        interpolator = AccelerateDecelerateInterpolator()
                        start()
                    }

                // 0.5秒后将departureLayout隐藏
                binding.redLayout1
                    .postDelayed({
                        departureLayout.visibility = View.GONE
                        showLessPop("", "+10")
                    }, 500L)
            }, 1000L)
    }

    companion object {

        fun newInstance(drama: DPDrama, scene: String): FragDramaShow {
            val bundle = Bundle().also {
                // The drama is passed as JSON under "item" because Bundle cannot hold a DPDrama
                // directly.
                it.putString("item", Gson().toJson(drama))
                it.putString("scene", scene)
            }
            return FragDramaShow().apply { arguments = bundle }
        }
    }

    private lateinit var binding: DramaSignBinding

    private var dpWidget: IDPWidget? = null
}
