/*
 * Stand-in for the game's channel-agent framework (part of the host game, which no registry
 * serves). Singleton() is the agent that was created; the callbacks print what they got.
 */
package com.pellalix.channelagent;

import android.os.Bundle;

public abstract class Accessor {
    private static Accessor singleton;

    protected Accessor() {
        singleton = this;
    }

    public static Accessor Singleton() {
        return singleton;
    }

    public abstract String AgentId();

    public abstract void Init();

    public abstract void Login();

    public abstract void Logout();

    public abstract void OnBehaviourTrigger(String behaviour);

    public abstract void OnUserInfoGet(UserInfo userInfo);

    public abstract void Pay(PayRequest payRequest);

    public abstract void Charge(String s, String s1, int i);

    public abstract boolean SDKHasUpdateVoid();

    public abstract boolean onExitPressed();

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void InitCallBack(String code) {
        System.out.println("[host] InitCallBack " + code);
    }

    public void LoginCallBack(LoginData loginData) {
        System.out.println("[host] LoginCallBack " + loginData);
    }

    public void LogoutCallBack(String code) {
        System.out.println("[host] LogoutCallBack " + code);
    }
}
