// Part of the stand-in for the Firebase Realtime Database (not served): the node model of the in-memory
// tree. A node is null (absent), String, Long, Double, Boolean, or a non-empty Map of child nodes; nodes are
// never changed in place, a write copies the maps on its path.
package com.google.firebase.database

internal object Tree {
    private val INT_KEY = Regex("-?(0|[1-9][0-9]{0,9})")

    private fun intKey(key: String): Int? = if (INT_KEY.matches(key)) key.toIntOrNull() else null

    /** Keys that read as 32-bit integers come first in numeric order, then the rest as strings. */
    val KEY_ORDER = Comparator<String> { a, b ->
        val ia = intKey(a)
        val ib = intKey(b)
        when {
            ia != null && ib != null -> ia.compareTo(ib)
            ia != null -> -1
            ib != null -> 1
            else -> a.compareTo(b)
        }
    }

    private fun rank(value: Any?) = when (value) {
        null -> 0
        false -> 1
        true -> 2
        is Number -> 3
        is String -> 4
        else -> 5
    }

    /** Child-value order: null, false, true, numbers, strings, objects. */
    fun compareValues(a: Any?, b: Any?): Int {
        val byRank = rank(a).compareTo(rank(b))
        if (byRank != 0) return byRank
        return when (a) {
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is String -> a.compareTo(b as String)
            else -> 0
        }
    }

    fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

    fun related(a: List<String>, b: List<String>): Boolean {
        val n = minOf(a.size, b.size)
        return a.subList(0, n) == b.subList(0, n)
    }

    fun get(node: Any?, segments: List<String>): Any? {
        var current = node
        for (segment in segments) current = (current as? Map<*, *>)?.get(segment) ?: return null
        return current
    }

    fun set(node: Any?, segments: List<String>, value: Any?): Any? {
        if (segments.isEmpty()) return value
        @Suppress("UNCHECKED_CAST")
        val map = HashMap(node as? Map<String, Any> ?: emptyMap())
        val child = set(map[segments[0]], segments.subList(1, segments.size), value)
        if (child == null) map.remove(segments[0]) else map[segments[0]] = child
        return map.ifEmpty { null }
    }

    /** Turns a written value into a node; [existing] is the node it replaces (for ServerValue.increment). */
    fun toNode(value: Any?, existing: Any?): Any? = when (value) {
        null -> null
        is String, is Boolean -> value
        is Double, is Float -> (value as Number).toDouble().let { if (it % 1.0 == 0.0 && kotlin.math.abs(it) < 9.0E18) it.toLong() else it }
        is Number -> value.toLong()
        is Enum<*> -> value.name
        is Map<*, *> -> if (value.size == 1 && value.containsKey(".sv")) resolveServerValue(value[".sv"], existing)
        else value.entries.mapNotNull { (k, v) ->
            toNode(v, (existing as? Map<*, *>)?.get(k.toString()))?.let { k.toString() to it }
        }.toMap(HashMap()).ifEmpty { null }
        is Collection<*> -> toNode(value.withIndex().associate { it.index.toString() to it.value }, existing)
        is Array<*> -> toNode(value.toList(), existing)
        else -> toNode(Mapper.serialize(value), existing)
    }

    private fun resolveServerValue(sv: Any?, existing: Any?): Any? {
        if (sv == "timestamp") return System.currentTimeMillis()
        val delta = (sv as? Map<*, *>)?.get("increment") as? Number ?: throw DatabaseException("Invalid server value: $sv")
        return when {
            existing !is Number -> toNode(delta, null)
            existing is Long && delta !is Double && delta !is Float -> existing + delta.toLong()
            else -> toNode(existing.toDouble() + delta.toDouble(), null)
        }
    }

    /** The value as the SDK hands it out; a map keyed 0..n (dense enough) comes back as an ArrayList. */
    fun toRaw(node: Any?): Any? {
        val map = node as? Map<*, *> ?: return node
        val indexes = map.keys.map { key -> (key as String).takeIf { INT_KEY.matches(it) && !it.startsWith("-") }?.toIntOrNull() }
        if (indexes.all { it != null }) {
            val max = indexes.maxOf { it!! }
            if (max < 2 * map.size) {
                val list = ArrayList<Any?>(List(max + 1) { null })
                map.forEach { (k, v) -> list[(k as String).toInt()] = toRaw(v) }
                return list
            }
        }
        return map.entries.associateTo(HashMap()) { (k, v) -> k as String to toRaw(v) }
    }
}
