/*
 * Validates account, phone, ID card, password and SMS code input. Each check returns normally on
 * success and otherwise throws IllegalArgumentException carrying the text to show the user.
 * isWeChatInstalled is the only member that returns a value instead of throwing.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

public class InputValidator {

    /**
     * The whole string must be 4 to 18 ASCII letters or digits; a null argument makes the matcher
     * throw NullPointerException.
     */
    public static void checkUsername(String userName) {
        Pattern p = Pattern.compile("^[A-Za-z0-9]{4,18}$");
        if (!p.matcher(userName).matches()) {
            throw new IllegalArgumentException("用户名由4~18数字和字母组成");
        }
    }

    /**
     * Compares every installed package against one fixed package name and keeps looping after a
     * match. On Android 11 and later, package visibility rules can hide packages from this list.
     */
    public static boolean isWeChatInstalled(Context context) {
        boolean hasWeChat = false;
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm"))
                    hasWeChat = true;
            }
        }
        return hasWeChat;
    }

    public static void checkPhoneNumber(String newMobile) {
        // Because matches() needs the whole string, it must be exactly 11 digits starting with 1.
        Pattern p = Pattern.compile("((1))\\d{10}$");
        if (!p.matcher(newMobile).matches()) {
            throw new IllegalArgumentException("请输入正确的手机号");
        }
    }

    /**
     * Throws only when the whole string is digits; "" does not match \d+, so an empty string
     * passes.
     */
    public static void checkNotNumeric(String num, String toastMsg) {
        Pattern p = Pattern.compile("\\d+");
        if (p.matcher(num).matches()) {
            throw new IllegalArgumentException(toastMsg);
        }
    }

    public static void checkIdCard(String idCard) {
        // Exactly 18 characters: 17 digits, then one letter or digit.
        Pattern p = Pattern.compile("\\d{17}[0-9a-zA-Z]");
        if (!p.matcher(idCard).matches()) {
            throw new IllegalArgumentException("请输入正确的身份证号");
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so that pair passes.
     */
    public static void checkPasswordMatch(String password1, String password2) {
        if (!TextUtils.equals(password2, password1)) {
            throw new IllegalArgumentException("两次输入的密码不相同，请核对后再次输入");
        }
    }

    public static void checkSmsCode(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            throw new IllegalArgumentException("短信验证码不能为空");
        } else if (verifyCode.length() != 6) {
            throw new IllegalArgumentException("短信验证码长度为6位");
        }
    }

    public static void checkNotEmpty(String str, String msg) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(msg);
        }

    }

    public static void checkPasswordNotNumeric(String password) {
        Pattern p = Pattern.compile("\\d+");
        if (p.matcher(password).matches()) {
            throw new IllegalArgumentException("密码不能是纯数字");
        }
    }

    /**
     * split drops trailing empty strings, so a password made only of its first character splits to
     * length 0 and is rejected. "aaaa" gives an empty array, while "aaab" gives ["", "", "", "b"]
     * and passes.
     */
    public static void checkPasswordComplexity(String password) {
        if (TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("密码不能为空");
        } else {
            char firstChart = password.charAt(0);
            // the first character is split on literally, not as a regex
            String temp = password.split(Pattern.quote("" + firstChart)).length == 0 ? "密码过于简单,字符不能完全相同" : "";
            if (temp.length() != 0) {
                throw new IllegalArgumentException(temp);
            }
        }
    }

    /**
     * Counts UTF-16 code units, so 6 to 20 inclusive passes; a null password throws
     * NullPointerException.
     */
    public static void checkPasswordLength(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new IllegalArgumentException("密码位数一般为6~20位非中文字符");
        }
    }
}
