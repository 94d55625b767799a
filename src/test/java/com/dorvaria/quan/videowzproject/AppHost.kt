/*
 * Launches the app as a launcher would and dumps its screen after a fixed run. The launch intent's
 * component class is loaded by name and built with that intent. Every attached window is painted
 * into one bitmap, and the shown texts of each view tree are gathered depth-first.
 */
package com.dorvaria.quan.videowzproject

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command's host (README): the stand-in server serves before the app is created
 * (ServedAppTest), then the manifest's launcher activity starts under Robolectric; the app runs
 * for a few seconds, and what the screen shows goes to target/screen.png, its visible texts to
 * target/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost : ServedAppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        // The system property app.seconds sets the run length, 3 by default. Each step moves the
        // clock one second, so 3 runs three seconds of app time. A value that is not a number
        // makes toInt throw.
        repeat(System.getProperty("app.seconds", "3").toInt()) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

        val windows = WindowManagerGlobal.getInstance().windowViews
        // The first window sets the image size. Later windows are drawn at their screen offset,
        // and whatever falls outside is cut off.
        val screen = Bitmap.createBitmap(windows[0].width, windows[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        val texts = StringBuilder()
        for (window in windows) {
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            // Without restore, the next window's translate would add onto this one.
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
            collectTexts(window, texts)
        }
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/screen.txt").writeText(texts.toString())
        print(texts)
    }

    private fun collectTexts(view: View, out: StringBuilder) {
        // isShown checks the view and all its ancestors, so a hidden parent skips its whole
        // subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
