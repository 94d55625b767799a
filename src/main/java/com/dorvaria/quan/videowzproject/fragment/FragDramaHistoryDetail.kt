/*
 * Shows the user's watched-drama history as one list split into a today group and an earlier
 * group, each opened by a label row. getData observes the activity-scoped VMDPDrama history
 * LiveData and rebuilds the whole list on every emission. lazyLoad wires the back control and
 * attaches the adapter to the RecyclerView. A tap on a drama row opens a full-screen player
 * fragment on ActivityHome, and the system back key replays the back control's click.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaHistoryDetail
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanDpDramaWrapper
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class FragDramaHistoryDetail : FragmentBase, OnItemClickListener {
    companion object {
        /**
         * Arguments are an empty Bundle, so the fragment needs no input to be created.
         */
        fun newInstance(): FragDramaHistoryDetail {
            val args = Bundle()
            val fragment = FragDramaHistoryDetail()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The fragment registers itself as the click listener, so taps arrive in onItemClick.
     */
    private val adapterDramaHistoryDetail: AdapterDramaHistoryDetail by lazy {
        AdapterDramaHistoryDetail().apply {
            setOnItemClickListener(this@FragDramaHistoryDetail)
        }
    }

    /**
     * Scoped to the host activity, so the history data is shared with any fragment using the same
     * activity's provider.
     */
    private val vmDPDrama: VMDPDrama by lazy {
        ViewModelProvider(requireActivity()).get(VMDPDrama::class.java)
    }

    /**
     * The no-argument constructor supplies the layout, which lets the system recreate the
     * fragment.
     */
    constructor() : super(com.shortvideo.djll.R.layout.frag_drama_history_detail)

    constructor(layoutID: Int) : super(layoutID)

    override fun statusBar() {

    }

    override fun getData() {
        vmDPDrama.historyResultLiveData.observe(this) {
            // Today's date as yyyy-MM-dd; SPFDramaEpisode checks each drama id against it.
            val todayTime =
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
            val todayHistoryList = LinkedList<BeanDpDramaWrapper>()
            val earlyHistoryList = LinkedList<BeanDpDramaWrapper>()
            val allHistoryList = LinkedList<BeanDpDramaWrapper>()
            // Each drama lands in exactly one group, and dramas keep their emitted order within
            // it.
            for (dpDrama in it) {
                if (SPFDramaEpisode.isDramaWatchByDate(dpDrama.id, todayTime)) {
                    todayHistoryList.add(BeanDpDramaWrapper(1, dpDrama))
                } else {
                    earlyHistoryList.add(BeanDpDramaWrapper(1, dpDrama))
                }
            }
            // A label row (type 0, blank DPDrama) is added only for a non-empty group. For
            // example, two today dramas and no earlier ones give three rows: the today label, then
            // both dramas.
            if (todayHistoryList.size > 0) {
                allHistoryList.add(BeanDpDramaWrapper(0, DPDrama(), "今天"))
                allHistoryList.addAll(todayHistoryList)
            }
            if (earlyHistoryList.size > 0) {
                allHistoryList.add(BeanDpDramaWrapper(0, DPDrama(), "更早"))
                allHistoryList.addAll(earlyHistoryList)
            }
            // This replaces the adapter's whole list. It needs the view to exist when LiveData
            // emits, because requireView throws otherwise.
            adapterDramaHistoryDetail.setNewInstance(allHistoryList)
            requireView().findViewById<RecyclerView>(R.id.rv_drama_history_detail)
                .scrollToPosition(0)
        }
    }

    override fun showView(type: String, oj: Any) {

    }

    override fun lazyLoad() {
        // Plays the tap sound, then removes this fragment by class name only when the host is
        // ActivityHome.
        requireView().findViewById<View>(R.id.v_back_holder).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            if (activity is ActivityHome) {
                (activity as ActivityHome).removeFullScreenFrag(FragDramaHistoryDetail::class.java.name)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_drama_history_detail).apply {
            adapter = adapterDramaHistoryDetail
            layoutManager = LinearLayoutManager(this@FragDramaHistoryDetail.context, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapterDramaHistoryDetail.getItem(position)
        // Label rows carry an empty DPDrama, so taps on them are ignored.
        if (bean.itemType != 1) return
        val dpDrama = bean.dpDrama
        //根据短剧scriptAuthor字段，判断点击事件
        if (bean.dpDrama.scriptAuthor == "KS") {
            UtilEvent.trackEvent("click_drama_ks", "drama_name", dpDrama.title)
            //只展示ks短剧
            (context as ActivityHome).showFullScreenFrag(
                FragDramaShowKS.newInstance(
                    vmDPDramaContent.getKsItemData(
                        dpDrama.id
                    )
                )
            )
        } else {
            UtilEvent.trackEvent("click_drama", "drama_name", dpDrama.title)
            //展示另外短剧
            (context as ActivityHome).showFullScreenFrag(
                FragDramaShow.newInstance(
                    dpDrama,
                    "other"
                )
            )
        }
    }

    override fun onKeyCodeBack(): Boolean {
        // Reuses the back control's handler so the sound and removal match, and returning true
        // marks the key as consumed.
        requireView().findViewById<View>(R.id.v_back_holder).performClick()
        return true
    }
}
