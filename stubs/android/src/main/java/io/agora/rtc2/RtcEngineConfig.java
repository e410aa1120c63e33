// Stand-in for the Agora RTC SDK (io.agora.rtc2), which needs native code and Agora's servers:
// the engine settings the app passes to RtcEngine.create.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}
