/*
 * Member record whose name and uid take fixed defaults when they are omitted.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

data class DummyGroupMember(
    val userId: String,
    val role: String,
    val name: String = "John Doe",
    val uid: String = "123456789",
)
