/*
 * Same six order fields as CreatOrderInfo, given its own type so onPaySuccessCallback and
 * onCreatedOrder take distinct types.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 支付成功回调给游戏的订单信息
 */
public class PaySuccessInfo extends CreatOrderInfo {

    public PaySuccessInfo(String orderId, String gameRole, String gameArea, String productName, String productDesc, String remark) {
        super(orderId, gameRole, gameArea, productName, productDesc, remark);
    }
}
