// Stand-in for the Agora RTC SDK (io.agora.rtc2), which needs native code and Agora's servers:
// the join options the app sets (a profile or role resets a local mute at join; the rest kept, not acted on).
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
    public Boolean publishMicrophoneTrack;
}
