/* Stand-in for the channel SDK (see ArkClubSdkApi). */
package com.sdk.arksdk.listener;

import com.sdk.arksdk.entity.ArkLoginUserInfo;

public interface ArkLoginListener {

    void loginSuccess(ArkLoginUserInfo arkLoginUserInfo, int loginCode);

    void loginError(String errorMsg, int loginCode);
}
