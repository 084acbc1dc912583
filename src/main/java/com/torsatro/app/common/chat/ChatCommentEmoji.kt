package com.torsatro.app.common.chat

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.auth.isCommentEmojiOn
import com.torsatro.app.models.auth.sanitizeComment

/**
 * Toggle emoji sur les **commentaires** du chat, selon le réglage
 * de l'utilisateur courant.
 */

// ---------------------------------------------------------------------------
//  Résolution du réglage pour l'utilisateur courant
// ---------------------------------------------------------------------------

/** Indique si les emojis sont autorisés pour l'utilisateur courant. */
fun SharedPreferenceManager.areCommentEmojisEnabled(): Boolean =
    getCurrentUser().isCommentEmojiOn()

// ---------------------------------------------------------------------------
//  Sanitisation d'un texte (envoi d'un commentaire)
// ---------------------------------------------------------------------------

/** Nettoie [text] selon le réglage emoji courant de l'utilisateur. */
fun SharedPreferenceManager.sanitizeChatComment(text: String): String =
    text.sanitizeComment(areCommentEmojisEnabled())

// ---------------------------------------------------------------------------
//  Sanitisation en direct pour le champ de saisie (TextFieldValue)
// ---------------------------------------------------------------------------

/**
 * Applique la sanitisation au fil de la frappe : si du texte est retiré,
 * le curseur est placé à la fin de la partie nettoyée qui le précédait.
 * Si rien ne change, la valeur d'origine est renvoyée telle quelle.
 */
fun TextFieldValue.sanitizeChatComment(allowEmoji: Boolean): TextFieldValue {
    val sanitized = text.sanitizeComment(allowEmoji)
    // Returning the same instance keeps the current selection and composition untouched when
    // nothing was stripped.
    if (sanitized == text) return this
    val caretOffset = selection.min
    // The caret lands at the length of the sanitized text that preceded it. For example, with the
    // caret at 5 and a 2-char run removed before it, the prefix becomes 3 long and the caret moves
    // to 3.
    val prefixRemoved = text.take(caretOffset).let { it.sanitizeComment(allowEmoji) }
    // Clamped in case the prefix, sanitized on its own, ends up longer than the full sanitized
    // text.
    val newCaret = prefixRemoved.length.coerceIn(0, sanitized.length)
    // Any selected range collapses to a single caret and the composition range is dropped.
    return TextFieldValue(text = sanitized, selection = TextRange(newCaret))
}

/** Raccourci utilisant directement les préférences. */
fun TextFieldValue.sanitizeChatComment(prefs: SharedPreferenceManager): TextFieldValue =
    sanitizeChatComment(prefs.areCommentEmojisEnabled())
