/*
 * One-method callback that is fired once SDK initialization has finished.
 */
package com.zalbetro.sdk.juefengsdk.interf;

/**
 * SDK初始化完成的回调
 */
public interface InitCallback {
    void onInitFinished();
}
