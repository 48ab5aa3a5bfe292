/*
 * Runs version checks and patch downloads on a background executor through a single shared
 * instance. checkVersion posts the form parameters with HttpsUtil and passes a non-empty response
 * to the listener, or an error if the response is empty. downloadPatch checks the request and
 * then, on the same executor, sends a GET to the object key and streams the body into the patch
 * name inside the request's directory. It passes that file path to onSuccess. Bad arguments are
 * only logged, so the listener is never called for them, and callbacks run on the executor thread.
 */
package com.alsalin.sdk.hot.service;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.alsalin.sdk.hot.entity.LoadPatchFileRequest;
import com.alsalin.sdk.hot.service.http.ExecutorFactory;
import com.alsalin.sdk.hot.service.http.HttpsUtil;
import com.alsalin.sdk.hot.utils.HotFixLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 补丁服务类：提供版本检测与补丁下载功能
 */
public final class PatchServer {

    /**
     * Holder class: the instance is built when this class is first initialised, and the JVM runs
     * that initialisation once for all threads.
     */
    public static final class ClassInstance {

        public static final PatchServer instance = new PatchServer();

        private ClassInstance() {

        }
    }

    public static PatchServer getInstance() {
        return ClassInstance.instance;
    }

    private PatchServer() {

    }

    /**
     * 版本检测
     * @param params 请求体data
     */
    public void checkVersion(String url, Map<String, String> params, ResultListener<String> listener) {

        // Invalid input only logs and returns, so the caller gets no callback at all.
        if (TextUtils.isEmpty(url) || params == null || listener == null) {
            HotFixLogUtil.e("checkVersion url or request'params or listener is null");
            return;
        }

        ExecutorFactory.getDefaultWorkExecutor().execute(() -> {
            String checkVersionResult = HttpsUtil.postForm(params, url);
            // A null or empty body is reported as a NetworkErrorException, so success always
            // carries text.
            if (!TextUtils.isEmpty(checkVersionResult)) {
                listener.onSuccess(checkVersionResult);
            } else {
                listener.onError(new NetworkErrorException("error,response is null"));
            }
        });
    }

    /**
     * 补丁下载
     */
    public void downloadPatch(final LoadPatchFileRequest request, final ResultListener<String> listener) {
        // The object key is the download URL itself, so an empty one is rejected here.
        if (null == request || null == listener || TextUtils.isEmpty(request.getObjectKey())) {
            HotFixLogUtil.e("downloadPatch LoadPatchFileRequest or listener or url is null");
            return;
        }
        ExecutorFactory.getDefaultWorkExecutor().execute(() -> {
            HotFixLogUtil.d("download startTime =" + System.currentTimeMillis());

            doHttpFileAction(request.getObjectKey(), request, listener);
        });
    }

    /**
     * Any exception in the download, including a non-200 status or a bad patch name, ends in
     * onError with that exception.
     */
    private void doHttpFileAction(String objectKey, LoadPatchFileRequest request, ResultListener<String> listener) {

        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;
        String outfilePath;

        try {
            URL httpUrl = new URL(objectKey);

            conn = (HttpURLConnection) httpUrl.openConnection();
            // 30 * 1000 gives 30000 ms, applied separately to connecting and to each read.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            conn.connect();

            // Any other status, such as 404, is turned into an IOException and handled by the
            // catch below.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                in = conn.getInputStream();

                HotFixLogUtil.d("request.fileDir = " + request.getFileDir());

                File dir = new File(request.getFileDir());
                if (!dir.exists()) {
                    // If the directory cannot be created, the download stops before any file is
                    // opened.
                    boolean mkdirs = dir.mkdirs();
                    if (!mkdirs) {
                        throw new IOException("创建补丁下载目录失败，下载终止");
                    }
                }

                byte[] buffer = new byte[2084];

                outfilePath = request.getFileDir() + File.separator + request.getPatchName();
                // Rejects names that resolve outside the directory, such as "../x", before
                // anything is written.
                if (!isInsideDir(dir, new File(outfilePath))) {
                    throw new IOException("invalid patch name: " + request.getPatchName());
                }
                // Opening the stream truncates any existing file with that name.
                out = new FileOutputStream(outfilePath);
                int count = 0;

                while ((count = in.read(buffer)) != -1) {
                    // Writes only the bytes read in this pass, since the last read may fill part
                    // of the buffer.
                    out.write(buffer, 0, count);
                }
                HotFixLogUtil.d("download endTime =" + System.currentTimeMillis());

                HotFixLogUtil.d("download success , path = " + outfilePath);
                if (listener != null) {
                    listener.onSuccess(outfilePath);
                }
            } else {
                throw new IOException("download failed, responseCode = " + conn.getResponseCode());
            }
        } catch (Exception ex) {
            HotFixLogUtil.e("download failed : " + ex.getMessage());
            if (listener != null) {
                listener.onError(ex);
            }
            HotFixLogUtil.printError(ex);
        } finally {
            // Cleanup runs on every path, and errors while closing are only printed, not reported
            // to the listener.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (in != null) in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/patch2" from matching the base
        // "/data/patch". Canonical paths have already resolved ".." and symlinks.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}
