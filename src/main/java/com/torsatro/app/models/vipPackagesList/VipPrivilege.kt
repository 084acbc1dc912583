/*
 * Holds one VIP privilege decoded with kotlinx.serialization, with English and Arabic text, active
 * and inactive image fields, and a sort order.
 */
package com.torsatro.app.models.vipPackagesList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing JSON key decodes to null rather than failing.
 * sortOrder stays a string, so sorting on it directly puts "10" before "2".
 */
@Serializable
data class VipPrivilege(
    val id: String? = null,
    val name: String? = null,
    @SerialName("arabic_name")
    val arabicName: String? = null,
    val description: String? = null,
    @SerialName("arabic_description")
    val arabicDescription: String? = null,
    @SerialName("active_image")
    val activeImage: String? = null,
    @SerialName("active_image_url")
    val activeImageUrl: String? = null,
    @SerialName("inactive_image")
    val inactiveImage: String? = null,
    @SerialName("inactive_image_url")
    val inactiveImageUrl: String? = null,
    @SerialName("sort_order")
    val sortOrder: String? = null
)
