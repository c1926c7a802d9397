package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

/**
 * Base activity that forwards every lifecycle callback to the IXLEREX singleton and registers itself
 * as its listener, so a subclass gets SDK callbacks by overriding the ISDKListener methods.
 */
public class SDKBaseActivity extends Activity implements ISDKListener{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate starts SDK init, which on success begins login; the listener is set just after,
        // before any callback can arrive on the main thread.
        IXLEREX.getInstance().onCreate(this);
        IXLEREX.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IXLEREX.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IXLEREX.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IXLEREX.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        IXLEREX.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IXLEREX.getInstance().onRestart(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the activity directly; it closes
        // only through the SDK exit flow calling exit().
        IXLEREX.getInstance().onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before super.onDestroy so it still sees a live activity.
        IXLEREX.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // TODO 预留接口
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // TODO 预留接口
    }

    @Override
    public void CallCarrierPay() {
        // TODO 预留接口
    }

    @Override
    public void PayFail(String mess, int msgId) {
        // TODO 预留接口
    }

    @Override
    public void PayCancel() {
        // TODO 预留接口
    }

    @Override
    public void exit() {
        // Reached from the SDK exit callback started in onBackPressed.
        this.finish();
    }

    @Override
    public void exitanCancel() {
        // TODO 预留接口
    }

    @Override
    public void LoginSuccess(String Uid, String session, String userName) {
        // TODO 预留接口
    }

    @Override
    public void LoginFail(String mess, int msgId) {
        // TODO 预留接口
    }

    @Override
    public void PaySuccess(String orderId) {
        // TODO 预留接口
    }

    @Override
    public void goodsLssue(String userName ,String goodsId ,String extension){
        // TODO 发货接口
    }

    @Override
    public void ReLoginSuccess(String Uid, String userName) {
        // TODO 预留接口
    }
}
