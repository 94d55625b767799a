/*
 * Does the same paged episode grid for a KSTubeData drama, which is stored in the arguments as a
 * Serializable rather than as JSON. getData builds up to 30 episode numbers from the start episode
 * and gives them to the adapter. Unlike the DPDrama version, the highlighted episode is set once
 * from item.episodeNumber when the data loads, and nothing observes later playback. Taps are
 * forwarded only to a FragDramaShowKS parent.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaEpisode
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon.dp
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import com.kwad.sdk.api.tube.KSTubeData
import java.util.LinkedList

class FragDramaEpisodeKS(@LayoutRes layoutResId: Int = com.shortvideo.djll.R.layout.frag_drama_episode) : FragmentBase(layoutResId),
    OnItemClickListener {

    /**
     * Lazy so that requireActivity is not called before the fragment is attached.
     */
    private val vmDPDrama by lazy {
        //dp剧集需要的vm是在activity这个层面绑定的
        ViewModelProvider(requireActivity()).get(VMDPDrama::class.java)
    }

    private val adapterDramaEpisode by lazy {
        AdapterDramaEpisode().apply {
            setOnItemClickListener(this@FragDramaEpisodeKS)
        }
    }

    override fun statusBar() {
    }

    companion object {
        /**
         * The drama object is put in the Bundle directly as a Serializable.
         */
        fun newInstance(startEpisode: Int, item: KSTubeData) = FragDramaEpisodeKS().apply {
            arguments = Bundle().apply {
                putInt("start_episode", startEpisode)
                //上面这个参数表示剧集的开始集数
                putSerializable("item", item)
            }
        }
    }

    override fun onKeyCodeBack(): Boolean {
        return false
    }

    override fun showView(type: String, oj: Any) {
    }

    override fun getData() {
        arguments?.apply {
            // Read back with the same key and type that newInstance stored.
            val item = getSerializable("item") as KSTubeData
            val startEpisode = getInt("start_episode")
            //上面这个参数表示剧集的开始集数
            val dataList = LinkedList<Int>()
            // Same 30-per-page clamp: start 1 with a total of 12 gives an end of 30, clamped to
            // 12, so the page shows 1..12.
            var endEpisode = startEpisode + 29
            if(endEpisode > item.totalEpisodeCount) {
                endEpisode = item.totalEpisodeCount
            }

            //每页最多30集，不超过总集数
            for(i in startEpisode..endEpisode) dataList.add(i)

            adapterDramaEpisode.setCoverImage(item.coverUrl)
            adapterDramaEpisode.setEpisodeId(item.tubeId)
            // The highlight is fixed when the data loads; in the code shown it is not updated
            // afterwards.
            adapterDramaEpisode.setEpisodePlayedIndex(item.episodeNumber)
            adapterDramaEpisode.setNewInstance(dataList)
        }
    }

    override fun lazyLoad() {
        // Needs the view to exist, so requireView throws if it is called before the view is
        // created.
        requireView().findViewById<RecyclerView>(R.id.rv_drama_episode).run {
            UtilView.cancelRvAnimation(this)
            adapter = adapterDramaEpisode
            layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(ItemDecorationGrid(3, 8f.dp.toInt(), 8.5f.dp.toInt()))
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //点击剧集
        if (parentFragment is FragDramaShowKS) {
            // getItem returns the episode number stored at that position; taps are ignored unless
            // the parent is FragDramaShowKS.
            val index = adapterDramaEpisode.getItem(position)
            (parentFragment as FragDramaShowKS).playEpisode(index)
        }
    }
}
