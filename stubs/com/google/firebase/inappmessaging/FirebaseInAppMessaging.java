// Stand-in for Firebase In-App Messaging (Firebase can't be had here): keeps its two settings.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private boolean automaticDataCollectionEnabled;
    private boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutomaticDataCollectionEnabled(boolean enabled) {
        automaticDataCollectionEnabled = enabled;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = suppressed;
    }
}
