/*
 * Drives the drama tab through VMDPDrama's LiveData. getData observes the loading value and moves
 * the pipeline on at each milestone. It also waits for AppBase.dramaInitLiveData to start the
 * pipeline once, and passes the scroll-to-top flag on to ActivityHome's tab. initLabels marks the
 * catalogue as loaded and builds the label pager; a recommend request made before then is kept in
 * recommendPending and replayed there. Clicking a drama opens the KS player or the regular player,
 * chosen by scriptAuthor.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.dp.DPDrama
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.pop.IPopGuessYouLikeListener
import com.dorvaria.quan.videowzproject.pop.IPopRecommendListener
import com.dorvaria.quan.videowzproject.pop.PopGuessYouLikeDrama
import com.dorvaria.quan.videowzproject.pop.PopRecommendDrama
import com.dorvaria.quan.videowzproject.utils.StatusBarUtils
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.shortvideo.djll.R

/**
 * Tab 1 "短剧". Once the drama SDK has started it runs VMDPDrama's catalogue pipeline, step by step
 * on its loading values (DP pages, 96 recommend filter, 97 other categories, 98 KS tubes, 100
 * done), then shows a FragDramaByLabel page per label. The header opens search and watch history.
 */
class FragDrama : FragmentBase(R.layout.frag_drama), IPopRecommendListener, IPopGuessYouLikeListener {

    companion object {
        fun newInstance() = FragDrama()
    }

    /**
     * LiveData delivers the last value again whenever the fragment restarts, so without this flag
     * the pipeline would be started again.
     */
    private var pipelineStarted = false
    /**
     * This is set only in initLabels; recommendation requests made before it is set are deferred
     * or refused.
     */
    private var catalogueLoaded = false
    private var recommendPending = false

    /**
     * The popup is created on first use, because requireContext() needs the fragment to be
     * attached.
     */
    private val popRecommendDrama by lazy {
        PopRecommendDrama(requireContext()).apply { listener = this@FragDrama }
    }
    private val popGuessYouLikeDrama by lazy {
        PopGuessYouLikeDrama(requireContext()).apply { listener = this@FragDrama }
    }

