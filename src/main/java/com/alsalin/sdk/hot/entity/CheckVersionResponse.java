/*
 * Gson target for the version-check reply. errorid 0 means data may be read: hotfixVersion is
 * compared with the local version, forceDownload "1" fetches an equal version again, and each
 * hotfix entry supplies one patch URL.
 */
package com.alsalin.sdk.hot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 检查补丁版本的返回Bean类
 */
public final class CheckVersionResponse implements Serializable {

    public int errorid;
    public String errormsg;
    public DataBean data;


    public static class DataBean implements Serializable {

        public String forceDownload;
        public String hotfixVersion;
        public String majorVersion; // 主包版本
        public List<HotfixBean> hotfix;

        public static class HotfixBean implements Serializable {
            public String patch_url;
        }
    }

}
