/*
 * Stand-in for the Kuaishou content SDK (com.kwad.sdk), which can't be had: the tube page with its
 * catalogue (contentsdk/catalogue.json, "kuaishou": paged, and the history of what its players
 * really played) and its content page, a player on the plain player screen of
 * contentsdk/ContentStandIn.kt that plays a tube's episodes one after another and reports to the
 * page, video and interact listeners the tube page holds. Episodes past the free count wait for
 * showAdIfNeeded's reward. Results come back on the main thread, as the SDK's do.
 */
package com.kwad.sdk.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeData
import com.kwad.sdk.api.tube.KSTubeParam
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
import contentsdk.Catalogue
import contentsdk.Drama
import contentsdk.PlayerFragment
import java.lang.ref.WeakReference

private const val SDK = "kuaishou"
private val main = Handler(Looper.getMainLooper())

object KsAdSDK {
    internal var current = WeakReference<TubePlayer>(null)

    @JvmStatic
    fun init(context: Context) {
        Catalogue.context = context.applicationContext
    }

    @JvmStatic
    fun getLoadManager(): KsLoadManager = LoadManager

    /** Pauses the content page that played last. */
    @JvmStatic
    fun pauseCurrentPlayer() {
        current.get()?.onHiddenChanged(true)
    }

    @JvmStatic
    fun resumeCurrentPlayer() {
        current.get()?.onHiddenChanged(false)
    }
}

interface KsLoadManager {
    /** With showTitleBar false every episode is free and the page has no back control. */
    fun loadTubePage(scene: KsScene, showTitleBar: Boolean): KsTubePage
    fun loadTubePage(scene: KsScene, param: KSTubeParam): KsTubePage
}

class KsScene private constructor(val posId: Long) {
    class Builder(private val posId: Long) {
        fun build() = KsScene(posId)
    }
}

interface KsTubePage {
    fun setPageListener(listener: KsContentPage.PageListener?)
    fun setVideoListener(listener: KsContentPage.VideoListener?)
    fun setPageInteractListener(listener: InteractListener?)
    fun loadTubeContentPage(item: KSTubeChannelData): KsContentPage
    fun playSelectPage(episode: Int)
    fun destroy()
    fun requestTube(page: Int, count: Int, listener: KSTubeLoadListener)
    fun requestTubeHistory(page: Int, count: Int, listener: KSTubeLoadListener)

    interface InteractListener {
        fun showAdIfNeeded(context: Activity?, item: KsContentPage.ContentItem?, callback: RewardCallback?)
        fun onTubeChannelClick(channelData: KSTubeChannelData?)
        fun isNeedBlock(item: KsContentPage.ContentItem?): Boolean
    }

    interface RewardCallback {
        fun onRewardArrived()
        fun onRewardFail(code: Int)
    }
}

interface KsContentPage {
    val fragment: Fragment

    /** [listener] is called when the viewer leaves through the page's own back control. */
    fun onPageLeaveIntercept(listener: KsPageLeaveClickListener): Boolean

    fun interface KsPageLeaveClickListener {
        fun onPageLeaveClick()
    }

    interface PageListener {
        fun onPageEnter(item: ContentItem?)
        fun onPageLeave(item: ContentItem?)
        fun onPagePause(item: ContentItem?)
        fun onPageResume(item: ContentItem?)
    }

    interface VideoListener {
        fun onVideoPlayStart(item: ContentItem?)
        fun onVideoPlayPaused(item: ContentItem?)
        fun onVideoPlayResume(item: ContentItem?)
        fun onVideoPlayCompleted(item: ContentItem?)
        fun onVideoPlayError(item: ContentItem?, code: Int, extra: Int)
    }

    class ContentItem(val tubeData: KSTubeData, val videoDuration: Long)
}

private object LoadManager : KsLoadManager {
    /**
     * The scene and its posId are not read here, unlike the SDK, which loads its content for that
     * position id.
     */
    override fun loadTubePage(scene: KsScene, showTitleBar: Boolean): KsTubePage =
        TubePage(KSTubeParam.obtain().setShowTitleBar(showTitleBar))

    override fun loadTubePage(scene: KsScene, param: KSTubeParam): KsTubePage = TubePage(param)
}

private fun Drama.channel(watched: Int) = KSTubeChannelData().also {
    it.tubeId = id
    it.tubeName = title
    it.coverUrl = cover
    it.totalEpisodeCount = total
    it.watchEpisodeNum = watched
    it.secondChannelName = type
    it.isFinished = finished
}

internal class TubePage(val param: KSTubeParam) : KsTubePage {
    var pageL: KsContentPage.PageListener? = null
    var videoL: KsContentPage.VideoListener? = null
    var interactL: KsTubePage.InteractListener? = null
    private var player: TubePlayer? = null

