package app.insights

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.activities.ActivityCatalog
import app.mood2.ActivityMoodClassificationResponse
import app.quicksand.BodyText
import app.quicksand.TitleText
import com.dorrino.b2b.R

/**
 * The activities logged with each mood, once the insights' chart state has loaded: a row of the
 * five mood icons, the selected one ([ActivityMoodClassificationResponse.selectedMoodIndex], 1 to 5)
 * shown in full and the others dimmed, and under it the chips of the activities logged with that
 * mood (activityEntries holds one list per mood, mood 1 first). Tapping a mood passes its level to
 * [onMoodSelected]; tapping the title calls [onTitleClick].
 */
@Composable
fun MoodScreen(
    chart: ActivityMoodClassificationResponse,
    utils: ActivityCatalog,
    onMoodSelected: (Any?) -> Unit,
    onTitleClick: () -> Any?,
) {
    val padding = dimensionResource(R.dimen.spacing_m)
    val selectedMood = chart.selectedMoodIndex
    Column(modifier = Modifier.fillMaxWidth().padding(padding)) {
        TitleText(
            modifier = Modifier.clickable { onTitleClick() },
            text = stringResource(R.string.mood_activities_title),
            color = colorResource(R.color.white_100)
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = padding),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            for (mood in 1..5) {
                Box(
                    modifier = Modifier
                        .alpha(if (mood == selectedMood) 1f else 0.4f)
                        .clickable { onMoodSelected(mood) },
                    contentAlignment = Alignment.Center
                ) {
                    moodIcon(mood, utils)
                }
            }
        }
        // A mood outside 1..5 or a list not loaded shows as no activities.
        val activities = chart.activityEntries?.getOrNull(selectedMood - 1).orEmpty()
        if (activities.isEmpty()) {
            BodyText(
                text = stringResource(R.string.mood_activities_empty),
                color = colorResource(R.color.white_100)
            )
        } else {
            // Four chips a row, as ActivityChips lays them out.
            val rows = (activities.size + 3) / 4
            ActivityChips(activities, sectionSpacing() * 3 * rows)
        }
    }
}
