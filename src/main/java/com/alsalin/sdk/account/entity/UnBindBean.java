package com.alsalin.sdk.account.entity;

/**
 * The reply to an unbind: its data names the account that was unbound.
 */
public class UnBindBean extends BaseResponse<UnBindBean.DataBean> {

    public static class DataBean {
        private String unbindAccount;

        public String getUnbindAccount() {
            return unbindAccount;
        }
    }
}
