// Stand-in for io.agora.rtc2.video.AgoraVideoFrame (Agora RTC SDK, see io/agora/rtc2/RtcEngine.kt).
package io.agora.rtc2.video

class AgoraVideoFrame {
    @JvmField var format: Int = 0
    @JvmField var timeStamp: Long = 0
    @JvmField var stride: Int = 0
    @JvmField var height: Int = 0
    @JvmField var buf: ByteArray? = null

    companion object {
        const val FORMAT_RGBA = 4
    }
}
