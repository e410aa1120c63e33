/*
 * Stand-in for the JPush SDK's CustomMessage (JPush is a push service with no Maven artifact):
 * a pass-through message the app receives without a notification.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId = "";
    public String title = "";
    public String message = "";
    /** The sender's extras as a JSON object string. */
    public String extra = "";

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message
                + ", extra=" + extra + "}";
    }
}
