/*
 * Shared part of the stand-ins for the two content SDKs that can't be had, the Pangle short-drama
 * SDK (com.bytedance.sdk.dp) and the Kuaishou content SDK (com.kwad.sdk): the drama catalogue read
 * from catalogue.json beside this file, the watch history of what each player really played, and
 * the plain player screen both SDKs' player widgets are built on (a renderer is not rebuilt: it
 * shows the drama and the episode and moves the position on once a second on the main thread).
 */
package contentsdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.json.JSONObject

class Drama(
    val id: Long, val title: String, val type: String, val total: Int, val seconds: Int,
    val finished: Boolean, val author: String, val desc: String, val cover: String
)

object Catalogue {
    @SuppressLint("StaticFieldLeak")
    var context: Context? = null

    private val all: Map<String, List<Drama>> by lazy {
        val json = JSONObject(Catalogue::class.java.getResourceAsStream("/contentsdk/catalogue.json")!!
            .bufferedReader().use { it.readText() })
        json.keys().asSequence().associateWith { sdk ->
            val list = json.getJSONArray(sdk)
            (0 until list.length()).map { i ->
                val o = list.getJSONObject(i)
                Drama(o.getLong("id"), o.getString("title"), o.getString("type"), o.getInt("total"),
                    o.getInt("seconds"), o.getBoolean("finished"), o.getString("author"), o.getString("desc"),
                    o.getString("cover"))
            }
        }
    }

    fun dramas(sdk: String): List<Drama> = all[sdk].orEmpty()

    fun find(sdk: String, id: Long): Drama? = dramas(sdk).firstOrNull { it.id == id }

    /** Page [page] (from 1) of [count] items. */
    fun <T> page(list: List<T>, page: Int, count: Int): List<T> =
        list.drop((page.coerceAtLeast(1) - 1) * count).take(count)

    // Without a context (the SDK not started) the history is kept in memory.
    private val memory = HashMap<String, MutableMap<String, Any?>>()

    private fun prefs(sdk: String) = context?.getSharedPreferences("contentsdk_history_$sdk", Context.MODE_PRIVATE)

    // drama id -> (last episode played, when)
    private fun store(sdk: String) = (prefs(sdk)?.all ?: memory[sdk].orEmpty()).entries.associate { (id, v) ->
        val (episode, time) = v.toString().split(",")
        id.toLong() to (episode.toInt() to time.toLong())
    }

    fun played(sdk: String, id: Long, episode: Int) {
        val entry = "$episode,${System.currentTimeMillis()}"
        prefs(sdk)?.edit()?.putString(id.toString(), entry)?.apply()
            ?: memory.getOrPut(sdk) { HashMap() }.put(id.toString(), entry)
    }

    /** Dramas played, the latest first, each with its last played episode. */
    fun history(sdk: String): List<Pair<Drama, Int>> = store(sdk).entries
        .sortedByDescending { it.value.second }
        .mapNotNull { (id, v) -> find(sdk, id)?.let { it to v.first } }

    fun lastEpisode(sdk: String, id: Long): Int? = store(sdk)[id]?.first
}

/**
 * A player: plays one episode after another from its position 0 to its duration, one second per
 * tick of a main-thread Handler; pauses while its screen is paused or the host hides it, and
 * continues after. What comes next and what is reported is up to the SDK's subclass.
 */
