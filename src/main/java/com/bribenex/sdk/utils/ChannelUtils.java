package com.bribenex.sdk.utils;

import android.text.TextUtils;

/**
 * Names the SDK channel for the reports; the channel is named by its K_Channel id, "0" when none
 * is configured, as SDK.getCurrChannel answers.
 */
public final class ChannelUtils {
    private static final ChannelUtils INSTANCE = new ChannelUtils();

    public static ChannelUtils getInstance() {
        return INSTANCE;
    }

    public String getChannel(String channelId) {
        return TextUtils.isEmpty(channelId) ? "0" : channelId;
    }
}
