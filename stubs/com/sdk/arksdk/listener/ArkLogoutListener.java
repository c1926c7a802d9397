/* Stand-in for the channel SDK (see ArkClubSdkApi). */
package com.sdk.arksdk.listener;

public interface ArkLogoutListener {

    void logoutSuccess();

    void logoutError(String errorMsg);
}