abstract class PlayerFragment : Fragment() {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val d = drama ?: return
            positionMs = (positionMs + 1000).coerceAtMost(d.seconds * 1000L)
            onProgress(d, episode, positionMs)
            show()
            if (positionMs >= d.seconds * 1000L) complete() else handler.postDelayed(this, 1000)
        }
    }
    var drama: Drama? = null
        private set
    var episode = 1
        private set
    var positionMs = 0L
        private set
    var playing = false
        private set
    var locked = false
        private set
    private var hiddenByHost = false
    private var started = false
    private var views: Triple<TextView, TextView, SeekBar>? = null

    abstract val sdk: String

    /** The first drama and episode, played when the screen first shows. */
    abstract fun first(): Pair<Drama, Int>?

    /** What follows an episode that played to its end: the next page, or null to stop. */
    abstract fun next(drama: Drama, episode: Int): Pair<Drama, Int>?

    open fun isBlocked(drama: Drama, episode: Int) = false
    open fun onBlocked(drama: Drama, episode: Int) {}
    open fun onLeave(drama: Drama, episode: Int) {}
    abstract fun onEnter(drama: Drama, episode: Int, changed: Boolean)
    open fun onProgress(drama: Drama, episode: Int, positionMs: Long) {}
    abstract fun onPaused(drama: Drama, episode: Int)
    abstract fun onContinued(drama: Drama, episode: Int)
    abstract fun onCompleted(drama: Drama, episode: Int)
    open fun onSeek(drama: Drama, episode: Int, positionMs: Long) {}
    open fun onScreenPaused(drama: Drama, episode: Int) {}
    open fun onScreenResumed(drama: Drama, episode: Int) {}
    open fun extraButton(): Pair<String, () -> Unit>? = null

    /** Plays [episode] of [drama] from its start. */
    fun play(drama: Drama, episode: Int) {
        handler.removeCallbacks(tick)
        val old = this.drama
        if (old != null) onLeave(old, this.episode)
        val changed = old != null
        this.drama = drama
        this.episode = episode.coerceIn(1, drama.total)
        positionMs = 0
        playing = false
        locked = isBlocked(drama, this.episode)
        if (locked) {
            show()
            onBlocked(drama, this.episode)
            return
        }
        Catalogue.played(sdk, drama.id, this.episode)
        onEnter(drama, this.episode, changed)
        run()
    }

    /** Plays a blocked episode once its unlock came. */
    fun unlock() {
        val d = drama ?: return
        if (locked) {
            locked = false
            Catalogue.played(sdk, d.id, episode)
            onEnter(d, episode, false)
            run()
        }
    }

    // Runs now if the screen shows, else from resume().
    private fun run() {
        playing = canRun()
        if (playing) handler.postDelayed(tick, 1000)
        show()
    }

    /** The viewer jumps to [episode] of the drama on screen. */
    fun jumpTo(episode: Int) {
        drama?.let { play(it, episode) }
    }

    fun seekTo(positionMs: Long) {
        val d = drama ?: return
        if (locked) return
        this.positionMs = positionMs.coerceIn(0, d.seconds * 1000L)
        onSeek(d, episode, this.positionMs)
        show()
    }

    /** Stops without reporting, when the widget is destroyed. */
    fun release() {
        handler.removeCallbacks(tick)
        playing = false
    }

    fun pause() {
        val d = drama ?: return
        if (!playing) return
        playing = false
        handler.removeCallbacks(tick)
        onPaused(d, episode)
        show()
    }

    fun resume() {
        val d = drama ?: return
        if (playing || locked || positionMs >= d.seconds * 1000L || !canRun()) return
        playing = true
        onContinued(d, episode)
        handler.postDelayed(tick, 1000)
        show()
    }

    private fun complete() {
        val d = drama ?: return
        playing = false
        onCompleted(d, episode)
        next(d, episode)?.let { (nd, ne) -> play(nd, ne) } ?: show()
    }

    private fun canRun() = isResumed && !hiddenByHost

    /** The host hides (pauses) or shows (continues) the player through this call. */
    override fun onHiddenChanged(hidden: Boolean) {
        hiddenByHost = hidden
        if (hidden) pause() else resume()
    }

    override fun onResume() {
        super.onResume()
        if (!started) {
            started = true
            first()?.let { (d, e) -> play(d, e) }
        } else {
            drama?.let { onScreenResumed(it, episode) }
            resume()
        }
    }

    override fun onPause() {
        super.onPause()
        pause()
        drama?.let { onScreenPaused(it, episode) }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(tick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        Catalogue.context = ctx.applicationContext
        fun text(size: Float) = TextView(ctx).apply {
            setTextColor(Color.WHITE); textSize = size; gravity = Gravity.CENTER
        }
        val title = text(22f)
        val episodeText = text(16f)
        val seek = SeekBar(ctx)
        seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) = seekTo(bar.progress * 1000L)
        })
        val buttons = LinearLayout(ctx).apply {
            gravity = Gravity.CENTER
            addView(Button(ctx).apply { text = "暂停/继续"; setOnClickListener { if (playing) pause() else resume() } })
            addView(Button(ctx).apply {
                text = "下一集"
                setOnClickListener { drama?.let { d -> next(d, episode)?.let { (nd, ne) -> play(nd, ne) } } }
            })
            extraButton()?.let { (label, action) -> addView(Button(ctx).apply { text = label; setOnClickListener { action() } }) }
        }
        views = Triple(title, episodeText, seek)
        show()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.BLACK)
            addView(title); addView(episodeText); addView(seek); addView(buttons)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    private fun show() {
        val (title, episodeText, seek) = views ?: return
        val d = drama ?: return
        title.text = d.title
        val state = when {
            locked -> "未解锁"
            playing -> "播放中"
            positionMs >= d.seconds * 1000L -> "已播完"
            else -> "已暂停"
        }
        episodeText.text = "第${episode}集 / 共${d.total}集  ${clock(positionMs)} / ${clock(d.seconds * 1000L)}  $state"
        seek.max = d.seconds
        seek.progress = (positionMs / 1000).toInt()
    }

    private fun clock(ms: Long) = "%02d:%02d".format(ms / 60000, ms / 1000 % 60)
}
