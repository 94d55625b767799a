/*
 * Stand-in for the synthetic view properties of layout frag_sign, which the removed Kotlin
 * Android Extensions plugin generated: each finds its view by id, in a fragment's view or a view.
 */
package kotlinx.android.synthetic.main.frag_sign

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.shortvideo.djll.R

/**
 * This throws when the fragment has no view, where the plugin's lookup returned null, and found
 * views are not cached.
 */
val Fragment.iv_close: ImageView get() = requireView().findViewById(R.id.iv_close)
val Fragment.iv_sign_button: ImageView get() = requireView().findViewById(R.id.iv_sign_button)
val Fragment.tv_sign_button: TextView get() = requireView().findViewById(R.id.tv_sign_button)
val Fragment.rv_sign: RecyclerView get() = requireView().findViewById(R.id.rv_sign)

val View.iv_close: ImageView get() = findViewById(R.id.iv_close)
val View.iv_sign_button: ImageView get() = findViewById(R.id.iv_sign_button)
val View.tv_sign_button: TextView get() = findViewById(R.id.tv_sign_button)
val View.rv_sign: RecyclerView get() = findViewById(R.id.rv_sign)
