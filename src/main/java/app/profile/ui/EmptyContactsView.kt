/*
 * Lays out an empty-state block centred in all the space it is given: an icon, a title, a subtitle
 * and an optional button, stacked with fixed gaps taken from dimension resources. The caller
 * decides through showCta whether the button and its gap appear at all.
 */
package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.quicksand.CheckableText
import app.quicksand.ToggleText
import com.dorrino.b2b.R
import ui.buttons.SecondaryButton

/**
 * Empty state of a list: [iconRes] over a bold [title] and a [subtitle], with a [ctaText] button
 * below when [showCta]; tapping the button calls [onCtaClick].
 */
@Composable
fun emptyContactsView(
    iconRes: Int,
    title: String,
    subtitle: String,
    ctaText: String,
    showCta: Boolean,
    onCtaClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.spacing_medium)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title doubles as the icon's content description, so screen readers announce the
        // title for the image.
        Image(
            painter = painterResource(iconRes),
            contentDescription = title,
            modifier = Modifier.size(dimensionResource(R.dimen.icon_size_large))
        )
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium)))
        CheckableText(
            bold = true,
            text = title,
            color = colorResource(R.color.title_text),
            textAlign = TextAlign.Center
        )
        // The gap below the title uses the large spacing, wider than the medium gaps around the
        // icon and the button.
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_large)))
        ToggleText(
            text = subtitle,
            color = colorResource(R.color.body_text),
            textAlign = TextAlign.Center
        )
        // When showCta is false the spacer is skipped too, so no empty gap is left under the
        // subtitle.
        if (showCta) {
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.spacing_medium)))
            // The tap is handled by a clickable modifier added to the button's own modifier;
            // ctaText only sets the label.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onCtaClick() },
                buttonText = ctaText
            )
        }
    }
}
