package com.dorvaria.quan.videowzproject.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.vm.VMFixedScene
import com.dorvaria.quan.videowzproject.vm.VMFragOpera
import com.dorvaria.quan.videowzproject.vm.VMTask
import com.dorvaria.quan.videowzproject.vm.VMUserInfo

/**
 * A page: inflates [layoutRes] into contentView; on its first resume it sets up its views
 * (lazyLoad) and starts its observers and requests (getData). The view models are the activity's.
 */
abstract class FragmentBase(@LayoutRes private val layoutRes: Int = 0) : Fragment(), IActionListener.ViewAction {

    lateinit var contentView: View

    val mHandler = Handler(Looper.getMainLooper())

    var vmUserInfo: VMUserInfo? = null
    var vmTask: VMTask? = null
    var vmFragOpera: VMFragOpera? = null
    val vmFixedSceneReward by lazy { ViewModelProvider(requireActivity())[VMFixedScene::class.java] }

    private var loaded = false

    abstract fun lazyLoad()
    abstract fun getData()
    abstract fun statusBar()
    abstract fun onKeyCodeBack(): Boolean

    open fun pauseVideo() {}
    open fun resumeVideo() {}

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
