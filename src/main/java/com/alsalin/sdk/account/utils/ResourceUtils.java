/*
 * Looks up the host app's resources by type and name at runtime through Resources.getIdentifier,
 * using the context's package name. Every lookup goes through getIdentifier, which returns -1 when
 * the context is null or the lookup throws. Otherwise it returns the platform's result, where 0
 * means no such resource exists. The typed helpers each pass one of the type names below, and the
 * string and color helpers then resolve the id to a value.
 */
package com.alsalin.sdk.account.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

/**
 * 获取资源
 */
public final class ResourceUtils {

    /**
     * Resource type names passed as the defType argument of getIdentifier, e.g. "layout" for
     * R.layout entries.
     */
    public final static String hq_layout = "layout";
    public final static String hq_id = "id";
    public final static String hq_drawable = "drawable";
    public final static String hq_dimen = "dimen";
    public final static String hq_style = "style";
    public final static String hq_string = "string";
    public final static String hq_color = "color";

    public static int getIdentifier(Context context, String resType, String resourceName) {
        if (context == null) {
            HQUtils.logE("context is null," + resType + " name = " + resourceName);
            return -1;
        }
        try {
            return context.getResources().getIdentifier(resourceName, resType,
                    context.getPackageName());
        } catch (Resources.NotFoundException e) {
            HQUtils.logE("resource " + resType + " name = " + resourceName + " is not found");
            return -1;
        }
    }

    /**
     * 获取布局文件id
     */
    public static int getLayoutByName(Context context, String resourceName) {
        return getIdentifier(context, hq_layout, resourceName);
    }

    /**
     * 获取布局文件内部id
     */
    public static int getIdByName(Context context, String resourceName) {
        return getIdentifier(context,hq_id, resourceName);
    }

    /**
     * 获取style
     */
    public static int getStyleByName(Context context, String resourceName) {
        return getIdentifier(context,hq_style, resourceName);
    }
    /**
     * 获取string
     */
    public static String getStringByName(Context context, String resourceName) {
        // Unlike the one-argument overload, this passes the id on unchecked, so the name must
        // exist; otherwise getString is called with 0 or -1.
        return context.getString(getIdentifier(context,hq_string, resourceName));
    }

    /**
     * 获取color，找不到时返回黑色
     */
    public static int getColorByName(Context context, String resourceName){
        int resID = getIdentifier(context,hq_color, resourceName);
        int color = Color.BLACK;
        // Both 0 (unknown name) and -1 (null context or lookup error) keep the black default; any
        // exception while reading the color is printed and also leaves black.
        if(resID!=0 && -1!=resID){
            try {
                // Context.getColor exists from M on; older versions use the Resources method,
                // which resolves the color without a theme.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    color = context.getColor(resID);
                }else{
                    color = context.getResources().getColor(resID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    public static String getStringByName(String resourceName) {
        // Falls back to the application object when no current context is set; if that is null
        // too, getIdentifier returns -1 and the result is "".
        Context context = HQUtils.getContext();
        if (context == null) {
            context = HQUtils.getApplication();
        }

        int resId = getIdentifier(context, hq_string, resourceName);

        // -1 (no context) and 0 (no such name) are turned into an empty string.
        if (-1 == resId || 0 == resId) {
            return "";
        }

        return context.getString(resId);
    }

    /**
     * 获取drawable
     */
    public static int getDrawableByName(Context context, String resourceName) {
        return getIdentifier(context,hq_drawable, resourceName);
    }

    /**
     * 获取dimen
     */
    public static int getDimenByName(Context context, String resourceName) {
        return getIdentifier(context,hq_dimen, resourceName);
    }

    public static void setBoldTypeface(TextView... views) {
    }

    public static void setHeavyTypeface(Button... views) {
    }

    public static void setRegularTypeface(TextView... views) {
    }

}
