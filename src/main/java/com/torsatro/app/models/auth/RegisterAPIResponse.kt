/*
 * Reads a user's "1"/"0" string settings as booleans and strips emoji from comment text. The
 * SingleUserModel extensions pass nested setting values through isAppSettingOn, and
 * sanitizeComment calls removeEmojis only when emoji are disallowed.
 */
package com.torsatro.app.models.auth

/**
 * Only an exact "1" or "0" decides; null or any other text, such as "true", returns defaultOn.
 */
fun String?.isAppSettingOn(defaultOn: Boolean = true): Boolean = when (this) {
    "1" -> true
    "0" -> false
    else -> defaultOn
}

fun Boolean.toAppSettingFlag(): String = if (this) "1" else "0"
@JvmName("toAppSettingFlagOf") fun toAppSettingFlag(on: Boolean): String = on.toAppSettingFlag()

/**
 * Unlike the settings below, a null user or any value but "1" counts as off.
 */
fun SingleUserModel?.isEntryEffectOn(): Boolean {
    return this?.entry_effect_enabled == "1"
}

fun SingleUserModel?.isGiftVisualEffectOn(): Boolean {
    // A null user or missing setting reaches isAppSettingOn as null, so it reads as on.
    return this?.appSettings?.giftVisualEffect.isAppSettingOn()
}

fun SingleUserModel?.isGiftSoundOn(): Boolean {
    return this?.appSettings?.giftSound.isAppSettingOn()
}

fun SingleUserModel?.isMicNoiseCancellationOn(): Boolean {
    val setting = this?.appSettings?.micNoiseCancellation
    return when {
        // A non-blank setting wins; otherwise only a denoising of "0" turns it off, so a null user
        // reads as on.
        setting?.isNotBlank() == true -> setting.isAppSettingOn()
        else -> this?.denoising != "0"
    }
}

fun SingleUserModel?.micNoiseCancellationFlag(): String = isMicNoiseCancellationOn().toAppSettingFlag()

fun SingleUserModel?.isCommentEmojiOn(): Boolean {
    return this?.appSettings?.commentEmoji.isAppSettingOn()
}

fun String.sanitizeComment(allowEmoji: Boolean): String {
    return if (allowEmoji) this else removeEmojis()
}

fun String.removeEmojis(): String {
    if (isEmpty()) return this

    return buildString(length) {
        var index = 0
        while (index < this@removeEmojis.length) {
            // A valid surrogate pair becomes one code point and advances two chars; a lone
            // surrogate passes through as one char.
            val codePoint = if (
                Character.isHighSurrogate(this@removeEmojis[index]) &&
                index + 1 < this@removeEmojis.length &&
                Character.isLowSurrogate(this@removeEmojis[index + 1])
            ) {
                Character.toCodePoint(
                    this@removeEmojis[index],
                    this@removeEmojis[index + 1]
                ).also {
                    index += 2
                }
            } else {
                this@removeEmojis[index].code.also {
                    index += 1
                }
            }

            // For example, "hi😀" keeps h and i and drops the pair, giving "hi".
            if (!codePoint.isEmojiCodePoint()) {
                appendCodePoint(codePoint)
            }
        }
    }
}

/**
 * Besides the supplementary pictograph block, this also matches joiners, variation selectors and
 * symbols like © and ™, which are removed too.
 */
private fun Int.isEmojiCodePoint(): Boolean =
    this in 0x1F000..0x1FFFF ||
        this in 0xE0020..0xE007F ||
        this in 0xFE00..0xFE0F ||
        this in 0x2194..0x2199 ||
        this in 0x21A9..0x21AA ||
        this in 0x2300..0x23FF ||
        this in 0x25AA..0x25AB ||
        this in 0x25FB..0x25FE ||
        this in 0x2600..0x27BF ||
        this in 0x2B00..0x2BFF ||
        this == 0x00A9 ||
        this == 0x00AE ||
        this == 0x200D ||
        this == 0x203C ||
        this == 0x2049 ||
        this == 0x20E3 ||
        this == 0x2122 ||
        this == 0x2139 ||
        this == 0x2328 ||
        this == 0x23CF ||
        this == 0x24C2 ||
        this == 0x25B6 ||
        this == 0x25C0 ||
        this == 0x2934 ||
        this == 0x2935 ||
        this == 0x3030 ||
        this == 0x303D ||
        this == 0x3297 ||
        this == 0x3299
