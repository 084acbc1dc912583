/*
 * Fetches levels and their ranges once and keeps the latest response in local state, which each
 * emission passes through a LevelsResponseHandler. The current level name, the points, the points
 * to the next level and the range list are all read from a single branch, charm or wealth.
 * selectedLevelTab on the view model chooses that branch, and tapping a tab label sets it to "0"
 * or "1". Until data arrives, every text falls back to an empty string.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.level

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.level.LevelsAndRangesResponse
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.level_current_experience
import torsatro.composeapp.generated.resources.level_next_experience
import torsatro.composeapp.generated.resources.level_tab_charm
import torsatro.composeapp.generated.resources.level_tab_wealth

/**
 * My level (route LevelScreenFlow): wealth ("0") or charm ("1") as selectedLevelTab picks, the
 * current level and points, and the level ranges.
 */
@Composable
fun LevelScreenFlow(newRoute: (String) -> Unit, levelVM: LevelVM = koinViewModel()) {
    // Null until the first response is handled, and every read below is null-safe for that case.
    val levels = remember { mutableStateOf<LevelsAndRangesResponse.OData?>(null) }
    LaunchedEffect(Unit) { levelVM.getLevelsAndRanges() }
    // The load and the collect run in separate effects, so the never-ending collect cannot hold up
    // the load call. Each emission builds a new handler around the same state holder.
    LaunchedEffect(Unit) { levelVM.levelsAndRangesResponse.collect { LevelsResponseHandler(levels).handle(it) } }
    // Only "1" selects charm. Any other value, including "0" or one never set, shows wealth.
    val charm = levelVM.selectedLevelTab == "1"
    val data = levels.value
    // These three lines test the same flag, so the name, points and remaining points always come
    // from the same branch.
    val current = if (charm) data?.charm?.currentLevel?.name else data?.wealth?.currentLevel?.name
    val points = if (charm) data?.charm?.currentPoints else data?.wealth?.currentPoints
    val toNext = if (charm) data?.charm?.pointsToNextLevel else data?.wealth?.pointsToNextLevel
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            listOf("0" to Res.string.level_tab_wealth, "1" to Res.string.level_tab_charm).forEach { (key, label) ->
                Text(
                    stringResource(label),
                    fontWeight = if (levelVM.selectedLevelTab == key) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clickable { levelVM.selectedLevelTab = key }.padding(8.dp)
                )
            }
        }
        Text(current.orEmpty(), fontWeight = FontWeight.Bold)
        // The label and the value are joined by a single space: points "120" show as the label
        // followed by " 120".
        Text("${stringResource(Res.string.level_current_experience)} ${points.orEmpty()}")
        Text("${stringResource(Res.string.level_next_experience)} ${toNext.orEmpty()}")
        LazyColumn {
            // The range list follows the same tab as the figures above, and a null list draws no
            // rows.
            items((if (charm) data?.charmLevelRanges else data?.wealthLevelRanges).orEmpty()) {
                // There are two spaces before the range: label "Lv1" with 0 and 100 shows as "Lv1
                // 0 - 100".
                Text("${it.label.orEmpty()}  ${it.rangeStart.orEmpty()} - ${it.rangeEnd.orEmpty()}", Modifier.padding(vertical = 6.dp))
            }
        }
    }
}
