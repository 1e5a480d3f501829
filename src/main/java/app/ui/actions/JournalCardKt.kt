/*
 * Draws journal cards in Compose in two styles that share one text block. showTexts lays out a
 * title over a body. showEditableCard puts them inside a dashed outline, with a tag chip above and
 * edit and delete controls below, each tied to its own callback. showColoredCard colors a top
 * strip and a tag chip by the card's index and makes the whole card one tap target. All sizes,
 * colors and strings come from resources, so these functions must be called during composition.
 */
package app.ui.actions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.dialogs.TextComponents
import app.dialogs.dashedBorder
import androidx.compose.ui.res.dimensionResource

/**
 * Stacks the title above the body within the caller's modifier; both are turned into plain
 * Strings, so any spans on a styled CharSequence are dropped here.
 */
@Composable
fun showTexts(
    modifier: Modifier,
    t: CharSequence,
    body: CharSequence,
){
    Column(
        modifier   = modifier,
    ) {
        // The title is capped at two lines and the body at six, each cut off with an ellipsis;
        // font sizes take the number of a dimension resource and reuse it as sp, so a 14dp
        // dimension gives 14.sp and then scales with the user's font setting.
        TextComponents.MultiLineText(
            modifier        = Modifier.fillMaxWidth(),
            text            = t.toString(),
            color           = colorResource(androidx.core.R.color.call_notification_answer_color),
            fontSize        = dimensionResource(2131167113).value.sp,
            maxLines        = 2,
            overflow        = TextOverflow.Ellipsis,
            letterSpacing   = 0.02.sp
        )

        // The body shares the title's color, and only its top padding separates the two.
        TextComponents.ParagraphText(
            modifier        = Modifier.fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.dimen_2)),
            text            = body.toString(),
            color           = colorResource(androidx.core.R.color.call_notification_answer_color),
            fontSize        = dimensionResource(2131167110).value.sp,
            maxLines        = 6,
            overflow        = TextOverflow.Ellipsis,
            letterSpacing   = 0.02.sp
        )
    }

}

/**
 * Both callbacks go straight into clickable handlers, so each tap calls them directly and nothing
 * here filters repeated taps.
 */
@Composable
fun showEditableCard(
    t: CharSequence,
    body: CharSequence,
    fg:  String,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
){
    // The outer padding comes before dashedBorder, so the dashed outline is drawn inside that
    // padding rather than at the card's outer edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.panel_padding_vertical))
            .dashedBorder(
                color       = colorResource(androidx.core.R.color.call_notification_answer_color),
                shape       = RoundedCornerShape(dimensionResource(2131166658)),
                strokeWidth = 1.dp,
                dashLength  = 4.dp,
                gapLength   = 4.dp
            ),
    ) {
        // Arrangement.End pushes the tag chip to the end edge, which is the right side in
        // left-to-right layouts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(R.dimen.dimen_2),
                    bottom = dimensionResource(R.dimen.dimen_2)
                ),
            horizontalArrangement = Arrangement.End,
        ) {
            // The chip border is rounded only at its start corners, so its end side stays square
            // against the card edge; the border is applied before the padding so it encloses the
            // padded text.
            Box(
                modifier = Modifier
                    .border(
                        BorderStroke(1.dp, colorResource(2131100715)),
                        RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.dimen_2),
                            bottomStart = dimensionResource(R.dimen.dimen_2)
                        )
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.dimen_2),
                        vertical = dimensionResource(2131166653)
                    )
            ) {
                TextComponents.MultiLineText(
                    text            = fg,
                    color           = colorResource(2131100807),
                    fontSize        = dimensionResource(2131167076).value.sp
                )
            }
        }

        showTexts(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.dimen_2),
                    vertical = dimensionResource(R.dimen.dimen_2)
                ),
            t = t,
            body = body
        )

        // SpaceEvenly leaves equal gaps around the edit group and the delete icon; the delete icon
        // sets its size first and applies padding after clickable, so the glyph shrinks inside
        // that padding while the whole sized box stays tappable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.dimen_2)),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Edit
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(dimensionResource(2131166658)))
                    .clickable { onEdit() }
                    .padding(dimensionResource(2131166658)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The enclosing row clips before clickable so the press ripple follows the rounded
                // shape, and the padding that comes after clickable is part of the tap area.
                Image(
                    painter = painterResource(R.drawable.board_blue_filled),
                    contentDescription = "Journal Card Edit icon",
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.dimen_2))
                        .clip(CircleShape),
                    colorFilter = ColorFilter.tint(colorResource(R.color.terms_and_privacy_text_color))
                )

                // The label uses the icon's tint color so the edit control reads as one unit; its
                // text comes from a string resource, not from the card's data.
                TextComponents.MultiLineText(
                    modifier        = Modifier.padding(start = dimensionResource(2131166658)),
                    text            = stringResource(R.string.btn_about_the_validation_setup),
                    color           = colorResource(R.color.terms_and_privacy_text_color),
                    fontSize        = dimensionResource(2131167110).value.sp
                )
            }

            // Delete
            Image(
                painter = painterResource(R.drawable.tags_blue_filled),
                contentDescription = "Journal Card Delete icon",
                modifier = Modifier
                    .size(dimensionResource(2131166646))
                    .clip(CircleShape)
                    .clickable { onDelete() }
                    .padding(dimensionResource(2131166620)),
                colorFilter = ColorFilter.tint(colorResource(R.color.terms_and_privacy_text_color))
            )
        }
    }


}

