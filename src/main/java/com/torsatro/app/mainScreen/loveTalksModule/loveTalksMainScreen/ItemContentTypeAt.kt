/*
 * Turns a per-item content-type function into a lookup by list position, applying it to the item
 * at that index.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
