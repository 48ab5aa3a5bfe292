/*
 * Holds the parameters of a single payment request, filled in through the nested Builder and read
 * back through getters by the payment code. The Builder writes straight into one HQPayConfig that
 * it creates up front, and build hands out that same object, so values set after build still reach
 * it. The nine getters that default to "", checkParams and every builder setter first ask
 * PatchProxy whether a hot patch takes over the call, returning the patched value if so.
 * checkParams decides whether the six fields an order needs are all filled.
 */
package com.alsalin.sdk.pay;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HQPayConfig {
    /**
     * Static hook shared by all instances and passed to each PatchProxy.proxy call below; whenever
     * the returned result reports isSupported, the patched value replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Order and account fields; productId, appOrderId, extend, uid, openId and price are the six
     * that checkParams requires.
     */
    private String gameId;
    private String channel;
    private String uid;
    private String appOrderId;
    private String productId;
    private String productName;
    private String adid;
    private String account;
    private String deviceId;
    private String openId;
    private String accountOpenid;
    private String price;
    private String extend;

    /**
     * These four are read back through getters that substitute "" when the field is null or empty.
     */
    private String goodId;
    private String zoneId;
    private String gameVersion;
    private String gameChannel;

    /**
     * version, osType, network and deviceName come back from their getters as stored, possibly
     * null, while sdkChannel and gameKey are turned into "" when empty; host is returned as stored
     * too.
     */
    private String version;
    private String osType;
    private String network;
    private String deviceName;
    private String sdkChannel;
    private String gameKey;
    private String host;

    /**
     * Defaults to 3 when the builder never calls setRetryDeliveryNum; the setter takes any int,
     * including zero or a negative value, unchecked.
     */
    private int retryDeliveryNum=3;
    /**
     * Stays null unless setDeliverUrl is called; getDeliverUrl returns it as stored.
     */
    private String deliverUrl;

    public String getGameId() {
        return gameId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getUid() {
        return uid;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getExtend() {
        return extend;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDeviceId(){
        // PatchProxy identifies the method by the number 769; each proxied method in these classes
        // passes its own distinct number, so a new proxied method needs one not yet used. The
        // empty Object and Class arrays describe a call with no parameters, and String.class the
        // return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 769, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so a deviceId never
        // set or set to "" comes back as "", and callers can use it without a null check; the next
        // eight getters follow the same rule.
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public String getAdid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 770, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(adid) ? "" : adid;
    }

    public String getAccount(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 771, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(account) ? "" : account;
    }

    public String getGoodId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(goodId) ? "" : goodId;
    }

    public String getZoneId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 773, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(zoneId) ? "" : zoneId;
    }

    public String getGameVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(gameVersion) ? "" : gameVersion;
    }

    public String getGameChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(gameChannel) ? "" : gameChannel;
    }

    public String getSdkChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 776, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(sdkChannel) ? "" : sdkChannel;
    }

    public String getGameKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(gameKey) ? "" : gameKey;
    }

    /**
     * Unlike the getters above, this and the remaining String getters return the field exactly as
     * stored, so null is possible when the builder never set it.
     */
    public String getHost() {
        return host;
    }

    public int getRetryDeliveryNum() {
        return retryDeliveryNum;
    }

    public String getDeliverUrl() {
        return deliverUrl;
    }

    /**
     * accountOpenid is a separate field from openId; only openId is required by checkParams.
     */
    public String getAccountOpenid(){
        return accountOpenid;
    }

    public String getOsType() {
        return osType;
    }

    public String getVersion() {
        return version;
    }

    public String getNetwork() {
        return network;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean checkParams() {
        // Boolean.TYPE declares a primitive boolean return, so a patched result arrives boxed and
        // is unboxed below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when productId, appOrderId, extend, uid, openId and price are all non-null and
        // non-empty; for example price "" or openId null gives false. The getters used here are
        // plain and return the stored fields, and gameId, channel and the other fields are not
        // checked, so a config can pass while they are null.
        return (TextUtils.isEmpty(getProductId()) || TextUtils.isEmpty(getAppOrderId()) || TextUtils.isEmpty(getExtend()) || TextUtils.isEmpty(getUid()) || TextUtils.isEmpty(getOpenId()) || TextUtils.isEmpty(getPrice())) ? false : true;
    }

    /**
     * Fluent builder: each setter stores its argument unchanged, null included, and returns this
     * so calls can be chained.
     */
    public static final class Builder {
        /**
         * The Builder's own patch hook, separate from the outer class's field of the same name.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created once per Builder; build returns this very object rather than a copy, so calling
         * setters after build changes a config already handed out, and calling build twice yields
         * the same instance.
         */
        private final HQPayConfig config = new HQPayConfig();

        public Builder setGameId(String gameId) {
            // The argument travels in the Object array with String.class as its declared type, so
            // a patch sees the same value the setter would store.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 779, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Written directly into the outer class's private field, which the nested class may
            // access; there is no trimming or validation, so an empty string stays empty until a
            // getter or checkParams looks at it.
            config.gameId = gameId;
            return this;
        }

        public Builder setChannel(String channel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 780, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.channel = channel;
            return this;
        }

        public Builder setUid(String uid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 781, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.uid = uid;
            return this;
        }

        public Builder setAppOrderId(String appOrderId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appOrderId}, this, changeQuickRedirect, false, 782, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.appOrderId = appOrderId;
            return this;
        }

        public Builder setProductId(String productId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{productId}, this, changeQuickRedirect, false, 783, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{productName}, this, changeQuickRedirect, false, 784, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.productName = productName;
            return this;
        }

        public Builder setAdid(String adid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{adid}, this, changeQuickRedirect, false, 785, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.adid = adid;
            return this;
        }

        public Builder setAccount(String account) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 786, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.account = account;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 787, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.deviceId = deviceId;
            return this;
        }

        public Builder setOpenId(String openId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{openId}, this, changeQuickRedirect, false, 788, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.openId = openId;
            return this;
        }

        public Builder setAccountOpenId(String accountOpenid){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{accountOpenid}, this, changeQuickRedirect, false, 789, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.accountOpenid = accountOpenid;
            return this;
        }

        public Builder setPrice(String price) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 790, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.price = price;
            return this;
        }

        public Builder setExtend(String extend) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{extend}, this, changeQuickRedirect, false, 791, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.extend = extend;
            return this;
        }

        public Builder setGoodId(String goodId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{goodId}, this, changeQuickRedirect, false, 792, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.goodId = goodId;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{zoneId}, this, changeQuickRedirect, false, 793, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.zoneId = zoneId;
            return this;
        }

        public Builder setGameVersion(String gameVersion) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gameVersion}, this, changeQuickRedirect, false, 794, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.gameVersion = gameVersion;
            return this;
        }

        public Builder setGameChannel(String gameChannel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gameChannel}, this, changeQuickRedirect, false, 795, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.gameChannel = gameChannel;
            return this;
        }

        public Builder setVersion(String version) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 796, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.version = version;
            return this;
        }

        public Builder setOsType(String osType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{osType}, this, changeQuickRedirect, false, 797, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.osType = osType;
            return this;
        }

        public Builder setNetwork(String network) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 798, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.network = network;
            return this;
        }

        public Builder setDeviceName(String deviceName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceName}, this, changeQuickRedirect, false, 799, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.deviceName = deviceName;
            return this;
        }

        public Builder setSdkChannel(String sdkChannel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkChannel}, this, changeQuickRedirect, false, 800, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.sdkChannel = sdkChannel;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gameKey}, this, changeQuickRedirect, false, 801, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.gameKey = gameKey;
            return this;
        }

        public Builder setHost(String host) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 802, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.host = host;
            return this;
        }

        public Builder setRetryDeliveryNum(int retryDeliveryNum) {
            // The int is boxed into an Integer for the argument array, while Integer.TYPE records
            // the primitive parameter type for the patch lookup.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(retryDeliveryNum)}, this, changeQuickRedirect, false, 803, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.retryDeliveryNum = retryDeliveryNum;
            return this;
        }

        public Builder setDeliverUrl(String deliverUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{deliverUrl}, this, changeQuickRedirect, false, 804, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            config.deliverUrl = deliverUrl;
            return this;
        }

        /**
         * No validation happens here; a caller that needs the required order fields has to call
         * checkParams on the result.
         */
        public HQPayConfig build() {
            return config;
        }
    }
}
