/*
 * Holds one withdrawal level's values, with a selectable isChecked flag defaulting to false.
 */
package com.dorvaria.quan.videowzproject.bean

data class WithdrawalLevelBean(
    var id      :Int,
    var set      :Int,
    var percentage  :Double,
    var directions:String,
    var condition:String,
    var successNote:String,
    var isChecked  :Boolean= false
)
