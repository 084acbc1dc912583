// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served):
// writes go into the process-wide in-memory tree and complete at once.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(database: FirebaseDatabase, segments: List<String>) :
    Query(database, segments, QueryParams()) {

    val key: String? get() = segments.lastOrNull()

    val path: String get() = "/" + segments.joinToString("/")

    fun child(pathString: String): DatabaseReference = DatabaseReference(database, segments + Tree.segments(pathString))

    fun push(): DatabaseReference = child(PushIds.next())

    fun setValue(value: Any?): Task<Void> {
        database.write(listOf(segments to value))
        return Tasks.forResult(null)
    }

    fun setValue(value: Any?, listener: CompletionListener?) {
        setValue(value)
        database.post { listener?.onComplete(null, this) }
    }

    /** Each key is a path below this location; all values are written together, null deletes. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        database.write(update.map { (path, value) -> segments + Tree.segments(path) to value })
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    /** No other write comes between the read and the write; onComplete comes on the main looper. */
    fun runTransaction(handler: Transaction.Handler) {
        val committed = database.atomically {
            val data = MutableData(Tree.toRaw(database.read(segments)))
            handler.doTransaction(data).isSuccess.also { if (it) database.write(listOf(segments to data.value)) }
        }
        val snapshot = DataSnapshot(this, database.read(segments), false)
        database.post { handler.onComplete(null, committed, snapshot) }
    }

    fun onDisconnect(): OnDisconnect = OnDisconnect(this)

    override fun equals(other: Any?) = other is DatabaseReference && other.database === database && other.segments == segments

    override fun hashCode() = segments.hashCode()

    override fun toString() = path

    interface CompletionListener {
        fun onComplete(error: DatabaseError?, ref: DatabaseReference)
    }
}

/** Client-made keys: 8 characters of time then 12 random ones, so later keys sort after earlier ones. */
internal object PushIds {
    private const val CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
    private val random = java.util.Random()
    private val tail = IntArray(12)
    private var lastTime = 0L

    @Synchronized
    fun next(): String {
        var time = System.currentTimeMillis()
        if (time <= lastTime) {
            time = lastTime
            var i = tail.size - 1
            while (i >= 0 && tail[i] == 63) tail[i--] = 0
            if (i >= 0) tail[i]++
        } else {
            for (i in tail.indices) tail[i] = random.nextInt(64)
        }
        lastTime = time
        val head = CharArray(8)
        for (i in 7 downTo 0) {
            head[i] = CHARS[(time % 64).toInt()]
            time /= 64
        }
        return String(head) + tail.joinToString("") { CHARS[it].toString() }
    }
}
