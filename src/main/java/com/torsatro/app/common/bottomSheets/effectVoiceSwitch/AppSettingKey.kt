package com.torsatro.app.common.bottomSheets.effectVoiceSwitch

/**
 * Internal to the module, so the effect switch sheet can use these keys. Entry order fixes each
 * key's ordinal.
 */
internal enum class AppSettingKey {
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
