package com.torsatro.app.common.bottomSheets.effectVoiceSwitch

/**
 * Private to this file, so only code here can use these keys. Entry order fixes each key's
 * ordinal.
 */
private enum class AppSettingKey {
    WinningAnimation,
    GiftVisualEffect,
    RewardEffect,
    CommentEmoji,
    WorldNotice,
    GiftingChannel,
    GiftSound,
    MicNoiseCancellation,
    DataSaver
}
