/*
 * Holds the identity sent with requests (package name, version, login type) and the application
 * context. It also holds the login step that turns the server's st into the stored signing key.
 * md5 returns the lowercase 32-character hex digest of the string's UTF-8 bytes.
 */
package com.dorvaria.quan.videowzproject.net

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Base64
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.fifo.basewzmodule.bean.LoginBean
import java.security.MessageDigest

/**
 * init stores the Application context, which lives as long as the process; until init runs,
 * context stays null.
 */
@SuppressLint("StaticFieldLeak")
object ApiUtils {

    @JvmStatic fun init(applicationContext:Application){
        context = applicationContext
    }
    @JvmStatic
    var context: Context? = null
    /**
     * Sent as pn with requests such as friendInfo.
     */
    @JvmStatic
    var packageName =  "com.shortvideo.djll"
    @JvmStatic
    var version =  "1.0.6"
    @JvmStatic
    var logintype = "anonymous"

    /**
     * md5加密 自定义
     */
    fun md5(content: String): String {
        // MD5 always yields 16 bytes, so the loop below produces 32 hex characters.
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(content.toByteArray())
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // 取十六进制字符串的最后两位，负数补码的前缀 f 会被截掉
            var hex: String = Integer.toHexString(b.toInt())
            // Negative bytes also take this branch; that is harmless because only the last two hex
            // digits are kept. For example, 0x0A gives "a", then "0a", and -1 gives "ffffffff",
            // then "ff".
            if (b < 0x10) {
                hex = "0$hex"
            }
            val substring = hex.substring(hex.length-2)
            sb.append(substring)
        }
        return sb.toString()
    }

    /**
     * 登录成功接口
     */
    fun setLoginSuccess(st:String, authorization:String, loginBean:LoginBean) {
        // Flag 0 is Base64.DEFAULT.
        val decoded = String(Base64.decode(st, 0))
        // The decoded st must split on "_" into at least seven parts, or indexing throws. Part 2
        // picks the order. Any other value leaves key empty, and the empty key is still encoded
        // and saved.
        val split = decoded.split("_").toTypedArray()
        var key = ""
        //字符串拼接  按照顺序是  0 5 4 6 1 3
        if (split[2] == "a") {
            key = (split[0] + split[5] + split[4] + split[6]
                    + split[1] + split[3])
        }
        //字符串拼接  按照顺序是  0  5 3 4  1 6
        if (split[2] == "b") {
            key = (split[0] + split[5] + split[3] + split[4]
                    + split[1] + split[6])
        }
        // 字符串拼接  按照顺序是    5  1  6  4 3 0
        if (split[2] == "c") {
            key = (split[5] + split[1] + split[6] + split[4]
                    + split[3] + split[0])
        }
        // DEFAULT flags on encode add line breaks, including a trailing newline, to the stored
        // value.
        val s = key.toByteArray(Charsets.UTF_8)
        val str = Base64.encodeToString(s, 0)
        // authKey is saved before authorization.
        loginSetSt(str)
        loginSetAuthorization(authorization)
    }

    /**
     * 保存登录状态
     * 保存  authorization st
     */

    private fun loginSetAuthorization(a:String){
        SPFNetAuth.authorization = a
    }

    private fun loginSetSt(s:String){
        SPFNetAuth.authKey = s
    }

}
