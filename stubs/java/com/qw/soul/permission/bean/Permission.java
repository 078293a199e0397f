// Stand-in for the SoulPermission library's Permission bean (com.qw.soul.permission), which no registry serves.
package com.qw.soul.permission.bean;

/**
 * One permission and whether it is granted (PackageManager.PERMISSION_GRANTED or _DENIED).
 */
public class Permission {
    public final String permissionName;
    public final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }
}
