/*
 * Presents Facebook and Google sign-in rows that only start a login once the agreement checkbox is
 * ticked; otherwise a prompt appears whose confirm just ticks the box. A provider success hands
 * its uid and token to getOpenId, which exchanges them through ActionHelper.getOtherOpenId. The
 * response is handled in one of four ways. With data, it stores user info and the JWT, reports
 * code 99 and calls cancelAll. Code "110" logs that provider out. Code "10501" offers to revoke a
 * pending deletion or continue as visitor. Anything else reports -2. Type 2 means Facebook and 3
 * means Google in every method here.
 */
package com.alsalin.sdk.account.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.alsalin.sdk.account.utils.Utils;

public final class HqChooseThirdLoginDialog extends BaseDialog {
    /**
     * Kept as an Activity because the provider login helpers, HqAlertDialog and visitLogin all
     * take one.
     */
    private final Activity activity;
    private RelativeLayout facebookLayout;
    private RelativeLayout googleLayout;
    /**
     * Agreement checkbox read by both click handlers; initView resets it to unchecked each time
     * the view is built.
     */
    private CheckBox checkBox;

    public HqChooseThirdLoginDialog(Activity activity, HQCallBackListener<LoginInfoEntity> listener) {
        super(activity, listener);
        this.activity = activity;
    }

    @Override
    public void initView() {
        setTitleClick(getString(R.string.hq_s_login_login_text));

        facebookLayout = findViewById(R.id.hq_sdk_facebook_login_layout);
        googleLayout = findViewById(R.id.hq_sdk_google_login_layout);

        StrokeTextView switchAccount = findViewById(R.id.hq_sdk_switch_account);
        switchAccount.setVisibility(View.GONE);
        View lineView = findViewById(R.id.hq_sdk_login_line_view);
        lineView.setVisibility(View.INVISIBLE);

        ImageView bindGoogleIconIv = findViewById(R.id.hq_sdk_bind_google_icon_iv);
        ImageView bindFacebookIconIv = findViewById(R.id.hq_sdk_bind_facebook_icon_iv);
        bindGoogleIconIv.setVisibility(View.GONE);
        bindFacebookIconIv.setVisibility(View.GONE);
        TextView agreeServers = findViewById(R.id.hq_s_register_agree_servers);
        checkBox = findViewById(R.id.hq_s_agree_cb);
        if (checkBox != null) {
            checkBox.setChecked(false);
        }

        Utils.spannableStr(context, agreeServers);
    }

    @Override
    public int layout() {
        return R.layout.hq_sdk_dialog_choose_bind;
    }

