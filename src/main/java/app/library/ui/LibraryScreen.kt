/*
 * Builds the library screen: a header row with a back icon and a one-line title, above a lazy list
 * whose content comes from JournalLazyListBuilder. The system back gesture and the header icon
 * both call onBackPopBackStack, each through its own remembered wrapper. Two view model flows are
 * collected as State and passed, together with the view model and the action handler, to the list
 * builder.
 */
package app.library.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.actions.ShortCourseActionHandler
import app.journal.ui.CallbackInvoker2
import app.journal.ui.CallbackInvokerLambda
import app.journal.ui.JournalLazyListBuilder
import app.library.viewmodel.LibraryComposeViewModel
import app.quicksand.TitleText

@Composable
fun LibraryScreen(
    libraryViewModel: LibraryComposeViewModel,
    onBackPopBackStack: () -> Unit,
    actionHandler: ShortCourseActionHandler
) {
    // Remembered per onBackPopBackStack, so BackHandler keeps one callback object until the lambda
    // itself changes. The integer is passed to CallbackInvokerLambda as it stands.
    val backHandler = remember(onBackPopBackStack) {
        CallbackInvokerLambda(onBackPopBackStack, 2)
    }
    // While this composable is in composition, system back is routed to the wrapper instead of the
    // default back behavior.
    BackHandler(onBack = backHandler)
    // The selected top-picks chip and the subscription state; the list builder receives the
    // State objects rather than their values.
    val itemsState = libraryViewModel.selectedTopPicksChip.collectAsState()
    val flagState = libraryViewModel.isSubscriptionActive.collectAsState()
    Column(modifier = Modifier.fillMaxWidth()) {
        // Header row: back icon followed by the screen title
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131099947), RectangleShape)
                .padding(dimensionResource(2131166626))
        ) {
            val painter = painterResource(2131231539)
            val tint = colorResource(2131100814)
            // The icon is clipped to a circle before clickable is applied, so the press ripple is
            // drawn inside the circle. The padding added after clickable shrinks the painted icon
            // without shrinking the clickable area.
            val iconModifier = Modifier
                .size(dimensionResource(2131166642))
                .clip(CircleShape)
            // Remembered for the same reason as the back handler: the icon's click callback keeps
            // its identity until onBackPopBackStack changes.
            val onBackClick = remember(onBackPopBackStack) {
                CallbackInvoker2(onBackPopBackStack, 3)
            }
            Image(
                painter = painter,
                contentDescription = "Back button icon",
                modifier = iconModifier
                    .clickable(onClick = onBackClick)
                    .padding(dimensionResource(2131166645)),
                colorFilter = ColorFilter.tint(tint)
            )
            Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
            // The title fills the remaining width and is cut to one line with an ellipsis. Its
            // font size reuses the dimension resource's number as sp, so it scales with the user's
            // font setting.
            TitleText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2132017164),
                color = colorResource(2131100814),
                fontSize = dimensionResource(2131167085).value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start
            )
        }
        // A new JournalLazyListBuilder is built on every recomposition of this column. The
        // trailing integer is passed through unchanged.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = JournalLazyListBuilder(libraryViewModel, itemsState, actionHandler, flagState, 1)
        )
    }
}
