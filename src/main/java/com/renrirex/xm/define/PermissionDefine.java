/*
 * Pairs each runtime permission the app asks for with the resource id of the text shown when
 * asking the user to grant it. getGrantText looks that id up through ResUtils each time it is
 * called, so the text is never stored in the enum.
 */
package com.renrirex.xm.define;

import android.Manifest;

import com.renrirex.xm.utils.R;
import com.renrirex.xm.utils.ResUtils;

public enum PermissionDefine {
    CAMERA(Manifest.permission.CAMERA, R.string.grant_camera_permission),
    CALL_PHONE(Manifest.permission.CALL_PHONE, R.string.grant_phone_permission),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS, R.string.grant_contacts_permission),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, R.string.grant_location_permission),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.grant_external_storage_permission),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.grant_external_storage_permission),
    ;

    private final String permission;
    private final int grantTextId;

    /**
     * The second argument is stored as grantTextId. WRITE_EXTERNAL_STORAGE and
     * READ_EXTERNAL_STORAGE share one text id.
     */
    PermissionDefine(String permission, int rationaleTextId) {
        this.permission = permission;
        this.grantTextId = rationaleTextId;
    }

    public String getPermission() {
        return permission;
    }

    public String getGrantText() {
        return ResUtils.getString(grantTextId);
    }
}
