/*
 * Checks the app's rules that need no server: level bands from watched episodes, coin-to-yuan
 * amounts, the watch time left, the signing key taken from the login token, and how the preference
 * objects store, default and clear their values. Each test reads and writes the shared preference
 * singletons directly, so a value set earlier in a test is what later assertions in that test see.
 */
package com.dorvaria.quan.videowzproject

import android.util.Base64
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.SetToLevelUtils
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.fifo.basewzmodule.bean.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayerRulesTest {

    @Test
    fun levelsAndCoinAmounts() {
        val levels = SetToLevelUtils()
        // The remainder is the number of episodes left to the next level. With 10 watched, the
        // user is in level 2. These cases put level 2 between 8 and 16 episodes, so 6 remain.
        assertEquals(1 to 8, levels.getLevel(0).let { it.level to it.remainder })
        assertEquals(2 to 6, levels.getLevel(10).let { it.level to it.remainder })
        assertEquals(3 to 8, levels.getLevel(16).let { it.level to it.remainder })
        // the coin rate falls with the level band: 10, 12, 14, then 16 per mille
        assertEquals(83.33, UtilCoin.getActualAmount(0, 10000), 0.0)
        // The expected amounts equal 10000 divided by 120, 144 and 192, cut to two places: 83.333,
        // 69.444 and 52.083.
        assertEquals(69.44, UtilCoin.getActualAmount(32, 10000), 0.0)
        assertEquals(52.08, UtilCoin.getActualAmount(200, 10000), 0.0)
        assertEquals(0.83, UtilCoin.getWithdrawActualAmount(1.0, 100), 0.0)
        assertEquals(0.5, UtilCoin.convertCoin2Money(5000.0, 2), 0.0)
        SPFAppConfig.coinExchangeCurrencyRatio = 3 // a quotient that does not terminate is cut
        // With the ratio set to 3, 10 coins give 3.333…, and a scale of 2 keeps 3.33.
        assertEquals(3.33, UtilCoin.convertCoin2Money(10.0, 2), 0.0)
        // the watch time left stops at zero past the ten minutes
        SPFTaskRecord.lookVideoTime = 700
        assertEquals("00:00", UtilVideo.getUserLookTime())
    }

    @Test
    fun signingKeyIsDerivedFromTheLoginToken() {
        // This is the standard MD5 test value for "abc", which pins the output to lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ApiUtils.md5("abc"))
        // the selector in part 2 picks the order of the other parts
        val keys = mapOf("a" to "054613", "b" to "053416", "c" to "516430")
        for ((selector, key) in keys) {
            // Each token is Base64 of seven underscore-separated parts. Each part's value equals
            // its own position, so the expected key shows the chosen order directly: selector "a"
            // takes parts 0, 5, 4, 6, 1, 3.
            val st = Base64.encodeToString("0_1_${selector}_3_4_5_6".toByteArray(), 0)
            ApiUtils.setLoginSuccess(st, "auth-$selector", LoginBean(6000, "", null))
            // authKey is stored Base64-encoded, so it is decoded before the comparison. The
            // authorization string is stored exactly as it was passed in.
            assertEquals(key, String(Base64.decode(SPFNetAuth.authKey, 0)))
            assertEquals("auth-$selector", SPFNetAuth.authorization)
        }
    }

    @Test
    fun preferencesKeepValuesPerFileWithTheirDefaults() {
        // Robolectric gives each test fresh preferences, so the consent flag starts at its default
        // of false.
        assertFalse(CommonConfig.agreeProtocol)
        CommonConfig.agreeProtocol = true
        SPFTaskRecord.taskDramaWatch = 3
        SPFTaskRecord.isLogin = true
        SPFUserData.uId = "100001"
        assertTrue(CommonConfig.agreeProtocol)
        assertEquals(3, SPFTaskRecord.taskDramaWatch)

        // the daily record clears alone
        SPFTaskRecord.clearRecord()
        // clearRecord resets only the SPFTaskRecord fields. The user id in SPFUserData survives
        // it.
        assertEquals(0, SPFTaskRecord.taskDramaWatch)
        assertFalse(SPFTaskRecord.isLogin)
        assertEquals("100001", SPFUserData.uId)

        // per-drama keys: a drama with no count has watched 1; Pangle and Kuaishou locks are apart
        assertEquals(1, SPFDrama.getDramaEpisodesWatchedNum("7"))
        SPFDramaEpisode.setEpisodeFree(7L, 5)
        // setEpisodeFree unlocks the episode only for isEpisodeLock. isEpisodeLockKS keeps its own
        // key and still reports the episode as locked.
        assertFalse(SPFDramaEpisode.isEpisodeLock(7L, 5))
        assertTrue(SPFDramaEpisode.isEpisodeLockKS(7L, 5))
    }
}
