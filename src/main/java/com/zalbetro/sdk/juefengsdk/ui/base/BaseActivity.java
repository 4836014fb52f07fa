/*
 * Template for SDK screens; onCreateView fixes the setup order so widgets are found before
 * listeners and data requests use them.
 */
package com.zalbetro.sdk.juefengsdk.ui.base;

import android.app.Activity;

/**
 * SDK界面的基类：设置布局后依次查找控件、初始化控件、设置监听、请求数据
 */
public abstract class BaseActivity extends Activity {

    protected void onCreateView(int layoutId) {
        setContentView(layoutId);
        findWidgets();
        initComponent();
        initListener();
        asyncRetrive();
    }

    protected abstract void findWidgets();

    protected void initComponent() {
    }

    protected void initListener() {
    }

    protected abstract void asyncRetrive();

    /**
     * 网络请求失败时的回调
     */
    protected abstract void showErrorMessage(Integer code, String message);
}
