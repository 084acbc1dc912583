package com.torsatro.app.models

import kotlinx.serialization.Serializable

/**
 * One CMS page (about, terms, privacy…): `oData.page` with its title, HTML description and image.
 */
@Serializable
data class CmsPageResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val page: Page? = null
    )

    @Serializable
    data class Page(
        val title: String? = null,
        val description: String? = null,
        val image: String? = null
    )
}
