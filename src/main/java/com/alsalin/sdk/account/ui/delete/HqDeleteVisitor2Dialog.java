/*
 * Closing notice after a visitor deletion succeeds. It has no listener, shows the title bar and a
 * selectable message, and closes on a touch outside.
 */
package com.alsalin.sdk.account.ui.delete;

import android.content.Context;
import android.widget.TextView;

import com.alsalin.sdk.account.R;

public class HqDeleteVisitor2Dialog extends BaseDeleteAccountDialog {

  public HqDeleteVisitor2Dialog(Context context) {
    super(context, null);
  }

  @Override
  public void initView() {
    title(true);
    contentTv = findViewById(R.id.hq_toast_content);
    contentTv.setTextIsSelectable(true);
    setCanceledOnTouchOutside(true);
  }

  @Override
  public int layout() {
    return R.layout.hq_sdk_dialog_delete_visitor_2;
  }

}
