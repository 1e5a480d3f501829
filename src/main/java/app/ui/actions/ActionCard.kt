/*
 * Draws a rounded, bordered Compose card with an image, a title row with an optional badge and a
 * tinted arrow, a description, and an optional secondary text link. Tapping anywhere on the card
 * runs onClick, while the secondary text runs onSecondaryClick on its own. All spacing, sizes and
 * colors are read from resources, so the layout follows the dimension and color values defined for
 * the app.
 */
package app.ui.actions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.dialogs.BadgeLabel
import app.dialogs.TextComponents.MultiLineText
import app.dialogs.TextComponents.ParagraphText

/**
 * imageRes must be a drawable resource id, since it goes straight to painterResource; showBadge
 * and showSecondary default to false, so a caller passing only title, description, imageRes and
 * onClick gets a plain card with no badge and no secondary link.
 */
@Composable
fun ActionCard(
    title: String,
    description: String,
    imageRes: Int,
    showBadge: Boolean = false,
    showSecondary: Boolean = false,
    onSecondaryClick: () -> Unit = {},
    onClick: () -> Unit
) {
    // Modifier order matters here: the outer padding comes before the border so the gap lies
    // outside the outline, the clip comes before clickable so the press ripple stays inside the
    // rounded corners, and the inner padding comes last so the padded area is part of the tap
    // target.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.large_space_n))
            .padding(top = dimensionResource(id = R.dimen.large_space_n))
            .border(
                1.dp,
                colorResource(id = R.color.card_border),
                RoundedCornerShape(dimensionResource(id = R.dimen.medium_space_n))
            )
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.medium_space_n)))
            .clickable { onClick() }
            .padding(dimensionResource(id = R.dimen.template_card_padding_n))
    ) {
        // The content description is built from the title, so a title of "Journal" gives "Journal
        // image".
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "$title image",
            modifier = Modifier.size(dimensionResource(id = R.dimen.template_card_image_size_n))
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.small_space_n))
        ) {
            // weight(1f) gives this inner row all width the arrow does not use, which keeps the
            // arrow pinned to the right edge however long the title is.
            Row(modifier = Modifier.weight(1f)) {
                // Each text size takes the number from a dimension resource and reads it as sp, so
                // a 16dp dimension becomes 16.sp.
                MultiLineText(
                    text = title,
                    color = colorResource(id = R.color.dark),
                    fontSize = dimensionResource(id = R.dimen.title_text_size_n).value.sp
                )

                if (showBadge) {
                    BadgeLabel(
                        modifier = Modifier
                            .padding(start = dimensionResource(id = R.dimen.medium_space_n))
                            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.small_space_n)))
                            .background(colorResource(id = R.color.badge_background))
                            .padding(horizontal = dimensionResource(id = R.dimen.small_space_n)),
                        text = stringResource(id = R.string.new_label),
                        color = colorResource(id = R.color.gray),
                        fontSize = dimensionResource(id = R.dimen.badge_text_size_n).value.sp
                    )
                }
            }

            // The arrow's box is large_space_n wide and its own padding shrinks the drawn icon
            // inside that box; the tint recolors it to the dark color.
            Image(
                painter = painterResource(id = R.drawable.polygon_templates),
                contentDescription = "Template Card Go icon",
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.large_space_n))
                    .padding(dimensionResource(id = R.dimen.template_card_arrow_padding_n)),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.dark))
            )
        }

        ParagraphText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.medium_space_n)),
            text = description,
            color = colorResource(id = R.color.dark),
            fontSize = dimensionResource(id = R.dimen.body_text_size_n).value.sp,
            lineHeight = dimensionResource(id = R.dimen.body_line_height_n).value.sp
        )

        // This text has its own clickable inside the card's clickable, so a tap on it is taken by
        // the inner handler and runs onSecondaryClick rather than onClick; the interaction source
        // is remembered so it survives recomposition.
        if (showSecondary) {
            // Clickable text without a ripple
            MultiLineText(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = dimensionResource(id = R.dimen.medium_space_n))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onSecondaryClick() },
                text = stringResource(id = R.string.journal),
                color = colorResource(id = R.color.primary),
                fontSize = dimensionResource(id = R.dimen.body_text_size_n).value.sp
            )
        }
    }
}
