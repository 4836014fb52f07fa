/*
 * Calls the given listener's onEvent, and does nothing when the listener is null.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

public class Dispatcher {

    public void dispatch(Listener listener) {
        if (listener != null) {
            listener.onEvent();
        }
    }
}
