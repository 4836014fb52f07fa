/*
 * Runs a one-shot timeout: scheduleCallback arms a single-thread executor to fire after 10
 * seconds, then moves onto the given Handler's thread to pass the listener to the current
 * Dispatcher.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

import android.os.Handler;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DelayedCallbackScheduler {
    private ScheduledThreadPoolExecutor scheduler = null;
    private volatile Dispatcher dispatcher = null;
    private volatile Runnable delayedTask;
    private volatile ScheduledFuture<?> pendingTimeout;
    private volatile Listener listener;

    public DelayedCallbackScheduler(Listener listener){
        scheduler = new ScheduledThreadPoolExecutor(1);
        this.listener = listener;
    }

    /**
     * shutdownNow is permanent, so the executor rejects any later scheduleCallback.
     */
    public void cancel() {
        if (!scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }
    }

    public void scheduleCallback(final Handler handler){
        if (pendingTimeout != null) {
            pendingTimeout.cancel(false);
        }
        dispatcher = new Dispatcher();
        delayedTask = new Runnable() { // Called as soon as the timeout occurs
            @Override
            public void run() {
                handler.post(new Runnable(){

                    @Override
                    public void run() {
                        // A later scheduleCallback cancels this timeout if it has not fired yet.
                        dispatcher.dispatch(listener);
                    }
                });
            }
        };
        pendingTimeout = scheduler.schedule(delayedTask, 10, TimeUnit.SECONDS);
    }
}
