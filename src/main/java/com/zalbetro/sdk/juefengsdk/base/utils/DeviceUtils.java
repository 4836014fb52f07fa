/*
 * Reads device details and app configuration from Android system services, the manifest and the
 * installed APK file. Most methods are independent static lookups. readChannelInfo is the one that
 * writes shared state: it stores a channel id through UserPrefs. Both readChannelInfo and
 * getMetaData may show toasts through ToastUtils, so ToastUtils.setContext must have run first.
 * getDeviceInfo joins brand, model and OS release with underscores.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceUtils {
    public static String getDeviceModel() {

        return Build.MODEL;

    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Prefers the SIM serial when it has more than six characters, otherwise keeps the device id,
     * and falls back to "1" when that is null or empty; a serial of "12345" is too short, so the
     * device id is used. Both TelephonyManager calls need phone-state permission and can throw
     * SecurityException, which is not caught here.
     */
    public static String getSimOrDeviceId(Context context) {

        TelephonyManager tmm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simSerial = tmm.getSimSerialNumber();
        String deviceid = tmm.getDeviceId();

        if (simSerial != null && simSerial.length() > 6) {
            deviceid = simSerial;
        } else if (TextUtils.isEmpty(deviceid)) {
            deviceid = "1";
        }

        return deviceid;

    }

    /**
     * Non-string values are converted with String.valueOf, so numeric meta-data 123 gives "123".
     * An absent key returns "". Any exception, including a null metaData bundle when the manifest
     * declares none, shows a toast and also returns "".
     */
    public static String getMetaData(String key, Context context) {
        String string = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object o = appInfo.metaData.get(key);
            return o == null ? string : String.valueOf(o);
        } catch (Exception e) {
            ToastUtils.showToast("未配置appId");
        }
        return string;
    }

    /**
     * API 11 and above use ClipData labelled with the package name; older versions fall back to
     * the text clipboard service.
     */
    public static void copyToClipboard(Context context, String string) {
        //android3.0移动String剪切板
        if (Build.VERSION.SDK_INT >= 11) {

            ClipboardManager cbm = (ClipboardManager) (context.getApplicationContext()).getSystemService(Context.CLIPBOARD_SERVICE);
            String pcbm = context.getApplicationContext().getPackageName();
            ClipData cd = ClipData.newPlainText(pcbm, string);
            cbm.setPrimaryClip(cd);
        } else {
            android.text.ClipboardManager localClipboardManager = (android.text.ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            localClipboardManager.setText(string);
        }
    }

    /**
     * Calls checkOp through reflection with op code 24, the calling uid and the package name, and
     * counts only MODE_ALLOWED as granted. Outside a binder call, getCallingUid returns this
     * process's own uid. A missing service or any reflection failure yields false.
     */
    public static boolean isOverlayPermissionGranted(Context context) {
        try {
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            Class appOpsClass = appOps.getClass();
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = (Integer) method.invoke(appOps, args);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            return false;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Scans the APK's zip entries for the first name starting with the fixed sdkInfo path. If that
     * entry is non-empty, its lines are trimmed and concatenated into the channel id, which is
     * then stored and toasted; lines " 12_3 " and "_4" give "12_3_4". Only the first match is read
     * before the loop stops. With no match, nothing is stored, and getChannelId keeps returning
     * "1_1_1".
     */
    public static void readChannelInfo(Context context) {
        ZipFile zipfile = null;
        try {

            ApplicationInfo appInfo = context.getApplicationInfo();
            String sourcedir = appInfo.sourceDir;
            zipfile = new ZipFile(sourcedir);
            Enumeration<?> entries = zipfile.entries();
            ZipEntry entry;
            String startformat = "META-INF/sdk_66096/sdkInfo.txt";
            while (entries.hasMoreElements()) {
                entry = ((ZipEntry) entries.nextElement());
                if (entry.getName().startsWith(startformat)) {
                    if (entry.getSize() > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            result.append(line.trim());
                        }
                        UserPrefs.setChannelId(result.toString());
                        ToastUtils.showToast(result.toString());
                    }
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // zipfile is still null if the ZipFile constructor threw, so close is guarded.
            if(zipfile!=null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public static String getDeviceInfo(){
        return getBrand()+"_"+getDeviceModel()+"_"+getOsVersion();
    }
}
