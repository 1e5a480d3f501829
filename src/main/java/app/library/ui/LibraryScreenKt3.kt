/*
 * Draws the library screen: a top bar with back and filter buttons, a lazy list of library
 * content, and a filter dialog on top while the view model asks for it. Data flows one way: the
 * screen collects view-model flows for the selected chip, dialog visibility, subscription and six
 * filter flags, and reports user events back through calls such as showFilterDialog,
 * hideFilterDialog and onFirstVisibleItemChanged. FilterChip draws one row of the filter list,
 * mapping a filter type to its title and icon with a checked or unchecked mark.
 */
package app.library.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.actions.ActionLambda
import app.callbacks.DispatchCallback
import app.library.viewmodel.LibraryComposeViewModel
import components.CustomText
import course.LibraryFilterType

@Composable
fun LibraryScreen(
    libraryViewModel: LibraryComposeViewModel,
    callbacks: DispatchCallback?,
    action: ActionLambda?
) {
    // Runs the same optional action as the back icon; with a null action, neither does anything.
    BackHandler { action?.invoke() }

    // The Unit key never changes, so resources are fetched once when the screen enters
    // composition, not on each recomposition; leaving and re-entering composition fetches again.
    LaunchedEffect(Unit) {
        libraryViewModel.fetchAllResources()
    }

    val shortCoursesSelectedChip by libraryViewModel.shortCoursesSelectedChip.collectAsState()
    val isFilterDialogVisible by libraryViewModel.isFilterDialogVisible.collectAsState()
    val isSubscriptionActive by libraryViewModel.isSubscriptionActive.collectAsState()

    // Indexes 0 to 5 directly, so filterStates needs at least six flows or composition throws.
    // Collecting each flag separately hands plain booleans to both the dot and the dialog.
    val filterStates = libraryViewModel.filterStates
    val isFilter1Selected by filterStates[0].collectAsState()
    val isFilter2Selected by filterStates[1].collectAsState()
    val isFilter3Selected by filterStates[2].collectAsState()
    val isFilter4Selected by filterStates[3].collectAsState()
    val isFilter5Selected by filterStates[4].collectAsState()
    val isFilter6Selected by filterStates[5].collectAsState()

    val listState = rememberLazyListState()
    // derivedStateOf only signals when the index itself changes, so scrolling within one item does
    // not recompose here; remember keeps the same derived state across recompositions.
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }

    // Restarts whenever the first visible index changes, so the view model hears each new value,
    // including the starting 0 on first composition.
    LaunchedEffect(firstVisibleItemIndex) {
        libraryViewModel.onFirstVisibleItemChanged(firstVisibleItemIndex)
    }

    // Bound to this composition and cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131099947))
                .padding(dimensionResource(2131166626)),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip and clickable come before padding, so the whole circular area of the icon's
            // size is tappable while the padding only shrinks the drawn icon.
            Image(
                painter = painterResource(2131231539),
                contentDescription = "Back button icon",
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .clickable { action?.invoke() }
                    .padding(dimensionResource(2131166645)),
                colorFilter = ColorFilter.tint(colorResource(2131100814))
            )
            Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
            // Weight 1 gives the title whatever width the icons and spacers leave, so a long title
            // is cut to one line with an ellipsis instead of pushing the filter button off the
            // row.
            CustomText(
                modifier = Modifier.weight(1f),
                text = stringResource(2132017160),
                color = colorResource(2131100814),
                fontSize = dimensionResource(2131167085).value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
            // Here padding precedes clickable, so the tap area is the inset region, smaller than
            // the back icon's; a null indication drops the ripple, and the remembered interaction
            // source keeps one instance across recompositions.
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .padding(dimensionResource(2131166645))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { libraryViewModel.showFilterDialog() },
                contentAlignment = Alignment.TopEnd
            ) {
                Image(
                    painter = painterResource(2131231743),
                    contentDescription = "Filter button",
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(colorResource(2131100814))
                )
                // Dot marking that at least one filter is active
                if (isFilter1Selected || isFilter2Selected || isFilter3Selected
                    || isFilter4Selected || isFilter5Selected || isFilter6Selected
                ) {
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(2131166658))
                            .clip(CircleShape)
                            .background(colorResource(2131100734))
                    )
                }
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState
        ) {
            libraryListContent(
                libraryViewModel,
                shortCoursesSelectedChip,
                coroutineScope,
                isSubscriptionActive,
                callbacks
            )
        }
    }

    // The dialog goes away only when the visibility flow turns false; a dismiss request merely
    // calls hideFilterDialog. Turning off the platform default width lets the content choose its
    // own width.
    if (isFilterDialogVisible) {
        Dialog(
            onDismissRequest = { libraryViewModel.hideFilterDialog() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            FilterDialogContent(
                libraryViewModel,
                isFilter1Selected,
                isFilter2Selected,
                isFilter3Selected,
                isFilter4Selected,
                isFilter5Selected,
                isFilter6Selected
            )
        }
    }
}

@Composable
fun FilterChip(
    filterType: LibraryFilterType,
    showHeader: Boolean,
    onClick: () -> Unit
) {
    // Title and icon for each filter type
    val title: String
    val iconRes: Int
    // Mapping follows the enum's declaration order, so reordering LibraryFilterType constants
    // swaps titles and icons without an error; an ordinal past 5 throws
    // NoWhenBranchMatchedException when the chip is drawn. Both vals are assigned once in every
    // branch.
    when (filterType.ordinal) {
        0 -> {
            title = stringResource(2132019503)
            iconRes = 2131231744
        }
        1 -> {
            title = stringResource(2132019868)
            iconRes = 2131231747
        }
        2 -> {
            title = stringResource(2132017747)
            iconRes = 2131231742
        }
        3 -> {
            title = stringResource(2132019866)
            iconRes = 2131231746
        }
        4 -> {
            title = stringResource(2132017331)
            iconRes = 2131231741
        }
        5 -> {
            title = stringResource(2132019970)
            iconRes = 2131231748
        }
        else -> throw NoWhenBranchMatchedException()
    }

    // Padding sits outside clickable, so the vertical padding is not part of the tap target; the
    // whole row width is, with no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(2131166626))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "$title icon",
            modifier = Modifier
                .size(dimensionResource(2131166642))
                .padding(dimensionResource(2131166645))
        )
        Spacer(modifier = Modifier.width(dimensionResource(2131166633)))
        CustomText(
            modifier = Modifier.weight(1f),
            text = title,
            color = colorResource(2131100814),
            fontSize = dimensionResource(2131167110).value.sp
        )
        Spacer(modifier = Modifier.width(dimensionResource(2131166633)))
        // showHeader picks the mark: true draws the checked image untinted and, for a title T,
        // describes it as "T checked"; false draws the unchecked image tinted as "T unchecked".
        Image(
            painter = painterResource(if (showHeader) 2131231613 else 2131231610),
            contentDescription = title + if (showHeader) " checked" else " unchecked",
            modifier = Modifier
                .size(dimensionResource(2131166642))
                .padding(dimensionResource(2131166645)),
            colorFilter = if (showHeader) null else ColorFilter.tint(colorResource(2131100814))
        )
    }
}
