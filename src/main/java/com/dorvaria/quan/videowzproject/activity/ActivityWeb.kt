package com.dorvaria.quan.videowzproject.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.shortvideo.djll.R

/**
 * A web page (user agreement, privacy policy) under a title bar.
 */
class ActivityWeb : AppCompatActivity(R.layout.activity_web) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
    }

    companion object {
        fun startActivity(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, ActivityWeb::class.java).putExtra("url", url).putExtra("title", title))
        }
    }
}
