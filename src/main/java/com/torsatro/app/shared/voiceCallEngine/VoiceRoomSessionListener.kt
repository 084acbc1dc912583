/*
 * Receives voice room connection-state changes, error messages and remote uid joins and leaves.
 */
package com.torsatro.app.shared.voiceCallEngine

interface VoiceRoomSessionListener {
    fun onConnecting()
    fun onConnected()
    fun onDisconnected()
    fun onError(message: String)
    fun onRemoteUserJoined(uid: Int)
    fun onRemoteUserLeft(uid: Int)
}
