/*
 * Each property builds its ViewModelProvider on first read, so it must not be read before the
 * activity is attached; later reads return the same instance.
 */
package com.dorvaria.quan.videowzproject.base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvaria.quan.videowzproject.vm.VMFixedScene
import com.dorvaria.quan.videowzproject.vm.VMTask
import com.dorvaria.quan.videowzproject.vm.VMUserInfo

/**
 * Sets [layoutRes] as the content view and hands out the view models, scoped to the activity so
 * that its fragments share them.
 */
abstract class ActivityBase(@LayoutRes layoutRes: Int) : AppCompatActivity(layoutRes) {

    /**
     * Fragments reach this same instance through ViewModelProvider(requireActivity()).
     */
    val vmUserInfo by lazy { ViewModelProvider(this)[VMUserInfo::class.java] }

    val vmFixedSceneReward by lazy { ViewModelProvider(this)[VMFixedScene::class.java] }

    val vmTask by lazy { ViewModelProvider(this)[VMTask::class.java] }
}
