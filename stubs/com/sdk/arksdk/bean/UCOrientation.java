/* Stand-in for the channel SDK (see ArkClubSdkApi): the screen orientation of its pages. */
package com.sdk.arksdk.bean;

public enum UCOrientation {
    Portrait,
    Landscape
}
