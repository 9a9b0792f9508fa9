// Stand-in for the OneSignal push SDK (a push service, not served here): registers nothing; no notification ever arrives.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * Drops the handler, so it never fires, unlike OneSignal.
         */
        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
