/*
 * Unity player activity whose public methods turn plain string and int arguments into calls on the
 * SDK, FUser and FPay singletons, while results reach Unity as messages from the FSDKListener
 * registered in SDK_Init. It also reports the OS version, country and language from the platform,
 * and passes crash-report data to HQFirebaseCrashHelper. Every lifecycle override from onStart on
 * hands its event to SDK.getInstance() first and to the superclass second. attachBaseContext gives
 * the superclass the context returned by setAttach.
 */
package com.alsalin.android.hqsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.components.FPay;
import com.bribenex.sdk.components.FUser;
import com.alsalin.sdk.crash.firebase.HQFirebaseCrashHelper;

import java.util.Locale;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "SDK";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    //region sdk method

    private void SDK_Init() {
        // Registers the new listener before calling init, so the SDK already has a listener when
        // its initialization starts.
        Log.d(TAG, "SDK_Init");
        FSDKListener fSDKListener = new FSDKListener();
        fSDKListener.init(this);
        SDK.getInstance().setSDKListener(fSDKListener);
        SDK.getInstance().init(this);
    }

    public void SDK_SetGameExtendInfo(String gameVersion, String deviceId, String channel) {
        Log.d(TAG, "SDK_SetGameExtendInfo " + "gameVersion=" + gameVersion + " deviceId=" + deviceId + " gameChannel=" + channel);
        SDK.getInstance().gameExtendInfo(gameVersion, deviceId, channel);
    }

    public void SDK_Login(int loginType) {

        // Nothing is returned to the caller; login outcomes reach Unity only as the
        // SDK_OnLoginSuccessResult or SDK_OnLoginFailResult messages built in FSDKListener.
        Log.d(TAG, "SDK_Login flag=" + loginType);
        FUser.getInstance().login(loginType);
    }

    public void SDK_Bind(String account, int mode) {
        // The arguments are reordered for FUser.bind, which takes the mode first and the account
        // second; the log labels the account as openId.
        Log.d(TAG, "SDK_Bind openId=" + account + " type=" + mode);
        FUser.getInstance().bind(mode, account);
    }

    //根据类型解绑
    public void SDK_Unbind(int type) {
        Log.d(TAG, "SDK_Unbind type=" + type);
        FUser.getInstance().unBind(type);
    }

    public void SDK_Logout() {
        Log.d(TAG, "SDK_Logout");
        FUser.getInstance().logout();
    }

    public void SDK_Exit() {
        // FUser.exit starts the exit flow; if code 1 is then reported to exitGameCallBack,
        // FSDKListener ends the process.
        Log.d(TAG, "SDK_Exit");
        FUser.getInstance().exit();
    }

    /**
     * All twenty arguments are logged and copied unchanged into a new PayParams, one setter each;
     * price and exchangeRate stay strings, and cpOrderId becomes the PayParams orderId. Payment
     * results reach Unity through FSDKListener's SDK_OnPay and SDK_OnPayComplete messages.
     */
    public void SDK_Pay(String prdId, String prdName, String price, int buyNum, String cpOrderId, String exchangeRate, String channel, String serverId, String serverName, String roleId, String roleName, int roleLevel, int vipLevel, String partyName, String extension, String deviceId, String deviceInfo, String payWay, String notifyUri, String gameZoneId) {
        Log.d(TAG, "SDK_Pay:" + "\n"
                + "productId=" + prdId + ", " + "\n"
                + "productName=" + prdName + ", " + "\n"
                + "price=" + price + ", " + "\n"
                + "buyNum=" + buyNum + ", " + "\n"
                + "orderId=" + cpOrderId + ", " + "\n"
                + "exchangeRate=" + exchangeRate + ", " + "\n"
                + "channel=" + channel + ", " + "\n"
                + "serverId=" + serverId + ", " + "\n"
                + "serverName=" + serverName + ", " + "\n"
                + "roleId=" + roleId + ", " + "\n"
                + "roleName=" + roleName + ", " + "\n"
                + "roleLevel=" + roleLevel + ", " + "\n"
                + "vipLevel=" + vipLevel + ", " + "\n"
                + "partyName=" + partyName + ", " + "\n"
                + "extension=" + extension + ", " + "\n"
                + "deviceId=" + deviceId + ", " + "\n"
                + "deviceInfo=" + deviceInfo + ", " + "\n"
                + "payWay=" + payWay + ", " + "\n"
                + "notifyUri=" + notifyUri + ", " + "\n"
                + "gameZoneId=" + gameZoneId
        );
        PayParams payParams = new PayParams();
        payParams.setProductId(prdId);//商品ID
        payParams.setProductName(prdName);//商品名称
        payParams.setPrice(price);//商品价格
        payParams.setBuyNum(buyNum);//购买数量
        payParams.setOrderId(cpOrderId);//订单id
        payParams.setExchangeRate(exchangeRate);//汇率
        payParams.setChannel(channel);// 支付渠道code
        payParams.setServerId(serverId);//游戏服Id
        payParams.setServerName(serverName);//游戏服名称
        payParams.setRoleId(roleId);//角色Id
        payParams.setRoleName(roleName);//角色名称
        payParams.setRoleLevel(roleLevel);//角色等级
        payParams.setVipLevel(vipLevel);//角色vip等级
        payParams.setPartyName(partyName);//所属帮派
        payParams.setExtension(extension);//穿透数据
        payParams.setDeviceId(deviceId);//设备唯一Id
        payParams.setDeviceInfo(deviceInfo);//设备信息
        payParams.setPayWay(payWay);//支付方式
        payParams.setNotifyUri(notifyUri);//支付回调地址
        payParams.setGameZoneId(gameZoneId);//游戏分区id
        FPay.getInstance().pay(payParams);
    }

    public void SDK_SwitchAccount() {
        Log.d(TAG, "SDK_SwitchAccount");
        FUser.getInstance().switchAccount();
    }


    public void SDK_QueryAccountList() {
        Log.d(TAG, "SDK_QueryAccountList");
        FUser.getInstance().queryAccountList();
    }

    public void SDK_ResetPassword() {
        Log.d(TAG, "SDK_ResetPassword");
        FUser.getInstance().resetPassword();
    }

    public void SDK_DeleteAccount(String openId) {
        // openId is passed to deleteAccount but not written to the log.
        Log.d(TAG, "SDK_DeleteAccount");
        FUser.getInstance().deleteAccount(openId);
    }

    public void SDK_ChangeLanguage(String languageIdentification) {
        Log.d(TAG, "SDK_ChangeLanguage language=" + languageIdentification);
        // Maps the game's short codes to a Locale, with US English for any other code; for example
        // "jp" selects Locale.JAPAN and "kr" falls back to Locale.US. A null argument throws
        // NullPointerException at the switch, since a Java string switch needs a non-null value.
        Locale language = Locale.US;
        switch (languageIdentification) {
            case "tw":
                language = Locale.TAIWAN;
                break;
            case "cn":
                language = Locale.SIMPLIFIED_CHINESE;
                break;
            case "jp":
                language = Locale.JAPAN;
                break;
        }
        SDK.getInstance().setSDKLanguage(language);
    }

    public String SDK_GetVersion() {
        Log.d(TAG, "SDK_GetVersion");
        // The version is this literal, not a value queried from the SDK.
        return "1.0.7";
    }

    //endregion

    //region game method

    public String GetOSVersion() {
        Log.d(TAG, "GetOSVersion");
        // Build.VERSION.RELEASE is the user-visible release string, such as 13, not the numeric
        // API level.
        return Build.VERSION.RELEASE;
    }

    public String GetCountry() {
        Log.d(TAG, "GetCountry");
        // getCountry gives the default locale's region code, such as US, and is empty when that
        // locale has no region.
        return Locale.getDefault().getCountry();
    }

    public String GetLanguage() {
        Log.d(TAG, "GetLanguage");
        return Locale.getDefault().getLanguage();
    }

    //endregion

    //region firebase crash

    public void CrashReportSetUserId(String userId) {
        Log.d(TAG, "CrashReportSetUserId");
        HQFirebaseCrashHelper.getInstance().setUserId(userId);
    }

    public void CrashReportSetCustomKey(String key, String value) {
        Log.d(TAG, "CrashReportSetUserId");
        HQFirebaseCrashHelper.getInstance().setCustomKey(key, value);
    }

    /**
     * 日志
     *
     * @param log
     */
    public void CrashReportLog(String log) {
        Log.d(TAG, "CrashReportSetUserId");
        HQFirebaseCrashHelper.getInstance().log(log);
    }

    /**
     * 一般异常（错误）上报
     *
     * @param ex
     */
    public void CrashReportException(String ex) {
        Log.d(TAG, "CrashReportException");
        // Wrapping the text in a new RuntimeException makes the recorded stack trace point to this
        // method and its Java callers rather than to where the error arose; ex becomes the
        // exception message.
        HQFirebaseCrashHelper.getInstance().recordException(new RuntimeException(ex));
    }

    //endregion

    //region override method
    @Override
    protected void onStart() {
        SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the superclass afterwards as well, whatever the request code.
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        SDK.getInstance().onResume();
        super.onResume();
    }


    @Override
    protected void onPause() {
        SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }


    @Override
    protected void onRestart() {
        SDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        SDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDK.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // setAttach may return a different Context from newBase, and the returned one is what the
        // superclass, and so the whole activity, uses as its base.
        Context context = SDK.getInstance().setAttach(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDK.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //endregion


}
