// Stand-in for io.agora.rtc2.IRtcEngineEventHandler (Agora RTC SDK, see RtcEngine.kt): the callbacks the
// app overrides, all empty by default. Java, as in the SDK, so overrides may take String or String?.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
        public int txAudioBytes;
        public int txVideoBytes;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onLeaveChannel(RtcStats stats) {}

    public void onConnectionStateChanged(int state, int reason) {}

    public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {}

    public void onFirstLocalAudioFramePublished(int elapsed) {}

    public void onError(int err) {}

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}

    public void onUserJoined(int uid, int elapsed) {}

    public void onUserOffline(int uid, int reason) {}

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {}
}
