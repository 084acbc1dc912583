/*
 * Three outcomes delivered through PermissionCallback together with their PermissionType.
 */
package com.torsatro.app.shared

public enum class PermissionStatus{
    GRANTED,DENIED,SHOW_RATIONAL
}
