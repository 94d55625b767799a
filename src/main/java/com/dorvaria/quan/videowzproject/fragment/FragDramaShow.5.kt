package com.dorvaria.quan.videowzproject.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.bytedance.sdk.dp.DPDrama
import com.dorvaria.quan.videowzproject.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.ToastUtil
import com.dorvaria.quan.videowzproject.utils.UtilVideo

@SuppressLint("SetTextI18n")
class FragDramaShow : FragmentBase(),
    PopDramaEpisodeHint.IOnDramaEpisodeActionClick,
    IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener,
    PopHomeBox.IOnHomeBoxActionListener {

    private lateinit var binding: DramaSignBinding

    private var valueAnimatorQuick: ValueAnimator? = null
    private var mProgressRedEnvelope1 = 0F //0-50% 红包到手
    private var mProgressRedEnvelope10 = 0F //50-100% 红包到手
    private var mProgressRedEnvelopeDrag1 = 0F //拖动 -50% 红包到手
    private var mProgressRedEnvelopeDragLast = 0F //拖动 50-100% 红包到手
    private var mVideoId = 0L
    private var mVideoIndex = 0
    private var mVideoDurationFinish = 0
    private var mIsPlayFinish = false
    private var percentage7 = 0
    private var percentage20 = 0
    private var percentage36 = 0
    private var percentage55 = 0
    private var percentage75 = 0
    private var progressNormal = 0
    private var progressDrag = 0
    private var isFirst = true
    private var probabilityFuDai = 0
    /**
     * -1 marks "nothing seen yet", so the first value 0 still counts as a change.
     */
    private var initProgressNormal = -1
    private var initProgressDrag = -1
    private var lastDramaMoney = 0
    private var isSeekTo = false
    private var curDrama: DPDrama? = null

    private fun onProgressDragUpdate(showDramaOperaView: FragDramaShow, millis: Long, it: ValueAnimator) {
        val p = it.animatedValue as Int
        // The animator fires many frames per integer value, so work runs once per new value.
        if (showDramaOperaView.initProgressDrag != p) {
            showDramaOperaView.initProgressDrag = p
            showDramaOperaView.setFiveRedEnvelopeStatusChange(p)

            // Drag rewards only count while normal plus drag progress stays under 50; past that
            // the hint text is hidden.
            if (showDramaOperaView.mProgressRedEnvelope1 + showDramaOperaView.mProgressRedEnvelopeDrag1 + showDramaOperaView.mProgressRedEnvelopeDragLast < 50f) {
                binding.highestText.visibility = View.VISIBLE
                // Only the distance dragged past progressDrag counts toward the drag share.
                showDramaOperaView.mProgressRedEnvelopeDrag1 = p.toFloat() - showDramaOperaView.progressDrag
                when (p) {
                    7, 20, 36, 55, 75 -> {
                        showDramaOperaView.checkPercentageState(p)
                    }

                    else -> binding.highestText.text = "+1"
                }
                // Spreads the remaining time over the remaining percent points, e.g. millis 30000
                // with progressDrag 40 gives 30000 / 60 = 500 ms per step.
                showDramaOperaView.startAnimation(millis / (100 - showDramaOperaView.progressDrag))
            } else {
                binding.highestText.visibility = View.GONE
            }
        }
    }

    private fun progressNormalPlay() {
        refreshProbabilityFuDai()
        // Runs 0 to 100 percent over the video length in seconds, e.g. 30 s gives 30000 ms, so
        // each percent lasts 300 ms.
        valueAnimatorQuick = ValueAnimator.ofInt(0, 100).setDuration((mVideoDurationFinish * 1000).toLong())
        valueAnimatorQuick?.interpolator = LinearInterpolator()
        valueAnimatorQuick?.addUpdateListener {
            val p = it.animatedValue as Int
            progressNormal = p
            if (initProgressNormal != p) {
                initProgressNormal = p
                setFiveRedEnvelopeStatusChange(p)
                // Order matters: 7, 20 and 36 are matched before 0..50, so they show "+10" instead
                // of "+1".
                when (progressNormal) {
                    7, 20, 36 -> {
                        binding.highestText.text = "+10"
                        startAnimation((mVideoDurationFinish * 1000).toLong() / 100)
                        mProgressRedEnvelope1 = progressNormal.toFloat()
                    }

                    in mutableListOf(55, 75) -> {
                        binding.highestText.visibility = View.VISIBLE
                        binding.highestText.text = "+10"
                    }

                    in 0..50 -> {
                        binding.highestText.text = "+1"
                        startAnimation((mVideoDurationFinish * 1000).toLong() / 100)
                        mProgressRedEnvelope1 = progressNormal.toFloat()
                    }

                    else -> {
                        binding.highestText.visibility = View.GONE
                    }
                }
            }
        }
        valueAnimatorQuick?.start()
        // Pauses right after starting when the red-envelope animation is already on screen.
        if (binding.redAnimation.isShown) {
            setValueAnimatorPause()
        }
    }

    private fun refreshDramaStatus(curDramaEpisode: Int) {
        curDrama?.apply {
            binding.dramaTitleText.text = title
            binding.cashNumText.text = "第%s集 | %s".format(
                curDramaEpisode,
                if (status == 0) "已完结" else "未完结"
            )
        }
    }

    private fun refreshLookVideoProgress() {
        UtilVideo.stopLookVideo()
        initSignProgress()
    }

    private fun refreshProbabilityFuDai() {
        // Both ends are included, so there are 101 possible values.
        probabilityFuDai = (0..100).random()
    }

    private fun removeThis() {
        // Does nothing unless hosted by ActivityHome.
        if (context is ActivityHome) {
            SPFTaskRecord.exitToVideoNum++
            vmFragOpera?.fragOperaLiveData?.value = "frag_show_guess_you_like_pop"
            vmFragOpera?.fragOperaLiveData?.value = "frag_show_discover_play"
            (context as ActivityHome).removeFullScreenFrag(FragDramaShow::class.java.name)
        }
    }

    private fun resetDramaEpisodeRedPktStatus(params: Map<String, Any?>) {
        ExtensionLog.log("resetDramaEpisodeRedPktStatus " + params, "ks : ")
        // These casts throw if a key is missing or holds another type.
        mVideoId = params["drama_id"] as Long
        mVideoIndex = params["index"] as Int
        // Goes through toString, so any value whose text is an integer is accepted.
        mVideoDurationFinish = params["video_duration"].toString().toInt()
        // An envelope already claimed for this drama and episode stops the progress animation.
        if (SPFDrama.getReceivedRedEnvelope(mVideoId.toString(), mVideoIndex)) { //红包已领取
            setValueAnimatorCancel()
            changeLookRedView(true)
        } else { //红包未领取
            progressNormalPlay()
            changeLookRedView(false)
            // The toast appears only from the second call on, and only when the previous episode
            // was not watched to the end.
            if (mIsPlayFinish.not() && isFirst.not()) {
                ToastUtil(requireContext(), com.shortvideo.djll.R.layout.toast_layout, "完整观看一集\n可领取大额红包奖励").show()
            }
        }

        // Runs on both branches, so every episode starts from zero progress.
        mProgressRedEnvelope1 = 0f
        mProgressRedEnvelope10 = 0f
        mProgressRedEnvelopeDrag1 = 0f
        mProgressRedEnvelopeDragLast = 0f
        progressNormal = 0
        progressDrag = 0
        initProgressNormal = -1
        initProgressDrag = -1
        mIsPlayFinish = false
        lastDramaMoney = 0
        isFirst = false
        isSeekTo = false
    }

    private fun resetDramaMultiRedPkg() {
        percentage7 = 0
        percentage20 = 0
        percentage36 = 0
        percentage55 = 0
        percentage75 = 0
        // view!! throws if the fragment's view is already gone.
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

}
