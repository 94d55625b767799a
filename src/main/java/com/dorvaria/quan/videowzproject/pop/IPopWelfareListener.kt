/*
 * Callback for a welfare popup click, with a position and an optional extra string.
 */
package com.dorvaria.quan.videowzproject.pop

interface IPopWelfareListener {
    fun onPopWelfareClick(position:String,extra:String?=null)
}
