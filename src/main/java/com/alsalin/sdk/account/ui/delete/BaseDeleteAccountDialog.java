/*
 * Shared base for the account and visitor deletion dialogs. It binds the common title bar, message
 * text and ok and cancel buttons from each subclass's layout, and wires cancel to cancelAll. A
 * static data bean carries the user name and uid through the chain of dialogs, because each step
 * is a new dialog instance. The bean is created lazily and set back to null once a local account
 * has been deleted.
 */
package com.alsalin.sdk.account.ui.delete;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.ui.base.BaseDialog;
import com.alsalin.sdk.account.ui.widget.StrokeTextView;
import com.alsalin.sdk.account.utils.ResourceUtils;

public abstract class BaseDeleteAccountDialog extends BaseDialog {
  protected StrokeTextView cancel;
  protected TextView contentTv;
  protected StrokeTextView ok;
  /**
   * Static, so the user name and uid set in the first step can still be read by later dialogs;
   * every instance in the process shares it.
   */
  protected static HqDeleteDataBean hqDeleteDataBean;

  public static HqDeleteDataBean getHqDeleteDataBean() {
    if (hqDeleteDataBean == null) {
      hqDeleteDataBean = new HqDeleteDataBean();
    }
    return hqDeleteDataBean;
  }

  public BaseDeleteAccountDialog(
      Context context, HQCallBackListener<String> deleteAccountListener) {
    super(context, deleteAccountListener, "delete_account");
    this.deleteAccountListener = deleteAccountListener;
  }

  /**
   * isFlag is never read. The title always shows the back arrow, which cancels only this dialog,
   * and the delete title text.
   */
  public void title(boolean isFlag) {
    ImageView backView = findViewById(R.id.hq_s_left_iv);
    backView.setVisibility(View.VISIBLE);
    backView.setOnClickListener(v -> cancel());
    StrokeTextView titleHqUserNameView = findViewById(R.id.hq_s_title_name);
    titleHqUserNameView.setText(R.string.hq_s_delete_title);
  }

  @Override
  public void initView() {
    title(false);
    contentTv = findViewById(R.id.hq_toast_content);
    contentTv.setTextIsSelectable(true);
    ok = findViewById(R.id.hq_alert_ok);
    cancel = findViewById(R.id.hq_alert_cancel);
    ResourceUtils.setBoldTypeface(contentTv);
  }

  @Override
  public void doOther() {
    super.doOther();
    // cancel stays null in subclasses whose initView skips super.initView, such as the final
    // notice dialogs, so the listener is attached only when the view was found.
    if (cancel != null) {
      cancel.setOnClickListener(v -> {
        this.cancelAll();
      });
    }
  }
}
