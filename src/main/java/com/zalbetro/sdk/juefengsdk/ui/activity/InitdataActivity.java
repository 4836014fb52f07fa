/*
 * Runs the SDK's initialization screen. It asks the server for init data, sending the channel id
 * and the "JF_APPKEY" manifest meta-data. On a response with code "1" it saves the returned values
 * in UserPrefs, reports success through JFSDK.mSdkInitInterface and JFSDKService.mInitListener,
 * then finishes. On Android M and later, success also needs the overlay permission: without it a
 * dialog is shown, and completion moves to onActivityResult with request code 100, the code
 * openSetting uses. A failure code, an exception while sending the request, or an error callback
 * is reported with onInitFaild and a toast.
 */
package com.zalbetro.sdk.juefengsdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.JFSDKService;
import com.zalbetro.sdk.juefengsdk.base.utils.DeviceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.DialogUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.HttpServiceProxy;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ToastUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.services.bean.InitBean;
import com.zalbetro.sdk.juefengsdk.ui.base.BaseActivity;

public class InitdataActivity extends BaseActivity {

	/**
	 * TextUtils.equals is null-safe, so a null or any non-"1" code takes the failure branch with
	 * the server's message.
	 */
	private void refreshInit(final InitBean bean) {
		if (TextUtils.equals("1", bean.getCode())) {
			// When the code is "1", getData() must be non-null, because four of its fields are
			// copied into UserPrefs here.
			UserPrefs.setAliPartner(bean.getData().getCaName());
			UserPrefs.setAliSeller(bean.getData().getAppUsername());
			UserPrefs.setAliRsaPrivate(bean.getData().getAppKey());
			UserPrefs.setBbsTag(bean.getData().getBbsSwitch());

			// Overlay permission is a runtime grant only from API 23, so older devices skip the
			// check and complete at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (DeviceUtils.isOverlayPermissionGranted(this)) {
					// Callbacks fire and the activity finishes 2000 ms later, so the init layout
					// stays visible for two seconds.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							JFSDK.mSdkInitInterface.onInitFinished();
							// Auto-login is reported as false when no account is stored; otherwise
							// it follows the saved automatic-login preference.
							JFSDKService.mInitListener.onInitSuccess(bean.getMsg(), TextUtils.isEmpty(UserPrefs.getUserAccount()) ? false : UserPrefs.isAutomaticLogin());
							finish();
						}
					}, 2000);
				} else {
					// Init is left unfinished here; it completes only when onActivityResult sees
					// request code 100 and the permission is granted.
					DialogUtils.showGetJurisdictionOneDialog(this);
				}
			} else {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						JFSDK.mSdkInitInterface.onInitFinished();
						JFSDKService.mInitListener.onInitSuccess(bean.getMsg(), TextUtils.isEmpty(UserPrefs.getUserAccount()) ? false : UserPrefs.isAutomaticLogin());
						finish();
					}
				}, 2000);
			}

		} else {
			JFSDKService.mInitListener.onInitFaild(bean.getMsg());
			ToastUtils.showToast("初始化失败");
		}
	}

	@Override
	protected void asyncRetrive() {
		try {
			// Any exception while building or sending the request is caught below and reported as
			// an init failure, with a log line about missing app configuration.
			HttpServiceProxy.createService().init(this, "member/init/ntoken", UserPrefs.getChannelId(),
					DeviceUtils.getMetaData("JF_APPKEY", this));
		} catch (Exception e) {
			e.printStackTrace();
			JFSDKService.mInitListener.onInitFaild("初始化失败");
			ToastUtils.showToast("初始化失败");
			Log.e("Jfsdk", "未配置JF_APPID或者JF_APPKEY");
		}
	}

	@Override
	protected void findWidgets() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the overlay permission screen opened by openSetting() or the permission dialogs
		if (requestCode == 100) {
			// Unlike refreshInit, this path uses a fixed success message and has no two-second
			// delay.
			if (DeviceUtils.isOverlayPermissionGranted(this)) {
				JFSDK.mSdkInitInterface.onInitFinished();
				JFSDKService.mInitListener.onInitSuccess("初始化成功", TextUtils.isEmpty(UserPrefs.getUserAccount()) ? false : UserPrefs.isAutomaticLogin());
				finish();
			} else {
				// If the permission is still missing, a dialog is shown again, so the user can
				// repeat the settings round trip.
				DialogUtils.showGetJurisdictionDialog(this);
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set, so it runs before onCreateView
		// loads the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreateView(ResourceUtils.getLayoutId(this, "sdk_dialog_sdk_init"));
	}

	public void openSetting() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		// The "package" URI opens the overlay settings page for this app only.
		intent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivityForResult(intent, 100);
	}

	@Override
	protected void showErrorMessage(Integer code, String message) {
		// The error code is ignored; only the message reaches the listener and the toast.
		JFSDKService.mInitListener.onInitFaild(message);
		ToastUtils.showToast(message);
	}

}
