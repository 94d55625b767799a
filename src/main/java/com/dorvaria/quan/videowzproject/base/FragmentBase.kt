/*
 * Base class for the app's pages. The activity's view models are fetched in onCreate and the
 * layout is inflated in onCreateView. On the first onResume, lazyLoad and then getData run once,
 * while statusBar runs on every resume. Attaching registers the page with AppBase for the back key
 * and detaching unregisters it. The class also offers helpers that open and close full-screen
 * pages through ActivityHome, and a coin-flight animation.
 */
package com.dorvaria.quan.videowzproject.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.vm.VMDPDrama
import com.dorvaria.quan.videowzproject.vm.VMFixedScene
import com.dorvaria.quan.videowzproject.vm.VMFragOpera
import com.dorvaria.quan.videowzproject.vm.VMTask
import com.dorvaria.quan.videowzproject.vm.VMUserInfo
import com.shortvideo.djll.R

/**
 * A page: inflates [layoutRes] into contentView; on its first resume it sets up its views
 * (lazyLoad) and starts its observers and requests (getData). The view models are the activity's.
 */
abstract class FragmentBase(@LayoutRes private val layoutRes: Int = 0) : Fragment(), IActionListener.ViewAction {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var contentView: View

    val mHandler = Handler(Looper.getMainLooper())

    /**
     * These are declared nullable, but they are non-null from onCreate onward.
     */
    var vmUserInfo: VMUserInfo? = null
    var vmTask: VMTask? = null
    var vmFragOpera: VMFragOpera? = null
    val vmFixedSceneReward by lazy { ViewModelProvider(requireActivity())[VMFixedScene::class.java] }
    val vmDPDramaContent by lazy { ViewModelProvider(requireActivity())[VMDPDrama::class.java] }

    /**
     * This flag lives as long as the fragment instance, so a new view for the same instance does
     * not run lazyLoad or getData again.
     */
    private var loaded = false

    abstract fun lazyLoad()
    abstract fun getData()
    abstract fun statusBar()
    abstract fun onKeyCodeBack(): Boolean

    open fun pauseVideo() {}
    open fun resumeVideo() {}

    fun showFullScreenFrag(frag: Fragment) {
        (activity as? ActivityHome)?.showFullScreenFrag(frag)
    }

    fun removeFullScreenFrag(tag: String) {
        (activity as? ActivityHome)?.removeFullScreenFrag(tag)
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the state has been saved, at
     * the cost of the removal being lost if that state is restored.
     */
    fun removeSubFragBySelf(frag: Fragment) {
        frag.parentFragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss()
    }

    /**
     * Flies a few copies of [icon] inside [parent] from [start] to [end] (screen points), with the
     * coin sound when [withSound], then runs [onEnd].
     */
    fun showCoinAnim(withSound: Boolean, start: IntArray, end: IntArray, parent: ViewGroup, @DrawableRes icon: Int, onEnd: () -> Unit) {
        if (withSound) SoundPoolManager.showSound(R.raw.coin)
        // origin turns screen points into the parent's coordinates, because a child's x and y are
        // relative to its parent.
        val origin = IntArray(2).also { parent.getLocationOnScreen(it) }
        // This is 24dp in pixels, for example 48 at density 2.
        val size = (24 * resources.displayMetrics.density).toInt()
        repeat(COIN_COUNT) { i ->
            val coin = ImageView(parent.context).apply { setImageResource(icon) }
            parent.addView(coin, ViewGroup.LayoutParams(size, size))
            // The start point is offset by half the size so the coin is centred on start. The end
            // point is not offset, so coins land with their top-left corner at end.
            coin.x = (start[0] - origin[0] - size / 2).toFloat()
            coin.y = (start[1] - origin[1] - size / 2).toFloat()
            coin.animate().x((end[0] - origin[0]).toFloat()).y((end[1] - origin[1]).toFloat())
                .setStartDelay(i * 80L).setDuration(500).withEndAction {
                    parent.removeView(coin)
                    if (i == COIN_COUNT - 1) onEnd()
                }.start()
        }
    }

    companion object {
        private const val COIN_COUNT = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val provider = ViewModelProvider(requireActivity())
        vmUserInfo = provider[VMUserInfo::class.java]
        vmTask = provider[VMTask::class.java]
        vmFragOpera = provider[VMFragOpera::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(layoutRes, container, false)
        return contentView
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
            getData()
        }
        statusBar()
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        AppBase.instance.registerKeyBack(this)
    }

    override fun onDetach() {
        AppBase.instance.unregisterKeyBack(this)
        super.onDetach()
    }
}
