/*
 * Response of the init call, which IHttpService.init names as its parser; Gson fills the nested
 * Data from the JSON data object.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 初始化接口的返回：支付宝的合作者、收款账号、私钥和论坛开关
 */
public class InitBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * All four fields are kept as Strings as sent, the switch included, so callers compare it as
     * text.
     */
    public static class Data {
        private String caName;
        private String appUsername;
        private String appKey;
        private String bbsSwitch;

        public String getCaName() {
            return caName;
        }

        public String getAppUsername() {
            return appUsername;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getBbsSwitch() {
            return bbsSwitch;
        }
    }
}
