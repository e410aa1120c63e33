// Stand-in for the Agora RTC SDK (io.agora.rtc2), which needs native code and Agora's servers.
// No audio is carried. Channels live in this process: engines that join the same channel name see
// each other join and leave, and hear of each other's mute, through the same callbacks the SDK
// gives (each engine calls its handler on its own callback thread).
package io.agora.rtc2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {

    /** Channel name -> (uid -> engine in it), shared by every engine in this process. */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new LinkedHashMap<>();

    private final IRtcEngineEventHandler handler;
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-callbacks");
        t.setDaemon(true);
        return t;
    });
    private String channel;
    private int uid;
    private boolean audioEnabled;
    private boolean muted;
    private boolean speakerphone;
    private boolean defaultToSpeaker;

    private RtcEngine(RtcEngineConfig config) {
        this.handler = config.mEventHandler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mEventHandler == null) throw new IllegalArgumentException("config and event handler are required");
        return new RtcEngine(config);
    }

    private void post(Runnable r) {
        if (handler != null) callbacks.execute(r);
    }

    public int enableAudio() { audioEnabled = true; return 0; }
    public int disableVideo() { return 0; }
    public int setAudioProfile(int profile, int scenario) { return 0; }
    /**
     * These calls only return 0: unlike the SDK, this engine never raises volume indications or
     * network-quality reports, so onAudioVolumeIndication and onNetworkQuality are never called.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) { return 0; }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        // The flag is kept but never read, so joining reports no audio route, unlike the SDK,
        // which uses this setting as the default route.
        this.defaultToSpeaker = defaultToSpeaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        int route = enabled ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE;
        post(() -> handler.onAudioRouteChanged(route));
        return 0;
    }

    public boolean isSpeakerphoneEnabled() { return speakerphone; }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channelId == null || channelId.isEmpty()) {
            post(() -> handler.onError(102)); // ERR_INVALID_CHANNEL_NAME
            return -2;
        }
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) return -17; // ERR_JOIN_CHANNEL_REJECTED: already in a channel
            Map<Integer, RtcEngine> members = CHANNELS.computeIfAbsent(channelId, k -> new LinkedHashMap<>());
            others = new ArrayList<>(members.values());
            // A uid of 0 stays 0 here, unlike the SDK, which assigns a uid of its own and reports
            // it in onJoinChannelSuccess; several engines that join one channel with 0 share one
            // map entry, and the last to join replaces the others.
            members.put(uid, this);
            this.channel = channelId;
            this.uid = uid;
            // as the SDK: setting the channel profile or role resets a local mute to publishing
            if (options != null && (options.channelProfile != null || options.clientRoleType != null)) muted = false;
        }
        post(() -> handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, 0));
        post(() -> handler.onJoinChannelSuccess(channelId, uid, 0));
        post(() -> handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        for (RtcEngine other : others) {
            int otherUid = other.uid;
            boolean otherMuted = other.muted;
            post(() -> handler.onUserJoined(otherUid, 0));
            if (otherMuted) post(() -> handler.onRemoteAudioStateChanged(otherUid, Constants.REMOTE_AUDIO_STATE_STOPPED, Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED, 0));
            other.post(() -> other.handler.onUserJoined(uid, 0));
            if (muted) other.post(() -> other.handler.onRemoteAudioStateChanged(uid, Constants.REMOTE_AUDIO_STATE_STOPPED, Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        int me;
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            others = new ArrayList<>();
            if (members != null) {
                members.remove(uid, this);
                others.addAll(members.values());
                if (members.isEmpty()) CHANNELS.remove(channel);
            }
            me = uid;
            channel = null;
        }
        for (RtcEngine other : others) other.post(() -> other.handler.onUserOffline(me, Constants.USER_OFFLINE_QUIT));
        post(handler::onLeaveChannel);
        post(() -> handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        List<RtcEngine> others = new ArrayList<>();
        int me;
        synchronized (RtcEngine.class) {
            muted = mute;
            me = uid;
            Map<Integer, RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) for (RtcEngine e : members.values()) if (e != this) others.add(e);
        }
        int state = mute ? Constants.REMOTE_AUDIO_STATE_STOPPED : Constants.REMOTE_AUDIO_STATE_DECODING;
        int reason = mute ? Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED : Constants.REMOTE_AUDIO_REASON_REMOTE_UNMUTED;
        for (RtcEngine other : others) other.post(() -> other.handler.onRemoteAudioStateChanged(me, state, reason, 0));
        return 0;
    }
}
