/*
 * The closed set of events a call controller emits on its events flow; only Error and
 * ConnectionStateChanged carry data.
 */
package com.torsatro.app.shared

sealed class VideoCallEvent {
    object RemoteJoined : VideoCallEvent()
    /** A remote user left the call. */
    object RemoteLeft : VideoCallEvent()
    data class Error(val message: String) : VideoCallEvent()
    data class ConnectionStateChanged(val state: VideoCallConnectionState) : VideoCallEvent()
}
