/*
 * Sends the game's role data for the current session to the server. sync reads fixed keys from the
 * map given to the constructor. It passes them, with the session and channel id from UserPrefs, to
 * an IHttpService proxy for the member/gameDate endpoint, and passes this object as the first
 * argument.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.util.Log;

import com.zalbetro.sdk.juefengsdk.services.bean.SyncGameInfoBean;
import com.zalbetro.sdk.juefengsdk.services.http.IHttpService;

import java.util.Map;

/**
 * 向游戏中心同步游戏玩家信息
 */
public class SyncGameData {

    private Map<String, String> gameParams;

    public SyncGameData(Map<String, String> gameParams) {
        this.gameParams = gameParams;
    }

    /**
     * 刷新传递过来的游戏数据
     *
     * @param bean
     */
    private void refreshSyncGameData(SyncGameInfoBean bean) {
        // Only code 1 logs the server message; any other code is ignored here.
        if ("1".equals(bean.getCode()))
            Log.e("jfsdk", bean.getMsg());
    }

    /**
     * 显示错误信息
     *
     * @param msg
     */
    private void showErrorMessage(Integer code, String msg) {
        // The code argument is ignored; only the message is shown as a toast.
        ToastUtils.showToast(msg);
    }

    /**
     * 向游戏平台中心同步游戏数据
     */
    public void sync() {
        IHttpService httpService = HttpServiceProxy.createService();
        // Reads the keys level, roleId, roleName, serverId, serverName, experience and attach. An
        // absent key sends null, and a null map throws NullPointerException here.
        httpService.syncGameData(this, "member/gameDate",
                UserPrefs.getSession(),
                gameParams.get("level"),
                UserPrefs.getChannelId(),
                gameParams.get("roleId"),
                gameParams.get("roleName"),
                gameParams.get("serverId"),
                gameParams.get("serverName"),
                gameParams.get("experience"),
                gameParams.get("attach"));
    }
}
