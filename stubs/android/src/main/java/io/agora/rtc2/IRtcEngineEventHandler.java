// Stand-in for the Agora RTC SDK (io.agora.rtc2), which needs native code and Agora's servers:
// the engine callbacks the app overrides; RtcEngine calls them on its callback thread.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    /** One speaker's volume (uid 0 is the local user). */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel() {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onError(int err) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onAudioRouteChanged(int routing) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
}
