/*
 * Signs the current account out of the channel SDK and, once the SDK reports success, calls the
 * game's ILogOutListener.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.sdk.arksdk.ArkClubSdkApi;
import com.sdk.arksdk.listener.ArkLogoutListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILogOutListener;

public class SDKLogOut {

    public static void ucSdkLogout(Activity activity, ILogOutListener iUCloginOutListener) {
        // The listener is added before logout() so that the SDK's answer to this call has
        // somewhere to go.
        ArkClubSdkApi.getInstance().addLogoutListener(new ArkLogoutListener() {
            @Override
            public void logoutSuccess() {
                iUCloginOutListener.LogOutListener();
            }

            @Override
            public void logoutError(String errorMsg) {

            }
        });
        ArkClubSdkApi.getInstance().logout();
    }
}
