/*
 * An empty marker interface: it declares no methods for implementers to supply.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

public interface ILoginListener {
}
