/*
 * Exit entry point that does no channel-side exit handling and immediately invokes the caller's
 * exit callback.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.ixlerex.tzchannellibrary.channelsdk.listener.IExitListener;

public class SDKExit {

    public static void sdkExit(Activity activity, IExitListener iExitListener){
        iExitListener.exitListener();
    }

}