    override fun setPageListener(listener: KsContentPage.PageListener?) {
        pageL = listener
    }

    override fun setVideoListener(listener: KsContentPage.VideoListener?) {
        videoL = listener
    }

    override fun setPageInteractListener(listener: KsTubePage.InteractListener?) {
        interactL = listener
    }

    override fun loadTubeContentPage(item: KSTubeChannelData): KsContentPage {
        val page = TubePlayer().also { it.page = this; it.item = item; player = it }
        return object : KsContentPage {
            override val fragment: Fragment = page
            override fun onPageLeaveIntercept(listener: KsContentPage.KsPageLeaveClickListener): Boolean {
                page.leave = listener
                return true
            }
        }
    }

    override fun playSelectPage(episode: Int) {
        player?.jumpTo(episode)
    }

    override fun destroy() {
        player?.release()
        player = null
    }

    private fun answer(listener: KSTubeLoadListener, all: List<KSTubeChannelData>, page: Int, count: Int) {
        main.post {
            listener.onSuccess(KSTubeResult(Catalogue.page(all, page, count), page.coerceAtLeast(1) * count < all.size))
        }
    }

    override fun requestTube(page: Int, count: Int, listener: KSTubeLoadListener) =
        answer(listener, Catalogue.dramas(SDK).map { it.channel(Catalogue.lastEpisode(SDK, it.id) ?: 0) }, page, count)

    override fun requestTubeHistory(page: Int, count: Int, listener: KSTubeLoadListener) =
        answer(listener, Catalogue.history(SDK).map { (d, e) -> d.channel(e) }, page, count)
}

/** The content page: the episodes of one tube from its watchEpisodeNum. */
internal class TubePlayer : PlayerFragment() {
    override val sdk = SDK
    var page: TubePage? = null
    var item: KSTubeChannelData? = null
    var leave: KsContentPage.KsPageLeaveClickListener? = null
    private val unlocked = HashSet<Int>()

    private fun content(drama: Drama, episode: Int) = KsContentPage.ContentItem(KSTubeData().also {
        it.tubeId = drama.id
        it.tubeName = drama.title
        it.coverUrl = drama.cover
        it.totalEpisodeCount = drama.total
        it.episodeNumber = episode
        it.isFinished = drama.finished
    }, drama.seconds * 1000L)

    override fun first() = item?.let { i -> Catalogue.find(SDK, i.tubeId)?.let { it to i.watchEpisodeNum } }

    override fun next(drama: Drama, episode: Int) = if (episode < drama.total) drama to episode + 1 else null

    override fun isBlocked(drama: Drama, episode: Int) =
        page?.interactL?.isNeedBlock(content(drama, episode)) == true ||
            (episode > (page?.param?.free ?: Int.MAX_VALUE) && episode !in unlocked)

    override fun onBlocked(drama: Drama, episode: Int) {
        if (page?.interactL?.isNeedBlock(content(drama, episode)) == true) return
        page?.interactL?.showAdIfNeeded(activity, content(drama, episode), object : KsTubePage.RewardCallback {
            override fun onRewardArrived() {
                (episode until episode + (page?.param?.unlockCount ?: 1)).forEach { unlocked.add(it) }
                if (this@TubePlayer.drama?.id == drama.id && this@TubePlayer.episode == episode) unlock()
            }

            override fun onRewardFail(code: Int) {}
        })
    }

    override fun onLeave(drama: Drama, episode: Int) {
        page?.pageL?.onPageLeave(content(drama, episode))
    }

    override fun onEnter(drama: Drama, episode: Int, changed: Boolean) {
        KsAdSDK.current = WeakReference(this)
        page?.pageL?.onPageEnter(content(drama, episode))
        page?.videoL?.onVideoPlayStart(content(drama, episode))
    }

    override fun onPaused(drama: Drama, episode: Int) {
        page?.videoL?.onVideoPlayPaused(content(drama, episode))
    }

    override fun onContinued(drama: Drama, episode: Int) {
        page?.videoL?.onVideoPlayResume(content(drama, episode))
    }

    /**
     * onVideoPlayError is never sent by this stub, unlike the SDK, which reports playback errors
     * through it.
     */
    override fun onCompleted(drama: Drama, episode: Int) {
        page?.videoL?.onVideoPlayCompleted(content(drama, episode))
    }

    override fun onScreenPaused(drama: Drama, episode: Int) {
        page?.pageL?.onPagePause(content(drama, episode))
    }

    override fun onScreenResumed(drama: Drama, episode: Int) {
        page?.pageL?.onPageResume(content(drama, episode))
    }

    override fun extraButton() =
        if (page?.param?.titleBar == true) "返回" to { leave?.onPageLeaveClick(); Unit } else null
}
