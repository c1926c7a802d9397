/* Stand-in for the channel SDK (see ArkClubSdkApi): the account that signed in. */
package com.sdk.arksdk.entity;

public class ArkLoginUserInfo {
    private final String user_id, token;

    public ArkLoginUserInfo(String user_id, String token) {
        this.user_id = user_id;
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
