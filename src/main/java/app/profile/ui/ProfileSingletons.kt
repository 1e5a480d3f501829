/*
 * Holds the address field's placeholder as one shared composable lambda, which draws a string
 * resource as subtitle text in the subtitle colour.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import components.SubtitleText

object ProfileSingletons {
    val addressPlaceholder: @Composable () -> Unit = {
        SubtitleText(
            text = stringResource(R.string.profile_subscription_label),
            color = colorResource(R.color.homeTextSubtitle)
        )
    }
}
