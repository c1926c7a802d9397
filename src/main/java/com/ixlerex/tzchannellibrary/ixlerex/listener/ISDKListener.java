package com.ixlerex.tzchannellibrary.ixlerex.listener;

/**
 * What the channel reports back to the game; IXLEREX calls it, SDKBaseActivity implements it.
 */
public interface ISDKListener {

    void CallCarrierPay();

    void PayFail(String mess, int msgId);

    void PayCancel();

    void exit();

    void exitanCancel();

    /**
     * ChannelSdkTest shows start-up, switchAccount and LogOut each ending here with a new Uid.
     */
    void LoginSuccess(String Uid, String session, String userName);

    void LoginFail(String mess, int msgId);

    void PaySuccess(String orderId);

    void goodsLssue(String userName, String goodsId, String extension);

    void ReLoginSuccess(String Uid, String userName);
}
