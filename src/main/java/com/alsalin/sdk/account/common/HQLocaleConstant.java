/*
 * Picks the SDK's language code and applies a locale to an Android context. getLanguage takes the
 * SDK's chosen locale, or the device's preferred one when none is set, and looks its language up
 * in a map parsed once from the asset hq_sdk_language_config.json and cached for the process.
 * Every public method first offers the call to the Robust patch proxy and returns the patch's
 * result when isSupported is set. applyLanguage only rewrites the given context's resource
 * configuration and leaves the cached map alone.
 */
package com.alsalin.sdk.account.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.account.utils.GsonUtils;
import com.alsalin.sdk.account.utils.HQUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * @description 多语言处理
 */
public final class HQLocaleConstant {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first getLanguage call or a direct loadJSONFromAsset call; after that it is
     * only replaced by calling loadJSONFromAsset again.
     */
    private static Map<String, String> languagesMap;
    public final static String AR = "ar";
    public final static String DE = "de";
    public final static String EN = "en";
    public final static String ES = "es";
    public final static String FR = "fr";
    public final static String IN = "in";
    public final static String IT = "it";
    public final static String JA = "ja";
    public final static String KO = "ko";
    public final static String PT = "pt";
    public final static String RU = "ru";
    public final static String TH = "th";
    public final static String TR = "tr";
    public final static String VI = "vi";
    public final static String ZH = "zh";
    public final static String HK = "HK";
    public final static String TW = "TW";

    public final static String AR_SA = "ar_SA";
    public final static String DE_DE = "de_DE";
    public final static String EN_US = "en_US";
    public final static String ES_ES = "es_ES";
    public final static String FR_FR = "fr_FR";
    public final static String IN_ID = "in_ID";
    public final static String IT_IT = "it_IT";
    public final static String JA_JP = "ja_JP";
    public final static String KO_KR = "ko_KR";
    public final static String PT_BR = "pt_BR";
    public final static String RU_RU = "ru_RU";
    public final static String TH_TH = "th_TH";
    public final static String TR_TR = "tr_TR";
    public final static String VI_VN = "vi_VN";
    public final static String ZH_CN = "zh_CN";
    public final static String ZH_TW = "zh_TW";

    public static String getLanguage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 310, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getLanguage(HQUtils.getSDKLanguage());
    }

    public static String getLanguage(Locale sdkLanguage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkLanguage}, null, changeQuickRedirect, true, 311, new Class[]{Locale.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Language and country come from the same source, so an SDK locale is never mixed with the
        // system country.
        String language = sdkLanguage == null ? getSystemLanguage() : sdkLanguage.getLanguage();
        String country = sdkLanguage == null ? getSystemCountry() : sdkLanguage.getCountry();
        HQUtils.printLog("language: " + language + ", country: " + country);
        if (languagesMap == null) {
            // A null context throws inside getAssetConfigs' try block, is caught there, and ends
            // in the English-only fallback map.
            languagesMap = loadJSONFromAsset(HQUtils.getContext());
        }
        // A language missing from the map returns its "defaultLanguage" entry, which is null with
        // the English-only fallback. Otherwise zh with country TW or HK, in any letter case,
        // returns the literal zh_TW, and any other language returns its own entry. Example: zh
        // with HK gives zh_TW, zh with CN gives the map's zh value, and fr against the fallback
        // map gives null.
        return !languagesMap.containsKey(language) ? languagesMap.get("defaultLanguage") : (!language.equalsIgnoreCase("zh") || (!country.equalsIgnoreCase("TW") && !country.equalsIgnoreCase("HK")) ? languagesMap.get(language) : "zh_TW");
    }

    public static String getSystemLanguage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 312, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Locale systemPreferredLanguage = getSystemPreferredLanguage();
        // A null preferred locale, left by a caught exception, falls back to Locale.getDefault().
        return (systemPreferredLanguage == null ? Locale.getDefault() : systemPreferredLanguage).getLanguage();
    }

    public static Map<String, String> loadJSONFromAsset(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 313, new Class[]{Context.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        String assetConfigs = getAssetConfigs(context, "hq_sdk_language_config.json");
        HQUtils.log("hq language config json:" + assetConfigs);
        // A missing or unreadable asset gives null and an empty file gives an empty string. Both
        // leave a single mapping from en to en_US.
        if (TextUtils.isEmpty(assetConfigs)) {
            languagesMap = Collections.singletonMap(EN, EN_US);
        } else {
            languagesMap = GsonUtils.fromJsonToMap(assetConfigs);
        }
        return languagesMap;
    }

    public static String getAssetConfigs(Context context, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 314, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(path));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String readLine;
            // Lines are joined without separators. For valid JSON this only drops whitespace
            // between tokens.
            while ((readLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(readLine);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset or a null context, comes back as null instead
            // of an exception.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    public static String getSystemCountry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 315, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Locale systemPreferredLanguage = getSystemPreferredLanguage();
        return (systemPreferredLanguage == null ? Locale.getDefault() : systemPreferredLanguage).getCountry();
    }

    public static Locale getSystemPreferredLanguage() {
        Locale locale = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 316, new Class[0], Locale.class);
        if (result.isSupported) {
            return (Locale) result.result;
        }
        try {
            // From API 24 the configuration holds an ordered locale list, whose first entry is the
            // top choice. Older levels only have the single locale field.
            locale = Build.VERSION.SDK_INT >= 24 ? HQUtils.getApplication().getResources().getConfiguration().getLocales().get(0) : HQUtils.getApplication().getResources().getConfiguration().locale;
        } catch (Exception e) {
            // The exception is logged and the result stays null, so callers use
            // Locale.getDefault().
            HQUtils.logE("getSystemPreferredLanguage");
            e.printStackTrace();
        }
        return locale;
    }

    public static boolean applyLanguage(Context context, Locale locale) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, locale}, null, changeQuickRedirect, true, 317, new Class[]{Context.class, Locale.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (context == null || locale == null) {
            return false;
        } else {
            try {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                // Both branches change the same Configuration read from these resources and push
                // it back with updateConfiguration, so the change lands on this context's
                // Resources.
                if (Build.VERSION.SDK_INT >= 24) {
                    configuration.setLocale(locale);
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                } else {
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    configuration.locale = locale;
                    resources.updateConfiguration(configuration, displayMetrics);
                }
                return true;
            } catch (Exception e) {
                HQUtils.logE("applyLanguage");
                e.printStackTrace();
                return false;
            }
        }
    }
}
