// Stand-in for Firebase's RemoteMessage (Firebase can't be had here): a push message as it
// arrives in a bundle; "gcm.notification.*" keys make its notification, the others its data.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // This stub leaves out only the gcm.notification. keys and "from". Firebase also
            // leaves out keys starting with google. or gcm., and collapse_key and message_type.
            if (!key.startsWith(NOTIFICATION_PREFIX) && !"from".equals(key)) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        return bundle.containsKey(NOTIFICATION_PREFIX + "title") || bundle.containsKey(NOTIFICATION_PREFIX + "body")
                ? new Notification() : null;
    }

    public class Notification {
        public String getTitle() {
            return bundle.getString(NOTIFICATION_PREFIX + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION_PREFIX + "body");
        }

        public Uri getImageUrl() {
            String image = bundle.getString(NOTIFICATION_PREFIX + "image");
            return image == null ? null : Uri.parse(image);
        }
    }
}
