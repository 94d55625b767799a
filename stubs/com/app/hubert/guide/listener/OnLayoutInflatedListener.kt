/*
 * Stand-in for com.app.hubert.guide.listener.OnLayoutInflatedListener of the NewbieGuide library:
 * told the page's inflated layout and the controller that shows it.
 */
package com.app.hubert.guide.listener

import android.view.View
import com.app.hubert.guide.core.Controller

fun interface OnLayoutInflatedListener {
    fun onLayoutInflated(view: View, controller: Controller)
}
