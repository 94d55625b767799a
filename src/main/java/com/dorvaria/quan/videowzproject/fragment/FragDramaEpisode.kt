/*
 * Shows one page of a drama's episodes as a three-column grid and passes taps to the enclosing
 * FragDramaShow. newInstance stores a start episode and the drama, as a JSON string, in the
 * arguments. getData reads them back, builds the episode numbers for this page and gives them to
 * the adapter along with the cover and id. It also watches the activity-scoped playing-episode
 * value so it can highlight the matching cell. lazyLoad then attaches the adapter and the grid
 * layout to the RecyclerView.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaEpisode
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon.dp
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import com.google.gson.Gson
import java.util.LinkedList

class FragDramaEpisode(@LayoutRes layoutResId: Int = com.shortvideo.djll.R.layout.frag_drama_episode) : FragmentBase(layoutResId),
    OnItemClickListener {

    /**
     * Lazy so that requireActivity runs only after the fragment is attached; calling it earlier
     * would throw.
     */
    private val vmDPDrama by lazy {
        //dp剧集需要的vm是在activity这个层面绑定的
        ViewModelProvider(requireActivity()).get(VMDPDrama::class.java)
    }

    /**
     * Built once on first use; this fragment is its click listener, so every tap on a cell arrives
     * in onItemClick.
     */
    private val adapterDramaEpisode by lazy {
        AdapterDramaEpisode().apply {
            setOnItemClickListener(this@FragDramaEpisode)
        }
    }

    override fun statusBar() {
    }

    companion object {
        /**
         * The drama goes through Gson as a string, so getData parses a new DPDrama rather than
         * receiving this instance.
         */
        fun newInstance(startEpisode: Int, item: DPDrama) = FragDramaEpisode().apply {
            arguments = Bundle().apply {
                putInt("start_episode", startEpisode)
                //上面这个参数表示剧集的开始集数
                putString("item", Gson().toJson(item))
                //上面这个参数表示我的dp的点击剧集item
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
            val item = Gson().fromJson(getString("item"), DPDrama::class.java)
            val startEpisode = getInt("start_episode")
            //上面这个参数表示剧集的开始集数
            val dataList = LinkedList<Int>()
            // A page holds up to 30 numbers, clamped to the total. For example, start 31 with
            // total 45 gives an end of 60, clamped to 45, so the page shows 31..45 (15 cells); a
            // start above the total gives an empty range and an empty list.
            var endEpisode = startEpisode + 29
            if(endEpisode > item.total) {
                endEpisode = item.total
            }

            //每页最多30集，不超过总集数
            for(i in startEpisode..endEpisode) dataList.add(i)

            adapterDramaEpisode.setCoverImage(item.coverImage)
            adapterDramaEpisode.setEpisodeId(item.id)
            adapterDramaEpisode.setNewInstance(dataList)
        }

        //剧集播放进度
        vmDPDrama.dramaEpisodeIndexPlaying.observe(this) {
            // Reset first so that if the value is null, or names an episode on another page, no
            // cell here stays highlighted.
            adapterDramaEpisode.setEpisodePlayedIndex(-1)
            adapterDramaEpisode.data.forEach { episodeIndex ->
                if(it != null && episodeIndex == it) {
                    //上面的参数，表示剧集播放到哪一集
                    adapterDramaEpisode.setEpisodePlayedIndex(episodeIndex)
                }
            }
            // A full refresh, because the highlight can move from any cell to any other.
            adapterDramaEpisode.notifyDataSetChanged()
        }
    }

    override fun lazyLoad() {
        // requireView throws if the view does not exist yet, so this must run after the view is
        // created.
        requireView().findViewById<RecyclerView>(R.id.rv_drama_episode).run {
            UtilView.cancelRvAnimation(this)
            adapter = adapterDramaEpisode
            layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
            // Three columns, to match the GridLayoutManager span count, with 8dp and 8.5dp spacing
            // converted to pixels.
            addItemDecoration(ItemDecorationGrid(3, 8f.dp.toInt(), 8.5f.dp.toInt()))
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //点击剧集
        if (parentFragment is FragDramaShow) {
            // The item is the episode number itself, not the grid position, so the parent receives
            // the real episode to play.
            val index = adapterDramaEpisode.getItem(position)
            (parentFragment as FragDramaShow).playEpisode(index)
        }
    }
}
