/*
 * Offers to link the current account with Facebook or Google, or to switch to another account.
 * initView fetches existing bindings through queryAccountList and marks the linked providers on
 * the main thread. doOther gates each provider tap on the agreement checkbox. A tap on an unlinked
 * provider starts that provider's login; on success the account is either converted with
 * ActionHelper.register when the dialog's loginType is 99, or bound with
 * ActionHelper.bindThirdParty. Both paths go through showBind, pass the result to the listener and
 * close the dialog. The facebook and google fields are shared by the query result, the tap checks
 * and showBind, and a non-empty value means that provider is linked.
 */
package com.alsalin.sdk.account.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.HQSDKHandler;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.listener.ThirdPartyLoginListener;
import com.alsalin.sdk.account.network.ActionHelper;
import com.alsalin.sdk.account.ui.base.BaseDialog;
import com.alsalin.sdk.account.ui.widget.StrokeTextView;
import com.alsalin.sdk.account.utils.FacebookLoginUtils;
import com.alsalin.sdk.account.utils.GoogleLoginUtils;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.SPUtils;
import com.alsalin.sdk.account.utils.Utils;

import java.util.Map;

public final class HqChooseThirdBindDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hosts the provider logins, the visitor storage lookups and the account chooser opened by
     * switchAccount.
     */
    private final Activity activity;
    private CheckBox checkBox;
    private String facebook;
    private ImageView facebookBindIv;
    private RelativeLayout facebookLayout;
    private String google;
    private ImageView googleBindIv;
    private RelativeLayout googleLayout;
    private final String openId;
    /**
     * A value of 99 selects the register path. After a successful register it is replaced by the
     * provider's login type, so later taps bind instead.
     */
    private int loginType;

    private StrokeTextView switchAccountTv;

    public HqChooseThirdBindDialog(Activity activity, String openId, int loginType, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
        super(activity, loginInfoListener);
        this.activity = activity;
        this.openId = openId;
        this.loginType = loginType;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleClick(getString(R.string.hq_s_bind_account));
        this.facebookLayout = findViewById(R.id.hq_sdk_facebook_login_layout);
        this.googleLayout = findViewById(R.id.hq_sdk_google_login_layout);
        this.switchAccountTv = findViewById(R.id.hq_sdk_switch_account);
        this.googleBindIv = findViewById(R.id.hq_sdk_bind_google_icon_iv);
        this.facebookBindIv = findViewById(R.id.hq_sdk_bind_facebook_icon_iv);
        this.googleBindIv.setVisibility(View.GONE);
        this.facebookBindIv.setVisibility(View.GONE);
        TextView agreeServersTv = findViewById(R.id.hq_s_register_agree_servers);
        this.checkBox = findViewById(R.id.hq_s_agree_cb);
        // The box starts unchecked; an existing binding ticks it once the query returns.
        if (this.checkBox != null) {
            this.checkBox.setChecked(false);
        }
        Utils.spannableStr(this.context, agreeServersTv);
        // The query answers asynchronously. Only code 1 with a non-null map updates state; any
        // other result leaves both providers unmarked. The fields are written on the callback's
        // thread, while view changes go through the main thread.
        HQSDKHandler.getInstance().queryAccountList(this.activity, (code, map) -> {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), map}, this, changeQuickRedirect, false, 411, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == code && map != null) {
                google = map.get("google");
                facebook = map.get("facebook");
                HQUtils.runOnMainThread(() -> {
                        if (PatchProxy.proxy(new Object[0], HqChooseThirdBindDialog.this, changeQuickRedirect, false, 412, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Each non-empty entry reveals its bound icon and ticks the agreement box.
                        if (!TextUtils.isEmpty(google)) {
                            googleBindIv.setVisibility(View.VISIBLE);
                            checkBox.setChecked(true);
                        }
                        if (!TextUtils.isEmpty(facebook)) {
                            facebookBindIv.setVisibility(View.VISIBLE);
                            checkBox.setChecked(true);
                        }

                });

            }
        });
    }

    @Override
    public int layout() {
        return R.layout.hq_sdk_dialog_choose_bind;
    }

    @Override
    public void doOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.facebookLayout.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 409, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without agreement, a prompt is shown instead of a login. Confirming it only ticks
            // the box, so the user has to tap the provider again.
            if (checkBox.isChecked()) {
                facebook();
            } else {
                Utils.showCustomDialog(context, getString(R.string.hq_s_agree_hq_pro), new HqAlertDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        if (PatchProxy.proxy(new Object[0], HqChooseThirdBindDialog.this, changeQuickRedirect, false, 410, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        checkBox.setChecked(true);
                    }
                });
            }
        });
        this.googleLayout.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 407, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (checkBox.isChecked()) {
                google();
            } else {
                Utils.showCustomDialog(context, getString(R.string.hq_s_agree_hq_pro), new HqAlertDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        if (PatchProxy.proxy(new Object[0], HqChooseThirdBindDialog.this, changeQuickRedirect, false, 408, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        checkBox.setChecked(true);
                    }
                });
            }
        });
        this.switchAccountTv.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 406, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            switchAccount();
        });
    }

    private void switchAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the login chooser with the same listener before closing this dialog.
        new HqChooseThirdLoginDialog(this.activity, this.loginInfoListener).show();
        cancel();
    }

    private void facebook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty facebook field means the account is not linked, so login starts with type 2;
        // otherwise the user only sees an already-bound toast. FacebookLoginUtils.logout is called
        // before each login, which the Google path does not do.
        if (TextUtils.isEmpty(this.facebook)) {
            FacebookLoginUtils.logout();
            FacebookLoginUtils.login(this.activity, 2, this.openId, this.loginInfoListener, new ThirdPartyLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int loginType, String accessToken, String tag, String openId, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(loginType), accessToken, tag, openId, loginInfoListener}, this, changeQuickRedirect, false, 413, new Class[]{Integer.TYPE, String.class, String.class, String.class, HQCallBackListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This branches on the dialog's loginType, not the provider's. Id 4 is what
                    // showBind maps to the Facebook icon.
                    if (HqChooseThirdBindDialog.this.loginType == 99) {
                        //游客切换第三方登录
                        HqChooseThirdBindDialog.this.visitorToOtherAccount("4", loginType, openId, accessToken, tag, loginInfoListener);
                    } else {
                        HqChooseThirdBindDialog.this.bindThirdParty("4", 2, accessToken, tag, loginInfoListener);
                    }
                }

                @Override
                public void onFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 414, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On failure the user only sees a toast, and the dialog stays open for another
                    // try.
                    HQUtils.showToast(HqChooseThirdBindDialog.this.context.getString(R.string.hq_s_bind_fail));
                }
            });
            return;
        }
        showToast(getString(R.string.hq_s_has_bind));
    }

    private void google() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as facebook(), with type 3 and id 5, but with no logout before login.
        if (TextUtils.isEmpty(this.google)) {
            GoogleLoginUtils.login(this.activity, 3, this.openId, this.loginInfoListener, new ThirdPartyLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int loginType, String accessToken, String tag, String openId, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(loginType), accessToken, tag, openId, loginInfoListener}, this, changeQuickRedirect, false, 415, new Class[]{Integer.TYPE, String.class, String.class, String.class, HQCallBackListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (HqChooseThirdBindDialog.this.loginType == 99) {
                        //游客切换第三方登录
                        HqChooseThirdBindDialog.this.visitorToOtherAccount("5", loginType, openId, accessToken, tag, loginInfoListener);
                    } else {
                        HqChooseThirdBindDialog.this.bindThirdParty("5", 3, accessToken, tag, loginInfoListener);
                    }
                }

                @Override
                public void onFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 416, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HQUtils.showToast(HqChooseThirdBindDialog.this.context.getString(R.string.hq_s_bind_fail));
                }
            });
            return;
        }
        showToast(getString(R.string.hq_s_has_bind));
    }

    private void visitorToOtherAccount(String id, int loginType, String openId, String accessToken, String tag, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
        if (PatchProxy.proxy(new Object[]{id, Integer.valueOf(loginType), openId, accessToken, tag, loginInfoListener}, this, changeQuickRedirect, false, 401, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success this marks the provider linked and adopts the provider's login type. It then
        // stores the user info and JWT, stamps the login type on the result, reports code 4 and
        // closes the dialog.
        ActionHelper.register(id, openId, accessToken, tag, (code, failMessage, loginInfo) -> {
            if (PatchProxy.proxy(new Object[]{id, accessToken, Integer.valueOf(loginType), openId, loginInfoListener, code, failMessage, loginInfo}, this, changeQuickRedirect, false, 405, new Class[]{String.class, String.class, Integer.TYPE, String.class, HQCallBackListener.class, String.class, String.class, LoginInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            if (loginInfo != null) {
                showBind(id, accessToken);
                this.loginType = loginType;
                HQSDKHandler.getInstance().setGlobalUserInfo(loginInfo);
                HQSDKHandler.getInstance().saveJwt(loginType, loginInfo.getAuthorization(), accessToken);
                loginInfo.setLoginType(loginType);
                LoginInfoEntity loginInfoObj = (LoginInfoEntity) SPUtils.getObject(this.activity, "hq_visit_open_id");
                // The saved visitor entry is removed only when its openid matches the one just
                // registered; an entry for a different openid stays.
                if (loginInfoObj != null && openId.equals(loginInfoObj.getOpenid())) {
                    HQUtils.printLog("delete visitor openid ");
                    SPUtils.remove(this.activity, "hq_visit_open_id");
                }
                loginInfoListener.callBack(4, loginInfo);
                cancel();
            } else if ("10501".equals(code) && !TextUtils.isEmpty(failMessage)) {
                showToast(failMessage);
            }
        });
    }


    private void bindThirdParty(String id, int loginType, String accessToken, String tag, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
        if (PatchProxy.proxy(new Object[]{id, Integer.valueOf(loginType), accessToken, tag, loginInfoListener}, this, changeQuickRedirect, false, 402, new Class[]{String.class, Integer.TYPE, String.class, String.class, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binding keeps the current user: the openid is copied from the global user info when
        // present, and the result carries the fixed type 2 or 3 passed in and is reported with
        // code 5.
        ActionHelper.bindThirdParty(id, accessToken, tag, (code, failMessage, loginInfo) -> {
            if (PatchProxy.proxy(new Object[]{id, accessToken, Integer.valueOf(loginType), loginInfoListener, code, failMessage, loginInfo}, this, changeQuickRedirect, false, 404, new Class[]{String.class, String.class, Integer.TYPE, HQCallBackListener.class, String.class, String.class, LoginInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null loginInfo ends the flow here without any message.
            if (loginInfo != null) {
                showBind(id, accessToken);
                LoginInfoEntity userInfo = HQSDKHandler.getGlobalUserInfo();
                if (userInfo != null) {
                    loginInfo.setOpenid(userInfo.getOpenid());
                }
                loginInfo.setLoginType(loginType);
                loginInfoListener.callBack(5, loginInfo);
                cancel();
            }
        });
    }

    /**
     * Stores the access token in the matching field, so a later tap on that provider only shows
     * the already-bound toast. Ids other than 4 and 5 change nothing.
     */
    private void showBind(String id, String accessToken) {
        if (PatchProxy.proxy(new Object[]{id, accessToken}, this, changeQuickRedirect, false, 403, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("4".equals(id)) {
            this.facebookBindIv.setVisibility(View.VISIBLE);
            this.facebook = accessToken;
        } else if ("5".equals(id)) {
            this.googleBindIv.setVisibility(View.VISIBLE);
            this.google = accessToken;
        }
    }
}
