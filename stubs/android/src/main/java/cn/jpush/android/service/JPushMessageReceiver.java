/*
 * Stand-in for the JPush SDK's JPushMessageReceiver (JPush is a push service with no Maven artifact).
 * The real SDK delivers its events to the app's receiver as broadcasts of ACTION; this one turns
 * such a broadcast into the callback its EXTRA_EVENT names, so a push (or a test) can deliver
 * "register", "connected", "message", "arrived", "dismiss" and "opened" (a notification tap) events.
 * Extras: EXTRA_REGISTRATION_ID, EXTRA_CONNECTED, EXTRA_MESSAGE_ID, EXTRA_TITLE, EXTRA_CONTENT and
 * EXTRA_EXTRAS (the sender's JSON extras).
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTED = "cn.jpush.android.CONNECTED";
    public static final String EXTRA_MESSAGE_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_CONTENT = "cn.jpush.android.CONTENT";
    public static final String EXTRA_EXTRAS = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) return;
        switch (event) {
            case "register":
                onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            case "message": {
                CustomMessage message = new CustomMessage();
                message.messageId = text(intent, EXTRA_MESSAGE_ID);
                message.title = text(intent, EXTRA_TITLE);
                message.message = text(intent, EXTRA_CONTENT);
                message.extra = text(intent, EXTRA_EXTRAS);
                onMessage(context, message);
                break;
            }
            case "arrived":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "dismiss":
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case "opened":
                onNotifyMessageOpened(context, notification(intent));
                break;
            default:
                break;
        }
    }

    private static String text(Intent intent, String name) {
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = text(intent, EXTRA_MESSAGE_ID);
        message.notificationTitle = text(intent, EXTRA_TITLE);
        message.notificationContent = text(intent, EXTRA_CONTENT);
        message.notificationExtras = text(intent, EXTRA_EXTRAS);
        return message;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
