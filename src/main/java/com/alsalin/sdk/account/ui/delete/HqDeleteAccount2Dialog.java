/*
 * Second step of account deletion. It shows the terms message, filled with a feedback e-mail that
 * HQUtils.getMetaData reads under the key logout_feedback_email, plus an agreement checkbox that
 * starts unchecked. Pressing ok with the box unchecked opens an alert. With the box checked, it
 * closes this dialog and opens the third step.
 */
package com.alsalin.sdk.account.ui.delete;

import android.content.Context;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bribenex.sdk.SDK;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.ui.HqAlertDialog;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.Utils;

public class HqDeleteAccount2Dialog extends BaseDeleteAccountDialog {

  protected TextView serversTv;
  private CheckBox checkBox;

  public HqDeleteAccount2Dialog(
      Context context, HQCallBackListener<String> deleteAccountListener) {
    super(context, deleteAccountListener);
  }

  @Override
  public void initView() {
    // Looked up before super.initView, and checkBox must be assigned before it is reset to
    // unchecked below.
    serversTv = findViewById(R.id.hq_s_register_agree_servers);
    checkBox = findViewById(R.id.hq_s_agree_cb);
    super.initView();
    checkBox.setChecked(false);
    String feedback =
        HQUtils.getMetaData(
            SDK.getInstance().getApplication(), "logout_feedback_email");
    // The feedback address fills the tips string's format placeholder, and Html.fromHtml then
    // renders its markup.
    contentTv.setText(
        Html.fromHtml(String.format(getString(R.string.hq_s_delete_account_2_tips), feedback)));
    Utils.spannableDeleteStr(context, serversTv);
    ok.setText(getString(R.string.hq_s_agree));
  }

  @Override
  public int layout() {
    return R.layout.hq_sdk_dialog_delete_account_2;
  }

  @Override
  public void doOther() {
    super.doOther();
    ok.setOnClickListener(v -> ok());
  }

  private void ok() {
    if (!checkBox.isChecked()) {
      Utils.showCustomDialog(
          context,
          getString(R.string.hq_s_agree_hq_pro),
          new HqAlertDialog.OnConfirmListener() {
            @Override
            public void onClick() {
              // Agreeing in the alert only ticks the box; the user must press ok again to move on.
              checkBox.setChecked(true);
            }
          });
    } else {
      cancel();
      new HqDeleteAccount3Dialog(context, deleteAccountListener).show();
    }
  }
}
