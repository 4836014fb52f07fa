/*
 * Stand-in for the host framework's login result (part of the host game, which no registry serves).
 */
package com.pellalix.channelagent;

public class LoginData {
    private String accountId, token, userName, timeStamp;

    public void SetAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void SetToken(String token) {
        this.token = token;
    }

    public void SetUserName(String userName) {
        this.userName = userName;
    }

    public void SetTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "accountId=" + accountId + " token=" + token + " userName=" + userName + " timeStamp=" + timeStamp;
    }
}
