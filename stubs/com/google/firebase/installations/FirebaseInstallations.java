// Stand-in for Firebase Installations (Firebase can't be had here): one installation id per run.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Task.forResult(id);
    }
}
