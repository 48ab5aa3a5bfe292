/*
 * Receives the SDK's callbacks and relays each one to the Unity game object HQSDKManager through
 * UnityPlayer.UnitySendMessage. The receiving method is chosen by event and, for login and bind,
 * by whether code equals 1. Most events carry a two-field text built by GetInfoStr. Login and bind
 * with code 1 instead send a hand-built object made from the result's getters, with each value
 * wrapped in quotes. A completed payment is copied into one ProductRecord, created on first use
 * and reused for every later payment, then sent as its Gson JSON. An exit result with code 1 also
 * ends the process after its message is sent.
 */
package com.alsalin.android.hqsdk;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.bribenex.sdk.BindResult;
import com.bribenex.sdk.ISDKListener;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.pay.PayResult;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

public class FSDKListener implements ISDKListener {

    private static final String TAG = "FSDKListener";

    public Activity context;

    private ProductRecord productRecord;

    /**
     * Keeps the activity passed in; MainActivity's SDK_Init calls this right after constructing
     * the listener and before handing it to the SDK.
     */
    public void init(Activity context) {
        this.context = context;
    }

    /**
     * Builds {"ret":"<code>","msg":"<msg>"} by plain concatenation, so the code reaches Unity as a
     * quoted string; for code 0 and msg "ok" the result is {"ret":"0","msg":"ok"}. The msg text is
     * inserted as is, so a caller that puts JSON inside msg escapes it first, as
     * onQueryAccountListResult does.
     */
    private String GetInfoStr(int code, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"ret\":");
        sb.append("\"");
        sb.append(code);
        sb.append("\"");
        sb.append(",");
        sb.append("\"msg\":");
        sb.append("\"");
        sb.append(msg);
        sb.append("\"");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void onLoginResult(int code, String msg, LoginResult result) {
        Log.d(TAG, "onLoginResult retStatus=" + code + " retMessage=" + msg);
        // Code 1 selects the success message; any other code sends code and msg to
        // SDK_OnLoginFailResult. With code 1 and a null result, neither message is sent.
        if (code == 1) {
            if(result!=null){
                // Keys are fixed and every getter's value is placed inside quotes, including
                // hasEmail, so Unity receives all seven fields as strings, and a null value shows
                // up as the text null inside quotes. The extension key is filled from
                // getExpansion.
                StringBuilder sb = new StringBuilder();
                sb.append("{\"sid\":");
                sb.append("\"");
                sb.append(result.getSid());
                sb.append("\"");
                sb.append(",");
                sb.append("\"channel\":");
                sb.append("\"");
                sb.append(result.getChannel());
                sb.append("\"");
                sb.append(",");
                sb.append("\"loginType\":");
                sb.append("\"");
                sb.append(result.getLoginType());
                sb.append("\"");
                sb.append(",");
                sb.append("\"hasEmail\":");
                sb.append("\"");
                sb.append(result.getHasEmail());
                sb.append("\"");
                sb.append(",");
                sb.append("\"account\":");
                sb.append("\"");
                sb.append(result.getAccount());
                sb.append("\"");
                sb.append(",");
                sb.append("\"extension\":");
                sb.append("\"");
                sb.append(result.getExpansion());
                sb.append("\"");
                sb.append(",");
                sb.append("\"token\":");
                sb.append("\"");
                sb.append(result.getAccessToken());
                sb.append("\"");
                sb.append("}");
                UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnLoginSuccessResult", sb.toString());
            }
        } else {
            UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnLoginFailResult", GetInfoStr(code, msg));
        }

    }

    @Override
    public void onResult(int code, String paramString) {

    }

    @Override
    public void initCallBack(int code, String msg) {
        Log.d(TAG, "initCallBack retStatus=" + code + " retMessage:" + msg);
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnInitResult", GetInfoStr(code, msg));
    }

    @Override
    public void logoutCallBack(int code, String msg) {
        Log.d(TAG, "logoutCallBack retStatus=" + code + "retMessage:" + msg);
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_LogoutResult", GetInfoStr(code, msg));
    }

    /**
     * Creates the shared ProductRecord on the first call and returns that same instance
     * afterwards, so each payment overwrites the fields of the one before.
     */
    public ProductRecord GetProductRecord() {
        if (this.productRecord == null) {
            this.productRecord = new ProductRecord();
        }
        return this.productRecord;
    }
    @Override
    public void payCompleteCallBack(PayResult result) {

        Log.d(TAG, "payCompleteCallBack");

        ProductRecord currectProductRecord = GetProductRecord();
        currectProductRecord.Reset();
        currectProductRecord.orderId = result.getOrderId();
        currectProductRecord.sku = result.getSku();
        currectProductRecord.originalJson = result.getPurchaseOriginalJson();
        currectProductRecord.signature = result.getSignature();
        currectProductRecord.developerPayload = result.getDeveloperPayload();
        currectProductRecord.skuDetails = result.getSkuDetailOriginalJson();


        // Only skuDetails is replaced with an empty string when null; other getters that return
        // null leave their field null, and Gson's default settings omit null fields from the JSON
        // sent below.
        if (currectProductRecord.skuDetails == null) {
            Log.d(TAG, "skuDetails is null!");
            currectProductRecord.skuDetails = "";
        }
        currectProductRecord.description = result.getDescription();
        currectProductRecord.price = result.getPriceAmountMicros();
        currectProductRecord.priceCurrencyCode = result.getPriceCurrencyCode();
        // Any exception from parsing originalJson is caught and logged; uid then keeps the empty
        // value from Reset and the completion message is still sent.
        try {
            JSONObject jsonData = new JSONObject(currectProductRecord.originalJson);
            // the purchase JSON may carry the player's uid as obfuscatedAccountId
            if(jsonData.has("obfuscatedAccountId")) {
                currectProductRecord.uid = jsonData.optString("obfuscatedAccountId");
            }else{
                Log.e(TAG, "originalJson does not contains key obfuscatedAccountId");
            }
        } catch (Exception e) {
            Log.e(TAG, "Get uid error!" + e.getMessage());
        }
        Log.d(TAG, "orderId=" + currectProductRecord.orderId);
        Log.d(TAG, "sku=" + currectProductRecord.sku);
        Log.d(TAG, "originalJson=" + currectProductRecord.originalJson);
        Log.d(TAG, "signature=" + currectProductRecord.signature);
        Log.d(TAG, "developerPayload=" + currectProductRecord.developerPayload);
        Log.d(TAG, "skuDetails=" + currectProductRecord.skuDetails);
        Log.d(TAG, "description=" + currectProductRecord.description);
        Log.d(TAG, "price=" + currectProductRecord.price);
        Log.d(TAG, "priceCurrencyCode=" + currectProductRecord.priceCurrencyCode);

        // Unity receives the record's Gson JSON, whose keys are the ProductRecord field names such
        // as orderId, sku and uid.
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnPayComplete", currectProductRecord.toString());
    }

