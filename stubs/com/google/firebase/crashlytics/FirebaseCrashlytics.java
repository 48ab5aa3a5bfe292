// Stand-in for Firebase Crashlytics (Firebase can't be had here): keeps and prints what the app
// reports instead of sending it.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public String userId;
    public final Map<String, Object> customKeys = new LinkedHashMap<>();
    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();
    public boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        print("userId", userId);
    }

    public void setCustomKey(String key, String value) {
        keep(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        keep(key, value);
    }

    public void setCustomKey(String key, int value) {
        keep(key, value);
    }

    public void setCustomKey(String key, float value) {
        keep(key, value);
    }

    public void setCustomKey(String key, double value) {
        keep(key, value);
    }

    public void setCustomKey(String key, long value) {
        keep(key, value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        logs.add(message);
        print("log", message);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
        print("exception", String.valueOf(throwable));
    }

    /**
     * In this stub, sendUnsentReports does nothing; Firebase Crashlytics uploads the reports it
     * held back while automatic collection was off.
     */
    public void sendUnsentReports() {
    }

    private void keep(String key, Object value) {
        customKeys.put(key, value);
        print("key", key + "=" + value);
    }

    private static void print(String what, String value) {
        System.out.println("Crashlytics " + what + " " + value);
    }
}
