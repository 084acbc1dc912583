/*
 * A side menu entry with a title, a target route and a mutable integer type (default 0).
 */
package com.torsatro.app.mainScreen.sideBar

data class SingleSideMenu(
    val title: String,
    val newScreenRoute: String,
    var type: Int = 0
)
