/*
 * Stand-in for the synthetic view properties of layout activity_home, which the removed Kotlin
 * Android Extensions plugin generated: each finds its view by id.
 */
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.shortvideo.djll.R

/**
 * Each access calls findViewById again, while the plugin's properties cached the views they found
 * for each activity.
 */
val Activity.root: ConstraintLayout get() = findViewById(R.id.root)
val Activity.pb_loadView: View get() = findViewById(R.id.pb_loadView)
val Activity.vp2_home: ViewPager2 get() = findViewById(R.id.vp2_home)
val Activity.tl_home: TabLayout get() = findViewById(R.id.tl_home)
val Activity.iv_task_action: ImageView get() = findViewById(R.id.iv_task_action)
val Activity.lav_box: LottieAnimationView get() = findViewById(R.id.lav_box)
