/* Stand-in for the channel SDK (see ArkClubSdkApi): how a sign-in came about. */
package com.sdk.arksdk.bean;

public enum ArkLoginCodeEnum {
    UserStartUpLogin(1),
    UserSwitchAccountLogin(2);

    private final int code;

    ArkLoginCodeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
