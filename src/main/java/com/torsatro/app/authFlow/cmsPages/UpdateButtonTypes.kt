/*
 * Lists four button kinds: pdf, video, continueToCreateBooking and unKnown.
 */
package com.torsatro.app.authFlow.cmsPages

enum class UpdateButtonTypes {
    pdf, video, continueToCreateBooking, unKnown
}
