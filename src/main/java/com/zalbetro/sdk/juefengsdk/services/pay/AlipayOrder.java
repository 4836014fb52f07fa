/*
 * Builds an Alipay order string from the partner, seller and the order's id, subject and amount,
 * signs it with SHA1withRSA and calls PayTask.pay on a new thread. Any exception while signing or
 * paying still yields one message to the handler, so the caller's Handler reads the result the
 * same way, for example with PayResult.
 */
package com.zalbetro.sdk.juefengsdk.services.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝下单：用初始化时保存的RSA私钥（PKCS#8，Base64）签名订单，在子线程中调起支付宝，
 * 结果以消息1（SDK_PAY_FLAG）发给handler，obj为支付宝返回的结果
 */
public class AlipayOrder {
    private static final int SDK_PAY_FLAG = 1;

    private final Activity activity;
    private final Handler handler;
    private final String partner;
    private final String seller;
    private final String rsaPrivate;

    public AlipayOrder(Activity activity, Handler handler, String partner, String seller, String rsaPrivate) {
        this.activity = activity;
        this.handler = handler;
        this.partner = partner;
        this.seller = seller;
        this.rsaPrivate = rsaPrivate;
    }

    public void pay(String orderId, String subject, String amount) {
        // Every value is wrapped in double quotes and joined with &, and the subject is reused as
        // the body.
        final String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + seller + "\"&out_trade_no=\"" + orderId
                + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + amount
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // The Base64 signature is URL-encoded because it can contain +, / and =, which
                    // would be misread inside the &-joined string.
                    String sign = URLEncoder.encode(sign(orderInfo), "UTF-8");
                    // The second argument asks PayTask to show its own loading view while paying.
                    result = new PayTask(activity).pay(orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"", true);
                } catch (Exception e) {
                    // A failure is reported in the same resultStatus, memo and result shape that
                    // PayTask returns, so the handler parses both alike.
                    result = "resultStatus={4000};memo={订单签名失败};result={}";
                }
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private String sign(String content) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
