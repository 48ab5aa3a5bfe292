/*
 * Plain holder of one payment request. Each setter stores its value as given, and a field never
 * set reads null, or zero for buyNum, roleLevel and vipLevel. Money values stay strings, so no
 * rounding happens here.
 */
package com.bribenex.sdk;

/**
 * A payment the game asks for: MainActivity.SDK_Pay fills it, the pay code reads it.
 */
public class PayParams {
    private String productId;
    private String productName;
    /**
     * Kept as text exactly as the game passes it, such as "4.99"; any parsing or currency handling
     * happens wherever it is read.
     */
    private String price;
    /**
     * The int fields have no unset marker: a buyNum never set reads 0, the same as an explicit 0.
     */
    private int buyNum;
    /**
     * Set by the caller rather than made here; nothing checks that it is unique or non-empty.
     */
    private String orderId;
    /**
     * Text like price, so a rate such as "1.25" is not turned into a float and loses no digits
     * here.
     */
    private String exchangeRate;
    private String channel;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private String partyName;
    /**
     * Free text carried through unchanged and read back by getExtension.
     */
    private String extension;
    private String deviceId;
    private String deviceInfo;
    private String payWay;
    private String notifyUri;
    private String gameZoneId;
    private String goodId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getGoodId() {
        return goodId;
    }
}
