package com.alsalin.sdk.hot.service.http;

/**
 * The hot-fix requests run on the SDK's shared work executor.
 */
public class ExecutorFactory extends com.bribenex.sdk.utils.ExecutorFactory {
}
