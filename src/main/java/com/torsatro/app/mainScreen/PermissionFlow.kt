/*
 * Names the audio, camera and notification permission steps, plus a COMPLETED state.
 */
package com.torsatro.app.mainScreen

enum class PermissionFlow {
    AUDIO,
    CAMERA,
    NOTIFICATION,
    COMPLETED
}
