/* Stand-in for the channel SDK (see ArkClubSdkApi): the game role that is reported. */
package com.sdk.arksdk.bean;

public class ArkRoleInfo {
    private String role_id, role_level, role_name, role_vip, server_id, server_name;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_vip(String role_vip) {
        this.role_vip = role_vip;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    @Override
    public String toString() {
        return "role_id=" + role_id + ", role_level=" + role_level + ", role_name=" + role_name
                + ", role_vip=" + role_vip + ", server_id=" + server_id + ", server_name=" + server_name;
    }
}
