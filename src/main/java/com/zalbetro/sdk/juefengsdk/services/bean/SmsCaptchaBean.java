package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 只有code和msg的接口返回（验证码、是否存在、实名认证、平台币支付）
 */
public class SmsCaptchaBean extends BaseBean {
}
