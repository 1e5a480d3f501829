/*
 * Builds the full-screen short-courses view: a header row with a back arrow and a title, above a
 * lazy list whose content comes from LibraryListContentLambda. On first composition it runs
 * AllShortCoursesLoadEffect once. The view model's subscription and selected-chip flows are
 * collected as state. Both are passed to the list, together with a composition-bound coroutine
 * scope and the course handler. The system back gesture and the arrow both run the same
 * FeatureActionRunner built on dispatchAction.
 */
package app.library.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.actions.LibraryShortCourseHandler
import app.library.viewmodel.LibraryComposeViewModel
import app.ui.actions.FeatureActionRunner
import app.callbacks4.DispatchAction
import components.AppText
import com.dorrino.b2b.R

@Composable
fun ResourcesSection(
    libraryViewModel: LibraryComposeViewModel,
    shortCourseHandler: LibraryShortCourseHandler,
    dispatchAction: DispatchAction
) {
    // Keyed on dispatchAction, so the runner is rebuilt only when the dispatcher changes, not on
    // every recomposition.
    val onBack = remember(dispatchAction) { FeatureActionRunner(dispatchAction, 9) }
    // Intercepts system back while this screen is composed and routes it to the same action as the
    // arrow.
    BackHandler { onBack() }

    // The Unit key makes this run once when the screen enters composition. It is cancelled if the
    // screen leaves before it finishes.
    LaunchedEffect(Unit) {
        AllShortCoursesLoadEffect(libraryViewModel)
    }

    // Each emission from these flows recomposes whatever reads the returned State values.
    val isSubscriptionActive = libraryViewModel.subscribedState.collectAsState()
    val selectedChip = libraryViewModel.shortCoursesSelectedChip.collectAsState()
    // This scope is cancelled when the composable leaves composition, so anything launched in it
    // does not outlive the screen.
    val coroutineScope = rememberCoroutineScope()
    val icBackArrow = painterResource(R.drawable.arrow_back)
    val icTintColor = colorResource(R.color.black_day1_day1)

    Column(modifier = Modifier.fillMaxSize()) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = 2131099947))
                .padding(dimensionResource(R.dimen.dp_10))
        ) {
            // Remembered per back action so the click lambda stays stable across
            // recompositions.
            val onBackClick: () -> Unit = remember(onBack) { { onBack() } }
            // Modifier order matters here. clip before clickable keeps the ripple circular.
            // padding after clickable insets the drawn icon while the whole sized area stays
            // tappable.
            Image(
                painter = icBackArrow,
                contentDescription = "Back button icon",
                modifier = Modifier
                    .size(dimensionResource(id = 2131166642))
                    .clip(CircleShape)
                    .clickable(onClick = onBackClick)
                    .padding(dimensionResource(id = 2131166645)),
                colorFilter = ColorFilter.tint(icTintColor)
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.dp_16)))
            // fontSize reuses the dimension's numeric dp value as sp, so the title follows the
            // user's font scale.
            AppText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.how_to_resources),
                color = icTintColor,
                fontSize = dimensionResource(id = 2131167085).value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = LibraryListContentLambda(
                libraryViewModel,
                selectedChip,
                coroutineScope,
                isSubscriptionActive,
                shortCourseHandler
            )
        )
    }
}
