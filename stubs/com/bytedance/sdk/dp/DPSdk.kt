/*
 * Stand-in for the Pangle short-drama SDK (com.bytedance.sdk.dp), which can't be had: start, the
 * drama catalogue (contentsdk/catalogue.json, "pangle": paged, by category, by ids, and the history
 * of what its players really played) and two player widgets on the plain player screen of
 * contentsdk/ContentStandIn.kt: the drama detail (the episodes of one drama, one after another)
 * and the draw feed (one drama after another, each at its last played episode). Results come
 * back on the main thread, as the SDK's do.
 */
package com.bytedance.sdk.dp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import contentsdk.Catalogue
import contentsdk.Drama
import contentsdk.PlayerFragment

private const val SDK = "pangle"
private val main = Handler(Looper.getMainLooper())

object DPSdk {
    private var started = false

    fun interface StartListener {
        fun onStartComplete(success: Boolean, message: String)
    }

    @JvmStatic
    fun init(context: Context) {
        Catalogue.context = context.applicationContext
    }

    @JvmStatic
    fun start(listener: StartListener) {
        // Always reports success, posted to the main thread; the SDK's start reports false with a
        // message when it fails.
        main.post {
            started = true
            listener.onStartComplete(true, "")
        }
    }

    @JvmStatic
    fun isStartSuccess() = started

    @JvmStatic
    fun factory(): IDPWidgetFactory = Factory
}

class DPDrama {
    var id: Long = 0
    var title: String = ""
    var status: Int = 0 // 0 finished
    var total: Int = 0
    var index: Int = 0 // episode, from 1
    var coverImage: String = ""
    var scriptAuthor: String = ""
    var scriptName: String = ""
    var type: String = ""
    var desc: String = ""
}

fun interface IDramaDetailEnterDelegate {
    fun onEnter(context: Context, drama: DPDrama, enterModel: Int)
}

class DPDramaDetailConfig private constructor(val mode: String) {
    // Free and ad-free episode counts: kept; the stand-in holds an episode only through isNeedBlock.
    var freeSet = 0
    var lockSet = 0
    internal var leftTopTipsListener: View.OnClickListener? = null
    internal var dramaListener: IDPDramaListener? = null
    internal var delegate: IDramaDetailEnterDelegate? = null

    // Display options the plain player screen has no use for.
    fun hideMore(hide: Boolean) = this
    fun bottomOffset(dp: Int) = this

    fun lockSet(count: Int) = apply { lockSet = count }
    fun hideLeftTopTips(hide: Boolean, listener: View.OnClickListener?) =
        apply { leftTopTipsListener = if (hide) null else listener }
    fun listener(listener: IDPDramaListener) = apply { dramaListener = listener }
    fun setEnterDelegate(delegate: IDramaDetailEnterDelegate) {
        this.delegate = delegate
    }

    companion object {
        @JvmStatic
        fun obtain(mode: String) = DPDramaDetailConfig(mode)
    }
}

class DPWidgetDramaDetailParams private constructor() {
    internal var mIndex = 1
    internal var mId = 0L
    internal var config: DPDramaDetailConfig? = null

    fun index(index: Int) = apply { mIndex = index }
    fun id(id: Long) = apply { mId = id }
    fun detailConfig(config: DPDramaDetailConfig) = apply { this.config = config }

    companion object {
        @JvmStatic
        fun obtain() = DPWidgetDramaDetailParams()
    }
}

class DPWidgetDrawParams private constructor() {
    internal var config: DPDramaDetailConfig? = null
    internal var drawListener: IDPDrawListener? = null

    // Display options the plain player screen has no use for.
    fun adOffset(offset: Int) = this
    fun drawChannelType(type: Int) = this
    fun drawContentType(type: Int) = this
    fun bottomOffset(dp: Int) = this
    fun progressBarStyle(style: Int) = this
    fun hideChannelName(hide: Boolean) = this
    fun hideClose(hide: Boolean, listener: View.OnClickListener?) = this
    fun hideFollow(hide: Boolean) = this

    fun dramaDetailConfig(config: DPDramaDetailConfig) = apply { this.config = config }
    fun listener(listener: IDPDrawListener) = apply { drawListener = listener }

    companion object {
        @JvmStatic
        fun obtain() = DPWidgetDrawParams()
    }
}

private fun Drama.toDP(episode: Int) = DPDrama().also {
    it.id = id
    it.title = title
    it.status = if (finished) 0 else 1
    it.total = total
    it.index = episode
    it.coverImage = cover
    it.scriptAuthor = author
    it.scriptName = title
    it.type = type
    it.desc = desc
}

private fun Drama.map(episode: Int): MutableMap<String, Any> = hashMapOf(
    "drama_id" to id, "index" to episode, "total" to total, "video_duration" to seconds,
    "title" to title, "status" to (if (finished) 0 else 1), "cover_image" to cover,
    "script_author" to author, "script_name" to title, "type" to type, "desc" to desc
)

