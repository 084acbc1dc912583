/*
 * Names the two platforms a gift video can target: Android and iOS.
 */
package com.torsatro.app.shared.videoPlayer

enum class GiftVideoPlatform {
    ANDROID,
    IOS
}
