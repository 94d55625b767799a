/*
 * Starts StandInServer once, publishes its base URL in the djll.server system property, and turns
 * the app's asynchronous calls into blocking ones that tests can assert on. Results arrive on
 * other threads. await and logIn park them in a LinkedBlockingQueue and take each with a 10-second
 * poll, while idleUntil pumps Robolectric's main looper until a condition holds.
 * assertRewardCardPaysSince uses both: it first waits for the card to show, then reads the balance
 * through await. ServedAppTest touches the lazy server in @BeforeClass so that the property is set
 * before the Application is created.
 */
package com.dorvaria.quan.videowzproject

import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCall
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiPresent
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.shortvideo.djll.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response
import server.StandInServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The stand-in backend for tests, started once; the app's hosts point at it through djll.server.
 */
object TestServer {
    /**
     * The first read starts the server and sets djll.server. Kotlin's lazy is synchronized, so
     * later reads from any thread get the same instance and the property is set once per JVM.
     */
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("djll.server", it.baseUrl()) }
    }

    /** Waits for the app config that AppBase fetched at start; inter is the last field it writes. */
    fun appConfig() = idleUntil { !SPFAppConfig.inter.isNullOrEmpty() }

    /** What the login flow shows, in order: AP_USER_AUTH, then APP_USER_INFO. */
    fun logIn(wechatCode: String): List<Pair<String, Any>> {
        val shown = LinkedBlockingQueue<Pair<String, Any>>()
        val present = ApiPresent(object : IActionListener.ViewAction {
            override fun showView(type: String, oj: Any) = shown.put(type to oj)
        })
        present.wechatLogIn(wechatCode)
        // The auth result must be taken before toGetUserInfo runs, which fixes the order of the
        // returned list. If an event is missing, poll gives null after 10 seconds and !! throws
        // NullPointerException.
        val auth = shown.poll(10, TimeUnit.SECONDS)!!
        present.toGetUserInfo()
        return listOf(auth, shown.poll(10, TimeUnit.SECONDS)!!)
    }

    /**
     * Makes an enqueued call blocking: it waits up to 10 seconds for the body that the success
     * callback delivers.
     */
    fun <T> ApiCall<T>.await(): T {
        val result = LinkedBlockingQueue<T>()
        enqueue(object : ApiCallback<T> {
            // If the response or its body is null, the !! throws before put, so the poll below
            // also gets null and fails.
            override fun success(response: Response<T>?) = result.put(response!!.body()!!)
        })
        return result.poll(10, TimeUnit.SECONDS)!!
    }

    /** The stored session's user's coins on the server. */
    fun coins() = Api.apiService.getUserAccount(ApiUtils.packageName, ApiUtils.version).await().records.coinTotal

    /**
     * The clocks of a new app process: no button tapped yet (UtilFastClickAbort) and no episode
     * being timed (UtilVideo). Static objects outlive a test; Robolectric's clock starts again.
     */
    fun freshClocks() {
        // The field is set by reflection, so renaming it fails only at run time with
        // NoSuchFieldException. -1000 lies before a restarted clock's zero.
        UtilFastClickAbort::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(UtilFastClickAbort, -1000L)
        UtilVideo.stopLookVideo()
    }

    /** A view shown in any window (activities and popups), the top window first. */
    fun <T : View> shownView(id: Int): T? = WindowManagerGlobal.getInstance().windowViews.reversed()
        .firstNotNullOfOrNull { it.findViewById<T>(id)?.takeIf { view -> view.isShown } }

    /**
     * The reward card (PopVideoWatchCoin) shows [title] and the yuan, at level 0, of the coins the
     * server paid since the balance was [before].
     */
    fun assertRewardCardPaysSince(before: Int, title: String) {
        idleUntil { shownView<TextView>(R.id.tv_watch_coin_title) != null }
        assertEquals(title, shownView<TextView>(R.id.tv_watch_coin_title)!!.text.toString())
        // Example: with before 100 and a balance of 130, paid is 30, and the card must read "+"
        // plus getActualAmount(0, 30) plus 元.
        val paid = coins() - before
        assertTrue(paid > 0)
        assertEquals("+${UtilCoin.getActualAmount(0, paid)}元", shownView<TextView>(R.id.tv_watch_coin_num)!!.text.toString())
    }

    /** Runs the main looper, its clock moving on, until [done] holds (results come from worker threads). */
    fun idleUntil(done: () -> Boolean) {
        // That is at most 100 rounds of 500 ms of looper time plus 100 ms of real sleep, about 10
        // seconds of wall time, before error throws IllegalStateException. The return inside the
        // inline repeat leaves idleUntil itself.
        repeat(100) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(100)
        }
        error("timed out")
    }
}

/**
 * Test classes of the app: the stand-in server serves before Robolectric creates the Application,
 * as a real backend does, so the app's own fetch of its config at start reaches it.
 */
abstract class ServedAppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only the read matters, because it runs the lazy initializer. @JvmStatic makes this
            // the static method that JUnit 4's @BeforeClass requires.
            TestServer.server
        }
    }
}
