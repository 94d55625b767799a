/*
 * Shows the upgrade popup over the window and drives the download through UtilVersion, showing its
 * progress in the bar and on the button. Each call to show rebinds every text, visibility and
 * click listener, so a reused instance shows only the latest version's values.
 */
package com.dorvaria.quan.videowzproject.pop

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.allenliu.versionchecklib.callback.APKDownloadListener
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilVersion
import com.shortvideo.djll.R
import java.io.File

/**
 * The new version's title and notes; 立即更新 downloads the package with its progress. A forced
 * update can't be closed.
 */
class PopUpgrade(private val activity: Activity) : PopBase(activity) {
    /**
     * Inflated once, without a parent, and reused for every show.
     */
    private val view = LayoutInflater.from(activity).inflate(R.layout.layout_update_version, null)
    private val pbUpgrade = view.findViewById<ProgressBar>(R.id.pb_upgrade)
    private val tvAction = view.findViewById<TextView>(R.id.tv_upgrade_action)

    init {
        setBackgroundDrawable(null)
        contentView = view
    }

    fun show(parent: View, title: String, content: String, filePath: String, version: Int, forceUpdate: Boolean,
             fromMime: Boolean, lifecycle: Lifecycle) {
        view.findViewById<TextView>(R.id.tv_upgrade_title).text = title
        view.findViewById<TextView>(R.id.tv_upgrade_content).text = content
        view.findViewById<View>(R.id.tv_upgrade_close).apply {
            // Visibility is set on every show, so a normal update shown after a forced one brings
            // the close button back.
            if (forceUpdate) hide() else show()
            setOnClickListener { dismiss() }
        }
        tvAction.setOnClickListener {
            UtilEvent.trackEvent("tap_upgrade_btn", "from", if (fromMime) "mime" else "home")
            // Disabled so repeated taps can't start a second download. Only onDownloadFail enables
            // it again, and after a success it stays disabled.
            tvAction.isEnabled = false
            pbUpgrade.show()
            // The application context and the caller's lifecycle are handed to UtilVersion; the
            // listener writes straight to this popup's views.
            UtilVersion.checkVersionUpdate(activity.applicationContext, filePath, version, object : APKDownloadListener {
                override fun onDownloading(progress: Int) {
                    // Passed straight through; a ProgressBar's default max is 100.
                    pbUpgrade.progress = progress
                }

                override fun onDownloadSuccess(file: File) {
                    // Set to full even if the last progress report was below 100.
                    pbUpgrade.progress = 100
                    tvAction.text = "下载完成"
                }

                override fun onDownloadFail() {
                    tvAction.isEnabled = true
                    tvAction.text = "下载失败，点击重试"
                }
            }, null, lifecycle)
        }
        // NO_GRAVITY at 0,0 anchors the popup at the window's top-left.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
