/*
 * Compose-facing permission operations: a returning grant check, a callback-based check, a
 * request, and opening settings. Each member must be called from composition.
 */
package com.torsatro.app.shared

import androidx.compose.runtime.Composable

public interface PermissionHandler {
    @Composable
    public fun isPermissionGranted(permissionType: PermissionType): Boolean

    @Composable
    public fun isPermissionGrantedAndroid(
        permissionType: PermissionType,
        onResult: (Boolean) -> Unit,
    )

    @Composable
    public fun askPermission(permissionType: PermissionType)

    @Composable
    public fun launchSettings()
}
