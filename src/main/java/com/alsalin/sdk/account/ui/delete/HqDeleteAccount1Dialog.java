/*
 * First step of account deletion. The constructor records the user name and uid in the shared data
 * bean, and the dialog shows the deletion warning. Confirming closes it and opens the second step
 * with the same listener.
 */
package com.alsalin.sdk.account.ui.delete;

import android.content.Context;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.utils.HQUtils;

public class HqDeleteAccount1Dialog extends BaseDeleteAccountDialog {

  public HqDeleteAccount1Dialog(
      Context context,
      String userName,
      String uid,
      HQCallBackListener<String> deleteAccountListener) {
    super(context, deleteAccountListener);
    HQUtils.printLog("userName = " + userName);
    // Stored statically so HqDeleteAccount3Dialog can send these values with the deletion request
    // two steps later.
    getHqDeleteDataBean().setUserName(userName);
    getHqDeleteDataBean().setUid(uid);
  }

  @Override
  public void initView() {
    super.initView();
    contentTv.setText(getString(R.string.hq_s_delete_account_1_tips));
    ok.setText(getString(R.string.hq_s_confirm));
  }

  @Override
  public int layout() {
    return R.layout.hq_sdk_dialog_delete_account_1;
  }

  @Override
  public void doOther() {
    super.doOther();
    ok.setOnClickListener(
        v -> {
          cancel();
          new HqDeleteAccount2Dialog(context, deleteAccountListener).show();
        });
  }
}
