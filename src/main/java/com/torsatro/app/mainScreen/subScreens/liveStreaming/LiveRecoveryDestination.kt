/*
 * Says where live recovery leads: nowhere, to hosting, or co-hosting a named stream.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

sealed class LiveRecoveryDestination {
    data object None : LiveRecoveryDestination()
    data object Host : LiveRecoveryDestination()
    data class CoHost(val streamId: String, val hostName: String) : LiveRecoveryDestination()
}
