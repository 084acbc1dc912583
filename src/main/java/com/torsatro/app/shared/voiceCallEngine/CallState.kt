/*
 * Connection states exposed through the controller's callState flow.
 */
package com.torsatro.app.shared.voiceCallEngine

enum class CallState {
    IDLE,
    CONNECTING,
    CONNECTED,
    ERROR
}
