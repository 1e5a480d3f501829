/*
 * Shows a full-screen offline notice with two ways out: a retry button and a change-language
 * button. The outer column splits the screen into a weighted upper column (icon, headline,
 * message, retry) and a content-sized lower column (note and language button), which keeps the
 * language section at the bottom. A retry press goes through RetryClickAction, which packs
 * onCancel, the coroutine scope and the shared isLoading state into a GoalsAndFamilyActionLambda
 * for the click handler. The retry button reads isLoading to draw its loading state, while the
 * language button calls changeLanguage directly.
 */
package app.dialogs

import androidx.compose.material3.Icon
import app.dispatch3.LambdaDispatcher
import app.ui.actions.FeatureActionRunner
import app.quicksand.HeadlineText
import app.quicksand.BodyText
import ui.buttons.OutlinedTextButton
import ui.buttons.SecondaryButton
import app.clicks.rememberClickHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource

/**
 * Takes no modifier, so the screen always fills the space it is given.
 */
@Composable
fun NoInternetScreen(
    onCancel: LambdaDispatcher,
    changeLanguage: FeatureActionRunner,
) {
    // Coroutines started in this scope are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val debouncedClick = rememberClickHandler()
    // Remembered so the flag survives recomposition; the retry button reads isLoading.value, so
    // any write to it through RetryClickAction recomposes the button.
    val isLoading = remember { mutableStateOf(false) }

    // A new instance is built on each recomposition, but it only holds references, so every
    // instance shares the same scope and loading state.
    val retryClick = RetryClickAction(debouncedClick, onCancel, coroutineScope, isLoading)

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colorResource(2131100873), RectangleShape)
                .padding(
                    horizontal = dimensionResource(2131166636),
                    vertical = dimensionResource(2131166646),
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all the height left after the lower column is measured,
        // which pins the language section to the bottom edge.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            /** Internet Disconnect*/
            Spacer(modifier = Modifier.height(dimensionResource(2131166646)))
            // The Material3 Icon tints the painter with the current content colour unless a tint
            // is passed.
            Icon(
                painter = painterResource(2131232580),
                contentDescription = "No Internet Image",
                modifier =
                    Modifier
                        .size(dimensionResource(2131166635)),
            )
            /** Internet Disconnect Heading*/
            Spacer(modifier = Modifier.height(dimensionResource(2131166646)))
            HeadlineText(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = stringResource(2132018930),
                textAlign = TextAlign.Center,
            )
            /** Internet Disconnect Content*/
            Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
            BodyText(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = stringResource(2132019236),
                color = colorResource(2131100814),
                textAlign = TextAlign.Center,
            )
            // The retry press is wired through the clickable modifier rather than an onClick
            // parameter, and the label is upper-cased with Locale.ROOT so the casing does not
            // depend on the device language.
            Spacer(modifier = Modifier.height(24.dp))
            /**
             * Retry Button
             *
             */
            SecondaryButton(
                modifier =
                    Modifier
                        .wrapContentSize()
                        .height(dimensionResource(2131166646))
                        .widthIn(min = dimensionResource(2131166622))
                        .clickable(
                            onClick = retryClick,
                        ),
                buttonText = stringResource(2132019936).uppercase(Locale.ROOT),
                isLoading = isLoading.value,
                loadingPadding = dimensionResource(2131166636),
            )
        }
        // Sized to its content, but its children fill the width, so the centred text still spans
        // the full padded width.
        Column(
            modifier =
                Modifier
                    .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BodyText(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = stringResource(2132019966),
                color = colorResource(2131100814),
                textAlign = TextAlign.Center,
            )
            /**
             * Change Language Button
             *
             */
            OutlinedTextButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(2131166626)),
                buttonText = stringResource(2132018523).uppercase(Locale.ROOT),
                borderColor = colorResource(2131100689),
                borderWidth = 1.dp,
                onClick = { changeLanguage() }
            )
        }
    }

}
