/*
 * Singleton that starts the hotfix module and keeps a rollback flag per patched method. init()
 * stores the listener, application and config, validates the config, opens the key-value store and
 * logger, and installs a Robust rollback listener. It then loads any local patch and asks
 * PatchManager for a server patch, passing the hotfix version stored earlier. The rollback
 * listener and notifyPatchUpdated() share the rollBacks map and persist it as JSON under
 * SP_KEY_PATCH_ROLLBACK, so flags survive restarts until they are cleared. Patch outcomes reach
 * the caller through onPatchResult().
 */
package com.alsalin.sdk.hot;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.RollbackListener;
import com.meituan.robust.RollbackManager;
import com.alsalin.sdk.hot.patch.PatchManager;
import com.alsalin.sdk.hot.patch.PatchResultListener;
import com.alsalin.sdk.hot.utils.HotFixLogUtil;
import com.alsalin.sdk.hot.utils.HotFixSPUtils;

import java.util.HashMap;

public class HotfixManager {

    public static final String SP_KEY_PATCH_INFO = "hq_patch_info";
    public static final String SP_KEY_PATCH_ROLLBACK = "hq_patch_rollback";

    private HotfixConfig config;
    private PatchResultListener patchResultListener;

    private Application application;
    /**
     * Maps method id to its rolled-back flag; it is loaded from storage in initRollbackListener()
     * and rewritten in full by saveData() after each change.
     */
    private HashMap<String, Boolean> rollBacks;


    /**
     * Static value read from storage in init(), so getHotToVersion() reports whatever the last
     * init() read.
     */
    private static String beforeLocalHotfixVersion;

    private HotfixManager() {
    }

    public static final class ClassInstance {
        private static final HotfixManager hotfixManager = new HotfixManager();

        private ClassInstance() {
        }
    }

    public static HotfixManager getInstance() {
        return ClassInstance.hotfixManager;
    }


    public void init(Application application, HotfixConfig config) {
        init(application, config, null, null);
    }

    public void init(Application application, HotfixConfig config, PatchResultListener patchResultListener) {
        init(application, config, null, patchResultListener);
    }


    public void init(Application application, HotfixConfig config, String logTag) {
        init(application, config, logTag, null);
    }


    /**
     * Order matters: application must be set before the store is used, because reads and writes go
     * through getApplication(), and initMMKV must run before initRollbackListener() and the
     * version read. A null config fails at checkConfig() with a NullPointerException.
     */
    public void init(Application application, HotfixConfig config, String logTag, PatchResultListener patchResultListener) {
        this.patchResultListener = patchResultListener;

        if (application == null) {
            throw new NullPointerException("application is null");
        } else {
            this.application = application;
        }

        this.config = config;
        config.checkConfig();

        HotFixSPUtils.getInstance().initMMKV(application);
        HotFixLogUtil.init(this.config.isDebug(), logTag);

        initRollbackListener();

        PatchManager.getInstance()
                .loadLocalPatch();

        // Yields an empty string when nothing is stored, and that value is passed as-is to
        // getPatchForServer.
        beforeLocalHotfixVersion =HotFixSPUtils.getInstance().getString(application,"hq_local_hotfixVersion", "");

        PatchManager.getInstance().getPatchForServer(this.config.getVersionUrl(), this.config.getParams(), beforeLocalHotfixVersion);

    }

    public String getHotToVersion() {
        // A stored "3" and a server version "4" give "3->4"; before any init() the left side
        // prints as "null".
        String version=beforeLocalHotfixVersion+"->"+PatchManager.serverHotfixVersion;
        HotFixLogUtil.printD("热更版本从  "+version);
        return version;
    }

    private void initRollbackListener() {
        String rollBackJson = null;
        if (getApplication() != null) {
            rollBackJson = HotFixSPUtils.getInstance().getString(getApplication(), SP_KEY_PATCH_ROLLBACK, null);
        }
        if (TextUtils.isEmpty(rollBackJson)) {
            rollBacks = new HashMap<>();
        } else {
            try {
                // Malformed JSON falls back to an empty map instead of failing init().
                rollBacks = new Gson().fromJson(rollBackJson, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                HotFixLogUtil.e("gson parse error, set rollBacks is new HashMap");
                rollBacks = new HashMap<>();
            }
        }

        RollbackManager.getInstance().setRollbackListener(new RollbackListener() {
            @Override
            public synchronized void onRollback(String methodsId, String methodsDesc, Throwable throwable) {
                HotFixLogUtil.e("补丁 " + methodsId + " 发生异常，执行回滚！");
                if (rollBacks == null) {
                    rollBacks = new HashMap<>();
                }
                rollBacks.put(methodsId, true);
                saveData();
            }

            @Override
            public synchronized boolean getRollback(String methodsId) {
                HotFixLogUtil.d("getRollback methodsId = " + methodsId);
                // Methods with no entry count as not rolled back.
                if (rollBacks != null && rollBacks.size() > 0 && rollBacks.containsKey(methodsId)) {
                    boolean isRollback = rollBacks.get(methodsId);
                    HotFixLogUtil.d("获取补丁 " + methodsId + " 的回滚状态为：" + isRollback);
                    return isRollback;
                }
                return false;
            }

        });
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Clears all rollback flags and stores the emptied map, so the methods of a newly applied
     * patch start with no rollback.
     */
    public void notifyPatchUpdated() {
        if (rollBacks != null) {
            rollBacks.clear();
        }
        saveData();
    }

    public void setPatchResultListener(PatchResultListener patchResultListener) {
        this.patchResultListener = patchResultListener;
    }

    public HotfixConfig getConfig() {
        return config;
    }

    public void onPatchResult(boolean isSuccess) {
        onPatchResult(isSuccess, null);
    }

    public void onPatchResult(boolean isSuccess, String msg) {
        if (this.patchResultListener != null) {
            // A null or empty message reaches the listener as an empty string, never as null.
            this.patchResultListener.patchResult(isSuccess, TextUtils.isEmpty(msg) ? "" : msg);
        }
    }

    private void saveData() {
        if (getApplication() != null) {
            HotFixSPUtils.getInstance().putString(getApplication(), SP_KEY_PATCH_ROLLBACK, new Gson().toJson(rollBacks));
        }
    }
}
