/* Stand-in for the channel SDK (see ArkClubSdkApi). */
package com.sdk.arksdk.listener;

public interface ArkPayListener {

    void paySuccess();

    void payFailed(String errorMsg);
}
