/*
 * Builds the library filter sheet in Compose as three parts: a header row with an icon, a title
 * and a close icon, a column with one FilterChip per LibraryFilterType, and a row of two text
 * buttons. The caller owns the six MutableState flags, and invoke only reads them and never writes
 * them. Every click goes to a callback object built from parentViewModel and an integer.
 */
package app.library.ui

import androidx.compose.ui.draw.clip
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.callbacks2.SwitchLambda
import app.callbacks2.TipsToggleHandler
import components.AppText
import course.LibraryFilterType
import androidx.compose.ui.res.dimensionResource
import app.journal.ui.ActionDispatcher2
import app.journal.ui.DispatchingFunction0
import app.journal.ui.ScreenActionLambda2
import app.journal.ui.UiClickAction
import journal.ViewModelClickAction
import java.util.Locale
import ui.outlineBorder
import app.library.viewmodel.LibraryComposeViewModel

// Content of the library filter bottom sheet: header, one chip per content type and two action buttons.
class FilterBottomSheet(
    @JvmField val parentViewModel: LibraryComposeViewModel,
    @JvmField val isArticlesSelected: MutableState<Boolean>,
    @JvmField val isQuotesSelected: MutableState<Boolean>,
    @JvmField val isTipsSelected: MutableState<Boolean>,
    @JvmField val isTherapistSelected: MutableState<Boolean>,
    @JvmField val isCreativesSelected: MutableState<Boolean>,
    @JvmField val isVideosSelected: MutableState<Boolean>
) {

    /**
     * As an operator, invoke lets the caller use an instance like a composable function. Reading
     * each flag's value here ties this scope to that state, so the chips recompose when a flag
     * changes.
     */
    @Composable
    operator fun invoke() {
        // The outer column takes all the space the sheet gives it, and its white background lies
        // under every child.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = androidx.compose.ui.graphics.Color.White)
        ) {
            // The header row centres its children vertically, so both icons line up with the
            // single-line title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(2131099947))
                    .padding(dimensionResource(2131166626)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The padding comes after size, so it shrinks the drawn icon inside the fixed box
                // instead of making the box larger; the close icon uses the same sizing.
                Image(
                    painter = painterResource(2131231743),
                    contentDescription = "Filter icon",
                    colorFilter = ColorFilter.tint(colorResource(2131100814)),
                    modifier = Modifier
                        .size(dimensionResource(2131166642))
                        .padding(dimensionResource(2131166645))
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
                // weight(1f) gives the title all the width left after the two icons and spacers.
                // maxLines 1 with Ellipsis keeps the header on one line by cutting a long title.
                AppText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(2132018019),
                    fontSize = dimensionResource(2131167085).value.sp,
                    color = colorResource(2131100814),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
                // indication = null shows no ripple on click, and remember keeps one
                // MutableInteractionSource across recompositions. A tap calls the UiClickAction
                // built from parentViewModel and 7.
                Image(
                    modifier = Modifier
                        .size(dimensionResource(2131166642))
                        .padding(dimensionResource(2131166645))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = UiClickAction(parentViewModel, 7)
                        ),
                    painter = painterResource(2131231635),
                    contentDescription = "Close filter bottom sheet icon",
                    colorFilter = ColorFilter.tint(colorResource(2131100814))
                )
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
            // navigationBarsPadding adds the system bar insets after the horizontal padding, so
            // the last chip is not drawn under the navigation bar.
            Column(
                modifier = (
                    Modifier
                        .padding(horizontal = dimensionResource(2131166636))
                        .fillMaxWidth()
                ).navigationBarsPadding()
            ) {
                // The chips appear in this fixed order, and each pairs its own flag with its own
                // callback. Three handlers are passed as objects built once per composition; the
                // others are wrapped in lambdas that build a new dispatcher on every click before
                // invoking it.
                FilterChip(LibraryFilterType.ARTICLES, isArticlesSelected.value) { DispatchingFunction0(parentViewModel, 10).invoke() }
                FilterChip(LibraryFilterType.QUOTES, isQuotesSelected.value, TipsToggleHandler(parentViewModel, 8))
                FilterChip(LibraryFilterType.TIPS, isTipsSelected.value) { ActionDispatcher2(parentViewModel, 11).invoke() }
                FilterChip(LibraryFilterType.THERAPIST_SAYS, isTherapistSelected.value, LibraryViewModelAction(parentViewModel, 1))
                FilterChip(LibraryFilterType.CREATIVES, isCreativesSelected.value) { SwitchLambda(parentViewModel, 16).invoke() }
                FilterChip(LibraryFilterType.VIDEOS, isVideosSelected.value, ViewModelToggleAction(parentViewModel, 1))
            }
            // The only bottom padding on this row comes from its own modifier. Both buttons carry
            // weight(1f), so after the spacer they split the remaining width equally, and
            // SpaceEvenly has no free space left to share out.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(2131166636),
                        end = dimensionResource(2131166636),
                        bottom = dimensionResource(2131166659)
                    ),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly
            ) {
                // uppercase(Locale.ENGLISH) keeps the case mapping the same on every device, so a
                // locale such as Turkish cannot turn an i into a dotted capital. This button draws
                // a rounded outline in the text colour over its own background.
                AppText(
                    text = stringResource(2132017615).uppercase(Locale.ENGLISH),
                    color = colorResource(2131100814),
                    fontSize = dimensionResource(2131167110).value.sp,
                    modifier = Modifier
                        .border(
                            border = outlineBorder(colorResource(2131100814)),
                            shape = RoundedCornerShape(dimensionResource(2131166636))
                        )
                        .background(color = colorResource(2131100873))
                        .padding(
                            horizontal = dimensionResource(2131166626),
                            vertical = dimensionResource(2131166626)
                        )
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = ViewModelClickAction(parentViewModel, 9)
                        ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166636)))
                // clip comes before background, so the fill takes the rounded shape. The text and
                // fill colours reverse those of the first button, which makes this one the filled
                // button. A tap builds a ScreenActionLambda2 from parentViewModel and 5 and
                // invokes it.
                AppText(
                    text = stringResource(2132017327).uppercase(Locale.ENGLISH),
                    color = colorResource(2131100873),
                    fontSize = dimensionResource(2131167110).value.sp,
                    modifier = Modifier.clip(RoundedCornerShape(dimensionResource(2131166636)))
                        .background(color = colorResource(2131100734))
                        .padding(
                            horizontal = dimensionResource(2131166626),
                            vertical = dimensionResource(2131166626)
                        )
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { ScreenActionLambda2(parentViewModel, 5).invoke() }
                        ),
                    textAlign = TextAlign.Center
                )
            }
            // This spacer adds a gap under the button row, below that row's own bottom padding.
            Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        }
    }
}
