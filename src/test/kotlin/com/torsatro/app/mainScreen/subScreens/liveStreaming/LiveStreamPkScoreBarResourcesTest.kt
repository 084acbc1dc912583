/*
 * Shows LiveStreamPkScoreBar alone in a bare ComponentActivity and checks that its compose
 * resources load. It checks the English and the Arabic timer text, a VS picture whose centre pixel
 * matches the packaged PNG, and a timer text measured in a font other than the default. Native
 * graphics mode makes drawing into a Bitmap give real pixels. The plain Application is used in
 * place of the app's own.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontFamily
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The live stream's PK score bar reads its compose resources: the timer text (values and values-ar),
 * the VS picture and the Cairo font family of the theme.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveStreamPkScoreBarResourcesTest {
    /**
     * The rule starts nothing itself. showScoreBar builds the activity, and the rule finds its
     * compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * setContent runs after setup, so the score bar is composed in a resumed activity. The scores
     * and the red fraction are fixed.
     */
    private fun showScoreBar(): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent { LiveStreamPkScoreBar(redScore = "12", blueScore = "30", redFraction = 0.3f) }
        }

    /**
     * Asks the node's GetTextLayoutResult action to fill the list. single() fails unless exactly
     * one layout comes back.
     */
    private fun SemanticsNodeInteraction.textLayout(): TextLayoutResult {
        val results = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results.single()
    }

    @Test
    fun showsEnglishTimerVsPictureAndCairoFont() {
        val activity = showScoreBar()
        val timer = compose.onNodeWithText("PK timer").assertIsDisplayed()
        // Window bounds give the screen point used to sample the centre of the VS picture.
        val vs = compose.onNodeWithContentDescription("VS").assertIsDisplayed().fetchSemanticsNode().boundsInWindow

        // The window shows the placeholder's own colour at the middle of the VS picture.
        compose.waitForIdle()
        val root = activity.window.decorView
        // Draws the whole decor view into an ARGB bitmap of the window's size.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Reads the same PNG from the assets, under the compose resources path, to compare
        // against.
        val picture = activity.assets.open("composeResources/torsatro.composeapp.generated.resources/drawable/ic_live_vs.png")
            .use { BitmapFactory.decodeStream(it) }
        // The centre pixel of the PNG must equal the screen pixel at the VS node's centre.
        assertEquals(picture.getPixel(picture.width / 2, picture.height / 2),
            shot.getPixel(vs.center.x.toInt(), vs.center.y.toInt()))

        val layout = timer.textLayout()
        // The font family's string form names the font file path.
        assertTrue(layout.layoutInput.style.fontFamily.toString().contains("font/cairo_bold.ttf"))
        val input = layout.layoutInput
        // Measures the same text and style with the default font. If the widths are equal, the
        // Cairo file was not used.
        val defaultWidth = TextMeasurer(input.fontFamilyResolver, input.density, input.layoutDirection)
            .measure(input.text, input.style.copy(fontFamily = FontFamily.Default), maxLines = 1).size.width
        assertNotEquals("drawn in the default font, not the font file", defaultWidth, layout.size.width)
    }

    /**
     * The "ar" qualifier makes the compose resources pick the values-ar strings.
     */
    @Config(qualifiers = "ar")
    @Test
    fun showsArabicTimer() {
        showScoreBar()
        // The Arabic timer text is matched exactly.
        compose.onNodeWithText("مؤقت").assertIsDisplayed()
        compose.onNodeWithContentDescription("VS").assertIsDisplayed()
    }
}