    @Override
    public void payCallBack(int code, String msg, String paramString) {
        // Only code and msg reach Unity; paramString is neither logged nor forwarded.
        Log.d(TAG, "payCallBack code=" + code + " msg=" + msg);
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnPay", GetInfoStr(code, msg));
    }

    @Override
    public void antiAddictionCallBack(int code, String msg) {

    }

    @Override
    public void exitGameCallBack(int code, String msg) {
        Log.d(TAG, "exitGameCallBack retStatus=" + code + " retMessage=" + msg);
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnExitGame", GetInfoStr(code, msg));

        // The exit result goes to Unity first; only code 1 then terminates the process with
        // System.exit(0), and any other code leaves the app running.
        if (1 == code) {
            System.exit(0);
        }
    }

    @Override
    public void payDatas(Map<String, String> map) {

    }

    @Override
    public void onQueryAccountListResult(int code, Map<String, String> msg) {
        Log.d(TAG, "onQueryAccountListResult retStatus=" + code + " retMessage=" + msg);
        // On code 1 the account map is turned into JSON text, escaped as a JSON string and placed
        // in the msg field. Any other code sends an empty msg.
        String accounts = JSONObject.quote(new Gson().toJson(msg));
        // Example: a map {a=b} becomes {"a":"b"} through Gson, JSONObject.quote turns that into
        // "{\"a\":\"b\"}" with outer quotes, and substring drops those outer quotes so the escaped
        // text fits between GetInfoStr's own quotes; Unity then reads msg as the string {"a":"b"}
        // and has to parse it again.
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnQueryAccountList", GetInfoStr(code, code == 1 ? accounts.substring(1, accounts.length() - 1) : ""));
    }

    @Override
    public void onBindResult(int code, String msg, BindResult result) {
        Log.d(TAG, "onBindResult retStatus=" + code + " retMessage=" + msg);
        // Mirrors onLoginResult: code 1 with a non-null result sends the eight quoted fields to
        // SDK_OnBindSuccessResult, code 1 with a null result sends nothing, and other codes go to
        // SDK_OnBindFailResult.
        if (code == 1) {
            if (result != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("{\"sid\":");
                sb.append("\"");
                sb.append(result.getSid());
                sb.append("\"");
                sb.append(",");
                sb.append("\"type\":");
                sb.append("\"");
                sb.append(result.getType());
                sb.append("\"");
                sb.append(",");
                sb.append("\"hasEmail\":");
                sb.append("\"");
                sb.append(result.getHasEmail());
                sb.append("\"");
                sb.append(",");
                sb.append("\"bindId\":");
                sb.append("\"");
                sb.append(result.getBindId());
                sb.append("\"");
                sb.append(",");
                sb.append("\"hasPhone\":");
                sb.append("\"");
                sb.append(result.getHasPhone());
                sb.append("\"");
                sb.append(",");
                sb.append("\"hasFacebook\":");
                sb.append("\"");
                sb.append(result.getHasFaceBook());
                sb.append("\"");
                sb.append(",");
                sb.append("\"hasGoogle\":");
                sb.append("\"");
                sb.append(result.getHasGoogle());
                sb.append("\"");
                sb.append(",");
                sb.append("\"hasApple\":");
                sb.append("\"");
                sb.append(result.getHasApple());
                sb.append("\"");
                sb.append("}");
                UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnBindSuccessResult", sb.toString());
            }
        } else {
            UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnBindFailResult", GetInfoStr(code, msg));
        }
    }


    @Override
    public void onResetPasswordResult(int code, String msg) {
        Log.d(TAG, "onResetPasswordResult retStatus=" + code + " retMessage=" + msg);
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnResetPasswordResult", GetInfoStr(code, msg));
    }

    @Override
    public void onDeleteAccountResult(int code, String msg) {
        Log.d(TAG, "onDeleteAccountResult retStatus=" + code + " retMessage=" + msg);
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnDeleteAccountResult", GetInfoStr(code, msg));
    }

    @Override
    public void onUnBindResult(int code, String msg) {
        Log.d(TAG, "onUnBindResult retStatus=" + code + " retMessage=" + msg);
        UnityPlayer.UnitySendMessage("HQSDKManager", "SDK_OnUnBindResult", GetInfoStr(code, msg));
    }
}
