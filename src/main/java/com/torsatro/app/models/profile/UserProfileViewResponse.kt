package com.torsatro.app.models.profile

/**
 * A null receiver and a null or blank id both count as unset.
 */
fun UserProfileViewResponse.CloseFriend?.isSet(): Boolean = !this?.id.isNullOrBlank()
