/* Stand-in for the channel SDK (see ArkClubSdkApi); guest accounts never ask for it. */
package com.sdk.arksdk.listener;

public interface ArkAuthenticationListener {

    void authenticationSuccess();

    void forceAuthentication();
}
