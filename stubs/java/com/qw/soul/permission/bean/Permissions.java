// Stand-in for the SoulPermission library's Permissions list (com.qw.soul.permission), which no registry serves.
package com.qw.soul.permission.bean;

/**
 * The permission names asked for in one request.
 */
public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names.clone());
    }

    public String[] getPermissionsString() {
        return names.clone();
    }
}
