/*
 * Full-screen search page shown over ActivityHome. lazyLoad focuses the search box, opens the
 * keyboard and wires the search and back buttons. It also sets up a three-column grid. Searches go
 * to vmDPDramaContent, and getData shows its two result streams in that grid. Tapping a cell asks
 * ActivityHome to open a player fragment, and the hardware back key runs the on-screen back
 * button.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aa.base.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaDetail
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent

class FragDramaSearch(layoutResId: Int = com.shortvideo.djll.R.layout.frag_drama_search) : FragmentBase(layoutResId),
    OnItemClickListener {

    /**
     * Built lazily because requireContext() only works once the fragment is attached. Each cell is
     * a third of the device width, so a 1080 px screen gives 360f per item.
     */
    private val adapterDramaDetail by lazy {
        val itemWidth: Float = ExtensionCommon.deviceWidth(requireContext()) / 3f
        AdapterDramaDetail(itemWidth).apply {
            setOnItemClickListener(this@FragDramaSearch)
        }
    }

    /**
     * Closes the keyboard for the window holding this fragment's view. It runs before a search
     * starts and before the page closes.
     */
    private fun hideSoftInput() {
        val manager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Both observers fill the same adapter, so whichever fires last sets the list. ll_result_empty
     * is hidden for real matches and shown for recommendations. Null or empty values are skipped,
     * so the previous list stays on screen.
     */
    override fun getData() {
        vmDPDramaContent.searchResult.observe(this) {
            if (!it.isNullOrEmpty()) {
                ExtensionView.hide(requireView().findViewById<LinearLayout>(R.id.ll_result_empty))
                // setNewInstance takes a MutableList, hence the copy. Scrolling to 0 makes a new
                // result set start at its first item.
                adapterDramaDetail.setNewInstance(it.toMutableList())
                requireView().findViewById<RecyclerView>(R.id.rv_drama_search_result)
                    .scrollToPosition(0)
            }
        }
        vmDPDramaContent.searchRecommendResult.observe(this) {
            if (!it.isNullOrEmpty()) {
                ExtensionView.show(requireView().findViewById<LinearLayout>(R.id.ll_result_empty))
                adapterDramaDetail.setNewInstance(it.toMutableList())
                requireView().findViewById<RecyclerView>(R.id.rv_drama_search_result)
                    .scrollToPosition(0)
            }
        }
    }

    override fun lazyLoad() {
        val edSearchInput = requireView().findViewById<View>(R.id.include_search)
            .findViewById<EditText>(com.shortvideo.djll.R.id.ed_input_search)

        // 自动焦点
        edSearchInput.requestFocus()
        // SHOW_IMPLICIT asks for the keyboard as a soft request, right after the field takes
        // focus.
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(edSearchInput, InputMethodManager.SHOW_IMPLICIT)
        // Drops results left from an earlier visit. The observers ignore nulls, so this does not
        // redraw the grid by itself.
        vmDPDramaContent.searchRecommendResult.value = null
        vmDPDramaContent.searchResult.value = null
        // A search hides the cursor, and tapping the field brings it back.
        edSearchInput.setOnClickListener { edSearchInput.isCursorVisible = true }

        // 搜索按钮
        requireView().findViewById<View>(R.id.include_search)
            .findViewById<TextView>(com.shortvideo.djll.R.id.tv_search).setOnClickListener {
                SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
                val searchText = edSearchInput.text.toString()
                // Only truly empty text is rejected; text made only of spaces is still searched.
                if (searchText.isEmpty()) {
                    "请输入内容".toast()
                    return@setOnClickListener
                }
                edSearchInput.isCursorVisible = false
                hideSoftInput() // 隐藏键盘
                // Results come back through the observers set in getData, not through this call.
                vmDPDramaContent.search(searchText)
            }

        // 返回按钮
        requireView().findViewById<View>(R.id.v_back_holder).setOnClickListener {
            hideSoftInput()
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            // Only an ActivityHome host closes the page; with any other host this click just hides
            // the keyboard and plays the sound.
            if (activity is ActivityHome) {
                (activity as ActivityHome).removeFullScreenFrag(FragDramaSearch::class.java.name)
            }
        }

        // 短剧列表
        val gridLayoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        // Span count 3 matches the decoration's 3 columns and the item width of deviceWidth / 3.
        // The spacing values are truncated by toInt().
        requireView().findViewById<RecyclerView>(R.id.rv_drama_search_result).apply {
            layoutManager = gridLayoutManager
            adapter = adapterDramaDetail
            addItemDecoration(
                ItemDecorationGrid(
                    3,
                    ExtensionCommon.getDp(12f).toInt(),
                    ExtensionCommon.getDp(8.5f).toInt(),
                    0
                )
            )
        }
    }

    override fun showView(type: String, oj: Any) {
    }

    /**
     * Only clicks from AdapterDramaDetail are handled. The tapped title is logged before the
     * player is chosen.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is AdapterDramaDetail) {
            val bean = adapter.getItem(position)
            UtilEvent.trackEvent("click_drama", "drama_name", bean.title)

            if (context is ActivityHome) {
                // An exact "KS" opens FragDramaShowKS with data looked up by bean.id. Any other
                // author, null included, opens FragDramaShow with the bean and "other".
                if (bean.scriptAuthor == "KS") {
                    //当为快手内容展示快手播放器
                    UtilEvent.trackEvent("click_drama_ks", "drama_name", bean.title)
                    (context as ActivityHome).showFullScreenFrag(
                        FragDramaShowKS.newInstance(
                            vmDPDramaContent.getKsItemData(
                                bean.id
                            )
                        )
                    )
                } else {
                    UtilEvent.trackEvent("click_drama", "drama_name", bean.title)
                    (context as ActivityHome).showFullScreenFrag(
                        FragDramaShow.newInstance(
                            bean,
                            "other"
                        )
                    )
                }
            }
        }
    }

    /**
     * Reuses the back button's click so both exits do the same steps. Returning true marks the key
     * as consumed.
     */
    override fun onKeyCodeBack(): Boolean {
        requireView().findViewById<View>(R.id.v_back_holder).performClick()
        return true
    }

    override fun statusBar() {
    }

    companion object {
        /**
         * The arguments bundle is empty, so this gives the same result as calling the constructor
         * directly.
         */
        fun newInstance(): FragDramaSearch {
            val args = Bundle()
            val fragment = FragDramaSearch()
            fragment.arguments = args
            return fragment
        }
    }
}
