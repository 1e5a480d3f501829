/*
 * Shows a help screen with a checklist title, a centered verification headline and a looping
 * Lottie animation in the upper area, and a full-width button beneath them that invokes the
 * supplied click action. The upper column is weighted, so it takes all height the button column
 * does not need and keeps the button at the bottom. Which animation plays depends on a location
 * check read once through LocationPersistence and remembered for the life of this composition.
 */
package app.login.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.login.ui.LoginSignupClickAction
import app.quicksand.CheckableText
import app.quicksand.HeadlineText
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.R
import ui.buttons.IconTextButton

@Composable
fun IndianUserHelp(
    action: LoginSignupClickAction,
) {
    // remember has no keys, so the check runs only on first composition. A later change in the
    // stored location is not picked up until this composable leaves and re-enters composition.
    val isIndianUser = remember { LocationPersistence.isIndianUser() }
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) lets this column absorb all leftover height, pushing the button column to the
        // bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CheckableText(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_top_title)),
                text = stringResource(R.string.text_before_proceeding_checklist),
            )
            HeadlineText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.margin_large))
                    .padding(horizontal = dimensionResource(R.dimen.margin_default)),
                text = stringResource(R.string.text_please_verify_account),
                color = colorResource(R.color.text_secondary),
                textAlign = TextAlign.Center
            )
            // true selects text_account_help_sla_1 and false selects text_account_help_sla_2. The
            // choice cannot change while composed because isIndianUser is remembered.
            val slaId = if (isIndianUser) R.raw.text_account_help_sla_1 else R.raw.text_account_help_sla_2
            // composition stays null until the raw resource has been loaded and parsed, so the
            // animation area is empty at first.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(slaId))
            // IterateForever makes progress cycle from 0 to 1 repeatedly for as long as this stays
            // composed.
            val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
            // Progress is passed as a lambda so the changing state is read when the animation
            // draws, not when this function recomposes. fillMaxWidth followed by aspectRatio(1f)
            // gives a square as tall as the screen width.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_top_animation))
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            val subTitleText = stringResource(R.string.text_account_help)
            // The click only forwards to action. No state on this screen changes.
            IconTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.margin_large),
                        bottom = dimensionResource(R.dimen.margin_default)
                    )
                    .padding(horizontal = dimensionResource(R.dimen.margin_default)),
                buttonText = subTitleText,
                onClick = {
                    action.invoke()
                }
            )
        }
    }
}
