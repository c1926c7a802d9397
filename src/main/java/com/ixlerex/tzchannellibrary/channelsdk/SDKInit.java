/*
 * Initializes the channel SDK at application start by turning its debug mode off and then
 * initializing it for the application in portrait orientation.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Application;

import com.sdk.arksdk.ArkClubSdkApi;
import com.sdk.arksdk.bean.UCOrientation;

public class SDKInit {

    public static void sdkInit(Application application){
        //设置调试模式
        ArkClubSdkApi.getInstance().openDebug(false);

        // 设置横竖屏（有UCOrientation.Portrait 和UCOrientation.Landscape 可选）
        ArkClubSdkApi.getInstance().initApplication(application, UCOrientation.Portrait);
    }
}
