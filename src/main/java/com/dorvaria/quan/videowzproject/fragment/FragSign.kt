/*
 * A full-screen sign-in reward page built from a BeanSignDay passed in its arguments. It works out
 * how far the user is in a seven-day cycle and uses that position to drive a grid of day cells and
 * one main button. Taps on a cell and taps on the button both go through checkSignState, which
 * lets only the next unclaimed day reach signSuc. signSuc asks for the reward, then asks for fresh
 * sign data. It also sets isRefreshSignData so that the userSignDay observer set up in getData
 * runs initUserSign again. close returns control to ActivityHome and may post a discover-play
 * signal.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aa.base.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterSign
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanDailyTask
import com.dorvaria.quan.videowzproject.bean.BeanSign
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantFrag
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilVideo

import kotlinx.android.synthetic.main.frag_sign.*
import kotlinx.coroutines.launch

class FragSign : FragmentBase(
    R.layout.frag_sign
), IActionListener.ViewAction, OnItemClickListener {

    /**
     * Number of days already claimed in the current cycle, from 0 to 7. Both checkSignState and
     * the main button compare against it and index from it.
     */
    private var signDay = 0
    private lateinit var signInfo: BeanSign
    /**
     * Starts as true, so until initUserSign has run the main button only closes the page.
     */
    private var userSignInToday = true

    //本页已领取过签到奖励
    private var isCheckSignStatus: Boolean = false

    //领取成功后才根据新的签到数据刷新
    private var isRefreshSignData: Boolean = false

    /**
     * The adapter sends cell taps back to onItemClick, and it reads signDay and isSignToday to
     * draw each cell.
     */
    private val adapterSign: AdapterSign by lazy {
        AdapterSign().apply { setOnItemClickListener(this@FragSign) }
    }

    /**
     * The checks run in a fixed order: the video condition first, then already-claimed days, then
     * the single claimable day.
     */
    private fun checkSignState(signInfo: BeanSign) {
        if (!UtilVideo.isUserSign()) {
            toast("观看视频才可以领取")
            return
        }

        // Example: with signDay 3, tapping day 2 or day 3 shows "已领奖", while day 4 can go on to be
        // claimed.
        if (signInfo.day <= signDay) {
            toast("已领奖")
            return
        }

        // This path claims only today's day (the one after signDay), when today is unclaimed and no
        // claim has happened on this page yet. Any other unclaimed day falls through to the
        // consecutive-days hint.
        if (!userSignInToday && !isCheckSignStatus && signInfo.day == signDay + 1) {
            signSuc(signInfo)
            return
        }
        toast("连续签到${signInfo.day}天可领奖~")
    }

    /**
     * Does nothing unless the host is ActivityHome.
     */
    internal fun close() {
        if (activity is ActivityHome) {
            if (isShowDiscover) vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_SHOW_DISCOVER_PLAY)
            (activity as ActivityHome).removeFullScreenFrag(FragSign::class.java.name)
        }
    }

    private fun initClick() {

        iv_close.setOnClickListener { close() }

        iv_sign_button.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)


            // After today's claim the button shows button_sign_off and only dismisses the page.
            if (userSignInToday) {
                close()
                return@setOnClickListener
            }

            // Takes the item at index signDay as the candidate. checkSignState still rejects it
            // unless its day equals signDay + 1.
            signInfo = adapterSign.getItem(signDay)
            checkSignState(signInfo)
        }
        // initUserSign shows this text button only while the video condition is unmet, so tapping
        // it just repeats that hint.
        tv_sign_button.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            toast("观看视频才可以领取")

        }


    }

    private fun initSign() {

        initSignData()


        // Four columns, laid out top to bottom.
        val grid = GridLayoutManager(context, 4)
        grid.orientation = RecyclerView.VERTICAL
        grid.reverseLayout = false
        // 最后一项占两列
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: with 7 items, positions 0 to 5 take one column each and position 6
                // takes two. The second row is then three cells filling four columns.
                return if (position == (adapterSign.itemCount - 1)) 2 else 1
            }
        }

        rv_sign.adapter = adapterSign
        rv_sign.layoutManager = grid
        rv_sign.addItemDecoration(
            ItemDecorationGrid(
                4,
                ExtensionCommon.getDp(6f).toInt(),
                ExtensionCommon.getDp(5f).toInt()
            )
        )

    }

    private lateinit var beanSignDay: BeanSignDay
    private var isShowDiscover = false
    internal var fromFrag: String = ""
    /**
     * The arguments must come from newInstance. beanSignDay is lateinit, so initUserSign cannot
     * read it otherwise.
     */
    private fun initSignData() {

        arguments?.apply {
            beanSignDay = getSerializable("beanSignDay") as BeanSignDay
            isShowDiscover = getBoolean("isShowDiscover", false)
            // Because of the string template, a missing fromFrag becomes the text "null" rather
            // than an empty string.
            fromFrag = "${getString("fromFrag")}"

        }

        initUserSign(beanSignDay)
    }

    private fun initUserSign(beanSignDay: BeanSignDay) {
        userSignInToday = beanSignDay.records.signInToday //签到状态设置

        // Example: times 9 gives position 2, meaning two days of the current cycle are claimed.
        signDay = beanSignDay.records.times % 7 //当前签到记录轮询位置0~6

        // Example: times 14 with today signed gives 0, which is raised to 7 so all seven cells
        // show as claimed. Without today's sign, 0 stays and the cycle restarts at day 1.
        if (userSignInToday && signDay == 0) signDay = 7 //当前显示位置为当日已领奖

        adapterSign.signDay = signDay
        adapterSign.isSignToday = userSignInToday //签到状态设置

        // Three button states: claimed today (off image), claimable (on image), or a waiting text
        // showing the remaining watch time.
        if (userSignInToday) {
            tomorrowSign(true)

        } else {
            if (UtilVideo.isUserSign()) {
                tomorrowSign(false)

            } else {
                iv_sign_button.hide()
                tv_sign_button.show()
                tv_sign_button.text =
                    "${UtilVideo.getUserLookTime()}后可领取"

            }
        }
    }

    /**
     * Treats the last character of money as the unit. Example: "1.5元" renders "1.5" bold at
     * moneySize dp scaled by 1.2, and "元" at unitSize dp. An empty money string gives an end index
     * of -1.
     */
    private fun showViewMoney(
        tvMoney: TextView,
        money: String,
        moneySize: Float,
        unitSize: Float
    ) {
        val spanString = SpannableStringBuilder(money)
        spanString.setSpan(
            AbsoluteSizeSpan(moneySize.toInt(), true),
            0,
            money.length - 1,
            0
        )
        spanString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            money.length - 1,
            0
        )
        spanString.setSpan(
            RelativeSizeSpan(1.2f),
            0,
            money.length - 1,
            0
        )

        spanString.setSpan(
            AbsoluteSizeSpan(unitSize.toInt(), true),
            money.length - 1,
            money.length,
            0
        );
        tvMoney.text = spanString
    }

    private fun signSuc(beanItem: BeanSign) {
        // Blocks a second claim from this page while this one, and then the refreshed sign data,
        // is on its way.
        isCheckSignStatus = true
        // The callback receives the reward amount as redNum, and the follow-up work is launched on
        // the view's lifecycle scope.
        vmFixedSceneReward.getFixedSceneReward("signIn", beanItem.day) { redNum ->

            viewLifecycleOwner.lifecycleScope.launch {

                // If there is no reward or no origin, the page stays open and nothing changes; with
                // no reward, the day can be claimed again.
                if (redNum <= 0) {
                    isCheckSignStatus = false
                    return@launch
                }

                if (fromFrag.isEmpty()) return@launch

                // Set before the refresh request, so that the userSignDay observer applies the
                // data it delivers.
                isRefreshSignData = true


                vmUserInfo?.getUserSignDay()

                // Updates the local state and the button right away, without waiting for the
                // refreshed data to arrive.
                signDay = beanItem.day
                adapterSign.signDay = signDay
                tomorrowSign(true)

                // Finds the originating fragment by type among the parent manager's fragments and
                // shows the amount as redNum / 100, e.g. 150 becomes "1.5". Any other fromFrag
                // shows no notice, but the page still closes.
                when (fromFrag) {

                    "FragTask" -> {
                        parentFragmentManager.fragments.forEach {
                            if (it is FragTask) it.showLittleReward("签到奖励", "${(redNum.toDouble() / 100)}")

                        }
                    }
                    "FragDiscover" -> {
                        parentFragmentManager.fragments.forEach {
                            if (it is FragDiscover) it.showVideoWatchCoin(
                                "签到奖励",
                                "${(redNum.toDouble() / 100)}"
                            )

                        }
                    }
                    "FragDramaShow" -> {
                        parentFragmentManager.fragments.forEach {
                            if (it is FragDramaShow) {
                                it.resumeVideo()
                                it.showVideoWatchCoin("签到奖励", "${(redNum.toDouble() / 100)}")
                            }
                        }
                    }
                    "FragDramaShowKS" -> {
                        parentFragmentManager.fragments.forEach {
                            if (it is FragDramaShowKS) {
                                it.resumeVideo()
                                it.showVideoWatchCoin("签到奖励", "${(redNum.toDouble() / 100)}")
                            }
                        }

                    }


                }


                close()
            }


        }
    }


    /**
     * true shows the claimed (off) image and false shows the claimable (on) image. Both hide the
     * waiting text.
     */
    internal fun tomorrowSign(isChecked: Boolean) { //签到按钮设置

        tv_sign_button.hide()
        iv_sign_button.show()

        if (isChecked) { //明日可领取

            iv_sign_button.setImageResource(R.mipmap.button_sign_off)

        } else {

            iv_sign_button.setImageResource(R.mipmap.button_sign_on)

        }
    }


    private var presentationCoinNum = 0;
    private var itemDailyTask: BeanDailyTask? = null
    private var tempRewardDoubleCnt: Int = 0
    private var tempRewardScene: String = ""

    override fun getData() {

        // Values are ignored until a claim sets isRefreshSignData. Before that, the initial state
        // comes only from the arguments.
        vmUserInfo?.userSignDay?.observe(this) {
            if (isRefreshSignData) {
                initUserSign(it)
            }
        }




        // Replaces the whole cell list whenever config arrives. A null value leaves the current
        // list as it is.
        vmTask?.signConfigLiveData?.observe(this) {

            it?.let { adapterSign.setNewInstance(it) }

        }

        vmTask?.initSignConfig()



    }

    /**
     * initSign must run before initClick, because it sets signDay and userSignInToday, which the
     * click handlers read.
     */
    override fun lazyLoad() {

        UtilEvent.trackEvent("reward_location", "position", "frag_sign")
        UtilEvent.trackEvent("reward_location", "position", "FragSign")
        UtilEvent.trackEvent("interstitial_location", "position", "frag_sign")

        initSign()

        initClick()
    }

    override fun showView(
        type: String,
        oj: Any,
    ) {
    }

    override fun onResume() {
        super.onResume()

        vmTask?.dailyTaskRefreshLiveData?.postValue("video_period")

        UtilEvent.trackTaskViewEvent()
        UtilEvent.trackEvent("reward_location", "position", "video_once")
    }

    /**
     * No view id is matched here, so every tap falls to the else branch, which handles only
     * AdapterSign.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {

            else -> {
                if (adapter is AdapterSign) {

                    if (UtilFastClickAbort.isFastClick()) return

                    SoundPoolManager.showSound(R.raw.tap_button)

                    signInfo = adapter.getItem(position)
                    checkSignState(signInfo)

                }
            }
        }
    }

    override fun statusBar() {
        activity?.let {
            UtilDisplay.setAndroidNativeLightStatusBar(it, true)
        }
    }

    /**
     * Returns true so the back press counts as handled after closing.
     */
    override fun onKeyCodeBack(): Boolean {
        close()
        return true
    }

    companion object {
        /**
         * The bundle keys here must match the ones read in initSignData.
         */
        fun newInstance(
            bean: BeanSignDay,
            isShowDiscover: Boolean,
            fromFrag: String
        ): FragSign {
            val signFrg = FragSign()

            val bundle = Bundle()
            bundle.putSerializable("beanSignDay", bean)
            bundle.putBoolean("isShowDiscover", isShowDiscover)
            bundle.putString("fromFrag", fromFrag)

            signFrg.arguments = bundle
            return signFrg
        }
    }
}
