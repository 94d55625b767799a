/*
 * Int codes in two groups: hint triggers and receive states, sharing the values 0 to 2.
 */
package com.dorvaria.quan.videowzproject.constant

object ConstantRed {
    const val HintModel_Init: Int = 0
    const val HintModel_Click: Int = 1
    const val HintModel_PageChange: Int = 2
    const val Not_Received: Int = 0
    const val Received: Int = 1
    const val Invalid: Int = 2
}
