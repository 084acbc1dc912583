/*
 * Sets out what a floating live overlay host must expose. isActive is read-only, while position,
 * controller and audio or camera flags can be changed. It also supplies host display strings and
 * prepareExpand.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.VideoCallController

interface FloatingLiveOverlayHost {
    val isActive: Boolean
    var isMinimized: Boolean
    var overlayX: Float
    var overlayY: Float
    var videoController: VideoCallController?
    var suppressOverlayVideo: Boolean
    var interruptedForIncoming: Boolean
    var isMicMuted: Boolean
    var isBackCamera: Boolean
    var viewerCount: String

    fun hostDisplayTitle(): String
    fun hostDisplayImage(): String
    fun hostDisplayGender(): String
    fun prepareExpand()
}
