/*
 * Converts coin counts into money amounts, each cut to two decimals or to the given scale with
 * RoundingMode.DOWN. One path divides by the configured exchange ratio, and the others use fixed
 * float factors.
 */
package com.dorvaria.quan.videowzproject.utils

import android.util.Log
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import java.math.BigDecimal
import java.math.RoundingMode

object UtilCoin {

    fun convertCoin2Money(coinNum: Double, scale: Int): Double {
        // The quotient is cut to scale digits, so a ratio of 3 gives an amount too.
        return BigDecimal(coinNum).divide(BigDecimal(SPFAppConfig.coinExchangeCurrencyRatio), scale, RoundingMode.DOWN).toDouble()
    }
fun getActualAmount(set: Int, coinNum: Int): Double {
    val levelBean = SetToLevelUtils().getLevel(set)
    var num = 16f
    // Any level outside 0..24 keeps the default rate of 16.
    when(levelBean.level){
        in 0..4 ->{
            num = 10f
        }
        in 5..14 ->{
            num = 12f
        }
        in 15..24 ->{
            num = 14f
        }
    }
    // Per 10000 coins this gives 1000 / num times 0.8333; for example, set 0 is level 1, num 10,
    // so 10000 coins give about 83.33 before truncation.
    val bigDecimal = BigDecimal((coinNum / 10000f * (1 / (num / 1000)) * 0.8333f).toDouble())
    return bigDecimal.setScale(2, RoundingMode.DOWN).toDouble()
}

    fun getWithdrawActualAmount(p: Double, coinNum: Int): Double {
        Log.e("getWithdrawActualAmount", "getWithdrawActualAmount: $p", )
        // Per 100 coins this gives 0.8333 times p; for example, 1000 coins with p 2.0 give about
        // 16.66.
        val bigDecimal = BigDecimal((coinNum / 100f * 0.8333f * p.toFloat()).toDouble())
        return bigDecimal.setScale(2, RoundingMode.DOWN).toDouble()
    }


    fun getWithdrawActualAmountNew(coinNum: Int): Double {
        // 10000 coins give 100 before the 0.8333 factor, so about 83.33.
        val actualReturn = coinNum / 10000f * 100
        return BigDecimal((actualReturn * 0.8333f).toDouble()).setScale(2, RoundingMode.DOWN).toDouble()
    }


}