/**
 * A read-only card whose colors cycle with idx; the whole card sends taps to onClick.
 */
@Composable

fun showColoredCard(
    p: Boolean,
    idx: Int,
    t: CharSequence,
    body: CharSequence,
    fg:  String,
    onClick: () -> Unit,
){
    // Six border colors cycle by idx: for example idx 7 gives 7 % 6 = 1 and border_data_source.
    // Kotlin's % keeps the sign, so a negative idx such as -1 gives -1 and falls through to
    // border_warning.
    val cardRes = when(idx % 6) {
        0 -> R.color.border_primary_light
        1 -> R.color.border_data_source
        2 -> R.color.border_success
        3 -> R.color.border_error
        4 -> R.color.border_primary
        else -> R.color.border_warning
    }

    // Making the outer Column clickable turns the strip, chip, texts and footer into a single tap
    // target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick()
            },
    ) {
        // Thin colored strip on top of the card
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(cardRes))
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            AnimatedVisibility(visible = p) {
            }

            // The start padding is applied before clip and background, which leaves an uncolored
            // gap before the chip; only the bottom-start corner is rounded, so the chip hangs from
            // the strip at the top-end corner.
            Box(
                modifier = Modifier
                    .padding(start = dimensionResource(2131166658))
                    .clip(RoundedCornerShape(bottomStart = dimensionResource(R.dimen.dimen_2)))
                    .background(colorResource(cardRes))
                    .padding(
                        horizontal = dimensionResource(R.dimen.dimen_2),
                        vertical = dimensionResource(2131166653)
                    )
            ) {
                // The text color uses the same idx % 6 split as cardRes, so each chip background
                // gets its matching foreground; if colors are added, both when blocks must change
                // together.
                TextComponents.MultiLineText(
                    text            = fg,
                    color           = colorResource(
                        when (idx % 6) {
                            0 -> 2131100807
                            1 -> 2131100808
                            2 -> 2131100809
                            3 -> 2131100810
                            4 -> 2131100806
                            else -> 2131100811
                        }
                    ),
                    fontSize        = dimensionResource(2131167076).value.sp
                )
            }
        }

        // The texts here use panel_padding_vertical for horizontal padding, while the editable
        // card uses dimen_2.
        showTexts(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.panel_padding_vertical),
                    vertical = dimensionResource(R.dimen.dimen_2)
                ),
            t = t,
            body = body
        )

        // The footer pairs a string-resource label with a view-more icon; neither has a handler of
        // its own, so taps on them reach the Column's onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.panel_padding_vertical)),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextComponents.MultiLineText(
                text            = stringResource(2132019976),
                color           = colorResource(R.color.terms_and_privacy_text_color),
                fontSize        = dimensionResource(2131167110).value.sp
            )

            // The icon is sized by the same dimension used for the footer padding, clipped to a
            // circle and tinted to match the label.
            Image(
                painter = painterResource(2131231627),
                contentDescription = "Journal Card view more icon",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.panel_padding_vertical))
                    .clip(CircleShape),
                colorFilter = ColorFilter.tint(colorResource(R.color.terms_and_privacy_text_color))
            )
        }
    }

}
