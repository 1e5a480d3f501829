package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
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

/**
 * Shows the store-review prompt as an image dialog centred on a full-size column; the three
 * callbacks are passed straight through to the two-button column.
 */
@Composable
internal fun EmptyStateContent(
    onCta1Click: () -> Unit,
    onCta2Click: () -> Unit,
    onDialogDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageDialog(
            painter = painterResource(R.drawable.ic_play_store_vector),
            imageSize = dimensionResource(R.dimen.dimen_180),
            title = stringResource(R.string.end_user_license_agreement),
            message = stringResource(R.string.all_right_reserved),
            titleFontSize = dimensionResource(R.dimen.dimen_20).value.sp,
            titleColor = colorResource(R.color.grey1),
            subtitle = stringResource(R.string.review_on_play_store),
            subtitleFontSize = dimensionResource(R.dimen.dimen_14).value.sp,
            subtitleColor = colorResource(R.color.grey1),
            ctaContent = CtaButton.TwoCtaColumn(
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
