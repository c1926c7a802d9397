/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here. It signs in local
 * guest accounts and answers every payment unpaid unless a test sets it to pay. Every callback is
 * posted to the main Looper, as the real SDK answers asynchronously.
 */
package com.sdk.arksdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sdk.arksdk.bean.ArkLoginCodeEnum;
import com.sdk.arksdk.bean.ArkPayParam;
import com.sdk.arksdk.bean.ArkRoleInfo;
import com.sdk.arksdk.bean.UCOrientation;
import com.sdk.arksdk.entity.ArkLoginUserInfo;
import com.sdk.arksdk.listener.ArkAuthenticationListener;
import com.sdk.arksdk.listener.ArkInitListener;
import com.sdk.arksdk.listener.ArkLoginListener;
import com.sdk.arksdk.listener.ArkLogoutListener;
import com.sdk.arksdk.listener.ArkPayListener;

import java.util.UUID;

public class ArkClubSdkApi {
    private static final String TAG = "ArkClubSdk";

    private static ArkClubSdkApi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean initialized;
    private ArkLoginUserInfo user;
    private boolean paysForTest;

    private ArkLoginListener loginListener;
    private ArkLogoutListener logoutListener;
    private ArkAuthenticationListener authenticationListener;
    private ArkPayListener payListener;

    public static ArkClubSdkApi getInstance() {
        if (instance == null) {
            instance = new ArkClubSdkApi();
        }
        return instance;
    }

    public void openDebug(boolean debug) {
        Log.i(TAG, "openDebug " + debug);
    }

    public void initApplication(Application application, UCOrientation orientation) {
        this.application = application;
        Log.i(TAG, "initApplication " + orientation);
    }

    public void initSdk(Activity activity, final ArkInitListener listener) {
        handler.post(() -> {
            initialized = application != null;
            if (initialized) {
                listener.initSuccess();
            } else {
                listener.initFailed("initApplication was not called");
            }
        });
    }

    public void addLoginListener(ArkLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(ArkLogoutListener listener) {
        logoutListener = listener;
    }

    public void addAuthenticationListener(ArkAuthenticationListener listener) {
        authenticationListener = listener;
    }

    public void addPayListener(ArkPayListener listener) {
        payListener = listener;
    }

    public void login() {
        signIn(ArkLoginCodeEnum.UserStartUpLogin);
    }

    public void switchAccount() {
        signIn(ArkLoginCodeEnum.UserSwitchAccountLogin);
    }

    private void signIn(final ArkLoginCodeEnum code) {
        handler.post(() -> {
            if (!initialized) {
                loginListener.loginError("the SDK is not initialised", code.getCode());
                return;
            }
            user = new ArkLoginUserInfo("guest-" + UUID.randomUUID(), UUID.randomUUID().toString());
            loginListener.loginSuccess(user, code.getCode());
        });
    }

    public void logout() {
        handler.post(() -> {
            if (user == null) {
                logoutListener.logoutError("no account is signed in");
                return;
            }
            user = null;
            logoutListener.logoutSuccess();
        });
    }

    public void setRole(ArkRoleInfo roleInfo) {
        Log.i(TAG, "setRole " + roleInfo);
    }

    public void pay(ArkPayParam payParam) {
        Log.i(TAG, "pay " + payParam);
        handler.post(() -> {
            if (paysForTest) {
                payListener.paySuccess();
            } else {
                payListener.payFailed("payment is not available");
            }
        });
    }

    /** For tests only: makes pay() succeed. */
    public void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public void onDestory() {
        Log.i(TAG, "onDestory");
    }
}
