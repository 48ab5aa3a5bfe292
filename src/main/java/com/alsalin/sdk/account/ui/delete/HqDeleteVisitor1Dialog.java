/*
 * Confirmation for deleting a visitor account. Pressing ok reads the stored visitor login and
 * sends its open id and game token with the id given to the constructor. On a non-null response it
 * closes the dialogs, shows the visitor completion notice, removes the stored visitor login,
 * clears visitor auto-login data and reports success to the listener.
 */
package com.alsalin.sdk.account.ui.delete;

import android.content.Context;
import android.text.TextUtils;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.network.ActionHelper;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.SPUtils;

public class HqDeleteVisitor1Dialog extends BaseDeleteAccountDialog {
  /**
   * Holds the constructor's openID argument and is sent as the uid field of the request.
   */
  private final String uid;

  public HqDeleteVisitor1Dialog(
      Context context, String openID, HQCallBackListener<String> deleteAccountListener) {
    super(context, deleteAccountListener);
    this.uid = openID;
  }

  @Override
  public void initView() {
    super.initView();
    ok.setText(getString(R.string.hq_s_confirm));
  }

  @Override
  public int layout() {
    return R.layout.hq_sdk_dialog_delete_visitor_1;
  }

  @Override
  public void doOther() {
    super.doOther();
    ok.setOnClickListener(v -> delete());
  }

  private void delete() {
    LoginInfoEntity visitor = (LoginInfoEntity) SPUtils.getObject(context, "hq_visit_open_id");
    // With no stored visitor login, pressing ok does nothing.
    if (visitor != null) {
      String openId = visitor.getOpenid();
      String gameToken = visitor.getGameToken();
      HQUtils.printLog("delete openid = " + openId);
      ActionHelper.deleteVisitor(
          openId,
          gameToken,
          uid,
          (name, method, info) -> {
            if (info != null) {
              log("申请注销 success!");
              HqDeleteVisitor1Dialog.this.cancelAll();
              new HqDeleteVisitor2Dialog(context).show();
              SPUtils.remove(context, "hq_visit_open_id");
              // Auto-login data is cleared only when it has no user name and login type 99,
              // leaving other accounts' auto-login intact.
              LoginInfoEntity loginInfo =
                  (LoginInfoEntity) SPUtils.getObject(context, "hq_auto_login_key");
              // 游客自动登录，游客注销游客
              if (loginInfo != null
                  && TextUtils.isEmpty(loginInfo.getUsername())
                  && loginInfo.getLoginType() == 99) {

                log("visitor auto login clear");
                SPUtils.remove(context, "hq_auto_login_key");
              }
              if(deleteAccountListener != null) {
                deleteAccountListener.callBack(1, "success");
              }
            }
          });
    }
  }
}
