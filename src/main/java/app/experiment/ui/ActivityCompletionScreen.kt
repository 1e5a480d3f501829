/*
 * Draws a completion card pinned to the bottom of a dimmed full-screen backdrop, with a title, a
 * message and a continue button. The button logs an analytics event with the host activity's
 * bundle and then hides the host's completion compose view. No Compose state is kept here, so that
 * view's visibility decides whether the card shows.
 */
package app.experiment.ui

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.utils.fireAnalytics

/**
 * Shown over the suggested-activities screen the first time an activity of the plan is completed:
 * a card that congratulates the user and a button that closes it (hides the completion compose
 * view again).
 */
@Composable
fun ActivityCompletionScreen(activity: SuggestedActivityDetailsActivity) {
    // Half-transparent black fills the whole screen, and BottomCenter places the card on the
    // bottom edge like a sheet.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Only the top corners are rounded because the card sits on the bottom edge; 12 dp of
        // spacing separates the title, message and button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Title and message are centred resource strings, so their wording is changed in the
            // resources, not here.
            Text(
                text = stringResource(R.string.activity_completion_title),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.activity_completion_message),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // The event fires before hiding; if binding or the view is null, the safe calls skip
            // hiding and only the event is logged.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    "activity_completion_continue_click".fireAnalytics(activity.getAnalyticsBundle())
                    activity.binding?.completionComposeView?.visibility = View.GONE
                }
            ) {
                Text(text = stringResource(R.string.activity_completion_continue))
            }
        }
    }
}
