/*
 * Kinds of permission that PermissionHandler checks or requests and PermissionCallback reports.
 */
package com.torsatro.app.shared

public enum class PermissionType {
    CAMERA,GALLERY,audio
}