private object Factory : IDPWidgetFactory {
    // No request here ever calls onError; the SDK answers failed requests through onError with a
    // code and message.
    private fun answer(callback: IDPWidgetFactory.DramaCallback, list: List<DPDrama>, total: Int) =
        main.post { callback.onSuccess(list, hashMapOf<String, Any>("total" to total)) }

    override fun requestAllDrama(page: Int, count: Int, order: Boolean, callback: IDPWidgetFactory.DramaCallback) {
        val all = Catalogue.dramas(SDK)
        answer(callback, Catalogue.page(all, page, count).map { it.toDP(1) }, all.size)
    }

    override fun requestDrama(ids: List<Long>, callback: IDPWidgetFactory.DramaCallback) {
        val found = ids.mapNotNull { Catalogue.find(SDK, it) }
        answer(callback, found.map { it.toDP(1) }, found.size)
    }

    override fun requestDramaByCategory(category: String, page: Int, count: Int, callback: IDPWidgetFactory.DramaCallback) {
        val all = Catalogue.dramas(SDK).filter { it.type == category }
        answer(callback, Catalogue.page(all, page, count).map { it.toDP(1) }, all.size)
    }

    override fun getDramaHistory(page: Int, count: Int, callback: IDPWidgetFactory.DramaCallback) {
        val all = Catalogue.history(SDK)
        answer(callback, Catalogue.page(all, page, count).map { (d, e) -> d.toDP(e) }, all.size)
    }

    override fun createDramaDetail(params: DPWidgetDramaDetailParams): IDPWidget =
        Widget(DetailPlayer().apply { this.params = params })

    override fun createDraw(params: DPWidgetDrawParams): IDPWidget =
        Widget(DrawPlayer().apply { this.params = params })
}

private class Widget(private val player: PlayerFragment) : IDPWidget {
    override fun getFragment() = player
    override fun getCurrentDramaIndex() = player.episode
    override fun setCurrentDramaIndex(index: Int) = player.jumpTo(index)
    override fun destroy() = player.release()
}

/** Reports to the SDK's listener as its player does. */
internal abstract class DPPlayer : PlayerFragment() {
    override val sdk = SDK
    abstract val listener: DPPlayerListener?

    override fun onEnter(drama: Drama, episode: Int, changed: Boolean) {
        val map = drama.map(episode)
        if (changed) listener?.onDPPageChange(position(drama, episode), map)
        listener?.onDPRequestStart(map)
        listener?.onDPVideoPlay(map)
    }

    abstract fun position(drama: Drama, episode: Int): Int

    override fun onProgress(drama: Drama, episode: Int, positionMs: Long) {
        listener?.onDurationChange(positionMs)
    }

    override fun onPaused(drama: Drama, episode: Int) {
        listener?.onDPVideoPause(drama.map(episode))
    }

    override fun onContinued(drama: Drama, episode: Int) {
        listener?.onDPVideoContinue(drama.map(episode))
    }

    override fun onCompleted(drama: Drama, episode: Int) {
        listener?.onDPVideoOver(drama.map(episode))
        listener?.onDPVideoCompletion(drama.map(episode))
    }

    override fun onSeek(drama: Drama, episode: Int, positionMs: Long) {
        listener?.onDPSeekTo(episode, positionMs)
    }
}

/** The episodes of one drama from the given one; an episode the listener blocks waits on screen. */
internal class DetailPlayer : DPPlayer() {
    var params: DPWidgetDramaDetailParams? = null
    override val listener get() = params?.config?.dramaListener

    override fun first() = params?.let { p -> Catalogue.find(SDK, p.mId)?.let { it to p.mIndex } }

    override fun next(drama: Drama, episode: Int) = if (episode < drama.total) drama to episode + 1 else null

    override fun position(drama: Drama, episode: Int) = episode - 1

    override fun isBlocked(drama: Drama, episode: Int) =
        params?.config?.dramaListener?.isNeedBlock(drama.toDP(episode), episode, drama.map(episode)) == true

    override fun extraButton() = params?.config?.leftTopTipsListener?.let { l -> "退出" to { l.onClick(view) } }
}

/** The feed: one drama after another from the catalogue, each at its last played episode. */
internal class DrawPlayer : DPPlayer() {
    var params: DPWidgetDrawParams? = null
    override val listener get() = params?.drawListener
    private val feed get() = Catalogue.dramas(SDK)

    override fun first() = feed.firstOrNull()?.let { it to (Catalogue.lastEpisode(SDK, it.id) ?: 1) }

    override fun next(drama: Drama, episode: Int): Pair<Drama, Int>? {
        val following = feed[(position(drama, episode) + 1) % feed.size]
        return following to (Catalogue.lastEpisode(SDK, following.id) ?: 1)
    }

    override fun position(drama: Drama, episode: Int) = feed.indexOfFirst { it.id == drama.id }

    override fun extraButton() = params?.config?.delegate?.let { enter ->
        "看全集" to { drama?.let { enter.onEnter(requireContext(), it.toDP(episode), 0) }; Unit }
    }
}
