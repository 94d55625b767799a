package com.dorvaria.quan.videowzproject.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig

@SuppressLint("SetTextI18n")
class FragDramaShow : FragmentBase(), PopDramaEpisodeHint.IOnDramaEpisodeActionClick, IPopBtnActionListener,
    AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {

    private lateinit var binding: DramaSignBinding

    private var mProgressRedEnvelope10: Float = 0f

    private var mVideoDurationFinish = 0

    private var progressNormal = 0

    private var progressDrag = 0

    //0 未处理，1 已播放红包动画，2 已标记无效
    private var percentage7 = 0

    private var percentage20 = 0

    private var percentage36 = 0

    private var percentage55 = 0

    private var percentage75 = 0

    private var isShowFuDai = false

    private var probabilityFuDai = 0

    private fun setFiveRedEnvelopeStatusChange(progress: Int) {
        if (progress >= 20 && !isShowFuDai && probabilityFuDai <= SPFAppConfig.probabilityFuDai) {
            isShowFuDai = true
            binding.lottieFuDai.removeAllAnimatorListeners()
            ExtensionView.show(binding.lottieFuDai)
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
                    binding.lottieFuDai.animate().translationX(-binding.lottieFuDai.width.toFloat())
                        .setDuration(300).setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                binding.lottieFuDai.visibility = View.GONE
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                }

                override fun onAnimationRepeat(animation: Animator) {
                    binding.lottieFuDai.cancelAnimation()
                }
            })
        }

        if (progress in 7..19 && percentage7 == 0) {
            mProgressRedEnvelope10 += 10
            percentage7 = 1
            showRedAnim(binding.red1, binding.statusRed1)
        } else if (progress in 20..34 && percentage20 == 0) {
            mProgressRedEnvelope10 += 10
            percentage20 = 1
            showRedAnim(binding.red2, binding.statusRed2)
        } else if (progress in 36..54 && percentage36 == 0) {
            mProgressRedEnvelope10 += 10
            percentage36 = 1
            showRedAnim(binding.red3, binding.statusRed3)
        } else if (progress in 55..74 && percentage55 == 0) {
            mProgressRedEnvelope10 += 10
            percentage55 = 1
            showRedAnim(binding.red4, binding.statusRed4)
        } else if (progress > 75 && percentage75 == 0) {
            mProgressRedEnvelope10 += 10
            percentage75 = 1
            showRedAnim(binding.red5, binding.statusRed5)
        }
    }

    private fun setRedEnvelopeInvalid(time: Long) {

        val progress = (time.toFloat() / (mVideoDurationFinish * 1000) * 100).toInt()

        //拖动进度超过正常播放进度时，将已越过且未处理的红包标记为无效
        if (progressDrag > progressNormal) {

            if (progress > 7 && percentage7 == 0) {
                percentage7 = 2
                showRedInvalid(binding.red1, binding.statusRed1)
            }
            if (progress > 20 && percentage20 == 0) {
                percentage20 = 2
                showRedInvalid(binding.red2, binding.statusRed2)
            }
            if (progress > 36 && percentage36 == 0) {
                percentage36 = 2
                showRedInvalid(binding.red3, binding.statusRed3)
            }
            if (progress > 55 && percentage55 == 0) {
                percentage55 = 2
                showRedInvalid(binding.red4, binding.statusRed4)
            }
            if (progress > 75 && percentage75 == 0) {
                percentage75 = 2
                showRedInvalid(binding.red5, binding.statusRed5)
            }

        }
    }
}
