/* Stand-in for the channel SDK (see ArkClubSdkApi). */
package com.sdk.arksdk.listener;

public interface ArkInitListener {

    void initSuccess();

    void initFailed(String errMsg);
}
