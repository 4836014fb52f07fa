package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 同步游戏数据接口的返回
 */
public class SyncGameInfoBean extends BaseBean {
}
