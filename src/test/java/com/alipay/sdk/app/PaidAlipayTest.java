/*
 * Drives the pay screen with a paid and then a pending PayTask.answer, and checks what the SDK
 * shows for each. The answer is set after payScreen() and before payNow(); because it is a static
 * field, unpaidAgain resets it after every test.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalbetro.sdk.juefengsdk.SdkTestBase;
import com.zalbetro.sdk.juefengsdk.ui.activity.PayActivity;

import org.junit.After;
import org.junit.Test;

/** The Alipay stand-in answers unpaid; these tests alone make it answer paid or pending. */
public class PaidAlipayTest extends SdkTestBase {

    @After
    public void unpaidAgain() {
        PayTask.answer = "resultStatus={6001};memo={用户中途取消};result={}";
    }

    @Test
    public void aSignedPaidOrderShowsTheSuccessDialog() throws Exception {
        PayActivity pay = payScreen();
        PayTask.answer = "resultStatus={9000};memo={};result={success=\"true\"}";
        payNow(pay);
        waitFor(() -> view(latestDialog(), "sdk_tv_order_id") != null);
        // The success dialog shows the order id as the label followed by JF and digits.
        assertTrue(text(root(latestDialog()), "sdk_tv_order_id").matches("订单号：JF\\d+"));
    }

    @Test
    public void aPendingOrderSaysItIsBeingConfirmed() throws Exception {
        PayActivity pay = payScreen();
        PayTask.answer = "resultStatus={8000};memo={};result={}";
        payNow(pay);
        waitForToast("支付结果确认中");
        // A pending result gives only a toast and no failure dialog.
        assertEquals(null, view(latestDialog(), "sdk_pay_faild"));
    }
}
