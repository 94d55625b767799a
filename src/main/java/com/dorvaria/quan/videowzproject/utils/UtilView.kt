/*
 * Small view helpers: a looping pulse, a one-shot firework burst, the screen position of a view,
 * and turning off RecyclerView change animation.
 */
package com.dorvaria.quan.videowzproject.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.shortvideo.djll.R

object UtilView {

    //按钮呼吸放大缩小，一直循环
    fun animationBreath(view: View) {
        // Scale goes from 1 to 1.1 and back within each 1000 ms cycle and repeats without end; the
        // animator is started and not kept.
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
        ).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    //烟花：放大淡出后隐藏
    fun showFireworkView(iv: ImageView) {
        // Alpha and scale are reset first, so each call starts the burst from full opacity and
        // half size before growing to 1.2 and fading out.
        iv.setImageResource(R.mipmap.ic_yh_firework)
        iv.visibility = View.VISIBLE
        iv.alpha = 1f
        iv.scaleX = 0.5f
        iv.scaleY = 0.5f
        iv.animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(800)
            .withEndAction { iv.visibility = View.INVISIBLE }.start()
    }

    fun getViewCenterLocationInScreen(view: View): IntArray {
        val location = getViewTopLeftLocationInScreen(view)
        // Integer halves: a view at (100, 200) with width 50 and height 31 gives (125, 215).
        return intArrayOf(location[0] + view.width / 2, location[1] + view.height / 2)
    }

    fun getViewTopLeftLocationInScreen(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    //刷新单项时不闪烁
    fun cancelRvAnimation(rv: RecyclerView) {
        (rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
