/*
 * Confirmation dialog that answers the game through JFSDKService.mInitListener: the exit button
 * reports onExit and every other click reports onCancleExit, after the dialog is dismissed.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zalbetro.sdk.juefengsdk.JFSDKService;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;

/**
 * 退出游戏的确认框
 */
public class ExitLoginDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private View exitButton;

    public ExitLoginDialog(Activity activity) {
        super(activity, ResourceUtils.getStyleId(activity, "Dialog.Common"));
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is gone before the game's callback runs.
        dismiss();
        if (view == exitButton) {
            JFSDKService.mInitListener.onExit("退出游戏");
        } else {
            JFSDKService.mInitListener.onCancleExit("取消退出");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(activity, "sdk_dialog_exit_login"));
        // Outside taps do not close it, so leaving takes one of the two buttons; the back key is
        // not blocked here.
        setCanceledOnTouchOutside(false);
        exitButton = findViewById(ResourceUtils.getViewId(activity, "sdk_tvbutton_exit_game"));
        exitButton.setOnClickListener(this);
        findViewById(ResourceUtils.getViewId(activity, "sdk_tvbutton_cancle")).setOnClickListener(this);
    }
}
