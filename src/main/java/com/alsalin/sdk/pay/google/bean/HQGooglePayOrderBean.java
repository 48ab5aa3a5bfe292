/*
 * Holds the data for one order in a Serializable object; every field is a String that is set and
 * read through plain accessors with no validation. Only getAdid and getDeviceId transform their
 * value, returning an empty string in place of null or empty. Only those two carry a patch guard
 * that can replace their result.
 */
package com.alsalin.sdk.pay.google.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class HQGooglePayOrderBean implements Serializable {
    /**
     * Because the redirect is static, one redirect serves every instance. It is consulted only by
     * the guards in getAdid and getDeviceId, with indexes 865 and 866.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Java serialization rejects a stream whose recorded serial version differs, throwing
     * InvalidClassException, so changing this value makes previously serialized orders unreadable.
     * Adding or removing fields while keeping this value is tolerated by default serialization.
     */
    public final static long serialVersionUID = 45454545L;

    /**
     * These fields, like every other one here, start null and stay null until their setters run;
     * nothing checks or trims what is stored.
     */
    private String goodId;
    private String appOrderId;
    private String gameExtend;

    private String gameId;
    private String channel;
    private String gameChannel;
    private String uid;
    private String adid;
    private String deviceId;
    private String openid;
    private String accountOpenid;
    private String account;
    private String sdkChannel;
    private String sdkLocaleAmount;
    private String sdkLocaleCurrency;
    private String gameVersion;
    private String gameKey;
    private String url;
    private String osType;
    private String version;
    private String network;
    private String zoneId;
    private String deviceName;

    /**
     * This field is read and written only through getmProductPrice and setmProductPrice. Java
     * serialization records the field name, not the accessor name.
     */
    private String mProductPrice;

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public String getmProductPrice() {
        return mProductPrice;
    }

    public void setmProductPrice(String mProductPrice) {
        this.mProductPrice = mProductPrice;
    }

    public String getGameExtend() {
        return gameExtend;
    }

    public void setGameExtend(String gameExtend) {
        this.gameExtend = gameExtend;
    }

    public String getAdid() {
        // When a patch claims index 865, its return value is used unchanged, so the empty-string
        // guarantee below holds only for the unpatched body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 865, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 865, new Class[0],
                    String.class);
        }
        // TextUtils.isEmpty treats null and "" alike, so both yield "". Any other value, even a
        // single space, is returned as it is.
        return TextUtils.isEmpty(adid) ? "" : adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 866, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 866, new Class[0],
                    String.class);
        }
        // Applies the same normalization as getAdid under its own patch index 866: null becomes
        // "", and a non-empty id passes through.
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccountOpenid() {
        return accountOpenid;
    }

    public void setAccountOpenid(String accountOpenid) {
        this.accountOpenid = accountOpenid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSdkLocaleAmount() {
        return sdkLocaleAmount;
    }

    public void setSdkLocaleAmount(String sdkLocaleAmount) {
        this.sdkLocaleAmount = sdkLocaleAmount;
    }

    public String getSdkLocaleCurrency() {
        return sdkLocaleCurrency;
    }

    public void setSdkLocaleCurrency(String sdkLocaleCurrency) {
        this.sdkLocaleCurrency = sdkLocaleCurrency;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    public void setGameChannel(String gameChannel) {
        this.gameChannel = gameChannel;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
