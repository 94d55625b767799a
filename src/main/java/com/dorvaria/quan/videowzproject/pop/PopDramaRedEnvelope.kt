/*
 * Shows a popup with a money amount, two action buttons and a scrolling feed of danmu rows built
 * from fixed name, avatar and content arrays. The constructor inflates the layout and wires both
 * buttons to report a click, with the stored video id, through iPopBtnActionListener. It then
 * builds the 40-entry feed list and starts a coroutine that adds one feed row to the DMSurfaceView
 * every 3 seconds. addDM inflates each row and hands it to the view's controller. Callers set
 * iPopBtnActionListener, then call one of the show overloads, which display the popup and set the
 * amount text.
 */
package com.dorvaria.quan.videowzproject.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.bean.DanmuBean
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.google.android.material.imageview.ShapeableImageView
import com.xujiaji.dmlib2.widget.DMSurfaceView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingInflatedId")
class PopDramaRedEnvelope(context: Context) : PopBase(context) {
    /**
     * Filled once in init with one DanmuBean per index 0..39, pairing nameList, avatarlist and
     * contentList entries at the same index.
     */
    val list = ArrayList<DanmuBean>()
    private var dmView: DMSurfaceView? = null
    private var kaitong: ImageView? = null
    private var tvMoney: TextView? = null
    private var tvLess: TextView? = null
    /**
     * Index of the next list entry the timer adds. It is reset to 0 once it reaches nameList.size,
     * so it stays within 0..40.
     */
    var number = 0
    var iPopBtnActionListener: IPopBtnActionListener? = null
    /**
     * Sent with every button click. Only the three-argument show sets it, so after the
     * two-argument show the buttons report the last id set, or 0 if none was.
     */
    private var mVideoId = 0L
    var curDramaId: Long = 0
    var curDramaIndex: Int = 0
    /**
     * nameList, avatarlist and contentList must each hold at least 40 entries, since init reads
     * indices 0 to 39 from all three.
     */
    var nameList = arrayOf(
        "User01", "User02", "User03", "User04", "User05", "User06", "User07", "User08", "User09", "User10",
        "User11", "User12", "User13", "User14", "User15", "User16", "User17", "User18", "User19", "User20",
        "User21", "User22", "User23", "User24", "User25", "User26", "User27", "User28", "User29", "User30",
        "User31", "User32", "User33", "User34", "User35", "User36", "User37", "User38", "User39", "User40"
    )
    var avatarlist = intArrayOf(
        com.shortvideo.djll.R.drawable.a1,
        com.shortvideo.djll.R.drawable.a2,
        com.shortvideo.djll.R.drawable.a3,
        com.shortvideo.djll.R.drawable.a4,
        com.shortvideo.djll.R.drawable.a5,
        com.shortvideo.djll.R.drawable.a6,
        com.shortvideo.djll.R.drawable.a7,
        com.shortvideo.djll.R.drawable.a8,
        com.shortvideo.djll.R.drawable.a9,
        com.shortvideo.djll.R.drawable.a10,
        com.shortvideo.djll.R.drawable.a11,
        com.shortvideo.djll.R.drawable.a12,
        com.shortvideo.djll.R.drawable.a13,
        com.shortvideo.djll.R.drawable.a14,
        com.shortvideo.djll.R.drawable.a15,
        com.shortvideo.djll.R.drawable.a16,
        com.shortvideo.djll.R.drawable.a17,
        com.shortvideo.djll.R.drawable.a18,
        com.shortvideo.djll.R.drawable.a19,
        com.shortvideo.djll.R.drawable.a20,
        com.shortvideo.djll.R.drawable.a21,
        com.shortvideo.djll.R.drawable.a22,
        com.shortvideo.djll.R.drawable.a23,
        com.shortvideo.djll.R.drawable.a24,
        com.shortvideo.djll.R.drawable.a25,
        com.shortvideo.djll.R.drawable.a26,
        com.shortvideo.djll.R.drawable.a27,
        com.shortvideo.djll.R.drawable.a28,
        com.shortvideo.djll.R.drawable.a9,
        com.shortvideo.djll.R.drawable.a10,
        com.shortvideo.djll.R.drawable.a11,
        com.shortvideo.djll.R.drawable.a12,
        com.shortvideo.djll.R.drawable.a13,
        com.shortvideo.djll.R.drawable.a14,
        com.shortvideo.djll.R.drawable.a15,
        com.shortvideo.djll.R.drawable.a16,
        com.shortvideo.djll.R.drawable.a17,
        com.shortvideo.djll.R.drawable.a18,
        com.shortvideo.djll.R.drawable.a19,
        com.shortvideo.djll.R.drawable.a20
    )
    var contentList = arrayOf(
        "成功提现40.28元", "成功提现30.2元", "成功提现9.23元", "成功提现130.56元", "成功提现100.48元", "成功提现20.83元", "成功提现30.24元",
        "成功提现50.51元", "成功提现92.13元", "成功提现4.97元", "成功提现30.21元", "成功提现60.46元", "成功提现48.27元", "成功提现130.12元",
        "成功提现200.88元", "成功提现7.32元", "成功提现2.14元", "成功提现12.48元", "成功提现20.73元", "成功提现60.56元", "成功提现55.29元",
        "成功提现12.88元", "成功提现2.67元", "成功提现24..43元", "成功提现13.38元", "成功提现50.97元", "成功提现2.12元", "成功提现19.3元",
        "成功提现16.92元", "成功提现8.27元", "成功提现30.22元", "成功提现18.44元", "成功提现16.98元", "成功提现20.83元", "成功提现40.52元",
        "成功提现62.66元", "成功提现44.28元", "成功提现13.27元", "成功提现6.81元", "成功提现2.56元"
    )

