/*
 * Holds the settings the hotfix module needs: debug flag, package name, app version, version-check
 * URL and request parameters. They are filled through the nested Builder and validated by
 * checkConfig() before use.
 */
package com.alsalin.sdk.hot;

import java.util.Map;

public class HotfixConfig {

    private boolean debug = false;
    private String packageName = null;
    private String appVersion = null;
    private String versionUrl = null;
    private Map<String, String> params = null;


    public boolean isDebug() {
        return debug;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }


    /**
     * Checks the fields in order and throws a NullPointerException naming the first one still
     * null; debug has no check because it defaults to false.
     */
    public void checkConfig() {
        if (packageName == null) throw new NullPointerException("packageName must be configured");
        if (appVersion == null) throw new NullPointerException("appVersion must be configured");
        if (versionUrl == null) throw new NullPointerException("versionUrl must be configured");
        if (params == null)
            throw new NullPointerException("request params must be configured");
    }

    public static class Builder {
        private final HotfixConfig config = new HotfixConfig();

        /**
         * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed
         * into the primitive field.
         */
        public Builder debug(Boolean debug) {
            this.config.debug = debug;
            return this;
        }

        public Builder versionUrl(String value) {
            this.config.versionUrl = value;
            return this;
        }

        public Builder requestVersionParamsMap(Map<String, String> value) {
            this.config.params = value;
            return this;
        }

        public Builder packageName(String value) {
            this.config.packageName = value;
            return this;
        }

        public Builder appVersion(String value) {
            this.config.appVersion = value;
            return this;
        }


        /**
         * Returns the same instance on every call, so later setter calls on this Builder still
         * change a config that was already built.
         */
        public HotfixConfig build() {
            return this.config;
        }
    }

}
