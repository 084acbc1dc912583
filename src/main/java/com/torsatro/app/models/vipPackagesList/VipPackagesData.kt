/*
 * Holds one page of VIP packages decoded from JSON; absent keys default to empty or null.
 */
package com.torsatro.app.models.vipPackagesList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VipPackagesData(
    @SerialName("vip_packages")
    val vipPackages: List<VipPackage> = listOf(),
    val pagination: Pagination? = null
)
