/*
 * Shows a non-animated hint popup with title and content text, placed at the top-left of the
 * parent's window. The constructor inflates the layout and caches four TextViews. A show overload
 * fills one or both title/content pairs and then displays the popup. Outside touches do not
 * dismiss it, so closing it is left to callers of dismiss().
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.shortvideo.djll.R

class PopPermissionHint(context: Context) : PopBase(context) {

    private val tvTitle : TextView
    private val tvContent : TextView
    private val tvTitle1 : TextView
    private val tvContent1 : TextView

    init {
        isOutsideTouchable = false
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_permission_hint, null)
        super.setContentView(contentView)
        animationStyle = 0
        tvTitle = contentView.findViewById(R.id.tv_term_of_use)
        tvContent = contentView.findViewById(R.id.tv_content)
        tvTitle1 = contentView.findViewById(R.id.tv_term_of_use_1)
        tvContent1 = contentView.findViewById(R.id.tv_content_1)
    }

    /**
     * Fills only the first pair. The second pair keeps its layout text, or the text set by the
     * last four-argument call.
     */
    fun show(title: String, content: String, parent: View){
        tvTitle.text = title
        tvContent.text = content
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    fun show(title: String, content: String, title1: String, content1: String, parent: View){
        tvTitle.text = title
        tvContent.text = content
        tvTitle1.text = title1
        tvContent1.text = content1
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

}
