package com.bribenex.sdk.pay;

import com.alsalin.sdk.pay.HQPayResultBean;

/**
 * A finished purchase as the game sees it, copied from the pay module's HQPayResultBean by
 * HQUtils.getPayResult.
 */
public class PayResult extends HQPayResultBean {
}
