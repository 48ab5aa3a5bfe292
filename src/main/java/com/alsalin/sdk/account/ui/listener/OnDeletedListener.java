/*
 * Callback that passes the list position of a deleted item.
 */
package com.alsalin.sdk.account.ui.listener;

/** 删除账号监听 */
public interface OnDeletedListener {
    void onDeletedListener(int position);
}
