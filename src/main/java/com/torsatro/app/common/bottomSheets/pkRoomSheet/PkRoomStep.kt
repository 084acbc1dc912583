/*
 * Enumerates three room steps; each ordinal follows the declared order, starting at 0.
 */
package com.torsatro.app.common.bottomSheets.pkRoomSheet

internal enum class PkRoomStep { Setup, Matching, Invitation }
