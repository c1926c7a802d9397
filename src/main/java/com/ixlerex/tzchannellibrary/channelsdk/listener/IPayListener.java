/*
 * Callback with four methods, one per payment result, each taking a string of extra message.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

public interface IPayListener {

    void PaySuccess(String extraMsg);

    void PayFail(String extraMsg);

    void PayCancel(String extraMsg);

    void CallCarrierPay(String extraMsg);
}
