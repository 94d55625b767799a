/*
 * Decrements ActivityHome.homeBoxFreezeTime once per second on the Default dispatcher and suspends
 * the caller until the countdown ends; cancelling the coroutine stops it at the next delay.
 */
package com.dorvaria.quan.videowzproject.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Counts the home box freeze time down by one every second.
suspend fun ActivityHome.countDownHomeBoxFreezeTime(freezeTime : Int) = withContext(Dispatchers.Default){
    // Runs freezeTime times, so the counter drops by exactly freezeTime; zero or negative does
    // nothing.
    for (i in 0 until freezeTime) {
        delay(1000)
        homeBoxFreezeTime--
    }
}
