/*
 * Pages backward through one user's notification node, newest first. setUpListener must run first:
 * it resolves the node path from the logged-in staff partner or user, resets the cursor and stores
 * a key-ordered query. Each loadNew then fetches one page ending at the cursor, converts the
 * children and publishes them through notificationsFlow. The cursor is the oldest key of the
 * previous page, so each later page fetches that key again and drops it.
 */
package com.torsatro.app.shared.notifications

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.Constants
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNullList
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Loads notifications page by page from Firebase Realtime Database. */
internal class NotificationPaginationImp(
    private val sharedPreferenceManager: SharedPreferenceManager
) : NotificationPaginationInterface {

    /**
     * Oldest key published so far; null means the next load starts from the newest end.
     */
    private var lastKey: String? = null
    /**
     * Stays null until setUpListener finds a user key, and loadNew returns without doing anything
     * while it is null.
     */
    private var queryBase: Query? = null
    private val _notificationsFlow = MutableStateFlow<UiState<List<NotificationModel>>>(UiState.Loading)
    override val notificationsFlow : StateFlow<UiState<List<NotificationModel>>> = _notificationsFlow
    /**
     * Staff logins use the partner's key and others use the user's key; a null or empty key yields
     * null.
     */
    fun notificationsReference(): DatabaseReference? {
        val userKey = if (sharedPreferenceManager.isStaffLogin) {
            sharedPreferenceManager.currentPartnerModel?.firebaseUserKey
        } else {
            sharedPreferenceManager.currentUserModel?.firebaseUserKey
        }
        NetworkLogs("CheckParam","userKey  $userKey")
        if (userKey.isNullOrEmpty()) return null
        return FirebaseDatabase.getInstance().getReference("Nottifications/$userKey")
    }

    override fun setUpListener() {
        lastKey = null
        // Without a user key the screen gets an empty success instead of staying in Loading.
        val base = notificationsReference() ?: run {
            _notificationsFlow.value = UiState.Success(emptyList())
            return
        }
        _notificationsFlow.value = UiState.Loading
        // Nothing is fetched here; the first page only comes from loadNew.
        queryBase = base.orderByKey()
    }

    override fun loadNew(isRefresh:Boolean) {
        val base = queryBase ?: return
        if(isRefresh){
            lastKey = null
        }
        val pageSize  = Constants.PageLimitSmall
        // endAt is inclusive, so with lastKey k5 the query returns the last page-size keys up to
        // and including k5.
        val query: Query = if (lastKey != null) {
            base.endAt(lastKey!!).limitToLast(pageSize)
        } else {
            base.limitToLast(pageSize)
        }

        // This is a single read, not a live listener, so later database changes reach
        // notificationsFlow only on the next loadNew.
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val newNotifications = mutableListOf<NotificationModel>()
                    // Children arrive in ascending key order, so the first child is the oldest in
                    // this page.
                    val firstChild = snapshot.children.firstOrNull()

                    // Only the already loaded boundary item is left: nothing new to show
                    if (firstChild != null && firstChild.key == lastKey && !isRefresh) {
                        _notificationsFlow.value = UiState.Success(emptyList())
                        return
                    }

                    // A child whose value is not a map is skipped, and a conversion error is
                    // printed and skipped, so one bad node does not lose the page.
                    for (snap in snapshot.children) {
                        try {
                            (snap.value as? Map<*, *>)?.toNotificationModel(snap.key ?: "")?.let { notification ->
                                val nodeKey = snap.key ?: ""
                                notification.nodeKey = nodeKey
                                newNotifications.add(notification)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Reversing turns the ascending key order into newest first.
                    val listNotificationToUpdate = newNotifications.reversed().handleNullList().toMutableList()
                    // Drops the boundary item that ended the previous page. On refresh lastKey was
                    // cleared, so nothing is removed.
                    if (lastKey != null && !isRefresh) {
                        listNotificationToUpdate.removeIf { it.nodeKey == lastKey }
                    }

                    // The oldest key of this page becomes the next cursor; a page holding k3 to
                    // k12 leaves k3.
                    lastKey = snapshot.children.firstOrNull()?.key
                    // Only this page is published, not the accumulated list, so earlier pages must
                    // be kept by whoever collects the flow.
                    _notificationsFlow.value = UiState.Success(listNotificationToUpdate)
                } else {
                    _notificationsFlow.value = UiState.Success(emptyList())
                }
            }

            // A cancelled read publishes Failure with the database's message and leaves the cursor
            // unchanged.
            override fun onCancelled(error: DatabaseError) {
                _notificationsFlow.value = UiState.Failure(error.message)
            }
        })
    }
}
