/*
 * Turns a JSON payment description into the channel SDK's order and role objects, registers a
 * listener that relays the SDK's success or failure back to the caller, and then starts the
 * payment. The listener is added before pay is called, so it is in place when the SDK reports a
 * result.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.sdk.arksdk.ArkClubSdkApi;
import com.sdk.arksdk.bean.ArkPayParam;
import com.sdk.arksdk.bean.ArkRoleInfo;
import com.sdk.arksdk.listener.ArkPayListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKPay {

    public static void pay(Activity context, String response, IPayListener iUCpayListener){
        /**
         * 构造支付信息(cp_order_id cp订单号 product_price 商品价格
         * product_id 商品id  product_name 商品名称 product_desc  商品的描述 等
         */
        ArkPayParam payRequest = new ArkPayParam();
        try {
            // Missing keys do not throw: optString yields an empty string and optInt yields 0, so
            // only malformed JSON reaches the catch.
            JSONObject jsonObject = new JSONObject(response);
            payRequest.setCp_order_id(jsonObject.optString("cp_order_id"));
            payRequest.setProduct_price(jsonObject.optInt("product_price"));
            payRequest.setProduct_id(jsonObject.optString("product_id"));
            payRequest.setProduct_name(jsonObject.optString("product_name"));
            payRequest.setProduct_desc(jsonObject.optString("product_desc"));
            payRequest.setProduct_count(jsonObject.optString("product_count"));

            ArkRoleInfo roleInfo = new ArkRoleInfo();
            roleInfo.setRole_id(jsonObject.optString("role_id"));
            roleInfo.setRole_level(jsonObject.optString("role_level"));
            roleInfo.setRole_name(jsonObject.optString("role_name"));
            // role_vip defaults to "0" when absent, unlike the other role fields.
            roleInfo.setRole_vip(jsonObject.optString("role_vip","0"));
            roleInfo.setServer_id(jsonObject.optString("server_id"));
            roleInfo.setServer_name(jsonObject.optString("server_name"));

            payRequest.setArkRoleInfo(roleInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArkClubSdkApi.getInstance().addPayListener(new ArkPayListener() {
            @Override
            public void paySuccess() {
                // Success reports the CP order id parsed from the response, which lets the caller
                // match the result to its own order.
                iUCpayListener.PaySuccess(payRequest.getCp_order_id());
            }

            @Override
            public void payFailed(String errorMsg) {
                iUCpayListener.PayFail(errorMsg);
            }
        });
        ArkClubSdkApi.getInstance().pay(payRequest);

    }
}
