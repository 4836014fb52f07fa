/*
 * Typed getters and setters over ConfigPrefs, each tied to a fixed key, for the account, session,
 * login flags, ali* values, channel id and similar fields. Defaults live in the getters: "" for
 * most strings, "1_1_1" for the channel id, "0" for remain, "1" for bbsTag and true for both
 * booleans. The key strings are the only link between each getter and its setter, so a pair must
 * stay in step.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.text.TextUtils;

public class UserPrefs {
    public static String getUserAccount() {
        return ConfigPrefs.getString("userAccount", "");
    }

    public static void setUserAccount(String account) {
        ConfigPrefs.putString("userAccount", account);

    }
    /**
     * Stored under "isOrNotTip", the same key that isBindPhoneTipEnabled reads.
     */
    public static void setBindPhoneTipEnabled(boolean tip){
        ConfigPrefs.putBoolean("isOrNotTip",tip);
    }

    public static String getMobile() {
        return ConfigPrefs.getString("mobile", "");
    }

    public static void setMobile(String mobile) {
        ConfigPrefs.putString("mobile", mobile);

    }


    public static void setAutomaticLogin(boolean automaticLogin) {
        ConfigPrefs.putBoolean("automaticLogin", automaticLogin);

    }


    public static void setLoginPassword(String loginPassword) {
        ConfigPrefs.putString("loginPassword", loginPassword);

    }

    public static boolean isBindPhoneTipEnabled() {
        return ConfigPrefs.getBoolean("isOrNotTip", true);//默认弹出
    }

    public static String getLoginPassword() {
        return ConfigPrefs.getString("loginPassword", "");
    }


    public static void setRealFlag(String realFlag) {
        ConfigPrefs.putString("realFlag", realFlag);

    }


    public static void setSession(String session) {
        ConfigPrefs.putString("session", session);

    }

    

    /**
     * True unless realFlag is exactly "1"; an unset flag, "0" or any other value all count as not
     * verified.
     */
    public static boolean isRealNameNotVerified() {
        return !TextUtils.equals(ConfigPrefs.getString("realFlag", ""), "1");
    }


    public static void setAliPartner(String aliPartner) {
        ConfigPrefs.putString("aliPartner", aliPartner);

    }


    /**
     * Defaults to true, so automatic login stays on until setAutomaticLogin(false) is called.
     */
    public static boolean isAutomaticLogin() {
        return ConfigPrefs.getBoolean("automaticLogin", true);
    }

    public static String getSession() {
        return ConfigPrefs.getString("session", "");

    }


    public static void setAliSeller(String aliSeller) {
        ConfigPrefs.putString("aliSeller", aliSeller);

    }


    public static String getAliPartner() {
        return ConfigPrefs.getString("aliPartner", "");
    }


    public static void setAliRsaPrivate(String aliRsaPrivate) {
        ConfigPrefs.putString("aliRsaPrivate", aliRsaPrivate);

    }


    public static String getAliSeller() {
        return ConfigPrefs.getString("aliSeller", "");
    }


    public static void setChannelId(String channelId) {
        ConfigPrefs.putString("channelId", channelId);

    }


    public static String getAliRsaPrivate() {
        return ConfigPrefs.getString("aliRsaPrivate", "");
    }


    public static void setRemain(String remain) {
        ConfigPrefs.putString("remain", remain);

    }

    /**
     * Writes "" instead of removing the key; isLoggedIn tests for exactly that value.
     */
    public static void clearSession() {
        ConfigPrefs.putString("session", "");

    }


    public static void setHasPayPwd(String hasPayPwd) {
        ConfigPrefs.putString("hasPayPwd", hasPayPwd);

    }


    public static void setBbsTag(String bbsTag) {
        ConfigPrefs.putString("bbsTag", bbsTag);

    }


    /**
     * Logged in means a non-empty session; since getSession defaults to "", a fresh install reads
     * as logged out.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.equals(getSession(), "");
    }


    /**
     * The default "1_1_1" applies until readChannelInfo stores a channel id.
     */
    public static String getChannelId() {
        return ConfigPrefs.getString("channelId", "1_1_1");
    }

    public static String getRemain() {
        return ConfigPrefs.getString("remain", "0");
    }


    /**
     * Enabled unless bbsTag was set to something other than "1"; an unset tag counts as enabled.
     */
    public static boolean isBbsTagEnabled() {
        return TextUtils.equals("1", ConfigPrefs.getString("bbsTag", "1"));
    }
}
