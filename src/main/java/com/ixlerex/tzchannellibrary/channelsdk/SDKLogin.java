/*
 * Login entry point that forwards directly to the login call on the channel SDK's shared
 * ArkClubSdkApi instance.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.sdk.arksdk.ArkClubSdkApi;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILoginListener;

public class SDKLogin {

    public static void ucSdkLogin(Activity activity, ILoginListener iUCloginListener) {
        ArkClubSdkApi.getInstance().login();

    }
}
