/*
 * Checks the server for a newer hot-fix version, hands each patch to Robust's PatchExecutor, and
 * reloads the last stored patch at start. getPatchForServer runs the version request on one worker
 * thread and parses the reply with Gson. It then compares versions and either wipes the local
 * patch or queues one PatchExecutor per patch URL through toPatch. PatchManipulateImp downloads
 * and decrypts for each executor, while MyRobustCallBack logs progress, stores the server version
 * once a server patch applies, and reports results to HotfixManager. serverHotfixVersion is static
 * state written by the check and read later by toPatch and the callback.
 */
package com.alsalin.sdk.hot.patch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;
import com.alsalin.sdk.hot.HotfixManager;
import com.alsalin.sdk.hot.entity.CheckVersionRequest;
import com.alsalin.sdk.hot.entity.CheckVersionResponse;
import com.alsalin.sdk.hot.entity.LoadPatchFileRequest;
import com.alsalin.sdk.hot.service.PatchServer;
import com.alsalin.sdk.hot.service.ResultListener;
import com.alsalin.sdk.hot.utils.HotFixLogUtil;
import com.alsalin.sdk.hot.utils.HotFixSPUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述: 补丁管理器
 */
public final class PatchManager {
    /**
     * One worker thread, so the version check and every PatchExecutor run one after another in the
     * order they were submitted.
     */
    private final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Written on each successful check that has data, and read afterwards when patches are queued
     * and applied. It therefore holds the version from the most recent check, not one tied to a
     * particular patch.
     */
    public static String serverHotfixVersion;

    public static PatchManager getInstance() {
        return ClassInstance.patchManager;
    }

    /**
     * Holder idiom: the singleton is built when getInstance first touches this class, so no
     * explicit locking is needed.
     */
    public static final class ClassInstance {
        public static final PatchManager patchManager = new PatchManager();

        private ClassInstance() {
        }
    }

    private PatchManager() {
    }

    /**
     * With no stored patch info, nothing happens. Otherwise the stored request is reloaded in
     * local-only mode. Its callback has a null type, so a successful apply neither stores a
     * version nor reports a result.
     */
    public void loadLocalPatch() {
        String json = HotFixSPUtils.getInstance()
                .getString(HotfixManager.getInstance().getApplication(), HotfixManager.SP_KEY_PATCH_INFO, null);
        if (!TextUtils.isEmpty(json)) {
            HotFixLogUtil.d("local patch != null");
            try {
                Gson gson = new Gson();
                CheckVersionRequest localPatchInfo = gson.fromJson(json, CheckVersionRequest.class);
                if (localPatchInfo != null) {
                    fixedThreadPool.execute(
                            new PatchExecutor(HotfixManager.getInstance().getApplication(),
                                    new PatchManipulateImp(localPatchInfo, PatchManipulateImp.TYPE_ONLY_LOAD_LOCAL),
                                    new MyRobustCallBack()));
                } else {
                    HotFixLogUtil.d("localPatchInfo = null");
                }
            } catch (JsonSyntaxException e) {
                // Malformed stored JSON is only logged; no result reaches HotfixManager.
                HotFixLogUtil.e("gson parse error " + e.getMessage());
                HotFixLogUtil.printError(e);
            }
        }
    }

