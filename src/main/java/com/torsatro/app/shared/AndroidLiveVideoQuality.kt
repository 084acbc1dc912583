/*
 * Builds encoder, canvas and stream-type settings for live video on the Agora RtcEngine. In
 * applyPublisherEncoder, the participant count picks the resolution for a portrait encoder config,
 * and the config is mirrored only for the front camera. That method then enables a dual stream and
 * requests the high remote stream by default. Remote canvases and render modes stay unmirrored,
 * and most engine calls ignore failures through runCatching.
 */
package com.torsatro.app.shared

import android.view.View
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration

/** Encoder, canvas and stream settings for live video, scaled by participant count. */
object AndroidLiveVideoQuality {
    private fun mirrorModeValue(mode: VideoEncoderConfiguration.MIRROR_MODE_TYPE): Int =
        mode.value

    /**
     * Only the front camera gets an enabled encoder mirror; the rear camera stream is sent
     * unmirrored.
     */
    private fun publisherMirrorMode(frontCamera: Boolean): VideoEncoderConfiguration.MIRROR_MODE_TYPE =
        if (frontCamera) {
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        } else {
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
        }

    fun localVideoCanvas(view: View, renderMode: Int): VideoCanvas =
        VideoCanvas(view, renderMode, 0).apply {
            // The local preview uses uid 0 and lets the engine choose mirroring.
            mirrorMode = mirrorModeValue(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_AUTO)
        }

    fun remoteVideoCanvas(view: View?, renderMode: Int, uid: Int): VideoCanvas =
        VideoCanvas(view, renderMode, uid).apply {
            // Remote video is never mirrored, matching applyRemoteRenderMode.
            mirrorMode = mirrorModeValue(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED)
        }

    fun applyRemoteRenderMode(rtc: RtcEngine, uid: Int, renderMode: Int) {
        // Non-positive uids are skipped, so uid 0 never reaches setRemoteRenderMode.
        if (uid <= 0) return
        runCatching {
            rtc.setRemoteRenderMode(
                uid,
                renderMode,
                mirrorModeValue(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED)
            )
        }
    }

    /**
     * Enables a secondary low stream (320×180). The SimulcastStreamConfig overload is looked up
     * reflectively; if it is unavailable, the plain dual-stream switch is used instead.
     */
    fun enablePublisherDualStream(rtc: RtcEngine) {
        val configured = runCatching {
            val configClass = Class.forName("io.agora.rtc2.video.SimulcastStreamConfig")
            // The constructor is picked only by having three parameters; any failure, including a
            // type mismatch, ends in false through getOrDefault.
            val ctor = configClass.constructors.firstOrNull { it.parameterTypes.size == 3 }
            if (ctor == null) return@runCatching false
            val config = ctor.newInstance(
                VideoEncoderConfiguration.VideoDimensions(320, 180),
                200,
                30
            )
            // Matches enableDualStreamMode(boolean, config) by shape; a missing overload returns
            // false rather than throwing.
            val method = rtc.javaClass.methods.firstOrNull {
                it.name == "enableDualStreamMode" &&
                    it.parameterTypes.size == 2 &&
                    it.parameterTypes[0] == java.lang.Boolean.TYPE
            } ?: return@runCatching false
            method.invoke(rtc, true, config)
            true
        }.getOrDefault(false)

        // Fallback path: turns on dual stream without a custom low-stream size.
        if (!configured) {
            runCatching { rtc.enableDualStreamMode(true) }
        }
    }

    fun applyPublisherEncoder(rtc: RtcEngine, participantCount: Int, frontCamera: Boolean = true) {
        // Example: 1 participant gives 1280x720, 2–3 give 640x360, 4–6 give 480x360, and 7 or more
        // give 320x180; zero or negative counts also land on 1280x720.
        val (dimensions, frameRate, bitrate) = when {
            participantCount <= 1 -> Triple(
                VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                0
            )
            participantCount <= 3 -> Triple(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                0
            )
            participantCount <= 6 -> Triple(
                VideoEncoderConfiguration.VD_480x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                0
            )
            else -> Triple(
                VideoEncoderConfiguration.VD_320x180,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                0
            )
        }
        val configuration = VideoEncoderConfiguration(
            dimensions,
            frameRate,
            bitrate,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ).apply {
            mirrorMode = publisherMirrorMode(frontCamera)
        }
        // Unlike the calls after it, this is not wrapped, so an engine exception propagates to the
        // caller.
        rtc.setVideoEncoderConfiguration(configuration)
        enablePublisherDualStream(rtc)
        runCatching {
            rtc.setRemoteDefaultVideoStreamType(Constants.VIDEO_STREAM_HIGH)
        }
    }

    fun preferSmoothRemoteStreams(
        uids: Collection<Int>,
        rtc: RtcEngine?,
        participantCount: Int = 0
    ) {
        val engine = rtc ?: return
        // Uids of 0 or below are dropped; each remaining uid is switched to the high stream
        // separately, so one failure does not stop the rest.
        uids.filter { it > 0 }.forEach { uid ->
            runCatching {
                engine.setRemoteVideoStreamType(uid, Constants.VIDEO_STREAM_HIGH)
            }
        }
    }
}
