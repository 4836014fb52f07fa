/*
 * Response shared by login, regist, registByUserName and info in IHttpService; Gson fills Data
 * from the JSON data object and leaves absent keys null.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 登录、注册和用户信息接口的返回
 */
public class LoginBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every value, flags and numbers alike, is a String, so callers must parse or compare it as
     * text.
     */
    public static class Data {
        private String userId;
        private String userName;
        private String token;
        private String mobile;
        private String isProve;
        private String remain;
        private String hasPayPwd;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIsProve() {
            return isProve;
        }

        public String getRemain() {
            return remain;
        }

        public String getHasPayPwd() {
            return hasPayPwd;
        }
    }
}
