/*
 * Connects a game's activity to the Ark club SDK and to the channel helper classes, and passes
 * results back through one registered ISDKListener. A single shared instance holds that listener.
 * Lifecycle calls from the host activity are forwarded to the Ark API, and onCreate runs sdkStart,
 * which initializes the SDK and registers the login, logout, authentication and pay listeners. A
 * successful init starts a login, and login and pay outcomes reach the listener with fixed error
 * codes. setListener must run before any SDK callback fires, because every relay uses the listener
 * without a null check.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sdk.arksdk.ArkClubSdkApi;
import com.sdk.arksdk.bean.ArkLoginCodeEnum;
import com.sdk.arksdk.bean.ArkRoleInfo;
import com.sdk.arksdk.entity.ArkLoginUserInfo;
import com.sdk.arksdk.listener.ArkAuthenticationListener;
import com.sdk.arksdk.listener.ArkInitListener;
import com.sdk.arksdk.listener.ArkLoginListener;
import com.sdk.arksdk.listener.ArkLogoutListener;
import com.sdk.arksdk.listener.ArkPayListener;
import com.ixlerex.tzchannellibrary.channelsdk.SDKExit;
import com.ixlerex.tzchannellibrary.channelsdk.SDKInit;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogOut;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogin;
import com.ixlerex.tzchannellibrary.channelsdk.SDKPay;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IExitListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILogOutListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;
import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class IXLEREX {
    private static final String TAG = "TZ_Channel";

    /**
     * Receives every result passed on from the SDK; each setListener call replaces it rather than
     * adding a second one.
     */
    private ISDKListener listener;

    private static IXLEREX instance;

    private String APP_ID, APP_KEY, CP_ID;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one listener.
     */
    public static IXLEREX getInstance() {
        if (instance == null) {
            instance = new IXLEREX();
        }
        return instance;
    }

    public void setListener(ISDKListener listener) {
        this.listener = listener;
    }

    public void sdkInit(Application application) {
        SDKInit.sdkInit(application);
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public String getCP_ID() {
        return CP_ID;
    }

    public void Login(final Activity context) {
        SDKLogin.ucSdkLogin(context, null);
    }

    public void switchAccount(final Activity context) {
        ArkClubSdkApi.getInstance().switchAccount();
    }

    public String getOaId() {
        return "";
    }

    /**
     * When the channel logout completes, its callback starts a new login on the same activity, so
     * logging out leads straight back into the login flow.
     */
    public void LogOut(final Activity context) {
        SDKLogOut.ucSdkLogout(context, new ILogOutListener() {
            @Override
            public void LogOutListener() {
                Login(context);
            }
        });
    }

    public void pay(final Activity context, final String paystr) {
        SDKPay.pay(context, paystr, new IPayListener() {
            @Override
            public void PaySuccess(String extraMsg) {
                listener.PaySuccess(extraMsg);
            }

            @Override
            public void PayFail(String extraMsg) {
                // The channel's message is dropped: the listener always gets an empty message and
                // code 1005.
                listener.PayFail("", 1005);
            }

            @Override
            public void PayCancel(String extraMsg) {
                listener.PayCancel();
            }

            @Override
            public void CallCarrierPay(String extraMsg) {
                listener.CallCarrierPay();
            }
        });
    }

    /**
     * Copies six JSON fields into an ArkRoleInfo and hands it to the Ark API. optString yields an
     * empty string for a missing key, so JSON with only role_id 7 and level 3 sets those two
     * values and leaves the name, vip and server fields empty.
     */
    public void roleUpgrade(Activity context, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            ArkRoleInfo roleInfo = new ArkRoleInfo();
            roleInfo.setRole_id(jsonObject.optString("role_id"));
            roleInfo.setRole_level(jsonObject.optString("level"));
            roleInfo.setRole_name(jsonObject.optString("role_nick"));
            roleInfo.setRole_vip(jsonObject.optString("vip_level"));
            roleInfo.setServer_id(jsonObject.optString("server_id"));
            roleInfo.setServer_name(jsonObject.optString("server_name"));
            ArkClubSdkApi.getInstance().setRole(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same mapping as roleUpgrade, reading the keys role_id, level, role_nick, vip_level,
     * server_id and server_name.
     */
    public void reportUserData(Activity context, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            ArkRoleInfo roleInfo = new ArkRoleInfo();
            roleInfo.setRole_id(jsonObject.optString("role_id"));
            roleInfo.setRole_level(jsonObject.optString("level"));
            roleInfo.setRole_name(jsonObject.optString("role_nick"));
            roleInfo.setRole_vip(jsonObject.optString("vip_level"));
            roleInfo.setServer_id(jsonObject.optString("server_id"));
            roleInfo.setServer_name(jsonObject.optString("server_name"));
            ArkClubSdkApi.getInstance().setRole(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goodMiss(String orderID) {
    }

    /**
     * Forwards the string as the goods id, with an empty user name and extension, and returns true
     * whatever the listener does.
     */
    public boolean goodsLssue(String str) {
        listener.goodsLssue("", str, "");
        return true;
    }

    public void onBackPressed(Activity activity) {
        // The exit callback calls the listener's exit, and SDKBaseActivity finishes the activity
        // there. SDKBaseActivity does not call super here, so a back press never closes the
        // activity directly.
        SDKExit.sdkExit(activity, new IExitListener() {
            @Override
            public void exitListener() {
                listener.exit();
            }
        });
    }

    public void onNewIntent(Intent intent) {
    }

    public void onCreate(Activity activity) {
        // Each call initializes the SDK again and adds another set of listeners to the Ark API.
        sdkStart(activity);
    }

    public void onStart(Activity context) {
        ArkClubSdkApi.getInstance().onStart(context);
    }

    public void onResume(Activity context) {
        ArkClubSdkApi.getInstance().onResume(context);
    }

    public void onPause(Activity context) {
        ArkClubSdkApi.getInstance().onPause(context);
    }

    public void onStop(Activity context) {
        ArkClubSdkApi.getInstance().onPause(context);
    }

    public void onRestart(Activity context) {
    }

    public void onDestroy(Activity context) {
        ArkClubSdkApi.getInstance().onDestory();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void sdkStart(final Activity activity) {
        // Login starts only from initSuccess, so nothing logs in until init succeeds; a failed
        // init is ignored and no login follows.
        ArkClubSdkApi.getInstance().initSdk(activity, new ArkInitListener() {
            @Override
            public void initSuccess() {
                //初始化成功，开始登陆
                Login(activity);
            }

            @Override
            public void initFailed(String errMsg) {

            }
        });

        //帐号登录监听器设置
        ArkClubSdkApi.getInstance().addLoginListener(new ArkLoginListener() {

            @Override
            public void loginSuccess(ArkLoginUserInfo arkLoginUserInfo, int loginCode) {
                // Both branches are empty, so a startup login and a switch-account login take the
                // same path below.
                if (ArkLoginCodeEnum.UserStartUpLogin.getCode() == loginCode) {
                } else if (ArkLoginCodeEnum.UserSwitchAccountLogin.getCode() == loginCode) {
                }
                String Uid = arkLoginUserInfo.getUser_id();
                String session = arkLoginUserInfo.getToken();
                // The Ark token is passed as the session, and the user name is left empty.
                listener.LoginSuccess(Uid, session, "");
            }

            @Override
            public void loginError(String errorMsg, int loginCode) {
                // The Ark login code is dropped; the listener always gets the SDK's message with
                // code 1004.
                listener.LoginFail(errorMsg, 1004);
            }

        });

        //登出监听器设置
        ArkClubSdkApi.getInstance().addLogoutListener(new ArkLogoutListener() {
            @Override
            public void logoutSuccess() {

            }

            @Override
            public void logoutError(String errorMsg) {

            }
        });

        //实名认证监听器设置
        ArkClubSdkApi.getInstance().addAuthenticationListener(new ArkAuthenticationListener() {
            @Override
            public void authenticationSuccess() {
            }

            @Override
            public void forceAuthentication() {

            }
        });

        //支付监听器设置
        ArkClubSdkApi.getInstance().addPayListener(new ArkPayListener() {
            @Override
            public void paySuccess() {
            }

            @Override
            public void payFailed(String errorMsg) {

            }
        });
    }
}
