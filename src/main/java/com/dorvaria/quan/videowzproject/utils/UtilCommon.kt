/*
 * Gathers app-wide helpers: log tag strings, logging hooks, in-app web pages, joining a QQ group,
 * hiding the keyboard, copying to the clipboard and composing a support email. Each helper that
 * takes a nullable Context does nothing when it is null. Failures when starting activities are
 * either ignored or shown to the user as a toast.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.aa.base.toast
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object UtilCommon {
    val TAG = "yuzhou"
    var API_TAG="ncapi"

    var	API_TIME="boxtime"

    var API_TASK="mytask"

    var API_Ad="topAd"

        var TAG_ECPM="ecpm"

    var TAG_VIEDO_TIME="CJY=="

    var TAG_SPLASH="TAG_SPLASH"

    // Debug logging is disabled; these are no-ops.
    @JvmStatic
    inline fun d(msg: Any) {
    }
    @JvmStatic
    @JvmOverloads
    inline fun printLog(tag:String="CJY==",msg: Any) {
    }
    @JvmStatic
    inline fun videoTime(msg: Any) {
    }


    /**
     * ActivityWeb takes the url before the title, while this method takes the title first;
     * runCatching drops any exception from the launch.
     */
    fun openWebUrl(context: Context?,title:String, url: String) {
        if (context != null) {
            runCatching {
                ActivityWeb.startActivity(context,url,title)
            }
        }
    }

    fun openTermOfUse(context: Context?) {
        openWebUrl(context,"用户协议","http://docs.example/app/useragreement.html")
    }

    fun openPrivacy(context: Context?) {
        openWebUrl(context,"隐私说明","http://docs.example/app/privacypolicy.html")
    }

    fun joinQQGroup(context: Context?, key: String) {
        if (context != null) {
            try {
                val intent = Intent()
                // The key is placed after k= in the percent-encoded inner URL without further
                // escaping, so it must not need escaping itself.
                intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
                // NEW_TASK allows starting from a Context that is not an activity, such as the
                // application.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                "未安装手机qq或安装的版本暂不支持~".toast()
            }
        }
    }

    fun hideSoftInput(context: Context, view: View) {
        // Any exception from the service lookup or the hide call is ignored.
        kotlin.runCatching {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun copyContent2Clipboard(context: Context?, label: String, content: String) {
        // A null context leaves clipboard null, so the clip is built but never set.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText(label, content)
        clipboard?.setPrimaryClip(clipData)
    }

    fun contactUs(context: Context?){
        if (context != null) {
            val email = "support@mail.example"
            val help = "请发送邮件至：$email"
            runCatching {
                // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; if none can
                // handle it, the failure shows the address as a toast instead.
                val data = Intent(Intent.ACTION_SENDTO)
                data.data = Uri.parse("mailto:")
                data.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                data.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(data)
            }.onFailure {
                help.toast()
            }
        }
    }
}
