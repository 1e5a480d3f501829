/*
 * Draws the avatar options screen: a top bar, a heading and prompt, then optional cards, each of
 * which hands the view model to a remembered dispatcher object when tapped. OptionCard is the
 * shared card used for each option. It shows an icon, a bold title filling the middle and a tinted
 * arrow at the end, inside a rounded outlined box that is clickable as a whole.
 */
package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quicksand.CheckableText
import app.quicksand.LabelText
import app.quicksand.ToggleText
import spacing.VerticalSpacer
import app.ui.common.createBorderStroke
import app.ui3.TopAppBar
import com.dorrino.b2b.R
import profile.revamp.navigation.ProfileUpdateHandler
import app.journal.ui.ActionDispatcher2

/**
 * The three flags decide which cards appear. showRandom is read only to hide the library card.
 */
@Composable
fun AvatarOptions(
    showRemove: Boolean,
    showChoose: Boolean,
    showRandom: Boolean,
    title: String,
    onBackClick: () -> Unit,
    viewModel: ProfileUpdateHandler,
) {
    // The outer column stacks the bar above the white content area, with both starting at the top
    // left.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopAppBar(title, onBackClick = onBackClick)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(dimensionResource(id = R.dimen.key_line_revamped_16)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CheckableText(
                bold = true,
                text = stringResource(id = R.string.select_avatar),
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_16)))
            ToggleText(
                text = stringResource(id = R.string.how_would_you_like_to_choose_your_avatar),
            )
            // The remove card and its spacer are shown only when showRemove is true.
            if (showRemove) {
                VerticalSpacer(
                    modifier = Modifier.fillMaxWidth().height(dimensionResource(id = R.dimen.key_line_revamped_8)),
                )
                // The dispatcher is remembered against viewModel, so a new one is made only when a
                // different view model is passed.
                OptionCard(
                    title = stringResource(id = R.string.remove),
                    onCardClick = remember(viewModel) { ActionDispatcher2(viewModel, 21) },
                    icon = painterResource(id = R.drawable.ic_remove_24_outlined),
                )
            }
            // The library card needs showChoose true and showRandom false. For example, showChoose
            // = true with showRandom = true hides it.
            if (showChoose && !showRandom) {
                VerticalSpacer(
                    modifier = Modifier.fillMaxWidth().height(dimensionResource(id = R.dimen.key_line_revamped_8)),
                )
                OptionCard(
                    title = stringResource(id = R.string.choose_from_library),
                    onCardClick = remember(viewModel) { MultiActionCallback(viewModel, 10) },
                    icon = painterResource(id = R.drawable.ic_library_24_outlined),
                )
            }
            // This closing note is always shown, below whichever cards are present.
            ToggleText(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.key_line_revamped_8)),
                text = stringResource(id = R.string.you_can_also_leave_this_blank),
            )
        }
    }
}

/**
 * onCardClick may return a value, but the click handler discards it.
 */
@Composable
fun OptionCard(
    title: String,
    onCardClick: () -> Any?,
    icon: Painter,
) {
    val borderStroke = createBorderStroke(colorResource(id = R.color.white), 1.dp)
    // Modifier order matters here. Clip follows border, so the press indication stays inside the
    // rounded corners. Padding comes after clickable, so the whole card, padding included,
    // responds to taps while the row is inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_2))
            .border(
                borderStroke.width,
                borderStroke.brush,
                RoundedCornerShape(dimensionResource(id = R.dimen.key_line_revamped_8)),
            )
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.key_line_revamped_8)))
            .clickable { onCardClick() }
            .padding(dimensionResource(id = R.dimen.key_line_revamped_8)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = icon,
                contentDescription = stringResource(id = R.string.cd_icon),
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.quested_content_padding))
                    .clip(CircleShape),
            )
            // weight(1f) gives the title all the width left after the two icons, which pushes the
            // arrow to the end of the row.
            LabelText(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.space_16))
                    .weight(1f),
                isBold = true,
                text = title,
            )
            // The arrow drawable is tinted with this resource color, so its own colors are
            // replaced.
            val arrowTint = colorResource(id = R.color.option_arrow_tint)
            Image(
                painter = painterResource(id = R.drawable.ic_option_arrow),
                contentDescription = stringResource(id = R.string.cd_option_arrow),
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.key_line_revamped_16))
                    .clip(CircleShape),
                colorFilter = ColorFilter.tint(arrowTint),
            )
        }
    }
}
