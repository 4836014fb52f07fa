/*
 * Stand-in for the host framework's role data (part of the host game, which no registry serves).
 */
package com.pellalix.channelagent;

public class UserInfo {
    private final int roleLevel;
    private final String roleName;
    private final long roleId;
    private final String zoneName;
    private final int zoneId;

    public UserInfo(int roleLevel, String roleName, long roleId, String zoneName, int zoneId) {
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.roleId = roleId;
        this.zoneName = zoneName;
        this.zoneId = zoneId;
    }

    public int GeteRoleLevel() {
        return roleLevel;
    }

    public String GetRoleName() {
        return roleName;
    }

    public long GetRoleId() {
        return roleId;
    }

    public String GetZoneName() {
        return zoneName;
    }

    public int GetZoneId() {
        return zoneId;
    }
}
