/*
 * Draws a centered ImageDialog built entirely from fixed resources, with a two-button
 * CtaButton.TwoCtaColumn. All click and dismiss handling is left to the three callbacks the caller
 * supplies. The same content is offered both as a composable and as a plain function that takes a
 * Composer.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.dialogs.ImageDialog
import app.ui.model.CtaButton
import com.dorrino.b2b.R

@Composable
internal fun EmptyStateContent(
    onCta1Click: () -> Unit,
    onCta2Click: () -> Unit,
    onDialogDismiss: () -> Unit
) {
    // With fillMaxSize and centered arrangement and alignment, the dialog sits in the middle of
    // whatever space the parent gives it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageDialog(
            dialogImage = painterResource(R.drawable.ic_play_store_vector),
            imageSize = dimensionResource(R.dimen.dimen_180),
            imageDescription = stringResource(R.string.end_user_license_agreement),
            dialogTitle = stringResource(R.string.all_right_reserved),
            titleTextSize = dimensionResource(R.dimen.dimen_20).value.sp,
            titleColor = colorResource(R.color.grey1),
            dialogDescription = stringResource(R.string.review_on_play_store),
            descriptionTextSize = dimensionResource(R.dimen.dimen_14).value.sp,
            descriptionColor = colorResource(R.color.grey1),
            ctaButton = CtaButton.TwoCtaColumn(
                cta1Text = stringResource(R.string.share_experience),
                cta1BackgroundColor = colorResource(R.color.fab_green),
                onCta1Click = onCta1Click,
                cta2Text = stringResource(R.string.later),
                onCta2Click = onCta2Click,
                onDialogDismiss = onDialogDismiss
            )
        )
    }
}

/** EmptyStateContent as compiled-form callers call it (explicit composer). */
fun EmptyStateView(
    onCta1Click: () -> Unit,
    onCta2Click: () -> Unit,
    onDialogDismiss: () -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) {
    // Runs EmptyStateContent through callComposable with the supplied composer, so code that is
    // not itself composable can draw the same content.
    EmptyStateContent(onCta1Click, onCta2Click, onDialogDismiss)
}
