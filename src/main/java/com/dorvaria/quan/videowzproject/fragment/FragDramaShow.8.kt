package com.dorvaria.quan.videowzproject.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.dp.IDPWidget
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.task.DramaSignBinding
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.pop.PopDramaEpisodeHint
import com.dorvaria.quan.videowzproject.pop.PopDramaRedEnvelope
import com.dorvaria.quan.videowzproject.pop.PopHomeBox
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class FragDramaShow : FragmentBase() ,
    PopDramaEpisodeHint.IOnDramaEpisodeActionClick,
    IPopBtnActionListener ,
    AdLocalManager.RewardSimpleListener,
    PopHomeBox.IOnHomeBoxActionListener{
    lateinit var binding: DramaSignBinding
    private var dpWidget :   IDPWidget? = null

    var isSeekTo  = false

    private var  mProgressRedEnvelope1 :Float = 0f

    private var  mProgressRedEnvelope10 :Float = 0f

    private var  mProgressRedEnvelopeDrag1 :Float = 0f

    private var  mProgressRedEnvelopeDragLast :Float = 0f

    /**
     * A new popup is built on every call. No instance is kept between calls.
     */
    private fun getPopDramaRedEnvelope() : PopDramaRedEnvelope{
        return PopDramaRedEnvelope(requireActivity(), this)
    }

    private  var initProgressNormal  = -1

    private  var initProgressDrag  = -1


    private fun redAnimCallback( showCoinFrag : FragDramaShow) : ShowCoinAnimCallback {
        return object  : ShowCoinAnimCallback {
            override fun itemClickRed(animRedStar: View?, showNum: String) {
                val ivRoot = showCoinFrag.binding.redRoot
                val ivIcon = showCoinFrag.binding.redIcon
                // Grows the root corner radius from 0 to 15dp and the icon from 20dp to 90dp, both
                // over 300 ms.
                UtilView.modifyViewRadiusInAnimTime(ivRoot, 0f, 15f.dp, 300)
                UtilView.modifyImageViewSize(ivIcon, 20f.dp, 90f.dp, showCoinFrag.lifecycle, 300)
                val moneyTotal = getLastDramaMoney()
                ToastUtils.showLong("红包", "总计${moneyTotal}元")

                if ( getLastDramaMoney() > 30 && moneyTotal > 30){
                    showRedFinishPop()
                }

            }

            override fun notCloseCoinAnim(showOpen: Boolean) {

            }

            override fun addStarView(rootView: View?) {

            }

        }

    }

    private fun showRedFinishPop(){
        // The finish popup only opens while the withdraw area is on screen.
        if (binding.withdrawLayout.isShown){
            setValueAnimatorCancel()
            val money = if (isSeekTo){
                mProgressRedEnvelope1 + mProgressRedEnvelope10 + mProgressRedEnvelopeDragLast
            }else {
                getLastDramaMoney()
            }
            // Hides the dp widget's fragment while the popup covers it.
            dpWidget?.fragment?.onHiddenChanged(true)
            getPopDramaRedEnvelope().show(view!!.findViewById<ConstraintLayout>(com.dorvaria.quan.videowzproject.R.id.root), "$money元")

        }
    }

    /**
     * Marks the slot as opened and checked, then flies a red-envelope icon from the slot's center
     * to the top-left of redRoot.
     */
    private fun showRedAnim(frag : FragDramaShow,  departureLayout :ImageView,  statusRed : ImageView){
        departureLayout.setImageResource(R.drawable.ic_pb_red_open)
        statusRed.setImageResource(R.drawable.ic_pb_check)
        val start = UtilView.getViewCenterLocationInScreen(departureLayout)
        val end = UtilView.getViewTopLeftLocationInScreen(frag.binding.redRoot)
        frag.showCoinAnim( false, start   , end, frag.binding.root, R.drawable.ic_pb_red,
            redAnimCallback( frag)
        )
    }


    private fun showRedInvalid( departureLayout :ImageView,  statusRed : ImageView){
        departureLayout.setImageResource(R.drawable.ic_pb_red_invalid)
        statusRed.setImageResource(R.drawable.ic_pb_error)

    }

    private fun getPopVideoWatchCoin():PopVideoWatchCoin {
        return PopVideoWatchCoin(requireActivity())
    }

    /**
     * Tiers on the stored reward: under 10 pays moneyDragNormal*2, under 20 pays *3, under 30 pays
     * *4, and 30 or more pays the reward itself. A stored reward of 15 gives moneyDragNormal*3,
     * and 42 gives 42.
     */
    private fun getLastDramaMoney() : Int {
        val moneyTotal = UtilUmeng.getLastRedValue()
        return when {
            moneyTotal < 10 -> {
                UtilUmeng.moneyDragNormal * 2
            }
            moneyTotal < 20 -> {
                UtilUmeng.moneyDragNormal * 3
            }
            moneyTotal < 30 -> {
                UtilUmeng.moneyDragNormal * 4
            }
            else -> {
                moneyTotal
            }
        }
    }
    private fun videoWatchCoinCallback( showCoinFrag : FragDramaShow) : ShowCoinAnimCallback{
        return object  : ShowCoinAnimCallback {
            override fun itemClickRed(animRedStar: View?, showNum: String) {
                ToastUtils.showLong("看剧", "+${showNum}金币")
            }

            override fun notCloseCoinAnim(showOpen: Boolean) {

                // Marks the first-episode slot as checked once the coin animation reports back.
                binding.firstDrama.setImageResource(R.drawable.ic_pb_check )
            }

            override fun addStarView(rootView: View?) {

            }

        }
    }
    private fun showVideoWatchCoin(){
        getPopVideoWatchCoin().show(this)
    }

    private fun showVideoSignCoin(){
        val binding = binding!!
        val start = UtilView.getViewCenterLocationInScreen(binding.root)
        val end = UtilView.getViewTopLeftLocationInScreen(binding.ivDramaCoin)

        showCoinAnim(true, start, end,  binding.root, R.drawable.drama_coin, videoWatchCoinCallback(this) )
    }

    /**
     * Loops the "highest" label without end. Each leg runs countDownTime/3, so 9000 gives 3000 ms
     * per leg and 6000 ms per full cycle. The loop ends only through stopAnimation.
     */
    private fun startAnimation(countDownTime: Long ) {
        binding.dramaWithdrawText.visibility = View.VISIBLE
        val timeX = countDownTime / 3
        val translateAnimation = TranslateAnimation(0F, 0F, 0F, -100F)
        val translateAnimationSecond = TranslateAnimation(0F, 0F, -100F, -200F)
        val alphaAnimation = AlphaAnimation(0F, 1.0F)
        val alphaAnimationSecond = AlphaAnimation( 1.0F, 0.1F)

        // 第一个动画执行的时候保持执行后的状态
        val animationSet = AnimationSet(true)
        // Keeps the label at -100 with full alpha, so the second leg starts where this one
        // stopped.
        animationSet.fillAfter = true
        animationSet.repeatCount = 0
        animationSet.duration = timeX
        animationSet.addAnimation( translateAnimation)
        animationSet.addAnimation( alphaAnimation)
        // 第二个动画执行的时候不保持执行后的状态
        val animationSetSecond = AnimationSet(true)
        // The second leg goes from -100 to -200 and fades to 0.1. It is not kept, so the label
        // snaps back before the loop restarts.
        animationSetSecond.fillAfter = false
        animationSetSecond.repeatCount = 0
        animationSetSecond.duration = timeX
        animationSetSecond.addAnimation( translateAnimationSecond)
        animationSetSecond.addAnimation( alphaAnimationSecond)



        binding.highestText.startAnimation(animationSet)
        animationSet.setAnimationListener( object  : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The next leg is posted through the view lifecycle scope, so it does not run
                // after the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch( Dispatchers.Main ) {

                    binding.highestText.startAnimation(animationSetSecond)

                    animationSetSecond.setAnimationListener( object  : Animation.AnimationListener{
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            viewLifecycleOwner.lifecycleScope.launch( Dispatchers.Main ) {
                                startAnimation(countDownTime)
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {

                        }

                    })



                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        } )

    }

    /**
     * Cancels and then clears the running leg, which stops the loop started by startAnimation.
     * Exceptions are swallowed, so an early or late call does nothing.
     */
    private fun stopAnimation() {
        try {
            if (null != contentView && viewLifecycleOwner != null){
                viewLifecycleOwner.lifecycleScope.launch( Dispatchers.Main ) {
                    if (binding.highestText.isVisible ){
                        if (binding.highestText.animation != null) {
                            binding.highestText.animation!!.cancel()
                            binding.highestText.clearAnimation()
                        }
                    }
                }
            }
        } catch (e: Exception) {}
    }


    @SuppressLint("SetTextI18n")
    fun updateMoney(){

        val moneyTotal = getLastDramaMoney()

        binding.dramaWithdrawText.text = "${moneyTotal}元"
        // The four progress parts are summed and divided by 100. Parts that add up to 50 give 0.5.
        val p = (mProgressRedEnvelope1+ mProgressRedEnvelope10 +mProgressRedEnvelopeDrag1 +mProgressRedEnvelopeDragLast)/100
        binding.progressBar.setProgress(p)
        // The completion view needs both a reward over 30 and one of the initial progress values
        // above 75.
        if (getLastDramaMoney() > 30 ){
            if ( initProgressNormal > 75 || initProgressDrag > 75){
                initRedFinishView()
            }
        }
    }


    /**
     * Sets every progress part to 0 and redraws, so the bar shows 0.
     */
    private fun setValueAnimatorCancel(){
        mProgressRedEnvelope1 = 0f
        mProgressRedEnvelope10 = 0f
        mProgressRedEnvelopeDrag1 = 0f
        mProgressRedEnvelopeDragLast = 0f
        updateMoney()
    }

    private fun initRedFinishView(){
        setValueAnimatorCancel()
        binding.firstDrama.setImageResource( R.drawable.ic_pb_red_open)
        binding.firstDrama.setOnClickListener {
            showRedAnim( this, it as ImageView, binding.firstDrama )
        }

        binding.tenDrama.setImageResource( R.drawable.ic_pb_red_open)
        binding.tenDrama.setOnClickListener {
            showRedAnim( this, it as ImageView, binding.tenDrama )
        }

        binding.dragFirstDrama.setImageResource( R.drawable.ic_pb_red_open)
        binding.dragFirstDrama.setOnClickListener {
            // The drag rewards are refused while firstDrama still takes clicks.
            if (binding.firstDrama.isClickable){
                ToastUtils.showShort("亲爱的，请先开启5集奖励红包哦~")
                return@setOnClickListener
            }
            showRedAnim( this,it as ImageView,binding.dragFirstDrama )
        }

        binding.dragLastDrama.setImageResource( R.drawable.ic_pb_red_open)
        binding.dragLastDrama.setOnClickListener {
            if (binding.firstDrama.isClickable){
                ToastUtils.showShort("亲爱的，请先开启5集奖励红包哦~")
                return@setOnClickListener
            }
            showRedAnim( this,it as ImageView,binding.dragLastDrama )
        }
        // This listener replaces the episode-hint listener set in getData, so after completion the
        // holder opens the finish popup.
        binding.dramaEpisodeClickHolder.setOnClickListener {
            showRedFinishPop()
        }
    }
    private fun showVideoWatchCoinLambda( frag : FragDramaShow){
        frag.getPopVideoWatchCoin().dismiss()
        val binding = frag.binding
        val start = UtilView.getViewCenterLocationInScreen(binding.root)
        val end = UtilView.getViewTopLeftLocationInScreen(binding.ivDramaCoin)
        frag.showCoinAnim(true, start, end, binding.root, R.drawable.drama_coin,
            videoWatchCoinCallback(frag))
    }

    override fun getData() {
        vmFixedSceneReward.getUserContentInfo()
        // Each content update triggers a fresh account fetch, and that fetch drives the money
        // display.
        vmFixedSceneReward.userContent.observe(this) {
            vmUserInfo?.getUserAccountInfo()
            binding.dramaEpisodeClickHolder.isVisible = true
        }

        vmUserInfo?.userAccountInfo?.observe(this ,{ bean ->
            val moneyTotal = bean.reward ?: 0
            // The reward is stored before updateMoney, because getLastDramaMoney reads the stored
            // value, not the bean.
            UtilUmeng.setLastRedValue( moneyTotal )
            updateMoney()
            UtilUmeng.setLastMoney( bean.money ?: 0)
            UtilUmeng.setLastCash(bean.amount ?: 0)
            binding.highestText.text = "${bean.myMoney ?: 0 } 金币"

        })
        binding.dramaEpisodeClickHolder.setOnClickListener {
            // Pauses the widget while the hint is shown. onDismiss resumes it.
            dpWidget?.fragment?.onHiddenChanged(true)
            val popDramaEpisodeHint = getPopDramaEpisodeHint()
            popDramaEpisodeHint.setDramaName("请点击分集剧场")
            XPopup.Builder(requireActivity())
                .enableDrag(false)
                .enableShowWhenAppBackground(true)
                .isLightStatusBar(false)
                .isLightNavigationBar(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {

                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        dpWidget?.fragment?.onHiddenChanged(false)
                    }
                })
                .asCustom(  popDramaEpisodeHint)
                .show()
        }

        // true shows the withdraw area, resumes the widget and starts the label loop. false stops
        // the loop.
        vmFixedSceneReward.startPlay.observe( this ){
            if (it) {
                if (!binding.withdrawLayout.isShown) {
                    binding.withdrawLayout.visibility = View.VISIBLE
                }
                dpWidget?.fragment?.onHiddenChanged(false)
                startAnimation(vmFixedSceneReward.countTimeLong)
                startAnimation(vmFixedSceneReward.countTimeLong)
            }else{
                stopAnimation()
            }
        }

        vmUserInfo?.userSignDay?.observe(this,{
            // The sign-in coin animation plays only when the streak is at most 1 and at least one
            // sign day exists.
            if ( it.continuity <= 1){
                if (it.signDay.size > 0){
                    showVideoSignCoin()
                }
            }

        })
        // The request is sent after the observer is registered, so its result reaches the handler
        // above.
        vmUserInfo?.requestUserSignDay()


    }

}
