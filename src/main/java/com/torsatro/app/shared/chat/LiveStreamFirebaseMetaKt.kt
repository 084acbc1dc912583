/*
 * Turns loosely typed Firebase values into flags and counts, and builds the ordered video tiles
 * for a live stream. Guests from the participant list and from accepted co-host requests are
 * combined by mergeLiveGuests, and co-host requests become participants through
 * toLiveVideoParticipant. buildLiveVideoTiles then places the host tile first and the guest tiles
 * after it.
 */
@file:JvmName("LiveStreamFirebaseMetaKt")

package com.torsatro.app.shared.chat

fun LiveVideoTile.toGiftTarget(): LiveGiftTarget =
    LiveGiftTarget(
        userId = userId,
        name = name.ifBlank { if (isHost) "Host" else "User" },
        image = image,
    )

fun parseFirebaseVideoEnabled(raw: Any?): Boolean = when (raw) {
    // A missing value counts as enabled, as do unknown types; only blank strings, "0" or "false"
    // disable video.
    null -> true
    is Boolean -> raw
    is Number -> raw.toInt() != 0
    is String -> {
        val t = raw.trim()
        when {
            t.isEmpty() -> false
            t == "0" || t.equals("false", ignoreCase = true) -> false
            else -> true
        }
    }
    else -> true
}

/**
 * Muted only on an explicit true value, so "yes" or "on" gives false.
 */
fun parseFirebaseHostMuted(raw: Any?): Boolean = when (raw) {
    null -> false
    is Boolean -> raw
    is Number -> raw.toInt() != 0
    is String -> {
        val t = raw.trim()
        t == "1" || t.equals("true", ignoreCase = true)
    }
    else -> false
}

/**
 * Negative or unparsable values become 0; for example "-3" and "abc" both give 0, and true gives
 * 1.
 */
fun parseFirebaseGiftCount(raw: Any?): Int = when (raw) {
    is Number -> raw.toInt().coerceAtLeast(0)
    is String -> raw.trim().toIntOrNull()?.coerceAtLeast(0) ?: 0
    is Boolean -> if (raw) 1 else 0
    else -> 0
}

fun buildLiveVideoTiles(
    hostId: String,
    hostName: String,
    hostImage: String,
    hostAgoraUid: Int,
    isLocalHost: Boolean,
    localUserId: String,
    guests: List<LiveVideoParticipant>,
    localAgoraUid: Int = 0,
    hostVideoEnabled: Boolean = true,
    hostGiftCount: Int = 0,
): List<LiveVideoTile> {
    // A positive Agora uid wins; otherwise a numeric host id such as "42" becomes uid 42, and any
    // other id gives 0.
    val hostUid = when {
        hostAgoraUid > 0 -> hostAgoraUid
        else -> hostId.toIntOrNull() ?: 0
    }
    val hostTile = LiveVideoTile(
        userId = hostId,
        agoraUid = hostUid,
        name = hostName,
        image = hostImage,
        isLocal = isLocalHost,
        isHost = true,
        videoEnabled = hostVideoEnabled,
        giftCount = hostGiftCount.coerceAtLeast(0),
    )
    // Blank ids and entries repeating the host are dropped, so the host appears exactly once, and
    // guests are ordered by join time.
    val guestTiles = guests
        .filter { it.userId.isNotBlank() && it.userId != hostId }
        .sortedBy { it.joinedAt }
        .map { p ->
            val isLocal = when {
                // A match on user id is used first; the Agora uid is only compared when no local
                // user id is given.
                localUserId.isNotBlank() -> p.userId == localUserId
                localAgoraUid > 0 -> p.agoraUid == localAgoraUid
                else -> false
            }
            LiveVideoTile(
                userId = p.userId,
                agoraUid = p.agoraUid,
                name = p.name,
                image = p.image,
                isLocal = isLocal,
                isHost = false,
                isAdmin = p.isAdmin,
                videoEnabled = p.videoEnabled,
                giftCount = p.giftCount.coerceAtLeast(0),
            )
        }
    // The host tile is always at index 0, so the result is never empty.
    return listOf(hostTile) + guestTiles
}

fun CoHostRequest.toLiveVideoParticipant(): LiveVideoParticipant {
    val id = userId.trim()
    // Non-numeric ids get uid 0, and an unparsable requestedAt gives joinedAt 0, which sorts that
    // guest first.
    val uid = id.toIntOrNull() ?: 0
    return LiveVideoParticipant(
        userId = id,
        agoraUid = uid,
        name = userName,
        image = userImage,
        joinedAt = requestedAt.toLongOrNull() ?: 0L,
        videoEnabled = videoEnabled,
        isAdmin = isAdmin,
        giftCount = giftCount.coerceAtLeast(0),
    )
}

// Accepted guests take precedence for video, admin and gift state; list entries fill in uid, name, image and join time.
fun mergeLiveGuests(
    fromList: List<LiveVideoParticipant>,
    accepted: List<LiveVideoParticipant>,
    hostId: String,
): List<LiveVideoParticipant> {
    val byId = LinkedHashMap<String, LiveVideoParticipant>()
    accepted.filter { it.userId.isNotBlank() && it.userId != hostId }.forEach { request ->
        byId[request.userId] = request
    }
    val acceptedIds = byId.keys
    // When no guests are accepted, every list entry is kept; otherwise only entries whose ids are
    // also accepted survive.
    fromList
        .filter { it.userId.isNotBlank() && it.userId != hostId }
        .filter { acceptedIds.isEmpty() || it.userId in acceptedIds }
        .forEach { p ->
            val prev = byId[p.userId]
            // The list's uid, name, image and join time win unless they are zero or blank; for
            // example, list uid 0 with accepted uid 77 gives 77.
            val merged = if (prev != null) {
                p.copy(
                    agoraUid = p.agoraUid.takeIf { it > 0 } ?: prev.agoraUid,
                    name = p.name.ifBlank { prev.name },
                    image = p.image.ifBlank { prev.image },
                    joinedAt = p.joinedAt.takeIf { it > 0L } ?: prev.joinedAt,
                    videoEnabled = prev.videoEnabled,
                    isAdmin = prev.isAdmin,
                    giftCount = prev.giftCount,
                )
            } else {
                p
            }
            byId[p.userId] = merged
        }
    // Sorting is stable, so guests with equal join times keep insertion order, with accepted
    // entries before list-only ones.
    return byId.values.sortedBy { it.joinedAt }
}
