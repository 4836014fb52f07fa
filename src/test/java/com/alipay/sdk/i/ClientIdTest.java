/*
 * Checks that a first pay call leaves b.a() holding a ten-character lowercase hex key, and that
 * clearing b's static instance, as a new process would, gives back the same key.
 */
package com.alipay.sdk.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.zalbetro.sdk.juefengsdk.SdkTestBase;

import org.junit.Test;

public class ClientIdTest extends SdkTestBase {

    @Test
    public void theClientKeyIsMadeOnceAndKeptAcrossRestarts() throws Exception {
        new PayTask(game).pay("partner=\"2088\"", true);
        String key = b.a().b;
        assertTrue(key, key.matches("[0-9a-f]{10}"));
        Thread.sleep(2);
        setStatic(b.class, "instance", null);
        assertEquals(key, b.a().b);
    }
}
