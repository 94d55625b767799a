package com.dorvaria.quan.videowzproject.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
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
            val url = intent.getStringExtra("url").orEmpty()
            // The pages' host is a placeholder: runs and tests point it, as the API's, at -Ddjll.server.
            val server = System.getProperty("djll.server")?.let(Uri::parse)
            loadUrl(server?.let { Uri.parse(url).buildUpon().scheme(it.scheme).encodedAuthority(it.encodedAuthority).build().toString() } ?: url)
        }
    }

    companion object {
        fun startActivity(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, ActivityWeb::class.java).putExtra("url", url).putExtra("title", title))
        }
    }
}
