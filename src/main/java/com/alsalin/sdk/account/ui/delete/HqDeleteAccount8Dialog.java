/*
 * Final notice after an account deletion request succeeds. It shows the title with its back arrow
 * and a selectable message, and it closes on a touch outside.
 */
package com.alsalin.sdk.account.ui.delete;

import android.content.Context;
import android.widget.TextView;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.listener.HQCallBackListener;

public class HqDeleteAccount8Dialog extends BaseDeleteAccountDialog {

  public HqDeleteAccount8Dialog(
      Context context, HQCallBackListener<String> deleteAccountListener) {
    super(context, deleteAccountListener);
  }

  @Override
  public void initView() {
    // super.initView is skipped, so ok and cancel stay null and no cancel listener is attached.
    title(true);
    contentTv = findViewById(R.id.hq_toast_content);
    contentTv.setTextIsSelectable(true);
    setCanceledOnTouchOutside(true);
  }

  @Override
  public int layout() {
    return R.layout.hq_sdk_dialog_delete_account_8;
  }

}
