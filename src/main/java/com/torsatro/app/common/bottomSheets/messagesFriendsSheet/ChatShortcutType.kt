/*
 * Lists the kinds of chat shortcut a ChatShortcut entry can have.
 */
package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

enum class ChatShortcutType {
    Group,
    FriendRequest,
    LammaTeam,
    EventPromo,
    OnlineChat,
    Agency,
    Rewards
}
