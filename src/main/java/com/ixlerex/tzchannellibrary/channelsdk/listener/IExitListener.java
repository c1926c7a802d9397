/*
 * A one-method callback interface: implementers get exitListener() with no arguments.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

public interface IExitListener {

    void exitListener();
}
