/*
 * Third step of account deletion. It collects a game name, contact e-mail and reason, validates
 * them, and sends a deletion request with the user name and uid stored by the first step. On a
 * non-null response it reports success, closes the dialogs and shows the final notice. It then
 * removes the account's local records: its database row, matching visitor login, auto-login data
 * and the Google login token. Last, it clears the shared bean.
 */
package com.alsalin.sdk.account.ui.delete;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.database.HQUserDao;
import com.alsalin.sdk.account.database.entity.UserEntity;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.network.ActionHelper;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.SPUtils;
import com.alsalin.sdk.account.utils.Utils;

public class HqDeleteAccount3Dialog extends BaseDeleteAccountDialog {
  private EditText gameNameEt;
  private EditText reasonEt;
  private EditText emailEt;
  /**
   * Filled by checkParam, then read by ok to build the request.
   */
  private String gameName,reason,email;

  public HqDeleteAccount3Dialog(
      Context context, HQCallBackListener<String> deleteAccountListener) {
    super(context, deleteAccountListener);
  }

  @Override
  public void initView() {
    super.initView();
    gameNameEt = findViewById(R.id.hq_s_game_name);
    reasonEt = findViewById(R.id.hq_s_delete_reason);
    emailEt = findViewById(R.id.hq_s_delete_email);
  }

  @Override
  public int layout() {
    return R.layout.hq_sdk_dialog_delete_account_3;
  }

  /**
   * Reads and trims all three fields, then checks in this order: none is empty, the e-mail format
   * is valid, and the reason has at least 20 characters. The first failure shows a toast and
   * returns false, so a 19-character reason is rejected and a 20-character one passes.
   */
  private boolean checkParam() {
    gameName = gameNameEt.getEditableText().toString().trim();
    email = emailEt.getEditableText().toString().trim();
    reason = reasonEt.getEditableText().toString().trim();
    if (TextUtils.isEmpty(gameName)
        || TextUtils.isEmpty(email)
        || TextUtils.isEmpty(reason)) {
      showToast(getString(R.string.hq_s_complete_info));
      return false;
    }
    if (!Utils.isEmail(email)) {
      showToast(getString(R.string.hq_s_email_error));
      return false;
    }
    if (reason.length() < 20) {
      showToast(getString(R.string.hq_s_delete_account_6_reason));
      return false;
    }
    return true;
  }

  @Override
  public void doOther() {
    super.doOther();
    ok.setOnClickListener(v -> ok());
  }

  private void ok() {
    if (checkParam()) {
      // When info is null the callback does nothing, so the dialog stays open and the user can try
      // again.
      ActionHelper.deleteAccount(getHqDeleteDataBean().getUserName(),getHqDeleteDataBean().getUid(),gameName,email,"0000",reason,(name, method, info) -> {
            if (info != null) {
              log("申请注销 success!");
              if(deleteAccountListener != null) {
                deleteAccountListener.callBack(1, "success");
              }
              HqDeleteAccount3Dialog.this.cancelAll();
              new HqDeleteAccount8Dialog(context,deleteAccountListener).show();
              // Runs after the dialogs are closed and reads the bean's user name before
              // deleteLocalAccount resets the bean.
              deleteLocalAccount(getHqDeleteDataBean().getUserName());
            }
          });
    }
  }

  private void deleteLocalAccount(String userName) {
      // The stored user is looked up by name so its open id can be compared with the visitor
      // login.
      UserEntity user = HQUserDao.getInstance().queryUserByUserName(userName);
      if(user != null) {
        HQUtils.printLog("delete userName = " + user.getUserName());
        HQUserDao.getInstance().delUserByOpenId(user.getOpenId());
      }

      // 删除游客账号登录信息
      LoginInfoEntity visitInfo = (LoginInfoEntity) SPUtils.getObject(context, "hq_visit_open_id");
      // The visitor login is removed only when it belongs to the deleted user; a missing user
      // skips this check.
      if(visitInfo != null && user != null) {

        if (visitInfo.getOpenid().equals(user.getOpenId())) {
          HQUtils.printLog("delete visitor openid");
          SPUtils.remove(context, "hq_visit_open_id");
        }

      }

      // 删除自动登录信息
      LoginInfoEntity autoLoginInfo =
          (LoginInfoEntity) SPUtils.getObject(context, "hq_auto_login_key");
      // Auto-login data is removed whenever it is present, whichever account it names.
      if (autoLoginInfo != null) {
        HQUtils.printLog("clear auto login userName: " + userName);
        SPUtils.remove(context, "hq_auto_login_key");
      }
      SPUtils.remove(context, "hq_google_login_jwt");
      // autoLoginInfo was read before it was removed, so its open id can still be compared here; a
      // visitor login sharing that open id is also removed.
      if(autoLoginInfo != null && visitInfo != null) {
        if(autoLoginInfo.getOpenid().equals(visitInfo.getOpenid())) {
          HQUtils.printLog("delete openid: " + autoLoginInfo.getOpenid());
          SPUtils.remove(context, "hq_visit_open_id");
        }
      }
      // Reset so the next deletion flow starts with a fresh bean from getHqDeleteDataBean.
      hqDeleteDataBean = null;
  }
}
