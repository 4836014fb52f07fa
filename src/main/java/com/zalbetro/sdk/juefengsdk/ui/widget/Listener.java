/*
 * A single no-argument callback; GameAssistFloat implements it to tuck itself into the edge.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

/**
 * Dispatcher交给的事件回调
 */
public interface Listener {
    void onEvent();
}
