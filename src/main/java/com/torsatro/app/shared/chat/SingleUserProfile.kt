/*
 * Holds one user's profile as a serializable class; every property has a default, so decoded input
 * may omit any of them.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
class SingleUserProfile {
    var userId: String = ""
    var fullName: String = ""
    var userImage: String = ""
    var gender: String = ""
    var lastOnline: Long? = null
    var wealthId: String? = null
    var wealthName: String? = null
    var wealthIcon: String? = null
    var charmId: String? = null
    var charmName: String? = null
    var charmIcon: String? = null
}
