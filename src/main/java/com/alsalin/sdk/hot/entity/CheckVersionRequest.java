/*
 * Carries one patch through download and reload. PatchManager fills bundleUrl and patchVersion
 * from the server reply, and the download sets patchPath. The whole object is then stored as JSON
 * and parsed back by loadLocalPatch at start.
 */
package com.alsalin.sdk.hot.entity;

import java.io.Serializable;

/**
 * 描述: 获取bundle文件地址的请求实体
 */
public final class CheckVersionRequest implements Serializable {
    private String bundleUrl;
    /**
     * The file path that the download listener returns. It is the only field read when the patch
     * is reloaded from local storage.
     */
    private String patchPath;
    private String patchVersion;

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public String getPatchPath() {
        return patchPath;
    }

    public void setPatchPath(String patchPath) {
        this.patchPath = patchPath;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

}
