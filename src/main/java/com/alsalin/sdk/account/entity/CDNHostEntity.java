/*
 * Holds host settings: a list of SDK URLs, string-to-string maps for policy language suffixes and
 * payment domains, and a statistics URL. The plain setters assign the given references and the
 * getters return those same references.
 */
package com.alsalin.sdk.account.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class CDNHostEntity implements Serializable {
    /**
     * Declared explicitly so Java serialization does not derive the version from the class shape.
     * getSerialVersionUID returns this same value.
     */
    public static final long serialVersionUID = 1754342765352L;
    /**
     * sdk域名
     */
    private List<String> sdk_url;
    /**
     * 地区后缀
     */
    private Map<String, String> policy_lan_suffix;
    /**
     * 支付域名
     */
    private Map<String, String> sdk_payment_domain;

    /**
     * 打点域名
     */
    private String stat_url;

    public List<String> getSdk_url() {
        return sdk_url;
    }

    public void setSdk_url(List<String> sdk_url) {
        this.sdk_url = sdk_url;
    }

    public Map<String, String> getPolicy_lan_suffix() {
        return policy_lan_suffix;
    }

    public void setPolicy_lan_suffix(Map<String, String> policy_lan_suffix) {
        this.policy_lan_suffix = policy_lan_suffix;
    }

    public Map<String, String> getSdk_payment_domain() {
        return sdk_payment_domain;
    }

    public void setSdk_payment_domain(Map<String, String> sdk_payment_domain) {
        this.sdk_payment_domain = sdk_payment_domain;
    }

    public String getStat_url() {
        return stat_url;
    }

    public void setStat_url(String stat_url) {
        this.stat_url = stat_url;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
