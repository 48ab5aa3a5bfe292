package com.alsalin.sdk.hot.patch;

/**
 * 描述: 补丁结果的监听
 */
public interface PatchResultListener {
    /**
     * 结果监听
     *
     * @param isSuccess: 结果是否成功，成功即 true，失败即false
     *                 isSuccess 注意true情况说明一个补丁成功，如果一次请求补丁个数大于1，需要监听两次结果
     * @param desc     字符串
     */
    public void patchResult(boolean isSuccess, String desc);
}
