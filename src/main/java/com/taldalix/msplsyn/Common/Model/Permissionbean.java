package com.taldalix.msplsyn.Common.Model;

public class Permissionbean {

    private final String permission;

    public Permissionbean(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
