/*
 * Receives FCM messages in a service. Messages that carry a notification have their title, body,
 * image and data read. When this app's package owns the top running task, these are passed to
 * foregroundDetailMessage, an empty hook. Otherwise they are only logged. Refreshed registration
 * tokens are handed to SharedPrefUtils.
 */
package com.alsalin.sdk.message;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alsalin.sdk.message.utils.SharedPrefUtils;

import java.util.Map;

/**
 * 处理来自firebase的messages的类
 */
public class HQFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * 收到firebase消息时调用
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());

        /**
         * 检查是否存在通知载荷，没有时不处理
         */
        if (message == null || message.getNotification() == null) return;

        RemoteMessage.Notification notification = message.getNotification();
        String title = notification.getTitle();
        String body = notification.getBody();
        Uri imageUrl = notification.getImageUrl();
        Log.d(TAG, "message notification title: " + title + "\n, body: " + body + "\n, imageUrl: " + imageUrl);

        /**
         * 读取data负载(为空时传null)
         * 当应用程序在前台模式时，使用【foregroundDetailMessage(title,body,imageUrl,data)】方法
         */
        Map<String, String> data = null;
        if (message.getData() != null && message.getData().size() > 0) {
            data = message.getData();
            Log.d(TAG, "message data:" + data.toString());
        }

        // When this check is false, the message has already been logged and nothing more is done
        // with it.
        boolean isForeground = isRunningForeground(this);
        Log.d(TAG, "isForeground = " + isForeground);
        if (isForeground) {
            // Joining the Uri to an empty string turns a null image Uri into the text "null", so
            // the hook always receives a non-null string.
            foregroundDetailMessage(title, body, imageUrl+"", data);
        }
    }


    /**
     * 应用程序在前台收到通知消息时调用，子类可重写此方法处理
     *
     * @param title
     * @param body
     * @param imageUrl
     * @param data     消息有效载荷，用于通知创建程序
     */
    public void foregroundDetailMessage(String title, String body, String imageUrl, Map<String, String> data) {

    }


    /**
     * 新识别码
     * 如果firebase原有识别码有变化，那就返回新识别码
     *
     * @param token
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // The token is only stored through SharedPrefUtils; this code sends nothing over the
        // network.
        sendRegistrationToServer(token);
    }


    private void sendRegistrationToServer(String token) {
        //本地缓存这个新的token
        SharedPrefUtils.putString(this, token);
    }


    /**
     * 判断app是否在前台
     *
     * @param context
     * @return
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked: the app counts as in the foreground when that task's top
        // activity belongs to this package. getRunningTasks(1) must return at least one task, or
        // get(0) throws.
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }


}
