/*
 * Holds the open conversation's ID, which is used when marking that conversation seen.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

data class CurrentChatBaseDetails(val conversationID: String )
