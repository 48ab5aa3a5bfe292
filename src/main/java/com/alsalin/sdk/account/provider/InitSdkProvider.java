/*
 * Bootstraps the SDK when Android creates this provider. onCreate hands config and locale loading
 * to an SDK work thread, registers the application with the SDK and the HTTP layer if none is
 * known yet, and then requests the CDN host. The query, getType, insert, delete and update methods
 * expose no data.
 */
package com.alsalin.sdk.account.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bribenex.sdk.SDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.account.common.HQLocaleConstant;
import com.alsalin.sdk.account.network.CDNHostHelper;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.http.util.HttpManager;

public final class InitSdkProvider extends ContentProvider {
    /**
     * Read by PatchProxy at the top of most methods in these files: when the proxy reports a call
     * as supported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public boolean onCreate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 388, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            final Context context = getContext();
            if (context != null) {
                // Config init and asset JSON loading run on the work thread, so onCreate returns
                // without waiting for them, and nothing here orders them against the CDN call
                // below.
                SDK.getInstance().runOnWorkThread(() -> {
                    if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 389, new Class[]{Context.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SDK.getInstance().initAllConfigs(context);
                    HQLocaleConstant.loadJSONFromAsset(context);
                });
                // The first registration wins: an application that HQUtils already knows is kept,
                // and an application context that is not an Application is skipped.
                if (HQUtils.getApplication() == null && (context.getApplicationContext() instanceof Application)) {
                    HQUtils.printLog("set application: " + context.getClass().getName());
                    Application application = (Application) context.getApplicationContext();
                    SDK.getInstance().setApplication(application);
                    HttpManager.getInstance().init(application);
                }
                CDNHostHelper.getCDNHost(context);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The data methods are empty: query, getType and insert return null, and delete and update
     * report zero rows.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
