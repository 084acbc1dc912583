/*
 * Lists chat message kinds; the lowercase constant names make name return lowercase strings.
 */
package com.torsatro.app.shared.chat

enum class MessageTypes{
    text, image, audio, announcements, gift
}
