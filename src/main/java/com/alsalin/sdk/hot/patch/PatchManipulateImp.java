/*
 * Implements Robust's PatchManipulate for one patch request, in one of two modes chosen by the
 * constructor flag. In local-only mode, fetchPatchList reads the stored patch path. In server
 * mode, it downloads through PatchManager and blocks the executor thread on a latch until the
 * download listener fires, then saves the request as JSON for the next start. Both modes decrypt
 * the patch file into the cache directory and add a Patch only if decryption and writing succeed.
 * init must run before any path is used, which fetchPatchList does first.
 */
package com.alsalin.sdk.hot.patch;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.alsalin.sdk.hot.HotfixManager;
import com.alsalin.sdk.hot.entity.CheckVersionRequest;
import com.alsalin.sdk.hot.service.ResultListener;
import com.alsalin.sdk.hot.utils.HotFixByteUtil;
import com.alsalin.sdk.hot.utils.HotFixLogUtil;
import com.alsalin.sdk.hot.utils.HotFixRsaUtil;
import com.alsalin.sdk.hot.utils.HotFixSPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 描述: 补丁操作实现类
 */
public final class PatchManipulateImp extends PatchManipulate {
    /**
     * Handed to each Patch as the patches-info implementation class name.
     */
    private static final String IMPL_CLASS_FULL_NAME = "com.alsalin.sdk.hot.patch.PatchManipulateImp.PatchesInfoImpl";
    /**
     * Both paths are set by init: one under the files dir, the other under the cache dir, each
     * split by package name and app version.
     */
    private String PATCH_LOCAL_PATH;
    private String PATCH_CACHE_PATH;
    /**
     * Name of the downloaded file. With ".jar" removed it becomes "patch", which forms the temp
     * path.
     */
    private final String PATCH_NAME = "patch.jar";

    private CheckVersionRequest mPatchInfo;
    /**
     * Holds TYPE_ONLY_LOAD_LOCAL or TYPE_FROM_SERVER. Any other value is handled as a server load.
     */
    private int mLocalType;
    public static final int TYPE_ONLY_LOAD_LOCAL = 1;
    public static final int TYPE_FROM_SERVER = 2;

    public PatchManipulateImp() {
    }

    public PatchManipulateImp(CheckVersionRequest patchInfo, int flag) {
        mPatchInfo = patchInfo;
        mLocalType = flag;
    }

    private void init(Context context) {
        PATCH_LOCAL_PATH = context.getFilesDir().getAbsolutePath()
                + File.separator // /
                + HotfixManager.getInstance().getConfig().getPackageName()//包名
                + File.separator
                + HotfixManager.getInstance().getConfig().getAppVersion();//主包版本

        PATCH_CACHE_PATH = context.getCacheDir().getAbsolutePath()
                + File.separator
                + HotfixManager.getInstance().getConfig().getPackageName()
                + File.separator
                + HotfixManager.getInstance().getConfig().getAppVersion();
    }

    /**
     * Called by PatchExecutor on its own thread. Local mode returns at most one patch, built from
     * the stored path; server mode downloads first.
     */
    @Override
    protected List<Patch> fetchPatchList(Context context) {
        init(context);
        if (isOnlyFromLocal()) {
            List<Patch> patches = new ArrayList<>();
            addPatchToList(mPatchInfo.getPatchPath(), patches);
            return patches;
        }
        return loadFromServer();
    }

    /**
     * 加载服务器补丁
     */
    private List<Patch> loadFromServer() {
        // The latch lets the asynchronous download finish before the list is returned. Both
        // listener paths count down, so the wait ends on error as well as on success.
        final List<Patch> patches = new ArrayList<>();
        final CountDownLatch mCountDownLatch = new CountDownLatch(1);
        PatchManager.getInstance().downloadPatch(mPatchInfo.getBundleUrl(), PATCH_LOCAL_PATH, PATCH_NAME,
                new ResultListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        HotFixLogUtil.d("下载补丁成功，response = " + response);
                        // The path is set before the JSON is saved, so the stored request carries
                        // URL, path and version for loadLocalPatch to reload.
                        mPatchInfo.setPatchPath(response);
                        HotfixManager.getInstance().notifyPatchUpdated();
                        if (null != HotfixManager.getInstance().getApplication()) {
                            HotFixSPUtils.getInstance().putString(
                                    HotfixManager.getInstance().getApplication(),
                                    HotfixManager.SP_KEY_PATCH_INFO, new Gson().toJson(mPatchInfo));
                        }
                        addPatchToList(mPatchInfo.getPatchPath(), patches);
                        mCountDownLatch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        HotfixManager.getInstance().onPatchResult(false, "download patch file failed!");
                        HotFixLogUtil.e("下载补丁失败");
                        HotFixLogUtil.printError(e);
                        mCountDownLatch.countDown();
                    }
                });

        // 阻塞等待网络下载请求
        try {
            // An interrupt is logged, and the list is returned as it stands, which may be empty.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            HotFixLogUtil.e("阻塞等待网络异常 message = " + e.getMessage());
        }
        return patches;
    }


    /**
     * 向补丁列表追加补丁文件
     *
     * @param path 补丁文件路径（决策后的路径）
     * @param list 补丁列表
     */
    private void addPatchToList(String path, List<Patch> list) {
        // Reads the encrypted file and decrypts it with RSA, then writes the result to the cache
        // dir as patch_temp.jar. Any read, decrypt or write failure is logged and adds no patch.
        try {
            //非对称解密
            byte[] bytes = HotFixByteUtil.fileToBytes(path);
            byte[] bytePatch = HotFixRsaUtil.decryptJar(bytes);
            //得到解密后补丁文件
            HotFixByteUtil.bytesToFile(bytePatch, PATCH_CACHE_PATH, "patch_temp.jar");
        } catch (IOException e) {
            HotFixLogUtil.e("保存patch_temp.jar失败");
            HotFixLogUtil.printError(e);
            return;
        } catch (Exception e) {
            HotFixLogUtil.e("解密server patch失败");
            HotFixLogUtil.printError(e);
            return;
        }

        // The existence check runs only after decryption has already read the same path.
        File file = new File(path);
        if (file.exists()) {
            Patch p = new Patch();
            p.setName(replaceJarSuffix(file.getName()));
            p.setLocalPath(replaceJarSuffix(file.getPath()));
            p.setTempPath(PATCH_CACHE_PATH + File.separator + replaceJarSuffix(PATCH_NAME));
            HotFixLogUtil.d("解密后补丁：" + p.getTempPath());
            p.setPatchesInfoImplClassFullName(IMPL_CLASS_FULL_NAME);
            list.add(p);
            HotFixLogUtil.printD("补丁存在：" + path);
        } else {
            HotFixLogUtil.e("补丁不存在：" + path);
        }
    }

    /**
     * Removes every ".jar" in the string, not only a trailing one; for example, "patch.jar"
     * becomes "patch".
     */
    private String replaceJarSuffix(String source) {
        return source.replace(".jar", "");
    }

    /**
     * 仅仅只是本地
     */
    private Boolean isOnlyFromLocal() {
        return mLocalType == TYPE_ONLY_LOAD_LOCAL;
    }

    /**
     * Accepts every patch without a check; only patches added by addPatchToList reach this point.
     */
    @Override
    protected boolean ensurePatchExist(Patch patch) {
        return true;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        return true;
    }
}
