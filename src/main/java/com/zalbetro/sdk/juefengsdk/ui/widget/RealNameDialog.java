/*
 * Dialog that collects a real name and an ID card number and sends them with the current session
 * for real-name verification. onCreate sets the layout, finds the three views and attaches the
 * commit handler, which validates the input and sends the request. refreshRealName acts on the
 * response and showErrorMessage on request errors. Code "1" stores the real-name flag as "1" in
 * UserPrefs and closes the dialog; any other code toasts the server message and leaves the dialog
 * open.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.sdk.juefengsdk.base.utils.HttpServiceProxy;
import com.zalbetro.sdk.juefengsdk.base.utils.InputValidator;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ToastUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.services.bean.SmsCaptchaBean;

/**
 * 实名认证
 */
public class RealNameDialog extends Dialog {
    private Context context;
    private EditText realNameEdit,cardNumberEdit;
    private TextView commitButton;

    public RealNameDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context,"Dialog.Common"));
        this.context = context;
    }

    private void setClickListeners() {
       // If a check or the request call throws, the catch toasts its message and nothing is sent.
       commitButton.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               try {
                   String name = realNameEdit.getText().toString().trim();
                   String cardNumber = cardNumberEdit.getText().toString().trim();
                   // The name must be non-empty and the card number must pass the ID check before
                   // any request goes out.
                   InputValidator.checkNotEmpty(name,"姓名不能为空");
                   InputValidator.checkIdCard(cardNumber);

                   // Sends the session saved in UserPrefs with the name, the card number and a
                   // millisecond timestamp string.
                   HttpServiceProxy.createService().realName(RealNameDialog.this, "member/realName", UserPrefs.getSession(), name, cardNumber, System.currentTimeMillis() + "");
               } catch (Exception e) {
                   ToastUtils.showToastWithContext(e.getMessage(),context);
               }

           }
       });
    }

    private void findViews(){
        realNameEdit = findViewById(ResourceUtils.getViewId(context,"sdk_et_user_realname"));
        cardNumberEdit = findViewById(ResourceUtils.getViewId(context,"sdk_et_user_cardnumber"));
        commitButton = findViewById(ResourceUtils.getViewId(context,"sdk_tvbutton_realname_commit"));
    }

    private void refreshRealName(SmsCaptchaBean bean){
        // Only code "1" marks the user as verified and dismisses the dialog.
        if (TextUtils.equals("1",bean.getCode())){
            ToastUtils.showToastWithContext("实名认证成功",context);
            UserPrefs.setRealFlag("1");
            dismiss();
        }else {
            ToastUtils.showToastWithContext(bean.getMsg(),context);
        }

    }

    /**
     * Shows errorMessage as a toast, whatever errorCode is.
     */
    private void showErrorMessage(Integer errorCode, String errorMessage){
        ToastUtils.showToastWithContext(errorMessage,context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(context,"sdk_dialog_anti_addiction"));
       // Outside taps do not close the dialog; within this class only a successful verification
       // dismisses it.
       setCanceledOnTouchOutside(false);
       // findViews must run after setContentView and before setClickListeners, which uses
       // commitButton.
       findViews();
       setClickListeners();
    }
}
