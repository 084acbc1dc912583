/*
 * Names each kind of token a pull parser can report while scanning markup.
 */
package com.torsatro.app.htmlViewer.internal.api

internal enum class EventType {
    START_DOCUMENT, END_DOCUMENT, START_TAG, END_TAG, TEXT, CDSECT, ENTITY_REF, IGNORABLE_WHITESPACE, PROCESSING_INSTRUCTION, COMMENT, DOCDECL, XML_DECL,
}
