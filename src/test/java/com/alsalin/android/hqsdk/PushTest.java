/*
 * Follows the push token and messages through the SDK. The FirebaseMessaging token is saved with
 * SharedPrefUtils and sent as noticeRegistrationId on the gameOpenid request at login, and the
 * service's onNewToken replaces the saved value. A message that arrives while MainActivity heads
 * the task list reaches foregroundDetailMessage, and a notification tap sent to the activity
 * starts MainActivity with the message id kept.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alsalin.sdk.message.HQFirebaseMessagingService;
import com.alsalin.sdk.message.utils.SharedPrefUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;

/** Push: the token is kept and sent, renewed by the service; messages and taps are handled. */
public class PushTest extends HostCase {

    /**
     * Subclass of the messaging service that records what foregroundDetailMessage gets instead of
     * showing it, so the test can compare it as one string.
     */
    public static class Service extends HQFirebaseMessagingService {
        String shown;

        @Override
        public void foregroundDetailMessage(String title, String body, String imageUrl, Map<String, String> data) {
            shown = title + "/" + body + "/" + data;
        }
    }

    @Test
    public void theTokenIsSentAndRenewedAndMessagesAndTapsAreHandled() throws Exception {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, SharedPrefUtils.getString(host.activity, ""));
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        // Only the first gameOpenid request is checked for the token.
        assertEquals(token, server.requests().stream().filter(r -> r.get("path").endsWith("gameOpenid")).findFirst().get().get("noticeRegistrationId"));

        Service service = Robolectric.setupService(Service.class);
        // A renewed token overwrites the saved one at once, with no login in between.
        service.onNewToken("fcm-renewed");
        assertEquals("fcm-renewed", SharedPrefUtils.getString(host.activity, ""));

        // The task list is set with MainActivity on top before the message arrives, and only then
        // is the message sent to the service.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(host.activity, MainActivity.class);
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Bundle push = new Bundle();
        // The gcm.notification keys become the title and body, and the remaining "event" key is
        // the data map, which prints as {event=gems}.
        push.putString("gcm.notification.title", "Event");
        push.putString("gcm.notification.body", "Double gems today");
        push.putString("event", "gems");
        service.onMessageReceived(new RemoteMessage(push));
        assertEquals("Event/Double gems today/{event=gems}", service.shown);

        // Extras a tapped notification would carry; newIntent hands them to the running activity.
        Intent tap = new Intent().putExtra("google.message_id", "m-1").putExtra("collapse_key", "com.alsalin.dowiii");
        host.controller.newIntent(tap);
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m-1", opened.getStringExtra("google.message_id"));
    }
}
