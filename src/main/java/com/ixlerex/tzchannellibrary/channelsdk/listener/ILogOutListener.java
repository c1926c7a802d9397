/*
 * SDKLogOut.ucSdkLogout calls this back after the SDK reports a successful sign-out.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

public interface ILogOutListener {

    void LogOutListener();
}
