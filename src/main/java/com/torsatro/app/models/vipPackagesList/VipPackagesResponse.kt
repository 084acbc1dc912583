/*
 * Models the full VIP packages reply, with the page data read from the "o_data" key.
 */
package com.torsatro.app.models.vipPackagesList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields decode to null or an empty list.
 */
@Serializable
data class VipPackagesResponse(
    val status: String? = null,
    val message: String? = null,
    @SerialName("o_data")
    val oData: VipPackagesData? = null,
    val errors: List<String> = listOf()
)
