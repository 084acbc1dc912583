/*
 * Side bar callbacks whose empty default bodies make overriding each one optional.
 */
package com.torsatro.app.common.bottomSheets

interface SideBarCommonInterface {
    fun closeSheet() {}
    fun moveNextScreen(route: String) {}
}
