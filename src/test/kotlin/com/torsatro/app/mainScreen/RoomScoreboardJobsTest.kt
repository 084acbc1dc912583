package com.torsatro.app.mainScreen

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.scoreboardSheet.EditScoreboardSheet
import com.torsatro.app.common.bottomSheets.scoreboardSheet.LoveTalksHelper
import com.torsatro.app.common.bottomSheets.scoreboardSheet.ScoreboardRankItem
import com.torsatro.app.common.bottomSheets.scoreboardSheet.ScoreboardRankingDialog
import com.torsatro.app.common.bottomSheets.scoreboardSheet.ScoreboardSheet
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.scoreboard_12hours
import torsatro.composeapp.generated.resources.scoreboard_24hours
import torsatro.composeapp.generated.resources.scoreboard_choose_duration
import torsatro.composeapp.generated.resources.scoreboard_manual_controlled
import torsatro.composeapp.generated.resources.start
import torsatro.composeapp.generated.resources.stop_counting
import torsatro.composeapp.generated.resources.stop_counting_scoreboard

/** Job D23: the room scoreboard's sheets (no room screen of the first commit calls them, so they are shown directly). */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "w400dp-h1800dp")
class RoomScoreboardJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun text(res: StringResource) = runBlocking { getString(res) }
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    private class Sheet : BottomSheetCommonInterface {
        var closed = false
        override fun closeSheet() { closed = true }
    }

    @Test
    fun d23_ownerCountsTwelveThenTwentyFourHours_seesTheRanking_andStopsCounting() {
        val sheet = Sheet()
        var step by mutableStateOf(0)
        var stopped = false
        val ranking = listOf(
            ScoreboardRankItem(2, "Omar", "1200"),
            ScoreboardRankItem(1, "Lina", "5400"),
            ScoreboardRankItem(3, "Yusuf", "300"),
        )
        show {
            when (step) {
                0 -> ScoreboardSheet(sheet)
                1 -> ScoreboardRankingDialog(onDismiss = { step = 2 }, items = ranking)
                else -> EditScoreboardSheet(sheet, onStopCounting = { stopped = true })
            }
        }
        click(text(Res.string.scoreboard_12hours))
        assertEquals("2", LoveTalksHelper.scoreboard)
        click(text(Res.string.scoreboard_24hours))
        assertEquals("3", LoveTalksHelper.scoreboard)

        step = 1
        compose.waitForIdle()
        listOf("Lina", "5400", "Omar", "1200", "Yusuf").forEach { assertTrue(it, shown(it)) }

        step = 2
        compose.waitForIdle()
        click(text(Res.string.stop_counting))
        assertTrue(stopped)
    }

    @Test
    fun d23_stopTabStoresTheStopCode_andCancelClosesWithoutClearingIt() {
        val sheet = Sheet()
        show { ScoreboardSheet(sheet) }
        click(text(Res.string.scoreboard_12hours))
        click(text(Res.string.stop_counting_scoreboard))
        assertEquals("0", LoveTalksHelper.scoreboard)
        assertFalse(sheet.closed)
        click(text(Res.string.cancel))
        assertTrue(sheet.closed)
        assertEquals("0", LoveTalksHelper.scoreboard)
    }

    @Test
    fun d23_customDurationKeepsTheLastFixedCode_andItsCancelReturnsToTheTabs() {
        val sheet = Sheet()
        show { ScoreboardSheet(sheet) }
        click(text(Res.string.scoreboard_24hours))
        click(text(Res.string.scoreboard_choose_duration))
        assertTrue(shown(text(Res.string.scoreboard_manual_controlled)))
        assertEquals("3", LoveTalksHelper.scoreboard)
        click("Abbrechen")
        assertFalse(shown(text(Res.string.scoreboard_manual_controlled)))
        assertFalse(sheet.closed)
    }

    @Test
    fun d23_startHandsOverThePickedMinutes_orNoneForManualControl() {
        val started = mutableListOf<Pair<Int?, Boolean>>()
        show { Box { ScoreboardSheet(onStart = { minutes, rest -> started += minutes to rest }, commonInterface = Sheet()) } }
        click(text(Res.string.start))
        click(text(Res.string.scoreboard_manual_controlled))
        click("3 minutes")
        click(text(Res.string.confirm))
        assertTrue(shown("3 minutes"))
        click(text(Res.string.start))
        assertEquals(listOf<Pair<Int?, Boolean>>(null to false, 3 to false), started)
    }
}
