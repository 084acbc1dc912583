// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served): ordering by key
// or by a child, equalTo/endAt and limitToLast over the in-memory tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

internal data class QueryParams(
    val orderByChild: String? = null,
    val orderByKey: Boolean = false,
    val equalTo: Any? = null,
    val endAt: Any? = null,
    val limitToLast: Int? = null,
) {
    val isDefault get() = this == QueryParams()
}

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val segments: List<String>,
    internal val params: QueryParams,
) {
    internal val ref: DatabaseReference get() = this as? DatabaseReference ?: DatabaseReference(database, segments)

    /**
     * The SDK throws when a query gets a second orderBy call, but here any earlier ordering is
     * simply replaced. orderByKey below does the same.
     */
    fun orderByChild(path: String): Query = Query(database, segments, params.copy(orderByChild = path, orderByKey = false))

    fun orderByKey(): Query = Query(database, segments, params.copy(orderByKey = true, orderByChild = null))

    fun equalTo(value: String?): Query = Query(database, segments, params.copy(equalTo = value))

    fun endAt(value: String?): Query = Query(database, segments, params.copy(endAt = value))

    fun limitToLast(limit: Int): Query = Query(database, segments, params.copy(limitToLast = limit))

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addRegistration(ValueRegistration(this, listener, once = false))
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.addRegistration(ValueRegistration(this, listener, once = true))
    }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        database.addRegistration(ChildRegistration(this, listener))
        return listener
    }

    /** Matches the listener itself, whichever query of this location it was added on. */
    fun removeEventListener(listener: ValueEventListener) = database.removeRegistration(listener)

    fun removeEventListener(listener: ChildEventListener) = database.removeRegistration(listener)

    /**
     * This completes at once from the in-memory tree. The SDK's get() asks the server and
     * completes later.
     */
    fun get(): Task<DataSnapshot> =
        Tasks.forResult(DataSnapshot(ref, view(database.read(emptyList())), !params.isDefault))

    /** The node at this location, or for a query its matching children in query order (null when none). */
    internal fun view(root: Any?): Any? {
        val node = Tree.get(root, segments)
        if (params.isDefault) return node
        val children = (node as? Map<*, *>)?.entries?.map { it.key as String to it.value!! } ?: return null
        val key = params.orderByChild?.let { child -> { entry: Pair<String, Any> -> Tree.get(entry.second, Tree.segments(child)) } }
        val order = Comparator<Pair<String, Any>> { a, b ->
            val byValue = if (key == null) 0 else Tree.compareValues(key(a), key(b))
            if (byValue != 0) byValue else Tree.KEY_ORDER.compare(a.first, b.first)
        }
        val bound = { entry: Pair<String, Any>, limit: Any? ->
            if (key == null) Tree.KEY_ORDER.compare(entry.first, limit as String) else Tree.compareValues(key(entry), limit)
        }
        var selected = children.sortedWith(order)
        if (params.equalTo != null) selected = selected.filter { bound(it, params.equalTo) == 0 }
        if (params.endAt != null) selected = selected.filter { bound(it, params.endAt) <= 0 }
        params.limitToLast?.let { selected = selected.takeLast(it) }
        return if (selected.isEmpty()) null else selected.toMap(LinkedHashMap())
    }

    internal fun orderedChildren(view: Any?): Map<String, Any> {
        @Suppress("UNCHECKED_CAST")
        val map = view as? Map<String, Any> ?: return emptyMap()
        return if (params.isDefault) map.toSortedMap(Tree.KEY_ORDER) else map
    }
}
