/*
 * Two audio quality levels taken by the controller's setAudioQuality.
 */
package com.torsatro.app.shared.voiceCallEngine

enum class AudioQuality {
    LOW,
    HIGH
}
