/*
 * String keys for showing or hiding overlay screens, posted as LiveData values; FragAboutUs posts
 * FRAG_HIDE_ABOUT_US when it closes. A receiver can only match on the string value, and some
 * values differ from the constant names, so each value must stay distinct.
 */
package com.dorvaria.quan.videowzproject.constant

object ConstantFrag {
    const val FRAG_SHOW_GUESS_POP: String = "frag_show_guess_you_like_pop"
    const val FRAG_SHOW_DISCOVER_PLAY: String = "frag_show_discover_play"
    const val FRAG_SHOW_CASH_COMMON: String = "frag_show_cash_common"
    const val FRAG_SHOW_ABOUT_US: String = "frag_show_about_us"
    const val FRAG_SHOW_FRIEND_SHARE: String = "frag_show_friend_activity"


    const val FRAG_HIDE_CASH_COMMON: String = "frag_hide_cash"
    const val FRAG_HIDE_ABOUT_US: String = "frag_hide_about_us"
    const val FRAG_HIDE_FRIEND_SHARE: String = "frag_hide_friend_activity"

    const val FRAG_HIDE_CASH_WITH_OPEN_DRAMA: String = "frag_hide_cash_with_open_drama"

    const val FRAG_HIDE_DRAMA_WITH_OPEN_TASK: String = "frag_hide_drama_with_open_task"

    const val FRAG_HIDE_KS_DRAMA_WITH_OPEN_TASK: String = "frag_hide_ks_drama_with_open_task"
}
