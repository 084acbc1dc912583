// Stand-in for io.agora.rtc2.video.VideoEncoderConfiguration (Agora RTC SDK, see io/agora/rtc2/RtcEngine.kt).
package io.agora.rtc2.video

class VideoEncoderConfiguration(
    @JvmField var dimensions: VideoDimensions,
    @JvmField var frameRate: FRAME_RATE,
    @JvmField var bitrate: Int,
    @JvmField var orientationMode: ORIENTATION_MODE,
) {
    @JvmField
    var mirrorMode: MIRROR_MODE_TYPE = MIRROR_MODE_TYPE.MIRROR_MODE_AUTO

    class VideoDimensions(@JvmField var width: Int, @JvmField var height: Int)

    /**
     * One frame rate and one orientation mode are defined here; the SDK's enums offer several of
     * each.
     */
    enum class FRAME_RATE { FRAME_RATE_FPS_30 }

    enum class ORIENTATION_MODE { ORIENTATION_MODE_FIXED_PORTRAIT }

    enum class MIRROR_MODE_TYPE(val value: Int) { MIRROR_MODE_AUTO(0), MIRROR_MODE_ENABLED(1), MIRROR_MODE_DISABLED(2) }

    companion object {
        @JvmField val VD_320x180 = VideoDimensions(320, 180)
        @JvmField val VD_480x360 = VideoDimensions(480, 360)
        @JvmField val VD_640x360 = VideoDimensions(640, 360)
        @JvmField val VD_1280x720 = VideoDimensions(1280, 720)
    }
}
