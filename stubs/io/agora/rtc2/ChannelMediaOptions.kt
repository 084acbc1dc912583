// Stand-in for io.agora.rtc2.ChannelMediaOptions (Agora RTC SDK, see RtcEngine.kt): unset options stay null.
package io.agora.rtc2

class ChannelMediaOptions {
    var channelProfile: Int? = null
    var clientRoleType: Int? = null
    var publishCameraTrack: Boolean? = null
    var publishMicrophoneTrack: Boolean? = null
    var publishCustomVideoTrack: Boolean? = null
    var autoSubscribeAudio: Boolean? = null
    var autoSubscribeVideo: Boolean? = null
}
