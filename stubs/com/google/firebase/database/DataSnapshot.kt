// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served): an
// immutable view of one node of the in-memory tree.
package com.google.firebase.database

class DataSnapshot internal constructor(
    val ref: DatabaseReference,
    private val node: Any?,
    private val ordered: Boolean,
) {
    val key: String? get() = ref.key

    /** Long, Double, Boolean, String, HashMap or (for nodes keyed 0..n) ArrayList; null when absent. */
    val value: Any? get() = Tree.toRaw(node)

    fun <T> getValue(valueType: Class<T>): T? = Mapper.convert(Tree.toRaw(node), valueType)

    fun exists(): Boolean = node != null

    fun child(path: String): DataSnapshot = DataSnapshot(ref.child(path), Tree.get(node, Tree.segments(path)), false)

    fun hasChild(path: String): Boolean = Tree.get(node, Tree.segments(path)) != null

    val children: Iterable<DataSnapshot>
        get() {
            @Suppress("UNCHECKED_CAST")
            val map = node as? Map<String, Any> ?: return emptyList()
            val keys = if (ordered) map.keys.toList() else map.keys.sortedWith(Tree.KEY_ORDER)
            return keys.map { DataSnapshot(ref.child(it), map[it], false) }
        }

    val childrenCount: Long get() = (node as? Map<*, *>)?.size?.toLong() ?: 0L

    override fun toString() = "DataSnapshot { key = $key, value = $value }"
}
