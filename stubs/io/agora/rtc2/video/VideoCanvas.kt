// Stand-in for io.agora.rtc2.video.VideoCanvas (Agora RTC SDK, see io/agora/rtc2/RtcEngine.kt).
package io.agora.rtc2.video

import android.view.View

class VideoCanvas(@JvmField var view: View?, @JvmField var renderMode: Int, @JvmField var uid: Int) {
    @JvmField
    var mirrorMode: Int = 0
}
