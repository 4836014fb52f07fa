/*
 * Response of IHttpService.createOrder; Gson fills Data from the JSON data object, and the amount
 * stays a String, so payment code receives it as text.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 下单接口的返回：订单号、备注和金额
 */
public class OrderInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderId;
        private String remark;
        private String amount;

        public String getOrderId() {
            return orderId;
        }

        public String getRemark() {
            return remark;
        }

        public String getAmount() {
            return amount;
        }
    }
}