    override fun lazyLoad() {
        requireView().findViewById<View>(R.id.tv_drama_search).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragDramaSearch.newInstance())
        }
        requireView().findViewById<View>(R.id.tv_drama_history).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            vmDPDramaContent.getRequestHistory()
            showFullScreenFrag(FragDramaHistoryDetail.newInstance())
        }
    }

    override fun getData() {
        val pbLoading = requireView().findViewById<ProgressBar>(R.id.pb_drama_loading)
        // observe(this) ties these observers to the fragment's lifecycle. Each milestone starts
        // the next step, and on a restart the current value is delivered again, so the latest step
        // runs again.
        vmDPDramaContent.getLoadingLiveData().observe(this) {
            pbLoading.progress = it
            when (it) {
                96 -> vmDPDramaContent.filterDramaRecommendContent()
                97 -> vmDPDramaContent.filterDramaByCategory()
                98 -> vmDPDramaContent.requestTube()
                100 -> initLabels()
            }
        }
        AppBase.instance.dramaInitLiveData.observe(this) {
            // A false result (a failed start) leaves the pipeline unstarted and the progress bar
            // on screen.
            if (it && !pipelineStarted) {
                pipelineStarted = true
                vmDPDramaContent.initDramaContent()
            }
        }
        // A label page scrolled past its first rows turns the bottom tab into "顶部".
        vmDPDramaContent.changerTextTopLiveData.observe(this) {
            val home = activity as? ActivityHome ?: return@observe
            if (it) home.changeDramaTabStatus() else home.resetDramaTabStatus()
        }
        // A player that stops asks for the history again.
        vmDPDramaContent.dramaHistoryRefresh.observe(this) {
            vmDPDramaContent.getRequestHistory()
        }
    }

    private fun initLabels() {
        catalogueLoaded = true
        requireView().findViewById<View>(R.id.pb_drama_loading).visibility = View.GONE
        // toList makes a copy, so the pager keeps the labels it was built with.
        val titles = vmDPDramaContent.getDramaTitles().toList()
        val tlLabel = requireView().findViewById<TabLayout>(R.id.tl_drama_label)
        val vpLabel = requireView().findViewById<ViewPager2>(R.id.vp_drama_label)
        // FragmentStateAdapter(this) scopes the label pages to this fragment's child
        // FragmentManager and lifecycle.
        vpLabel.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            override fun createFragment(position: Int) = FragDramaByLabel.newInstance(titles[position])
        }
        // Each tab gets a custom view holding its label; position indexes the same titles as the
        // pager.
        TabLayoutMediator(tlLabel, vpLabel) { tab, position ->
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.tab_lable_item, tlLabel, false)
            view.findViewById<TextView>(R.id.tv_label).text = titles[position]
            tab.customView = view
        }.attach()
        vpLabel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Changing page turns the bottom tab back from 顶部 and loads the new label's
                // dramas.
                vmDPDramaContent.changerTextTopLiveData.postValue(false)
                vmDPDramaContent.retrieveDramaByLabel(titles[position])
            }
        })
        // The current page's label is loaded right away rather than waiting for a page change.
        vmDPDramaContent.retrieveDramaByLabel(titles[vpLabel.currentItem])
        // Replays a recommend request that arrived before the catalogue was loaded.
        if (recommendPending) showRecommendVideo()
    }

    private fun openDrama(drama: DPDrama) {
        // KS dramas open FragDramaShowKS with the item data looked up by id; all others open
        // FragDramaShow with "other".
        if (drama.scriptAuthor == "KS") {
            UtilEvent.trackEvent("click_drama_ks", "drama_name", drama.title)
            showFullScreenFrag(FragDramaShowKS.newInstance(vmDPDramaContent.getKsItemData(drama.id)))
        } else {
            UtilEvent.trackEvent("click_drama", "drama_name", drama.title)
            showFullScreenFrag(FragDramaShow.newInstance(drama, "other"))
        }
    }

    /**
     * Recommends one drama; before the catalogue has loaded it waits for it.
     */
    fun showRecommendVideo() {
        if (!catalogueLoaded) {
            recommendPending = true
            return
        }
        // The pending flag is cleared, so the replay from initLabels happens only once.
        recommendPending = false
        popRecommendDrama.show(vmDPDramaContent.getRecommendVideo(1)[0], requireView())
    }

    /** Offers two dramas when a player closes. */
    fun showGuessYouLikePop() {
        // Unlike showRecommendVideo, a call made before the catalogue loads is dropped, not
        // deferred.
        if (!catalogueLoaded) return
        popGuessYouLikeDrama.show(vmDPDramaContent.getRecommendVideo(2), requireView())
    }

    /** Coins fly from the middle of the page to the 我的 tab, then the account is read again. */
    fun showCoinAnimation() {
        val home = activity as? ActivityHome ?: return
        val decor = home.window.decorView as ViewGroup
        // Index 3 is the fourth home tab, where the coins land. Without that tab nothing animates
        // and the account is not read again.
        val tabMine = home.findViewById<TabLayout>(R.id.tl_home).getTabAt(3)?.view ?: return
        // The coins fly over the window's decor view so they can cross the fragment's bounds, and
        // onEnd runs after the last coin lands.
        showCoinAnim(
            true,
            UtilView.getViewCenterLocationInScreen(requireView()),
            UtilView.getViewCenterLocationInScreen(tabMine),
            decor,
            R.drawable.drama_coin
        ) { vmUserInfo?.getUserAccountInfo() }
    }

    fun scrollRvDrama() {
        vmDPDramaContent.goTopLiveData.postValue(true)
    }

    override fun onPopRecommendClick(position: String, data: DPDrama?) {
        data?.let { openDrama(it) }
    }

    override fun onPopGuessYouLikeClick(position: String, data: DPDrama?) {
        // Only the guess popup is dismissed here; popRecommendDrama is not dismissed on its click.
        popGuessYouLikeDrama.dismiss()
        data?.let { openDrama(it) }
    }

    override fun statusBar() {
        // Sizes the placeholder view to the status bar height on every resume.
        requireView().findViewById<View>(R.id.v_status_holder).layoutParams.height = StatusBarUtils.getStatusBarHeight()
    }

    /**
     * This page never consumes the back key.
     */
    override fun onKeyCodeBack() = false

    override fun showView(type: String, oj: Any) {
    }
}
