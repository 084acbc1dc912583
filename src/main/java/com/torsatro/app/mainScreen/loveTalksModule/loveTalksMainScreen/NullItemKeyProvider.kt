/*
 * Key function that returns null for every item, whatever it is.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

object NullItemKeyProvider : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null
}
