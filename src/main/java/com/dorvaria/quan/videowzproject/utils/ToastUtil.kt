/*
 * Shows a centred toast built from an inflated layout whose toast_msg view holds the message,
 * either once at the short duration or again and again until a countdown ends. show(duration)
 * starts a TimeCount countdown that rewrites the text every second and calls hide when it
 * finishes. Meanwhile showUntilCancel shows the toast again and reposts itself on the shared
 * handler every millisecond. The loop stops once the canceled flag turns back to true.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.shortvideo.djll.R

class ToastUtil(context: Context, layoutId: Int, private val message: String) {
    private var mToast: Toast? = null//toast对象

    private var timeCount: TimeCount? = null

    /**
     * Handler() binds to the looper of the thread that builds this object, so that thread must
     * have one, usually the main thread.
     */
    private val mHandler: Handler = Handler()

    private val mTextView: TextView

    /**
     * True while no timed display is running; show(duration) acts only when it is true, and hide
     * resets it, which ends the showUntilCancel loop.
     */
    private var canceled: Boolean = true

    init {
        canceled = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(layoutId, null)
        mTextView = layout.findViewById(R.id.toast_msg)
        mTextView.text = message
        Log.i("ToastUtil", "Toast start...")
        if (mToast == null) {
            mToast = Toast(context)
            Log.i("ToastUtil", "Toast create...")
        }
        mToast!!.setGravity(Gravity.CENTER, 0, 0)
        mToast!!.setDuration(Toast.LENGTH_SHORT)
        mToast!!.setView(layout)
    }

    fun show() {
        mToast!!.show()
        Log.i("ToastUtil", "Toast show...")
    }

    /**
     * The duration is in milliseconds and the countdown ticks every 1000 ms; a call made while a
     * timed display runs replaces timeCount but starts nothing.
     */
    fun show(duration: Int) {
        timeCount = TimeCount(duration.toLong(), 1000)
        Log.i("ToastUtil", "Toast show...")

        if (canceled) {
            timeCount!!.start()
            canceled = false
            showUntilCancel()
        }
    }

    private fun hide() {
        if (mToast != null) {
            mToast!!.cancel()
        }
        canceled = true

        Log.i("ToastUtil", "Toast that customed duration hide...")
    }
    /**
     * Because canceled is checked first, a post that is already queued when hide runs returns
     * without showing the toast.
     */
    private fun showUntilCancel() {

        if (canceled) {
            return
        }

        mToast!!.show()

        mHandler.postDelayed({
            Log.i("ToastUtil", "Toast showUntilCancel...")
            showUntilCancel()
        }, 1)
    }

    //倒计时
    private inner class TimeCount
    //millisInFuture总时长,countDownInterval时间间隔
    (millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() { // 计时完毕时触发
            hide()
        }

        override fun onTick(millisUntilFinished: Long) { // 计时过程显示
            // Shows whole seconds, rounded down, so 2500 ms remaining shows 2.
            mTextView.text = "$message: ${millisUntilFinished / 1000} s后消失"
        }
    }
}
