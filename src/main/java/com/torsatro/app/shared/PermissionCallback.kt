/*
 * Receives the status reported for each given permission type.
 */
package com.torsatro.app.shared

public interface PermissionCallback {
    public fun onPermissionStatus(permissionType: PermissionType, status: PermissionStatus)
}
