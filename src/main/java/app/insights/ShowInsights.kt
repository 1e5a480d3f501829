package app.insights

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import tracker.insights.TrackerRevampInsightsViewModel

/**
 * The insights block of the tracker tab: the period's insights and a button that opens the logs
 * ([onLogsClick]).
 */
@Composable
fun showInsights(insightsViewModel: TrackerRevampInsightsViewModel, onLogsClick: () -> Any?) {
    Column {
        insightsScreen(insightsViewModel)
        TextButton(onClick = { onLogsClick() }) {
            Text(stringResource(R.string.logs))
        }
    }
}
