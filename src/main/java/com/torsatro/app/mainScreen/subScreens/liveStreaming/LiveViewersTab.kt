/*
 * Declares the two tabs, OnLive and Requests, for live viewers.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

enum class LiveViewersTab { OnLive, Requests }
