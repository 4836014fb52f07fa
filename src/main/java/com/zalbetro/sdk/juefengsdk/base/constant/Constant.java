/*
 * Holds the server addresses the SDK uses: one API base, a set of H5 page addresses and a separate
 * forum address.
 */
package com.zalbetro.sdk.juefengsdk.base.constant;

public class Constant {
    /**
     * Every constant below except the forum one is built from this base, so changing it moves the
     * API and all H5 pages together.
     */
    public static final String BASE_H5_URL = "http://api.sdkhost.example";

    public static final String BASE_SERVICE_URL = BASE_H5_URL + "/api/";//接口API

    public static final String LUN_TAN = "http://bbs.sdkhost.example?";//论坛

    /**
     * The page addresses end with ? so callers can append a query string directly.
     */
    public static final String PAY_RECORD = BASE_H5_URL + "/view/html/costRecord.html?";//消费记录

    public static final String USER_CENTER = BASE_H5_URL + "/view/html/userCenter.html?";//个人中心

    public static final String CLIENT_SEVICE_CENTER = BASE_H5_URL + "/view/html/serviceCenter.html?";//客服中心

    public static final String BIND_MOBILE = BASE_H5_URL + "/view/html/bindPhoneFirst.html?";//绑定手机号码

    public static final String FORGET_PWD = BASE_H5_URL + "/view/html/findPwd.html?";//忘记密码

    public static final String UPDATE_PAY_PWD = BASE_H5_URL + "/view/html/setPayPwd.html?";//修改支付密码

    public static final String GIFT_CENTER = BASE_H5_URL + "/view/html/giftCenter.html?";//礼包中心

    public static final String RGZZ_COMPLIAN = BASE_H5_URL + "/view/html/manualTransfer.html?";//人工转账


    /**
     * Shares the BASE_SERVICE_URL prefix: it equals BASE_SERVICE_URL followed by
     * finance/wx/createOrder?.
     */
    public static final String WX_PAY_H5 = BASE_H5_URL + "/api/finance/wx/createOrder?";//微信支付


}
