/*
 * Builds and posts a high-importance notification that opens the caller's intent when tapped, with
 * an optional title, small icon and a big picture downloaded from a URL. On API 26 and above it
 * first registers channel "1" and binds the builder to that same channel id. The posted id comes
 * from the current time in seconds, so calls in different seconds add separate notifications while
 * two calls in the same second share an id and the later one replaces the earlier.
 */
package com.alsalin.sdk.message.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Notification工具类
 */
public final class NotificationUtil {
    public static final String TAG = "NotificationUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only body and resultIntent are required: a null intent or empty body logs which check failed
     * and posts nothing, while title, iconUrl and icon are each applied only when present.
     */
    public static void showNotification(Context context, String title, String body, String iconUrl, Intent resultIntent, int icon) {
        // When the patch proxy reports this call as handled, the whole body is skipped.
        if (PatchProxy.proxy(new Object[]{context, title, body, iconUrl, resultIntent, Integer.valueOf(icon)}, null, changeQuickRedirect, true, 762, new Class[]{Context.class, String.class, String.class, String.class, Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (resultIntent == null) {
            Log.e(TAG, "showNotification: resultIntent is null");
        } else if (TextUtils.isEmpty(body)) {
            Log.e(TAG, "showNotification: body is null");
        } else {
            NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                // The id "1" here must match the channel id given to the API 26 builder below, or
                // the notification has no channel to post to.
                NotificationChannel mChannel = new NotificationChannel("1", "CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("CHANNEL_DESCRIPTION");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                mChannel.enableVibration(true);
                mChannel.setBypassDnd(true);
                mChannel.setShowBadge(true);
                mChannel.canShowBadge();
                if (mgr != null) {
                    mgr.createNotificationChannel(mChannel);
                }
            }
            // setFlags overwrites any flags the caller already put on the intent; the addFlags
            // calls after it stack on top of that.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is fixed at 1, so notifications with equal intents share one
            // PendingIntent, and FLAG_UPDATE_CURRENT gives all of them the extras of the latest
            // call.
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // One timestamp is both the displayed time and the source of the notification id, so
            // the two always agree.
            long whenTime = System.currentTimeMillis();
            Notification.Builder builder = null;
            if (Build.VERSION.SDK_INT >= 26) {
                builder = new Notification.Builder(context, "1");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setContentText(body).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(mPendingIntent).setAutoCancel(true).setWhen(whenTime).setLights(Color.RED, 1000, 300).setDefaults(Notification.DEFAULT_SOUND).setNumber(1);
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(title);
            }
            // Zero means no resource was given, so the small icon stays unset.
            if (icon != 0) {
                builder.setSmallIcon(icon);
            }
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // The image is fetched synchronously inside this call; on an IOException the
            // notification is still posted, just without the big picture.
            if (iconUrl != null && !"".equals(iconUrl)) {
                try (InputStream in = new URL(iconUrl).openConnection().getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(body));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Milliseconds are reduced to whole seconds for the id, e.g. whenTime 123456789 gives
            // id 123456.
            mgr.notify((int) (whenTime / 1000), notification);
        }
    }
}
