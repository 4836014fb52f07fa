/*
 * Stand-in for the host framework's pay request (part of the host game, which no registry serves).
 */
package com.pellalix.channelagent;

public class PayRequest {
    private final String productName;
    private final float moneyAmount;
    private final String orderId;

    public PayRequest(String productName, float moneyAmount, String orderId) {
        this.productName = productName;
        this.moneyAmount = moneyAmount;
        this.orderId = orderId;
    }

    public String GetProductName() {
        return productName;
    }

    public float GetMoneyAmount() {
        return moneyAmount;
    }

    public String GetOrderId() {
        return orderId;
    }
}
