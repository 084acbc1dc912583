// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served):
// one in-memory tree per process, shared by the app and the stand-in server, with value/child listeners
// fired on the main looper.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

class FirebaseDatabase private constructor() {
    private val lock = Any()
    private var root: Any? = null
    private val registrations = mutableListOf<Registration>()
    private val onDisconnectWrites = mutableListOf<Pair<List<String>, Any?>>()

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, Tree.segments(path))

    @get:JvmName("rootReference")
    val reference: DatabaseReference get() = getReference()

    /** Stands for the client's connection dropping: the writes queued with onDisconnect() run, as the server would run them. */
    fun goOffline() {
        val queued = synchronized(lock) { onDisconnectWrites.toList().also { onDisconnectWrites.clear() } }
        if (queued.isNotEmpty()) write(queued)
    }

    internal fun read(segments: List<String>): Any? = synchronized(lock) { Tree.get(root, segments) }

    /** Runs [block] holding the tree's lock, so its reads and writes see no other write in between. */
    internal fun <T> atomically(block: () -> T): T = synchronized(lock, block)

    /** Applies all writes together (each path replaced, null deletes), then raises each listener's events once. */
    internal fun write(writes: List<Pair<List<String>, Any?>>) = synchronized(lock) {
        var next = root
        for ((segments, value) in writes) {
            next = Tree.set(next, segments, Tree.toNode(value, Tree.get(next, segments)))
        }
        root = next
        for (registration in registrations.toList()) {
            if (writes.any { (segments, _) -> Tree.related(segments, registration.query.segments) }) {
                registration.update(next)
            }
        }
    }

    internal fun addRegistration(registration: Registration) = synchronized(lock) {
        registrations.add(registration)
        registration.update(root)
    }

    internal fun removeRegistration(listener: Any) = synchronized(lock) {
        registrations.filter { it.listener === listener }.forEach {
            it.active = false
            registrations.remove(it)
        }
    }

    internal fun unregister(registration: Registration) = synchronized(lock) {
        registration.active = false
        registrations.remove(registration)
    }

    internal fun queueOnDisconnect(segments: List<String>, value: Any?) = synchronized(lock) {
        onDisconnectWrites.add(segments to value)
    }

    internal fun cancelOnDisconnect(segments: List<String>) = synchronized(lock) {
        onDisconnectWrites.removeAll { it.first.size >= segments.size && it.first.subList(0, segments.size) == segments }
    }

    internal fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    companion object {
        private val default by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = default
    }
}

/** A listener attached to a query; remembers the last view it was told about, so it only hears changes. */
internal abstract class Registration(val query: Query, val listener: Any) {
    @Volatile
    var active = true

    abstract fun update(root: Any?)
}

internal class ValueRegistration(query: Query, private val valueListener: ValueEventListener, private val once: Boolean) :
    Registration(query, valueListener) {
    private var delivered = false
    private var last: Any? = null

    override fun update(root: Any?) {
        val view = query.view(root)
        if (delivered && (once || view == last)) return
        delivered = true
        last = view
        val snapshot = DataSnapshot(query.ref, view, !query.params.isDefault)
        query.database.post {
            if (!active) return@post
            if (once) query.database.unregister(this)
            valueListener.onDataChange(snapshot)
        }
    }
}

internal class ChildRegistration(query: Query, private val childListener: ChildEventListener) : Registration(query, childListener) {
    private var last: Map<String, Any> = emptyMap()

    override fun update(root: Any?) {
        val now = query.orderedChildren(query.view(root))
        val events = mutableListOf<() -> Unit>()
        for ((key, value) in last) {
            if (key !in now) {
                val snapshot = DataSnapshot(query.ref.child(key), value, false)
                events.add { childListener.onChildRemoved(snapshot) }
            }
        }
        var previous: String? = null
        for ((key, value) in now) {
            val snapshot = DataSnapshot(query.ref.child(key), value, false)
            val previousKey = previous
            when {
                key !in last -> events.add { childListener.onChildAdded(snapshot, previousKey) }
                last[key] != value -> events.add { childListener.onChildChanged(snapshot, previousKey) }
            }
            previous = key
        }
        last = now
        if (events.isEmpty()) return
        query.database.post {
            for (event in events) if (active) event()
        }
    }
}
