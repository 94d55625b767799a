/*
 * Shares one SingleLiveEvent of nullable strings between the fragments and their host activity.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.ViewModel
import com.dorvaria.quan.videowzproject.event.SingleLiveEvent

/**
 * The fragments' commands to ActivityHome (the values of constant/ConstantFrag), each delivered once.
 */
class VMFragOpera : ViewModel() {
    val fragOperaLiveData = SingleLiveEvent<String?>()
}
