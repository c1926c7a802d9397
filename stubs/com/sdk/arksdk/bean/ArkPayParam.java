/* Stand-in for the channel SDK (see ArkClubSdkApi): one order to pay. */
package com.sdk.arksdk.bean;

public class ArkPayParam {
    private String cp_order_id, product_id, product_name, product_desc, product_count;
    private int product_price;
    private ArkRoleInfo arkRoleInfo;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setArkRoleInfo(ArkRoleInfo arkRoleInfo) {
        this.arkRoleInfo = arkRoleInfo;
    }

    @Override
    public String toString() {
        return "cp_order_id=" + cp_order_id + ", product_price=" + product_price + ", product_id=" + product_id
                + ", product_name=" + product_name + ", product_desc=" + product_desc
                + ", product_count=" + product_count + ", " + arkRoleInfo;
    }
}