    /**
     * localHotFixVersion is the caller's current version, compared against the server's. The whole
     * request runs as a task on the single worker thread.
     */
    public void getPatchForServer(final String url, final Map<String, String> params, final String localHotFixVersion) {
        fixedThreadPool.execute(() -> PatchServer.getInstance().checkVersion(url, params, new ResultListener<String>() {
            @Override
            public void onSuccess(String response) {
                HotFixLogUtil.d("checkVersion response = " + response);
                // An empty reply is dropped without reporting any result.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                Gson gson = new Gson();
                CheckVersionResponse info;
                try {
                    info = gson.fromJson(response, CheckVersionResponse.class);
                } catch (JsonSyntaxException e) {
                    HotfixManager.getInstance().onPatchResult(false, "get version fail,message:" + e.getMessage());
                    return;
                }
                // A nonzero errorid skips all version handling and reports failure with the
                // server's errormsg.
                if (info.errorid == 0) {
                    if (info.data == null) {
                        HotFixLogUtil.d("checkVersion data is null ");
                        return;
                    }
                    serverHotfixVersion = info.data.hotfixVersion;
                    HotFixLogUtil.printD("serverHotfixVersion=" + serverHotfixVersion
                            + ", local HotFixVersion=" + localHotFixVersion);
                    // An empty server version means no fix is configured: the patch file and
                    // stored preferences are removed, and failure is reported.
                    if(TextUtils.isEmpty(serverHotfixVersion)){
                        //delete local patch
                        deleteLocalPatchFile();
                        HotFixLogUtil.i("serverHotfixVersion is null ，没有热修复版本,退回到最初的版本");
                        HotfixManager.getInstance().onPatchResult(false, "don't config hotFixVersion");
                    }else{
                        // A negative result (local newer) falls through both branches, so nothing
                        // is downloaded and nothing is reported.
                        int compareVersion = compareVersion(serverHotfixVersion, localHotFixVersion);
                        HotFixLogUtil.d("compareVersion = " + compareVersion);
                        if (compareVersion == 0) {
                            // 版本一致
                            HotFixLogUtil.d("版本一致，忽略");
                            // An equal version is downloaded again only when forceDownload is
                            // exactly "1".
                            if ("1".equals(info.data.forceDownload)) {
                                HotFixLogUtil.d("测试补丁，准备下载");
                                toPatch(info);
                            }
                        } else if (compareVersion > 0) {
                            // 新补丁
                            HotFixLogUtil.d("是新补丁，准备下载");
                            toPatch(info);
                        }
                    }

                } else {
                    HotfixManager.getInstance().onPatchResult(false, "get version fail,message:" + info.errormsg);
                    HotFixLogUtil.e("version interface is error, messge = " + info.errormsg);
                }
            }

            @Override
            public void onError(Exception e) {
                HotfixManager.getInstance().onPatchResult(false, "get version error, message:" + e.getMessage());
                HotFixLogUtil.e("网络、其他错误 message = " + e.getMessage());
                HotFixLogUtil.printError(e);
            }
        }));

    }

    /**
     * Queues one PatchExecutor per hotfix entry. Each gets its own request with that entry's URL
     * and the shared serverHotfixVersion. Every executor reports its own result, so two URLs give
     * two results.
     */
    private void toPatch(CheckVersionResponse response) {
        List<CheckVersionResponse.DataBean.HotfixBean> hotfixBeans = response.data.hotfix;
        if (null != hotfixBeans && hotfixBeans.size() > 0) {
            for (int i = 0; i < hotfixBeans.size(); i++) {
                CheckVersionRequest request = new CheckVersionRequest();
                request.setBundleUrl(hotfixBeans.get(i).patch_url);
                request.setPatchVersion(serverHotfixVersion);
                fixedThreadPool.execute(
                        new PatchExecutor(HotfixManager.getInstance().getApplication(),
                                new PatchManipulateImp(request, PatchManipulateImp.TYPE_FROM_SERVER),
                                new MyRobustCallBack(MyRobustCallBack.PATCH_FROM_SERVER)));
            }
        } else {
            HotFixLogUtil.d("hotfixUrl is null ");
        }
    }

    /**
     * A null type marks a reload of the stored patch. PATCH_FROM_SERVER marks a fresh download,
     * and only that type stores the version and reports the apply result.
     */
    public static class MyRobustCallBack implements RobustCallBack {
        public static final String PATCH_FROM_SERVER = "HQ_PATCH_FROM_SERVER";
        private final String type;

        public MyRobustCallBack() {
            type = null;
        }

        public MyRobustCallBack(String type) {
            this.type = type;
        }

        @Override
        public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
            HotFixLogUtil.printD("获取补丁列表成功: result=" + result
                    + ";isNet=" + isNet
                    + ";patches=" + jointPatchesName(patches));
        }

