package com.dorvaria.quan.videowzproject.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.sdk.dp.DPDrama
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.google.android.material.tabs.TabLayoutMediator
import com.shortvideo.djll.R
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

@SuppressLint("SetTextI18n")
class FragDramaShow : FragmentBase(),
    PopDramaEpisodeHint.IOnDramaEpisodeActionClick, IPopBtnActionListener, AdLocalManager.RewardSimpleListener,
    PopHomeBox.IOnHomeBoxActionListener {

    private lateinit var binding: DramaSignBinding
    private var valueAnimatorSlow: ValueAnimator? = null
    private var mVideoId = 0L
    private var mVideoDurationStart = 0L
    private var mVideoDurationFinish = 0
    private var mVideoIndex = 0
    private var progressDrag = 0
    private var isShowSign = false
    private var curDrama: DPDrama? = null

    private fun initDramaEpisode(item: DPDrama) {
        binding.includeDramaEpisode.dramaEpisodeTitle.text = String.format(
            "%s · %s · 共%s集",
            item.title,
            if (item.status == 0) "已完结" else "未完结",
            item.total
        )
        binding.remainderView.setOnClickListener {
            // The panel slides up from one own height below into place over 300 ms.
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
            if (binding.includeDramaEpisode.root.isShown) {
                hideDramaEpisode()
            }
        }
        binding.includeDramaEpisode.closeView.setOnClickListener {
            hideDramaEpisode()
        }

        binding.includeDramaEpisode.viewPager.adapter =
            AdapterDramaEpisodePager(item, childFragmentManager, lifecycle)

        // Each tab covers a range of 30 episodes, capped at the drama's total
        TabLayoutMediator(
            binding.includeDramaEpisode.tabLayout,
            binding.includeDramaEpisode.viewPager,
        ) { tab, position ->
            val v = LayoutInflater.from(requireContext())
                .inflate(R.layout.tl_drama_episode, binding.tabContainer, false)
            // The last tab is capped at the total. With a total of 65, position 2 reads "61-65".
            v.findViewById<TextView>(R.id.tv_drama_episode).text = String.format(
                "%s-%s", position * 30 + 1, (position * 30 + 30).let { return@let if (it > item.total) item.total else it }
            )
            tab.customView = v
        }.attach()
    }

    private fun initDramaInfo(item: DPDrama) {
        curDrama = item
        binding.statusTextTwo.text = String.format("%s·共%s集", item.title, item.total)
        vmDPDrama.dramaEpisodeIndexPlaying.postValue(-1)
        val curDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
        SPFDramaEpisode.setDramaWatchDate(item.id, curDate)
    }

    private fun initRedFinishView(){
        // The guard keeps the animation from restarting while it is already visible. The
        // envelope's drama id and index are taken at the moment it first appears.
        if (!binding.redFinishAnimation.isShown) {
            binding.redFinishAnimation.visibility = View.VISIBLE
            binding.redFinishAnimation.playAnimation()
            binding.shareFriendIcon.visibility = View.INVISIBLE
            popDramaRedEnvelope.curDramaId = mVideoId
            popDramaRedEnvelope.curDramaIndex = mVideoIndex
        }
    }

    private fun initSignProgress() {
        val videoTime = SPFTaskRecord.lookVideoTime.toInt()
        // 600 is the target for lookVideoTime. At or past it, the progress ring is swapped for the
        // signed-on icon.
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

    private fun progressDragPlay() {
        // Stops any earlier animator so two of them never drive the progress bar at once.
        setValueAnimatorCancel()
        // mVideoDurationFinish is in seconds and mVideoDurationStart in milliseconds, so this is
        // the remaining time in ms. For example, 90 s and 30000 ms give 60000 ms. If start is past
        // the finish, setDuration throws on the negative value.
        val mVideoDuration = mVideoDurationFinish * 1000 - mVideoDurationStart
        valueAnimatorSlow =
            ValueAnimator.ofInt(progressDrag, 100).setDuration(mVideoDuration)
        valueAnimatorSlow?.interpolator = LinearInterpolator()
        valueAnimatorSlow?.addUpdateListener { animation ->
            val percent = animation.animatedValue as Int
            binding.dramaShowVideoProgress.updateProgress(percent)
            vmDPDrama.curTimePositionResult.postValue(
                FragmentTimeHold(
                    mVideoId,
                    Pair(mVideoDurationFinish * 1000, mVideoDuration)
                )
            )
            // A linear int animation lands on 100 exactly once, at its end, so the finish or
            // replay event is posted only once per run.
            if (percent == 100) {
                if (vmDPDrama.dramaLook) {
                    vmDPDrama.throughReplay.postValue(FragmentOptionHold(0, null))
                } else {
                    vmDPDrama.videoPlayFinishData.postValue(
                        FragmentFinishEntity(
                            mVideoId,
                            mVideoIndex,
                            mVideoDuration,
                            mVideoDurationFinish
                        )
                    )
                }
                setValueAnimatorCancel()
            }
        }
        valueAnimatorSlow?.start()
    }

    inner class AdapterDramaEpisodePager(
        private val mEpisodes: DPDrama,
        fm: FragmentManager,
        lifecycle: Lifecycle,
    ) : FragmentStateAdapter(fm, lifecycle) {

        /**
         * One page per 30 episodes, rounded up. A total of 65 gives 3 pages, and a total of 0
         * gives no pages. This must match the tab ranges built in initDramaEpisode.
         */
        override fun getItemCount() =
            ceil(mEpisodes.total.toDouble() / 30).toInt()

        override fun createFragment(position: Int) =
            FragEpisodeList(mEpisodes, position)
    }
}
