package com.dorvaria.quan.videowzproject.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.google.gson.Gson
import com.shortvideo.djll.R

@SuppressLint("SetTextI18n")
class FragDramaShow : FragmentBase(), PopDramaEpisodeHint.IOnDramaEpisodeActionClick,
    IPopBtnActionListener, AdLocalManager.RewardSimpleListener, PopHomeBox.IOnHomeBoxActionListener {
    lateinit var binding: DramaSignBinding
    private var dpWidget: IDPWidget? = null
    private var curDrama: DPDrama? = null
    private var dramaFrag: Fragment? = null
    private var isShowFuDai = false
    private var mVideoDurationStart = 0L
    private var mVideoDurationFinish = 0
    private var mVideoId = 0L
    private var mVideoIndex = 0
    private var mIsPlayFinish = false//判断是否是播放完毕
    private var mProgressRedEnvelopeDrag1 = 0f
    private var mProgressRedEnvelopeDragLast = 0f
    private var mProgressRedEnvelope1 = 0f
    private var mProgressRedEnvelope10 = 0f
    private var progressDrag = 0
    private var isSeekTo = false


    private fun initDrama() {
        // A missing "item" argument makes Gson return null, which sends the flow to the
        // removeThis() branch at the end instead of building a player.
        val item = Gson().fromJson(arguments?.getString("item"), DPDrama::class.java)
        curDrama = item
        item?.let {
            initDramaInfo(item)
            val detailConfig = DPDramaDetailConfig.obtain("specific")
                .hideMore(true)
                .bottomOffset(10)
                .lockSet(item.total)
                .hideLeftTopTips(false) {
                    // Tapping the top-left tip opens the exit pop and tells the SDK's drama
                    // fragment it is hidden.
                    getPopExit().showExit(binding.root)
                    dpWidget?.fragment?.onHiddenChanged(true)
                }
                .listener(object : IDPDramaListener() {
                    /**
                     * 剧集pageChange时
                     */
                    override fun onDPPageChange(position: Int, map: MutableMap<String, Any>?) {
                        // A page change clears the red-envelope and fu dai animations of the
                        // previous episode before user content info is reloaded.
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
                        if (map != null) {
                            mVideoDurationFinish = map["video_duration"].toString().toInt()
                            // These casts require the SDK map to hold drama_id as Long and index
                            // as Int; any other boxed type throws ClassCastException.
                            mVideoId = map["drama_id"] as Long
                            mVideoIndex = map["index"] as Int
                        }
                    }

                    /**
                     * 秒拖拽结束后触发
                     */
                    override fun onDPSeekTo(position: Int, time: Long) {
                        ExtensionLog.log("onDPSeekTo", "lorin")
                        // Drag progress is only tracked for an episode whose red envelope has not
                        // been received yet.
                        if (!getThisIsReceivedRedEnvelope(mVideoId, mVideoIndex)) {
                            // Percentage of the episode reached, with time in milliseconds and
                            // video_duration in seconds, e.g. a seek to 45000 ms in a 60 s video
                            // gives 45000 / 60000 * 100 = 75.
                            progressDrag = (time.toFloat() / (mVideoDurationFinish * 1000) * 100).toInt()
                            mVideoDurationStart = time
                            // The running drag amount is folded into the accumulated total and
                            // then reset, so each seek adds it only once.
                            mProgressRedEnvelopeDragLast += mProgressRedEnvelopeDrag1
                            mProgressRedEnvelopeDrag1 = 0f//重置进度
                            // The accumulated drag amount is capped at 50.
                            if (mProgressRedEnvelopeDragLast > 50f) {
                                mProgressRedEnvelopeDragLast = 50f//最高50块
                            }
                            setRedEnvelopeInvalid(mVideoDurationStart)
                            // Past 75% of the episode the envelope total decides what is shown;
                            // otherwise playback progress simply continues.
                            if (progressDrag > 75) {
                                setValueAnimatorCancel()
                                // A combined total of 30 or more shows the finished red envelope
                                // view.
                                if ((mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast) >= 30) {
                                    isSeekTo = true
                                    initRedFinishView()
                                } else if ((mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast) <= 50f) {
                                    progressDragPlay()
                                } else {
                                    binding.highestText.text =
                                        "${(mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast).toInt()}元"
                                    binding.redEnvelopeLayout.visibility = View.INVISIBLE
                                    binding.redAnimation.progress = 1f
                                    binding.redAnimation.visibility = View.VISIBLE
                                    binding.highestText.visibility = View.INVISIBLE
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
                        super.onDPVideoCompletion(map)
                        SPFTaskRecord.taskDramaWatch += 1
                        vmTask?.dailyTaskRefreshLiveData?.postValue("drama_watch")
                        if (map != null) {
                            // The finish flag is set only when the SDK passes a map.
                            mIsPlayFinish = true
                        }

                    }

                    /**
                     * 继续播放
                     */
                    override fun onDPVideoContinue(p0: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPVideoContinue", "lorin")
                        super.onDPVideoContinue(p0)
                        UtilVideo.startLookVideo()
                        setValueAnimatorResume()
                    }

                    override fun onDPVideoPause(p0: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPVideoPause", "lorin")
                        super.onDPVideoPause(p0)
                        refreshLookVideoProgress()
                        setValueAnimatorPause()
                    }

                    /**
                     * 每次播放开始
                     */
                    override fun onDPVideoPlay(p0: MutableMap<String, Any>?) {
                        ExtensionLog.log("onDPVideoPlay", "lorin")
                        super.onDPVideoPlay(p0)
                        SPFTaskRecord.recommendNum += 1
                        UtilVideo.startLookVideo()
                        if (p0 != null) {
                            val id = p0["drama_id"] as Long
                            val index = p0["index"] as Int
                            // The last played episode index is stored per drama id, and it is read
                            // back as the start index when the widget is built.
                            SPFDrama.setDramaEpisodesWatchedNum(id.toString(), index)
                            showRedFinishPop()
                            resetDramaEpisodeRedPktStatus(p0)
                            resetDramaMultiRedPkg()
                        }
                        // dpWidget is set before any callback can fire, because these callbacks
                        // belong to the widget created below.
                        vmDPDrama.dramaEpisodeIndexPlaying.postValue(dpWidget!!.currentDramaIndex)

                        refreshDramaStatus(dpWidget!!.currentDramaIndex)

                    }

                    override fun onDramaSwitch(p0: MutableMap<String, Any>?) {
                        super.onDramaSwitch(p0)
                        ExtensionLog.log("onDramaSwitch", "lorin")
                        if (p0 != null) {
                            // A new DPDrama is rebuilt from the switch map, so the info and
                            // episode views show the drama just switched to.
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
                        // Any open red-envelope pop belongs to the previous drama and is closed.
                        getPopDramaRedEnvelope().dismiss()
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
            // Playback resumes at the last episode recorded for this drama id.
            val obtain = DPWidgetDramaDetailParams.obtain()
                .index(SPFDrama.getDramaEpisodesWatchedNum(item.id.toString()))
                .detailConfig(detailConfig)
                .id(item.id)
            // Without a started SDK no widget can be created, so the fragment removes itself.
            if (DPSdk.isStartSuccess()) {

                dpWidget = DPSdk.factory().createDramaDetail(obtain)
                dramaFrag = dpWidget!!.fragment
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // where commit() would throw.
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


}
