/*
 * ActivityHome uses this as an (Int) -> Unit callback. Invoked with the new-user reward, it logs
 * the window view, shows home.popNewUser over the root layout and stores coinNum on home for later
 * steps.
 */
package com.dorvaria.quan.videowzproject.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.utils.UtilEvent

class ShowNewUserPopAction(private val home : ActivityHome) : (Int) -> Unit {

    //处理新用户逻辑
    override fun invoke(coinNum: Int) {
        // Posting on the root view runs this on the main thread; coinNum is kept as the new-user
        // reward coins.
        home.findViewById<ConstraintLayout>(R.id.root).post {
            UtilEvent.trackEvent("view_window_new_user")
            home.popNewUser.show(home.findViewById<ConstraintLayout>(R.id.root))
            home.newUserRewardCoinNum = coinNum
        }
    }
}