    init {
        val view =
            LayoutInflater.from(context).inflate(com.shortvideo.djll.R.layout.pop_drama_red_envelope, null)
        dmView = view.findViewById(com.shortvideo.djll.R.id.dmView)
        kaitong = view.findViewById(com.shortvideo.djll.R.id.kaitong)
        tvMoney = view.findViewById(com.shortvideo.djll.R.id.tv_money)
        tvLess = view.findViewById(com.shortvideo.djll.R.id.tv_less)
        // Both buttons run the same steps in the same order: track the event, notify the listener,
        // stop the danmu controller, then dismiss. They differ only in the event name and the
        // action key.
        kaitong?.setOnClickListener {
            UtilEvent.trackEvent("pop_drama_red_envelope_click_free")
            iPopBtnActionListener?.onPopActionClick("Envelope_free", mVideoId)
            dmView?.controller?.destroy()
            dismiss()
        }
        tvLess?.setOnClickListener {
            UtilEvent.trackEvent("pop_drama_red_envelope_click_less")
            iPopBtnActionListener?.onPopActionClick("tv_less", mVideoId)
            dmView?.controller?.destroy()
            dismiss()
        }
        // On a new instance the list is already empty here, so clearing it keeps the count at
        // exactly 40.
        list.clear()
        for (i in 0..39) {
            val danmuBean = DanmuBean()
            danmuBean.avatar = avatarlist[i]
            danmuBean.content = contentList[i]
            danmuBean.name = nameList[i]
            list.add(danmuBean)
        }
        // Every 3 seconds, add the next danmu entry on the main thread, wrapping around the list,
        // until the activity that hosts the popup is destroyed.
        (context as LifecycleOwner).lifecycleScope.launch {
            // The constructor's context must be a LifecycleOwner, or the cast above throws. The
            // loop starts as soon as the popup is built, whether or not it is ever shown.
            repeat(Int.MAX_VALUE) {
                // Only the wait runs on the IO dispatcher. The list read and view inflation below
                // run on Main, because views must be touched on the main thread.
                withContext(Dispatchers.IO) {
                    delay(3000)
                }
                withContext(Dispatchers.Main) {
                    // For example, after list[39] is added, number becomes 40. On the next tick it
                    // equals nameList.size, so it is reset to 0 and list[0] is added.
                    if (number == nameList.size) {
                        number = 0
                    }
                    val danmuBean = list.get(number)
                    addDM(danmuBean)
                    number++
                }
            }
        }
        contentView = view
        setBackgroundDrawable(null)

    }

    /**
     * findViewById returns null when item_danmu lacks an id, so callers use ?. on every field.
     */
    private class ViewHolder(view: View) {
        var content = view.findViewById<TextView>(com.shortvideo.djll.R.id.content)
        var image = view.findViewById<ShapeableImageView>(com.shortvideo.djll.R.id.siv_avatar)
        var name = view.findViewById<TextView>(com.shortvideo.djll.R.id.name)
    }

    /**
     * Inflates a fresh item_danmu view on every call and fills it from the bean. If dmView or its
     * controller is null, the view is built and then dropped.
     */
    fun addDM(danmuBean: DanmuBean) {
        val view =
            LayoutInflater.from(context).inflate(com.shortvideo.djll.R.layout.item_danmu, null)
        val holder = ViewHolder(view)
        holder.name?.text = danmuBean.name
        holder.content?.text = danmuBean.content
        holder.image?.setImageResource(danmuBean.avatar)
        dmView?.controller?.add(view)
    }

    /**
     * Leaves mVideoId as it was, so later clicks report the previous id. The amount text is set
     * right after the popup is shown.
     */
    fun show(parent: View, money: String) {
        UtilEvent.trackEvent("pop_drama_red_envelope_show")
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(com.shortvideo.djll.R.raw.firework_show)
        tvMoney?.text = money
    }

    /**
     * Works like the two-argument show, but stores videoId first so both buttons report it.
     */
    fun show(parent: View, videoId: Long, money: String) {
        mVideoId = videoId
        UtilEvent.trackEvent("pop_drama_red_envelope_show")
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(com.shortvideo.djll.R.raw.firework_show)
        tvMoney?.text = money
    }
}
