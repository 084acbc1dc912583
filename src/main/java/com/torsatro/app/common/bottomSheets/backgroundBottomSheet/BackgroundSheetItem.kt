/*
 * Holds one background choice; only id and name have no defaults.
 */
package com.torsatro.app.common.bottomSheets.backgroundBottomSheet

internal data class BackgroundSheetItem(
  val id: String,
  val name: String,
  val imageUrl: String? = null,
  val backgroundImage: String? = null,
  val isUpload: Boolean = false,
  val isUsed: Boolean = false
)
