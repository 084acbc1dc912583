// Stand-in for io.agora.rtc2.Constants (Agora RTC SDK; its engine needs native libraries that can't load
// here): the constants the app passes and compares.
package io.agora.rtc2

object Constants {
    const val CHANNEL_PROFILE_COMMUNICATION = 0
    const val CHANNEL_PROFILE_LIVE_BROADCASTING = 1
    const val CLIENT_ROLE_BROADCASTER = 1
    const val CLIENT_ROLE_AUDIENCE = 2
    const val AUDIO_EFFECT_OFF = 0
    const val ERR_TOKEN_EXPIRED = 109

    const val CONNECTION_STATE_DISCONNECTED = 1
    const val CONNECTION_STATE_CONNECTING = 2
    const val CONNECTION_STATE_CONNECTED = 3
    const val CONNECTION_STATE_RECONNECTING = 4
    const val CONNECTION_STATE_FAILED = 5

    const val CONNECTION_CHANGED_CONNECTING = 0
    const val CONNECTION_CHANGED_JOIN_SUCCESS = 1
    const val CONNECTION_CHANGED_INTERRUPTED = 2
    const val CONNECTION_CHANGED_BANNED_BY_SERVER = 3
    const val CONNECTION_CHANGED_JOIN_FAILED = 4
    const val CONNECTION_CHANGED_LEAVE_CHANNEL = 5
    const val CONNECTION_CHANGED_INVALID_APP_ID = 6
    const val CONNECTION_CHANGED_INVALID_CHANNEL_NAME = 7
    const val CONNECTION_CHANGED_INVALID_TOKEN = 8
    const val CONNECTION_CHANGED_TOKEN_EXPIRED = 9
    const val CONNECTION_CHANGED_REJECTED_BY_SERVER = 10

    const val REMOTE_VIDEO_STATE_STOPPED = 0
    const val REMOTE_VIDEO_STATE_DECODING = 2
    const val REMOTE_VIDEO_STATE_FAILED = 4
    const val REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED = 3
    const val REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED = 5
    const val REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED = 6
    const val REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE = 7

    const val USER_OFFLINE_QUIT = 0
    const val USER_OFFLINE_BECOME_AUDIENCE = 2

    const val RENDER_MODE_HIDDEN = 1
    const val RENDER_MODE_FIT = 2
    const val VIDEO_STREAM_HIGH = 0

    /**
     * Each enum holds a single value here, while the SDK's external video source and video source
     * types list several.
     */
    enum class ExternalVideoSourceType { VIDEO_FRAME }

    enum class VideoSourceType { VIDEO_SOURCE_CUSTOM }
}
