/*
 * Turns a per-item key function into a lookup by list position, applying it to items[index].
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
