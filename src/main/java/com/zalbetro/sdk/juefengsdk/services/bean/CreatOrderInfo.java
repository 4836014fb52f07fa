/*
 * Immutable value passed to SDKEventListener.onCreatedOrder; PaySuccessInfo extends it, so order
 * and payment callbacks carry the same six fields.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 下单成功回调给游戏的订单信息
 */
public class CreatOrderInfo {
    public final String orderId;
    public final String gameRole;
    public final String gameArea;
    public final String productName;
    public final String productDesc;
    public final String remark;

    /**
     * Stores each argument as given, including nulls.
     */
    public CreatOrderInfo(String orderId, String gameRole, String gameArea, String productName, String productDesc, String remark) {
        this.orderId = orderId;
        this.gameRole = gameRole;
        this.gameArea = gameArea;
        this.productName = productName;
        this.productDesc = productDesc;
        this.remark = remark;
    }
}