        @Override
        public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
            HotFixLogUtil.printD("获取补丁成功: result=" + result
                    + ";isNet=" + isNet
                    + ";patch=" + patch.getName());
        }

        @Override
        public void onPatchApplied(boolean result, Patch patch) {
            String msg = "补丁应用成功: result=" + result
                    + ";patch=" + patch.getName();
            // Only a patch from the server that applied brings a new version; reloading the stored
            // patch at start keeps the stored version.
            if (result && PATCH_FROM_SERVER.equals(type) && null != HotfixManager.getInstance().getApplication()) {
                HotFixSPUtils.getInstance().putString(HotfixManager.getInstance().getApplication(),
                        "hq_local_hotfixVersion",
                        serverHotfixVersion);
            }
            HotFixLogUtil.d(msg);
            HotFixLogUtil.printD("补丁应用成功：" + result);
            // Stored reloads report nothing here, so a listener hears only about server patches.
            if (!TextUtils.isEmpty(type) && PATCH_FROM_SERVER.equals(type)) {
                HotfixManager.getInstance().onPatchResult(result);
            }
        }

        @Override
        public void logNotify(String log, String where) {
            HotFixLogUtil.printD("RobustCallBack提示log: log= " + log + "where=" + where);
        }

        @Override
        public void exceptionNotify(Throwable e, String where) {
            // Unlike onPatchApplied, this reports failure for every callback type, including local
            // reloads.
            String msg = "RobustCallBack提示异常: throwable=" + e.getMessage() + ";where=" + where;
            HotFixLogUtil.e(msg);
            HotfixManager.getInstance().onPatchResult(false, msg);
        }
    }

    /**
     * Each name is followed by a comma, so ["a", "b"] gives "a,b,". A null or empty list gives "".
     */
    private static String jointPatchesName(List<Patch> patches) {
        if (null == patches || patches.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder(patches.size());
        for (int i = 0; i < patches.size(); i++) {
            sb.append(patches.get(i).getName());
            sb.append(",");
        }

        return sb.toString();
    }


    /**
     * objectKey is the patch URL taken from bundleUrl, and the bucket name is left empty.
     * PatchManipulateImp waits on the listener, which receives the saved file path.
     */
    public void downloadPatch(String objectKey, String fileDir, String patchName, ResultListener<String> listener) {
        LoadPatchFileRequest request = new LoadPatchFileRequest();
        request.setFileDir(fileDir);
        request.setBucketName("");
        request.setObjectKey(objectKey);
        request.setPatchName(patchName);
        PatchServer.getInstance().downloadPatch(request, listener);
    }

    /**
     * 删除本地Patch文件并清除本地存储
     */
    private void deleteLocalPatchFile() {
        // Builds the same path that PatchManipulateImp uses for its download: files dir, package
        // name, app version, then patch.jar.
        String patchLocalPath = HotfixManager.getInstance().getApplication().getFilesDir().getAbsolutePath()
                + File.separator + HotfixManager.getInstance().getConfig().getPackageName() + File.separator +
                HotfixManager.getInstance().getConfig().getAppVersion() + File.separator + "patch.jar";

        File file = new File(patchLocalPath);
        if(file.exists()){
            file.delete();
        }
        HotFixSPUtils.getInstance().clearAll(HotfixManager.getInstance().getApplication());
    }

    /**
     * 比较版本
     *
     * @param serverHotfixVersion 服务器版本
     * @param localHotFixVersion  本地版本
     * @return:
     * -1 本地版本 > 服务器版本
     * 0     不需要更新
     * 1 需要更新
     */
    private int compareVersion(String serverHotfixVersion, String localHotFixVersion) {
        // Empty server gives -1 and empty local gives 1; both are checked before any parsing.
        if (TextUtils.isEmpty(serverHotfixVersion)) {
            return -1;
        }
        if (TextUtils.isEmpty(localHotFixVersion)) {
            return 1;
        }
        if (serverHotfixVersion.equals(localHotFixVersion)) {
            return 0;
        }
        // 以_或者.划分
        String[] serverArray = serverHotfixVersion.split("[._]");
        String[] localArray = localHotFixVersion.split("[._]");
        int index = 0;
        int minLen = Math.min(serverArray.length, localArray.length);
        long diff = 0;

        // Stops at the first differing part, leaving its difference in diff. For example, "1_10"
        // against "1.9" stops at index 1 with diff 1.
        while (index < minLen && (diff = Long.parseLong(serverArray[index])
                - Long.parseLong(localArray[index])) == 0) {
            index++;
        }
        // With all shared parts equal, extra nonzero parts decide. "1.2.1" against "1.2" gives 1,
        // while "1.2.0" against "1.2" gives 0 because trailing zeros are ignored.
        if (diff == 0) {
            for (int i = index; i < serverArray.length; i++) {
                if (Long.parseLong(serverArray[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < localArray.length; i++) {
                if (Long.parseLong(localArray[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
