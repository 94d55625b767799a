/*
 * Shows one web page in a WebView under a title bar. startActivity packs the url and title as
 * extras, and onCreate reads them back to set the title and load the page, while the back arrow
 * closes the activity.
 */
package com.dorvaria.quan.videowzproject.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorvaria.quan.videowzproject.net.Api
import com.shortvideo.djll.R
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * A web page (user agreement, privacy policy) under a title bar.
 */
class ActivityWeb : AppCompatActivity(R.layout.activity_web) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).apply {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            // A missing url becomes an empty string, and a url that OkHttp cannot parse is loaded
            // unchanged.
            val url = intent.getStringExtra("url").orEmpty()
            // The pages' host is a placeholder, pointed like the API's.
            loadUrl(url.toHttpUrlOrNull()?.let { Api.pointAtServer(it).toString() } ?: url)
        }
    }

    companion object {
        fun startActivity(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, ActivityWeb::class.java).putExtra("url", url).putExtra("title", title))
        }
    }
}
