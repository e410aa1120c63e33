/*
 * Stand-in for the JPush SDK's JCommonService (JPush is a push service with no Maven artifact):
 * the service an app subclasses so the push SDK can run in its process. Nothing binds to it here.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