    @Override
    public void doOther() {
        // When the box is unchecked, confirming the prompt only ticks it, so the user must tap the
        // row again to actually start the login.
        facebookLayout.setOnClickListener(v1 -> {
            if (checkBox.isChecked()) {
                facebook();
            } else {
                // Ask the user to accept the agreement first
                Utils.showCustomDialog(context, getString(R.string.hq_s_agree_hq_pro), () -> {
                    checkBox.setChecked(true);
                });
            }
        });
        googleLayout.setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                google(true);
            } else {
                Utils.showCustomDialog(context, getString(R.string.hq_s_agree_hq_pro), () -> {
                    checkBox.setChecked(true);
                });
            }
        });
    }

    private void facebook() {
        FacebookLoginUtils.logout();
        // The 2 here must match the type passed to getOpenId and checked in reConfirmCancel, since
        // those branches decide which provider to restart.
        FacebookLoginUtils.login(activity, 2, "", loginInfoListener, new ThirdPartyLoginListener() {
            @Override public void onSuccess(int type, String accessToken, String uid, String email, HQCallBackListener<LoginInfoEntity> listener) {
                getOpenId(activity, 2, uid, accessToken, listener);
            }

            @Override
            public void onFail() {
                HQUtils.showToast(context.getString(R.string.hq_s_login_fail));
            }
        });
    }

    /**
     * The click path passes true and the post-revoke restart passes false; the flag is forwarded
     * unchanged to GoogleLoginUtils.login.
     */
    private void google(boolean needReLogout) {
        GoogleLoginUtils.login(activity, 3, "", loginInfoListener, new ThirdPartyLoginListener() {
            @Override public void onSuccess(int type, String idToken, String userId, String email, HQCallBackListener<LoginInfoEntity> listener) {
                getOpenId(activity, 3, userId, idToken, listener);
            }

            @Override
            public void onFail() {
                HQUtils.showToast(context.getString(R.string.hq_s_login_fail));
            }
        }, needReLogout);
    }

    /**
     * Packs the server's answer into a LoginInfoEntity and reports it with code 99; a null
     * listener means the result is dropped silently.
     */
    private void otherLoginResult(int loginType, String openId, String gameToken, String hasEmail, HQCallBackListener<LoginInfoEntity> listener) {
        LoginInfoEntity entity = new LoginInfoEntity();
        entity.setOpenid(openId);
        entity.setLoginType(loginType);
        entity.setGameToken(gameToken);
        entity.setHasEmail(hasEmail);
        if (listener != null) {
            listener.callBack(99, entity);
        }
    }

    /**
     * The provider token is saved alongside the returned authorization through saveJwt, so both
     * stay paired with the login type.
     */
    private void getOpenId(Activity activity, final int type, String uid, String accessToken, HQCallBackListener<LoginInfoEntity> listener) {
        ActionHelper.getOtherOpenId("", type, uid, accessToken, (code, msg, data) -> {
            if (data != null) {
                HQSDKHandler.getInstance().setGlobalUserInfo(data);
                HQSDKHandler.getInstance().saveJwt(type, data.getAuthorization(), accessToken);
                otherLoginResult(type, data.getOpenid(), data.getGameToken(), data.getHasEmail(), listener);
                // Runs only after the listener has received the 99 result.
                cancelAll();
            } else if ("110".equals(code)) {
                // Code 110 means the server rejected the third-party token; the listener is not
                // called in this branch.
                HQSDKHandler.getInstance().overseasRegistrationLogout(type);
                HQUtils.printLog("type = " + type + ", 第三方账号验证token非法");
            } else if ("10501".equals(code)) {
                // Account is pending deletion: offer to revoke it or continue as visitor
                new HqAlertDialog(activity, "", getString(R.string.hq_s_delete_cancel_tip),
                        getString(R.string.hq_s_delete_cancel), getString(R.string.hq_s_continue_visitor), new HqAlertDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        // The server message from the 10501 response is what reConfirmCancel hands
                        // to deleteRevoke as its identifier.
                        reConfirmCancel(type,msg);
                    }

                    @Override
                    public void cancel() {
                        // Choosing visitor reuses the same listener, so the caller gets the
                        // visitor result instead of the third-party one.
                        HQSDKHandler.getInstance().visitLogin(activity,listener);
                        cancelAll();
                    }
                },true,false).show();
            }else{
                // Any other failure reports -2 with null data; unlike the success path, cancelAll
                // is not called.
                if (listener != null) listener.callBack(-2, null);
            }
        });
    }

    private void reConfirmCancel(int loginType, String openId) {
        // A second confirmation comes before the revoke. On success the same provider's login
        // restarts. When response is null nothing is shown and no login follows.
        new HqAlertDialog(activity,getString(R.string.hq_s_delete_confirm_delete),()-> ActionHelper.deleteRevoke(openId, (code, msg, response) -> {
            if (response != null) {
                showToast(getString(R.string.hq_s_cancel_delete_success));
                if (loginType == 2) {
                    facebook();
                } else if (loginType == 3) {
                    // Passes false, unlike the click path's true, when restarting Google after a
                    // revoke.
                    google(false);
                }
            }
        })).show();
    }
}
