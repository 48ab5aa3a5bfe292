// Small replacement for the MultiLanguages library (served only by a repository these machines
// don't reach): keeps the app's chosen locale in SharedPreferences and applies it to contexts.
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class MultiLanguages {
    private static final String PREFS = "multi_languages";
    private static final String KEY_LANGUAGE = "app_language";

    public static void init(Application application) {
    }

    public static void setAppLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
    }

    public static void clearAppLanguage(Context context) {
        prefs(context).edit().remove(KEY_LANGUAGE).apply();
    }

    /** The chosen locale, or the system's when none is chosen. */
    public static Locale getAppLanguage(Context context) {
        String tag = context == null ? null : prefs(context).getString(KEY_LANGUAGE, null);
        return tag == null ? Resources.getSystem().getConfiguration().getLocales().get(0) : Locale.forLanguageTag(tag);
    }

    /** A context that shows the chosen locale's resources and is still able to show dialogs. */
    public static Context attach(Context base) {
        if (base == null) {
            return null;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getAppLanguage(base));
        Resources resources = base.createConfigurationContext(config).getResources();
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
