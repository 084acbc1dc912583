/*
 * Launches a coroutine in the view model's scope that logs, waits delayMs, then refreshes the live
 * stream list, skipping the refresh if the scope was cancelled during the wait.
 */
package com.torsatro.app.mainScreen.subScreens.home

import androidx.lifecycle.viewModelScope
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun HomeVm.scheduleLiveListRefreshFromApi(delayMs: Long) {
    viewModelScope.launch {
        NetworkLogs("LiveHomeFb", "stream/list scheduled in ${delayMs}ms")
        delay(delayMs)
        if (!isActive) return@launch
        NetworkLogs("LiveHomeFb", "stream/list refresh after delay")
        getLiveStreams(true, false)
    }
}
