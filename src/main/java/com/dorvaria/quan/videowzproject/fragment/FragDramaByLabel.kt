/*
 * A three-column grid of dramas for one label that shows whatever list the shared drama view model
 * publishes. lazyLoad sets up the grid, spacing, scroll tracking and a footer, then observes that
 * model. Scrolling posts whether a back-to-top control should show, and a go-top event scrolls
 * back. Tapping an item logs an event and opens a full-screen player on ActivityHome, choosing the
 * player by the drama's author.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaDetail
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent

class FragDramaByLabel(layout: Int = com.shortvideo.djll.R.layout.frag_drama_by_label) :
    FragmentBase(layout), OnItemClickListener {

    /**
     * Filled from the "label" argument in lazyLoad.
     */
    private var label: String? = null

    companion object {
        fun newInstance(label: String): FragDramaByLabel {
            return FragDramaByLabel().apply {
                arguments = Bundle().apply {
                    putString("label", label)
                }
            }
        }
    }

    private val adapterDramaDetail: AdapterDramaDetail by lazy {
        // Each cell gets a third of the screen width to match the three spans; for example 1080 px
        // gives 360f.
        AdapterDramaDetail(ExtensionCommon.deviceWidth(requireContext()) / 3f).apply {
            setOnItemClickListener(this@FragDramaByLabel)
        }
    }

    override fun lazyLoad() {

        val manager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_drama_by_label).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_drama_by_label).adapter = adapterDramaDetail
        // The dp sizes are turned into pixels and truncated by toInt, so 8.5 dp at density 2 gives
        // 17.
        requireView().findViewById<RecyclerView>(R.id.rv_drama_by_label).addItemDecoration(
            ItemDecorationGrid(
                3,
                ExtensionCommon.getDp(12f).toInt(),
                ExtensionCommon.getDp(8.5f).toInt(),
                0
            )
        )

        requireView().findViewById<RecyclerView>(R.id.rv_drama_by_label).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With three items per row, rows start at 0, 3, 6 and 9, so this becomes true once
                // the first visible index reaches 8 or more. A value is posted on every scroll
                // callback, even when it has not changed.
                if (manager.findFirstVisibleItemPosition() > 7) {
                    vmDPDramaContent.changerTextTopLiveData.postValue(true)
                } else {
                    vmDPDramaContent.changerTextTopLiveData.postValue(false)
                }
            }
        })

        // The footer sits after the items and stays when setNewInstance replaces the data.
        adapterDramaDetail.addFooterView(
            LayoutInflater.from(context).inflate(com.shortvideo.djll.R.layout.footer_drama_no_data, null)
        )

        label = arguments?.getString("label")
        vmDPDramaContent.dramaLabelDataList.observe(this, Observer {
            // toMutableList copies the published list, so the adapter never edits the model's own
            // list.
            adapterDramaDetail.setNewInstance(it?.toMutableList())
        })
        vmDPDramaContent.goTopLiveData.observe(this, Observer {
            // Any emitted value triggers the scroll; the value itself is ignored.
            requireView().findViewById<RecyclerView>(R.id.rv_drama_by_label).smoothScrollToPosition(0)
        })
    }

    override fun getData() {

    }

    override fun onKeyCodeBack(): Boolean {
        // Returns false, leaving back handling to the caller.
        return false
    }


    override fun showView(type: String, oj: Any) {
    }

    override fun statusBar() {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Does nothing unless the click comes from this adapter and the context is ActivityHome.
        // "KS" dramas open FragDramaShowKS with data looked up by id, and all others open
        // FragDramaShow tagged "other". Each branch logs its own event name.
        if (adapter is AdapterDramaDetail) {
            val drama = adapter.getItem(position)
            if (context is ActivityHome) {
                if (drama.scriptAuthor == "KS") {
                    UtilEvent.trackEvent("click_drama_ks", "drama_name", drama.title)
                    (context as ActivityHome).showFullScreenFrag(FragDramaShowKS.newInstance(vmDPDramaContent.getKsItemData(drama.id)))

                } else {
                    UtilEvent.trackEvent("click_drama", "drama_name", drama.title)
                    (context as ActivityHome).showFullScreenFrag(
                        FragDramaShow.newInstance(
                            drama,
                            "other"
                        )
                    )
                }
            }
        }
    }
}
