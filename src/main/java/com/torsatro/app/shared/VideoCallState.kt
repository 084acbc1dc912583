/*
 * Five singleton states a call can be in; none carries data, so checks compare by identity.
 */
package com.torsatro.app.shared

sealed class VideoCallState {
    object Idle : VideoCallState()
    object Connecting : VideoCallState()
    object Connected : VideoCallState()
    object Ended : VideoCallState()
    object Error : VideoCallState()
}
