package com.bribenex.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background executor that the SDK's work and the hot-fix requests share.
 */
public class ExecutorFactory {
    private static ExecutorService defaultWorkExecutor;

    public static synchronized ExecutorService getDefaultWorkExecutor() {
        if (defaultWorkExecutor == null) {
            defaultWorkExecutor = Executors.newCachedThreadPool();
        }
        return defaultWorkExecutor;
    }
}
