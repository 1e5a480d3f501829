/*
 * Renders the PIN screen's error line: a full-width row below a top gap that holds a warning icon
 * followed by the state's error message.
 */
package login.profilepin

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import com.dorrino.b2b.R
import texts.SubtitleText
import icons.ErrorIcon
import androidx.compose.ui.res.dimensionResource

class PinScreenContent(
    val state: SetProfilePinState
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        // With fillMaxWidth and Arrangement.Center, the icon and text stay centered together
        // across the full width.
        val modifier = Modifier.fillMaxWidth(1f)
            .padding(
                top = dimensionResource(R.dimen.dimen_50_dp)
            )

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The warning mark in front of the error text, as on the other pin screens.
            ErrorIcon(size = dimensionResource(R.dimen.dimen_16_dp))

            // Shows whatever state.errorMessage currently holds, tinted with the secondary color
            // and centered.
            SubtitleText(
                text = state.errorMessage,
                textColor = colorResource(R.color.secondary),
                textAlign = TextAlign.Center
            )
        }
    }
}
