// Stand-in for the OneSignal push SDK (a push service, not served here): registers nothing; no notification ever arrives.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    public Payload payload;

    public static class Payload {
        public String notificationID;
        public JSONObject additionalData;
    }
}
