/*
 * Stand-in for the JPush SDK's NotificationMessage (JPush is a push service with no Maven artifact):
 * the notification a push delivered, with the fields the app reads.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId = "";
    public String notificationTitle = "";
    public String notificationContent = "";
    /** The sender's extras as a JSON object string. */
    public String notificationExtras = "";

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle + ", content="
                + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
