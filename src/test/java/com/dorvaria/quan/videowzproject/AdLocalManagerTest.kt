/*
 * Robolectric tests of AdLocalManager, run against the TestServer that ServedAppTest serves. The
 * first test logs in, shows a reward video over a plain Activity and waits until the listener
 * reports coins. It then checks that the server balance rose by exactly that amount. The second
 * test loads the app config and counts the shown dialogs, to check that an interstitial fires only
 * on its scene's configured count.
 */
package com.dorvaria.quan.videowzproject

import android.app.Activity
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdLocalManagerTest : ServedAppTest() {

    @Test
    fun finishedRewardVideoPaysTheCoinsTheServerCredited() {
        TestServer.logIn("wx-code-ad-test")
        val before = TestServer.coins()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var rewarded: Int? = null

        AdLocalManager.showRewardVideo(activity, "home_box", object : AdLocalManager.RewardSimpleListener {
            override fun onRewardUser(coinNum: Int) {
                rewarded = coinNum
            }
        }, "宝箱奖励")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // rewarded stays null until onRewardUser runs, so the looper is idled until the payment
        // has been reported.
        TestServer.idleUntil { rewarded != null }

        val after = TestServer.coins()
        assertTrue(rewarded!! > 0)
        // before is read after login, so the difference can come only from this reward.
        assertEquals(before + rewarded!!, after)
    }

    @Test
    fun interstitialShowsOnEveryTriggerCountOfItsScene() {
        TestServer.appConfig() // djll_config.json: daily_task every 2nd time
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = ShadowDialog.getShownDialogs().size
        // A scene with no rule in the config never shows a dialog, whatever its count.
        AdLocalManager.recordInterTriggerCondition("no_rule_scene", activity, "task")
        AdLocalManager.recordInterTriggerCondition("daily_task", activity, "task")
        // The first daily_task trigger shows nothing; only the second adds a dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        AdLocalManager.recordInterTriggerCondition("daily_task", activity, "task")
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }
}
