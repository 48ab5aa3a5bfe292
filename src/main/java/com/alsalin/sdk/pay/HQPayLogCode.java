/*
 * String constants for payment logging. The codes 80000 to 85000 tag SDK steps from the pay click
 * through the pay result, delivery, consuming the product, supplementing and clearing supplement
 * information, while the SERVER_STATE values give order states, with "0" as normal. All of them
 * are Strings, so compare them with equals.
 */
package com.alsalin.sdk.pay;

public final class HQPayLogCode {

    public static final String SDK_CLICK_PAY_CODE = "80000";
    public static final String SDK_PAY_RESULT_CODE = "81000";
    public static final String SDK_PAY_DELIVERY_RESULT_CODE = "82000";
    public static final String SDK_PAY_CONSUME_PRODUCT_CODE = "83000";
    public static final String SDK_PAY_SUPPLEMENT_CODE = "84000";
    public static final String SDK_PAY_CLEAR_SUPPLEMENT_INFO_CODE = "85000";

    public static final String SERVER_STATE_OK = "0"; //订单状态正常
    public static final String SERVER_STATE_CANCEL = "1001";//取消
    public static final String SERVER_STATE_TIMEOUT = "1002";//内购超时
    public static final String SERVER_STATE_NETWORK_ERROR = "1003";//网络错误
    public static final String SERVER_STATE_GOOGLE_SERVER_ERROR = "1004";//谷歌服务端错误
    public static final String SERVER_STATE_DATA_ERROR = "1005";//数据错误
    public static final String SERVER_STATE_NOT = "";//不存在
    public static final String SERVER_STATE_OTHER_ERROR = "1006";//其他错误
}
