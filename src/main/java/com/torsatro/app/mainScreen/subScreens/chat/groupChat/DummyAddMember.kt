/*
 * Data record of four strings that is compared and copied by value.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

internal data class DummyAddMember(
    val id: String,
    val name: String,
    val uid: String,
    val gender: String,
)
