package com.dorvaria.quan.videowzproject.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidget
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopDramaRedEnvelope
import com.dorvaria.quan.videowzproject.pop.PopExit
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.pop.PopNormalReward
import com.dorvaria.quan.videowzproject.pop.PopVideoWatchCoin
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import com.google.gson.Gson
import com.shortvideo.djll.R
import org.koin.android.ext.android.inject

@SuppressLint("SetTextI18n")
class FragDramaShow : FragmentBase(), PopDramaEpisodeHint.IOnDramaEpisodeActionClick,
    IPopBtnActionListener, AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {

    private val vmDPDrama: VMDPDrama by activityViewModels()

    companion object {
        fun newInstance(drama: DPDrama, scene: String): FragDramaShow {
            val bundle = Bundle()
            val frag = FragDramaShow()
            // The drama travels as a Gson JSON string under "item", so the reader must parse it
            // back into DPDrama with Gson.
            bundle.putString("item", Gson().toJson(drama))
            bundle.putString("scene", scene)
            frag.arguments = bundle
            return frag
        }
    }

    private val popExit by inject<PopExit>()
    private val popBox by inject<PopHomeBox>()
    private val popDramaRedEnvelope by inject<PopDramaRedEnvelope>()
    private val popNormalReward by inject<PopNormalReward>()
    private val popVideoWatchCoin by inject<PopVideoWatchCoin>()
    private lateinit var binding: DramaSignBinding
    private var dpWidget: IDPWidget? = null

    private var isShowSign: Boolean = false
    private var beanSignDay: BeanSignDay? = null
    private var mProgressRedEnvelope1: Float = 0f
    private var mProgressRedEnvelope10: Float = 0f
    private var mProgressRedEnvelopeDrag1: Float = 0f
    private var mProgressRedEnvelopeDragLast: Float = 0f

    /**
     * -1 means no progress value yet. It stays below the 75 threshold, so an early tap on the red
     * envelope still shows the toast.
     */
    private var initProgressNormal: Int = -1

    private var initProgressDrag: Int = -1

    /**
     * Received state is stored per drama id, as a string, and per envelope index.
     */
    private fun getThisIsReceivedRedEnvelope(dramaId: Long, index: Int): Boolean {
        return SPFDrama.getReceivedRedEnvelope(dramaId.toString(), index)
    }


    private val lastDramaMoney: Int
        get() {
            // The sum is truncated, not rounded. For example, 10.5 + 10.5 + 5.4 + 3.4 = 29.8
            // becomes 29, which fails the 30 check on the red envelope click.
            return (mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDrag1 + mProgressRedEnvelopeDragLast).toInt()
        }

    private fun hideFuDai() {
        // Listeners are removed first so callbacks from a still-running animation cannot act on
        // the hidden view.
        binding.lottieFuDai.removeAllAnimatorListeners()
        binding.lottieFuDai.hide()
    }

    private fun hideDramaEpisode() {
        // The click holder is hidden before the slide starts so taps during the 300 ms exit are
        // not caught.
        binding.flDramaEpisodeClickHolder.hide()
        // This slides the panel down by its own full height, from y 0 to 1 relative to itself.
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
                // The root stays visible until the slide ends; hiding it earlier would cut the
                // animation off.
                binding.includeDramaEpisode.root.hide()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        binding.includeDramaEpisode.root.startAnimation(translateAnimation)
    }

    private fun initClick() {
        binding.signContainer.setOnClickListener {
            if (isShowSign) {
                if (context !is ActivityHome)
                    return@setOnClickListener
                // beanSignDay stays null until onSignDayLoaded runs, so taps before then do
                // nothing.
                if (beanSignDay == null) return@setOnClickListener
                pauseVideo()
                (context as ActivityHome).showFullScreenFrag(
                    FragSign.newInstance(beanSignDay!!, true, "FragDramaShow")
                )
            } else {
                ExtensionCommon.toast("再看${UtilVideo.userLookTime}可领取奖励")
            }

        }
        binding.lottieFuDai.setOnClickListener {
            // The fast-click guard stops a double tap from showing the box twice.
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            popBox.show(binding.root, "fu_dai_drama")
            pauseVideo()

        }
        binding.redAnimation.setOnClickListener {
            // The tap does nothing only when the money is at least 30 and both progress values are
            // at least 75.
            if (lastDramaMoney >= 30 && initProgressNormal >= 75 && initProgressDrag >= 75) {
                return@setOnClickListener
            } else {
                Toast.makeText(requireContext(), "观看精彩内容即可领取大额红包", Toast.LENGTH_SHORT).show()
            }
        }
        binding.redFinishAnimation.setOnClickListener {
            showRedFinishPop()
        }
        binding.dramaStatusText.setOnClickListener {
            showFullScreenFrag(FragMime.newInstance(true))
            // This marks the widget hidden; onDpWidgetHiddenChanged later marks it visible again.
            dpWidget?.fragment?.onHiddenChanged(true)
        }
    }

    private fun onFriendClick(v: View) {
        SoundPoolManager.showSound(R.raw.tap_button)
        vmFragOpera?.fragOperaLiveData?.postValue("frag_show_friend_activity")
    }


    private fun onDpWidgetHiddenChanged(it: Boolean?) {
        // This always passes false, whatever value is received.
        dpWidget?.fragment?.onHiddenChanged(false)
    }

    private fun onSignDayLoaded(it: BeanSignDay) {
        beanSignDay = it
        initSignProgress()
    }
}
