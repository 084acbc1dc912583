/*
 * Enumerates three constants whose ordinals follow declaration order, so None has ordinal zero.
 */
package unnamed

enum class RequiredPermissionDialog {
    None,
    Call,
    Notification
}
