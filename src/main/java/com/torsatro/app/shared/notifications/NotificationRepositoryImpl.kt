/*
 * Serves the signed-in account's notification, agent-notification and invite nodes in the Firebase
 * Realtime Database, plus an app-update flag and the messaging token. Three private reference
 * builders take the user key from the partner model for staff logins and from the user model
 * otherwise, and return null when that key is null or empty. Each public operation starts from one
 * of them and falls back to a neutral result (0, an empty list, "" or a true callback) when it
 * gets null. Live reads are callbackFlows that attach a Firebase listener and detach it in
 * awaitClose, so a listener lives only while a collector does. Two in-memory flows,
 * stopAllServices and refreshRingList, broadcast app-wide signals through a private main-thread
 * scope.
 */
package com.torsatro.app.shared.notifications

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.NetworkLogs
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * References are rebuilt from sharedPreferenceManager on every call rather than cached, so a login
 * or account switch takes effect at the next operation.
 */
class NotificationRepositoryImpl(
    private val firebaseDatabase: FirebaseDatabase,
    private val sharedPreferenceManager: SharedPreferenceManager
) : NotificationRepository {

    /**
     * Coroutines launched here run on the main dispatcher, and the SupervisorJob keeps a failure
     * in one launch from cancelling the others.
     */
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Holds null until the first stopService call, then true, then false again about two seconds
     * later.
     */
    private val _stopAllServices = MutableStateFlow<Boolean?>(null)
    override val stopAllServices: StateFlow<Boolean?> = _stopAllServices


    /**
     * Sends a pulse: collectors see true at once and false after 2000 ms. Two calls one second
     * apart keep the value true until the first reset at 2 s; the second reset at 3 s writes false
     * again.
     */
    override fun stopService() {
        _stopAllServices.value = true
        viewModelScope.launch {
            delay(2000)
            _stopAllServices.value = false
        }

    }

    /**
     * No replay and no buffer, so an emit made while nothing is collecting is lost, and late
     * subscribers never see earlier values.
     */
    private val _refreshRingList = MutableSharedFlow<Int>()
    override val refreshRingList: SharedFlow<Int> = _refreshRingList
    override fun refreshRing() {
        viewModelScope.launch {

            // The value only marks the event; because a SharedFlow does not merge equal values,
            // two consecutive emissions with the same random number are both delivered.
            _refreshRingList.emit((100..999).random())
        }
    }

    /**
     * Key choice depends on isStaffLogin; for example, a key k1 yields the path Nottifications/k1,
     * and a missing key yields null so callers can fall back.
     */
    private fun notificationsReference(): DatabaseReference? {
        var userKey = if (sharedPreferenceManager.isStaffLogin) {
            sharedPreferenceManager.currentPartnerModel?.firebaseUserKey
        } else {
            sharedPreferenceManager.currentUserModel?.firebaseUserKey
        }
        // Logs the key even when it is null or empty, before the null check below.
        NetworkLogs("CheckParam", "notificationsReference() userKey $userKey")
        return if (userKey.isNullOrEmpty()) null else
            firebaseDatabase.getReference("Nottifications/$userKey")
    }


    /**
     * Same key rule as notificationsReference, under the agent node.
     */
    private fun agentNotificationsReference(): DatabaseReference? {
        var userKey = if (sharedPreferenceManager.isStaffLogin) {
            sharedPreferenceManager.currentPartnerModel?.firebaseUserKey
        } else {
            sharedPreferenceManager.currentUserModel?.firebaseUserKey
        }
        NetworkLogs("CheckParam", "agentNotificationsReference() userKey $userKey")

        return if (userKey.isNullOrEmpty()) null else
            firebaseDatabase.getReference("AgentNottifications/$userKey")
    }

    /**
     * Same key rule as the other builders, under the Invites node, without logging.
     */
    private fun invitesReference(): DatabaseReference? {
        var userKey = if (sharedPreferenceManager.isStaffLogin) {
            sharedPreferenceManager.currentPartnerModel?.firebaseUserKey
        } else {
            sharedPreferenceManager.currentUserModel?.firebaseUserKey
        }
        return if (userKey.isNullOrEmpty()) null else
            firebaseDatabase.getReference("Invites/$userKey")
    }

    /**
     * Emits the number of invites whose read child is the string "0", once on attach and again on
     * every change to that result set.
     */
    override suspend fun listenForRequestsCount(): Flow<Int> = callbackFlow {
        val invitesRef: DatabaseReference? = invitesReference()
        // With no key the flow emits 0 once and then suspends until the collector cancels, so no
        // listener is ever attached.
        if (invitesRef == null) {
            trySend(0)
            awaitClose { }
            return@callbackFlow
        }

        // Listener
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val count = snapshot.childrenCount.toInt()

                // A logged-out session reports 0 even though the snapshot holds data.
                trySend(if (sharedPreferenceManager.isLoggedIn) count else 0)
                snapshot.children.firstOrNull()?.let {
                    it.key?.let {}
                }
            }

            // No value is sent and the flow is not closed, so collectors keep the last count they
            // saw.
            override fun onCancelled(error: DatabaseError) {
                println("Firebase error: ${error.message}")
            }
        }

        // Because the listener sits on the query, each snapshot holds only unread children, so
        // childrenCount is the unread count; five invites with two marked "0" emit 2. Only the
        // string "0" matches, not the number 0.
        val query = invitesRef.orderByChild("read").equalTo("0")
        query.addValueEventListener(listener)

        awaitClose {
            // Remove the listener when flow is closed
            invitesRef.removeEventListener(listener)
        }
    }

    /**
     * Clears the whole invites node for the current key by writing null; with no key the callback
     * reports true without touching the database.
     */
    override fun deleteRequests(nodeName: String, result: (Boolean) -> Unit) {
        val reference = invitesReference()
        if (reference == null) {
            result.invoke(true)
            return
        }
        reference?.setValue(null)?.addOnCompleteListener { task ->
            result.invoke(task.isSuccessful)
        } ?: result.invoke(true)

    }

    /**
     * Emits false first so collectors get an answer before the database replies, then re-evaluates
     * on every change under applicationUpdate/android.
     */
    override suspend fun isApplicationNewVersionAvailable(): Flow<Boolean?> = callbackFlow {
        println("isApplicationNewVersionAvailable ")
        trySend(false)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                try {

                    // Each early return in this block emits false, so only a present, complete and
                    // enabled record can produce true.
                    if (!snapshot.exists()) {
                        trySend(false)
                        return
                    }

                    // If keys missing → return false
                    if (!snapshot.hasChild("VERSION_CODE") || !snapshot.hasChild("showUpdate")) {
                        trySend(false)
                        return
                    }

                    // A null VERSION_CODE emits false; a value that cannot be read as a Long is
                    // handled by the catch block below, which also emits false.
                    val fallbackVersionCode =
                        snapshot.child("VERSION_CODE").getValue(Long::class.java)?.toInt() ?: run {
                            trySend(false)
                            return
                        }

                    // The stored showUpdate flag passes through checkForSuccess, and only a true
                    // result lets the check continue.
                    val showUpdate =
                        checkForSuccess(snapshot.child("showUpdate").getValue(Boolean::class.java))
                    if (!showUpdate) {
                        trySend(false)
                        return
                    }
                    // The installed build's version code: a stored VERSION_CODE above it emits true,
                    // an equal or lower one emits false.
                    val context: Context = KoinJavaComponent.get(Context::class.java)
                    // Worked case: a stored VERSION_CODE of 42 with 41 installed emits true, while
                    // 42 installed emits false.
                    val currentVersionNumber = PackageInfoCompat.getLongVersionCode(
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    ).toInt()
                    // ACTUAL CHECK 👇
                    if (currentVersionNumber < fallbackVersionCode) {
                        trySend(true)
                    } else {
                        trySend(false)
                    }

                } catch (e: Exception) {
                    // Any exception, including a failed package lookup, emits false and leaves the
                    // listener running.
                    e.printStackTrace()
                    trySend(false)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                println("Firebase error: ${error.message}")
            }
        }

        // This path does not depend on the user key, so the check also runs when nobody is logged
        // in.
        val ref = firebaseDatabase.getReference("applicationUpdate").child("android")

        ref.addValueEventListener(listener)

        awaitClose {
            ref.removeEventListener(listener)
        }
    }

    /**
     * Emits the notificationType of each unread notification that arrives after the initial load
     * or turns unread later, and marks it read so it is reported once; a missing type is sent as
     * "".
     */
    override suspend fun listenForNewNotificationType(): Flow<String> = callbackFlow {
        // Each collection skips the children already present when its listener attaches.
        var initialLoad = true
        val notificationsRef: DatabaseReference? = notificationsReference()
        // With no key the flow emits "" once and stays open until cancelled.
        if (notificationsRef == null) {
            trySend("")
            awaitClose { }
            return@callbackFlow
        }

        val listener = object : ChildEventListener {

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                println("🔥 New Notification Added: ${snapshot.value}")

                // This check runs before the initial-load check, so while logged out even
                // pre-existing children each emit "".
                if (!sharedPreferenceManager.isLoggedIn) {
                    trySend("")
                    return
                }
                // Skip the children that were already there when the listener attached
                if (initialLoad) return

                // The read value is cast to String, so a numeric 0 becomes null and the child is
                // skipped.
                val read = snapshot.child("read").value as? String
                if (read != "0") return

                // ----- Extract notification details -----
                val notificationType =
                    snapshot.child("notificationType").getValue(String::class.java)

                // ----- Update read status -----
                snapshot.ref.child("read")
                    .setValue("1")
                    .addOnFailureListener { println("Failed to update read status: ${it.message}") }
                // The emission does not wait for the write; setting read to "1" then fires
                // onChildChanged for the same child, where read is no longer "0", so nothing is
                // sent twice.
                trySend(notificationType ?: "")

            }

            // Unlike onChildAdded, neither the login state nor the initial load is checked here,
            // so a child switched back to "0" is emitted and marked read again.
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                val read = snapshot.child("read").value as? String
                if (read == "0") {
                    val notificationType =
                        snapshot.child("notificationType").getValue(String::class.java)
                    snapshot.ref.child("read")
                        .setValue("1")
                        .addOnFailureListener { println("Failed to update read status: ${it.message}") }

                    trySend(notificationType ?: "")

                }
            }

            // Removed and moved children produce no emission.
            override fun onChildRemoved(snapshot: DataSnapshot) {}
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

            override fun onCancelled(error: DatabaseError) {
                println("Firebase error: ${error.message}")
            }
        }

        // The child listener must be added before the single-value listener so that the value
        // event arrives after the initial child events.
        notificationsRef.addChildEventListener(listener)
        // A value event comes after the child events of the data it holds, so the existing
        // children have all been reported by the time it ends the initial load.
        notificationsRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                initialLoad = false
            }

            // If this read is cancelled, initialLoad stays true and onChildAdded never emits a
            // type for this collection.
            override fun onCancelled(error: DatabaseError) {}
        })

        awaitClose {
            // Only the child listener needs removing, because a single-value listener detaches
            // itself after its one callback.
            notificationsRef.removeEventListener(listener)
        }
    }
    /**
     * Same unread-count pattern as the invites count, over the user's notifications node; with no
     * key it emits 0 and waits.
     */
    override suspend fun listenForAllNotificationsPendingCount(): Flow<Int> = callbackFlow {
        val notificationsRef: DatabaseReference? = notificationsReference()
        if (notificationsRef == null) {
            trySend(0)
            awaitClose { }
            return@callbackFlow
        }

        // Listener
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                // A logged-out session reports 0 regardless of the snapshot.
                trySend(if (sharedPreferenceManager.isLoggedIn) snapshot.childrenCount.toInt() else 0)
                snapshot.children.firstOrNull()?.let {
                    it.key?.let {}
                }
            }

            override fun onCancelled(error: DatabaseError) {
                println("Firebase error: ${error.message}")
            }
        }

        // Only string "0" read values are counted, so three notifications with one unread emit 1.
        val query = notificationsRef.orderByChild("read").equalTo("0")
        query.addValueEventListener(listener)

        awaitClose {
            // Remove the listener when flow is closed
            notificationsRef.removeEventListener(listener)
        }
    }

    /**
     * Unread count over the agent node, with the same zero fallbacks for a missing key or a
     * logged-out session.
     */
    override suspend fun listenForAgentAllNotificationsPendingCount(): Flow<Int> = callbackFlow {
        val agentNotificationsRef: DatabaseReference? = agentNotificationsReference()
        if (agentNotificationsRef == null) {
            trySend(0)
            awaitClose { }
            return@callbackFlow
        }

        // Listener
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                trySend(if (sharedPreferenceManager.isLoggedIn) snapshot.childrenCount.toInt() else 0)
                snapshot.children.firstOrNull()?.let {
                    it.key?.let {}
                }
            }

            override fun onCancelled(error: DatabaseError) {
                println("Firebase error: ${error.message}")
            }
        }

        // The query limits snapshots to children whose read value is the string "0".
        val query = agentNotificationsRef.orderByChild("read").equalTo("0")
        query.addValueEventListener(listener)

        awaitClose {
            // Remove the listener when flow is closed
            agentNotificationsRef.removeEventListener(listener)
        }
    }

    /**
     * Emits every notification, read or unread, on each change; children whose value is not a map
     * are dropped by mapNotNull.
     */
    override suspend fun getAllNotifications(): Flow<List<NotificationModel>> = callbackFlow {
        val notificationsRef: DatabaseReference? = notificationsReference()
        if (notificationsRef == null) {
            trySend(emptyList())
            awaitClose { }
            return@callbackFlow
        }

        // Listener
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                // nodeKey is set from the snapshot key, falling back to "" when the key is null.
                val searchList = snapshot.children.mapNotNull { snap ->
                    (snap.value as? Map<*, *>)?.toNotificationModel(snap.key ?: "")?.apply {
                        nodeKey = snap.key ?: ""
                    }
                }
                // Children come in key order, and reversing turns keys a, b, c into c, b, a.
                trySend(searchList.reversed()) // emit new state
            }

            override fun onCancelled(error: DatabaseError) {
                println("Firebase error: ${error.message}")
            }
        }

        notificationsRef.addValueEventListener(listener)

        awaitClose {
            // Remove the listener when flow is closed
            notificationsRef.removeEventListener(listener)
        }
    }

    /**
     * Same full-list listener as getAllNotifications, over the agent node, emitting an empty list
     * when there is no key.
     */
    override suspend fun getAllAgentNotifications(): Flow<List<NotificationModel>> = callbackFlow {
        val agentNotificationsRef: DatabaseReference? = agentNotificationsReference()
        if (agentNotificationsRef == null) {
            trySend(emptyList())
            awaitClose { }
            return@callbackFlow
        }

        // Listener
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                val searchList = snapshot.children.mapNotNull { snap ->
                    (snap.value as? Map<*, *>)?.toNotificationModel(snap.key ?: "")?.apply {
                        // nodeKey is filled from the child's own key, or "" when it has none.
                        nodeKey = snap.key ?: ""
                    }
                }
                trySend(searchList.reversed()) // emit new state
            }

            override fun onCancelled(error: DatabaseError) {
                println("Firebase error: ${error.message}")
            }
        }

        agentNotificationsRef.addValueEventListener(listener)

        awaitClose {
            // Remove the listener when flow is closed
            agentNotificationsRef.removeEventListener(listener)
        }
    }


    /**
     * One-shot read of a single child; when there is no key the chain stops at null and the
     * callback is never invoked.
     */
    override fun getSingleNotification(
        nodeName: String,
        result: (NotificationModel?) -> Unit
    ) {
        val reference = notificationsReference()
        // A missing child has a null value, so the cast fails and the callback receives null.
        reference?.child(nodeName)?.get()?.addOnSuccessListener {
            result.invoke(
                (it?.value as? Map<*, *>)?.toNotificationModel(it.key ?: "")
                    ?.apply { nodeKey = it.key ?: "" }
            )
        }?.addOnFailureListener { firebaseError ->
            println("Firebase error: ${firebaseError.message}")
            result.invoke(null)

        }

    }

    /**
     * Removes one child by writing null; with no key the callback reports true, and otherwise it
     * reports the task's success.
     */
    override fun deleteANotification(nodeName: String, result: (Boolean) -> Unit) {
        val reference = notificationsReference()
        if (reference == null) {
            result.invoke(true)
            return
        }
        reference?.child(nodeName)?.setValue(null)?.addOnCompleteListener { task ->
            result.invoke(task.isSuccessful)
        } ?: result.invoke(true)

    }

    /**
     * Same single-child removal as deleteANotification, under the agent node.
     */
    override fun deleteAgentNotification(nodeName: String, result: (Boolean) -> Unit) {
        val reference = agentNotificationsReference()
        if (reference == null) {
            result.invoke(true)
            return
        }
        reference?.child(nodeName)?.setValue(null)?.addOnCompleteListener { task ->
            result.invoke(task.isSuccessful)
        } ?: result.invoke(true)

    }

    /**
     * Writes "1" to the child's read field without waiting for or reporting the result; with no
     * key nothing is written.
     */
    override fun markAsReadNotification(nodeName: String) {
        notificationsReference()?.child("$nodeName/read")?.setValue("1")
    }

    /**
     * Agent-node counterpart of markAsReadNotification, writing "1" without a result.
     */
    override fun markAsReadAgentNotification(nodeName: String) {
        agentNotificationsReference()?.child("$nodeName/read")?.setValue("1")
    }

    /**
     * Reads the unread children once, then flips them all in a single multi-path update; unread n1
     * and n2 give {"/n1/read": "1", "/n2/read": "1"}.
     */
    override fun markAllSeen() {
        notificationsReference()?.orderByChild("read")?.equalTo("0")?.get()
            ?.addOnSuccessListener { snapshot: DataSnapshot ->
                val updates = mutableMapOf<String, Any>()

                snapshot.children.forEach { childSnapshot ->
                    val ref = childSnapshot.key
                    updates["/${ref}/read"] = "1"
                }

                // The reference is built again at callback time, so the update goes to whichever
                // key is current when the read returns.
                notificationsReference()?.updateChildren(updates)
            }
    }

    /**
     * Agent-node version of markAllSeen, doing the same read-then-update in one write.
     */
    override fun markAllSeenAgent() {
        agentNotificationsReference()?.orderByChild("read")?.equalTo("0")?.get()
            ?.addOnSuccessListener { snapshot: DataSnapshot ->
                val updates = mutableMapOf<String, Any>()

                snapshot.children.forEach { childSnapshot ->
                    val ref = childSnapshot.key
                    updates["/${ref}/read"] = "1"
                }

                agentNotificationsReference()?.updateChildren(updates)
            }
    }

    /**
     * Clears the user's whole notifications node; with no key the callback reports true without a
     * write.
     */
    override fun deleteAll(result: (Boolean) -> Unit) {
        val reference = notificationsReference()
        if (reference == null) {
            result.invoke(true)
            return
        }
        reference?.setValue(null)?.addOnCompleteListener {
            result.invoke(it.isSuccessful)
        } ?: result.invoke(true)
    }

    /**
     * Clears the whole agent notifications node under the same rules as deleteAll.
     */
    override fun deleteAllAgent(result: (Boolean) -> Unit) {
        val reference = agentNotificationsReference()
        if (reference == null) {
            result.invoke(true)
            return
        }
        reference?.setValue(null)?.addOnCompleteListener {
            result.invoke(it.isSuccessful)
        } ?: result.invoke(true)
    }
    /**
     * A cold flow that emits exactly one value per collection: the stored token, or one fetched
     * from Firebase Messaging when the stored value equals "asd" in any letter case.
     */
    override suspend fun getLiveFcmToken(): Flow<String?> = flow {
        val preferenceToken = sharedPreferenceManager.getFcmToken
        if (preferenceToken.equals("asd", ignoreCase = true)) {
            // No stored token yet, ask Firebase Messaging for the current one
            val freshToken = suspendCoroutine<String?> { cont ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // A fetched token is emitted but not written back to
                        // sharedPreferenceManager here, so the next collection fetches again.
                        cont.resume(task.result)
                    } else {
                        // A failed fetch emits null instead of throwing.
                        cont.resume(null)
                    }
                }
            }
            emit(freshToken)
        } else {
            // Any other stored value passes through handleNull before being emitted.
            emit(preferenceToken.handleNull())
        }
    }

}
