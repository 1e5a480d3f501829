/*
 * Renders the library's top-picks section in Compose: a header with a see-all link, then either a
 * loading placeholder or a row of filter chips, a snapping row of cards and a row of page dots.
 * TopPicksSection owns one LazyListState for the card row. That state is shared by the chip click
 * handler, which scrolls it back to the start, by the snap fling behavior, and by the dot
 * indicator, which reads its first visible index. Each card is drawn by TopPickItem from the
 * item's assets map and its positional strings list. Card clicks travel back through a callback to
 * the fragment, and chip clicks ask the view model to load another collection.
 */
package app.library.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import coil.compose.AsyncImage

import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

import components.AppMultilineText
import components.AppText
import fragment.NavControllerFragment
import components.dashboard.utils.DashboardLibraryUtils as LibraryUtils
import library.viewmodel.LibraryViewModel

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Draws one card, with an optional background image, an optional corner ribbon, a title, a
 * two-line text, a bottom-left text and a call-to-action pill. Missing entries in item.strings,
 * and entries equal to "-", render as empty text. libraryUtils is accepted here but not read by
 * the body shown.
 */
@Composable
internal fun TopPickItem(
    item: LibraryCollectionItem,
    isLocked: Boolean,
    accessCount: Int,
    libraryUtils: LibraryUtils,
    isContributionEnabled: Boolean = true,
    onTopPickItemClick: (LibraryCollectionItem, Boolean, Int) -> Unit
) {
    // The clickable comes first in the chain, so the whole card area is tappable, including any
    // padding added later. A null indication means no ripple, and the remembered interaction
    // source keeps the same instance across recompositions.
    val cardModifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            // Hands back the same isLocked and accessCount this card was built with, so the caller
            // receives the values it passed in.
            onTopPickItemClick(item, isLocked, accessCount)
        }

    // Chooses between two card layouts: a fixed-width card, or a full-width card with horizontal
    // padding and a different corner radius. The background color comes from assets["bg_color"],
    // with a fallback string when it is absent. The value must be a String that
    // android.graphics.Color.parseColor accepts, or this throws.
    val boxModifier = if (isContributionEnabled) {
        cardModifier
            .width(dimensionResource(id = 2131165358))
            .height(dimensionResource(id = 2131165272))
            .clip(RoundedCornerShape(dimensionResource(id = 2131166620)))
            .background(
                color = Color(android.graphics.Color.parseColor(item.assets["bg_color"] as String? ?: "#FF9AA2"))
            )
    } else {
        // Padding comes before clip and background, so the colored shape is inset from the edges
        // while the padding area stays clickable.
        cardModifier
            .fillMaxWidth(1f)
            .height(dimensionResource(id = 2131165272))
            .padding(horizontal = dimensionResource(id = 2131166636))
            .clip(RoundedCornerShape(dimensionResource(id = 2131166626)))
            .background(
                color = Color(android.graphics.Color.parseColor(item.assets["bg_color"] as String? ?: "#FF9AA2"))
            )
    }

    // Box stacks its children in order, so the background image is drawn first and the text Column
    // is layered above it.
    Box(modifier = boxModifier) {
        (item.assets["bg_asset"] as String?)
            ?.takeIf { it.isNotEmpty() }
            ?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = "Background image for top pick item",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        // Each block is separated by a fixed spacer, so the text lines stay at the same vertical
        // offsets from card to card.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The ribbon appears only when the item is not free and isLocked is false. Otherwise a
            // spacer of the ribbon's height takes its place, which keeps the title at the same
            // vertical position on every card.
            if (!item.isFree && !isLocked) {
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End
                ) {
                    // getOrNull(6) avoids an index error when the list is short. The label is
                    // uppercased with Locale.ENGLISH, so the result does not depend on the device
                    // locale.
                    val lockLabel = item.strings.getOrNull(6)?.takeIf { it != "-" }?.uppercase(Locale.ENGLISH).orEmpty()

                    // The ribbon's color comes from assets["bg_lock_indicator"], with its own
                    // fallback string. Only the bottom-start corner is rounded, which makes it
                    // look attached to the card's top-end corner.
                    AppText(
                        modifier = Modifier
                            .height(dimensionResource(id = 2131166633))
                            .clip(RoundedCornerShape(bottomStart = dimensionResource(id = 2131166620)))
                            .background(
                                color = Color(android.graphics.Color.parseColor(item.assets["bg_lock_indicator"] as String? ?: "#00C2CE"))
                            )
                            .padding(
                                horizontal = dimensionResource(id = 2131166626),
                                vertical = dimensionResource(id = 2131165308)
                            ),
                        text = lockLabel,
                        color = colorResource(id = 2131100873),
                        fontSize = dimensionResource(id = 2131167076).value.sp,
                        textAlign = TextAlign.Center,
                        letterSpacing = 1.sp
                    )
                }
            } else {
                // This spacer matches the ribbon's height resource.
                Spacer(
                    modifier = Modifier.size(dimensionResource(id = 2131166633)),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166620)))
            // Index 0 of item.strings is a single line, cut off with an ellipsis when it is too
            // long.
            AppText(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = dimensionResource(id = 2131166633)),
                text = item.strings.getOrNull(0)?.takeIf { it != "-" }.orEmpty(),
                color = colorResource(id = 2131100814),
                fontSize = dimensionResource(id = 2131167085).value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166658)))
            // Setting both minLines and maxLines to 2 keeps the block two lines tall, so a short
            // text does not move the row below it.
            AppMultilineText(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = dimensionResource(id = 2131166633)),
                text = item.strings.getOrNull(1)?.takeIf { it != "-" }.orEmpty(),
                color = colorResource(id = 2131100820),
                fontSize = dimensionResource(id = 2131167076).value.sp,
                minLines = 2,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166646)))
            // SpaceBetween places the index 2 text at the start and the pill at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = dimensionResource(id = 2131166636)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = item.strings.getOrNull(2)?.takeIf { it != "-" }.orEmpty(),
                    color = colorResource(id = 2131100814),
                    fontSize = dimensionResource(id = 2131167076).value.sp,
                    textAlign = TextAlign.Start
                )
                // Clip comes before background, so the pill color follows the rounded shape. The
                // inner padding sits inside the colored area.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(id = 2131166633)))
                        .background(color = colorResource(id = 2131100734))
                        .padding(
                            horizontal = dimensionResource(id = 2131166633),
                            vertical = dimensionResource(id = 2131166615)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An itemType equal to "resource" selects the read-now icon. Any other value,
                    // including null, selects the play icon.
                    Image(
                        painter = painterResource(id = if (item.itemType == "resource") R.drawable.ic_readnow_svg else R.drawable.ic_play_svg),
                        contentDescription = "Icon for CTA",
                        modifier = Modifier.size(dimensionResource(id = 2131166626))
                    )
                    Spacer(modifier = Modifier.size(dimensionResource(id = 2131166645)))
                    // Picks the pill label from the access state, and isCompleted is checked
                    // first. For example, isCompleted=true with isAccessed=true shows strings[5].
                    // isCompleted=false with isAccessed=true shows strings[4]. A null
                    // accessItemModel shows strings[3].
                    AppText(
                        text = if (item.accessItemModel?.isCompleted == true) (item.strings.getOrNull(5)
                            ?.takeIf { it != "-" }.orEmpty()) else if (item.accessItemModel?.isAccessed == true) (item.strings.getOrNull(
                            4
                        )?.takeIf { it != "-" }.orEmpty()) else (item.strings.getOrNull(
                            3
                        )?.takeIf { it != "-" }.orEmpty()),
                        color = colorResource(id = 2131100873),
                        fontSize = dimensionResource(id = 2131167110).value.sp,
                        letterSpacing = 1.sp
                    )
                }
            }
        }
    }
}

/**
 * Loading skeleton for the card row. The outer box uses the same width and height resources as the
 * fixed-width card, and the grey bars sit roughly where the title, the text and the pill appear.
 */
@Composable
fun TopPicksPlaceholder() {
    Column(
        modifier = Modifier.fillMaxWidth(1f)
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = 2131165502)))
        Row {
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166636)))
            Column(
                modifier = Modifier
                    .width(dimensionResource(id = 2131165358))
                    .height(dimensionResource(id = 2131165272))
                    .clip(RoundedCornerShape(dimensionResource(id = 2131166620)))
                    .background(color = colorResource(id = 2131100817))
                    .padding(dimensionResource(id = 2131166636))
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = 2131166626)))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(dimensionResource(id = 2131166642))
                        .clip(RoundedCornerShape(dimensionResource(id = 2131166620)))
                        .background(color = colorResource(id = 2131100818))
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = 2131166658)))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(dimensionResource(id = 2131166654))
                        .clip(RoundedCornerShape(dimensionResource(id = 2131166620)))
                        .background(color = colorResource(id = 2131100818))
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = 2131166646)))
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End
                ) {
                    Box(
                        modifier = Modifier
                            .width(dimensionResource(id = 2131165187))
                            .height(dimensionResource(id = 2131166654))
                            .clip(RoundedCornerShape(dimensionResource(id = 2131166633)))
                            .background(color = colorResource(id = 2131100818))
                    )
                }
            }
        }
    }
}

/**
 * Builds the section from snapshot-state lists, so it recomposes whenever those lists change.
 * topPicksSelectedChip is compared by label against each chip's second component.
 */
@Composable
fun TopPicksSection(
    topPicksList: SnapshotStateList<LibraryCollectionItem>,
    loadingTopPicks: Boolean,
    topPicksSelectedChip: String,
    topPickChipsList: SnapshotStateList<Pair<List<Int>, String>>,
    isContributionEnabled: Boolean,
    libraryUtils: LibraryUtils,
    navController: NavController,
    fragment: NavControllerFragment?,
    viewModel: LibraryViewModel?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(color = colorResource(id = 2131099947)),
    ) {

        // The header row holds the section title at the start and the see-all link at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = dimensionResource(id = 2131166636)),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            AppText(
                text = stringResource(id = 2132017164),
                color = colorResource(id = 2131100814),
                fontSize = dimensionResource(id = 2131167113).value.sp,
                textAlign = TextAlign.Start
            )
            AppText(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The selected chip label is inserted into the route as it is. For
                        // example, a chip "Popular" navigates to all_top_picks_screen/Popular.
                        navController.navigate("all_top_picks_screen/${topPicksSelectedChip}")
                    },
                text = stringResource(id = 2132017161),
                color = colorResource(id = 2131100734),
                fontSize = dimensionResource(id = 2131167110).value.sp,
                textAlign = TextAlign.End,
                letterSpacing = 1.sp
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = 2131166633)))
        // While loading, only the placeholder is shown. The chips, cards and dots are not
        // composed, so listState only exists once loading is false.
        if (loadingTopPicks) {
            TopPicksPlaceholder()
        } else {
            // listState drives the card row. The chip click, the snap provider and the dot
            // indicator all read or move this same state.
            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()
            // The chip row is given a separate state, so its scroll position does not depend on
            // listState.
            LazyRow(
                modifier = Modifier.fillMaxWidth(1f),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(
                    start = dimensionResource(id = 2131166636),
                    end = dimensionResource(id = 2131166626)
                )
            ) {
                // Each pair is destructured into its id list, which is ignored here, and its
                // label. Only the label is shown and compared with the selected chip.
                items(topPickChipsList) { (_, chip) ->
                    val selected = chip == topPicksSelectedChip
                    // The end padding comes before the background, so the gap falls outside the
                    // chip. The clickable comes before the inner padding, so the padded area is
                    // tappable.
                    val chipModifier = Modifier
                        .padding(end = 8.dp)
                        .background(
                            color = if (selected) {
                                colorResource(R.color.color_0F54B5)
                            } else {
                                colorResource(R.color.color_CDE0F2)
                            },
                            shape = RoundedCornerShape(size = 8.dp)
                        )
                        .clickable {
                            // Looks up the pair by label and passes its id list to the view model.
                            // With duplicate labels, find returns the first match. With no match,
                            // an empty list is passed. If viewModel is null nothing loads, but the
                            // scroll below still runs.
                            viewModel?.loadTopPicksCollectionData(topPickChipsList.find { it.second == chip }?.first ?: listOf())
                            // Moves the card row, not the chip row, back to its first item so the
                            // new selection starts from the beginning. scrollToItem suspends, so
                            // it runs in the composition-scoped coroutine.
                            coroutineScope.launch { listState.scrollToItem(0) }
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                    AppText(
                        modifier = chipModifier,
                        text = chip,
                        color = if (selected) {
                            colorResource(R.color.color_white)
                        } else {
                            colorResource(R.color.color_0F4B9C)
                        },
                        fontSize = 11.sp
                    )
                }
            }
            Spacer(
                modifier = Modifier.size(dimensionResource(id = 2131166636))
            )

            // The provider is remembered per listState, so it is only rebuilt if the state object
            // changes. The fling behavior snaps the card row so that it settles on an item.
            val snapLayoutInfoProvider = remember(listState) { SnapLayoutInfoProvider(listState) }
            val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)
            LazyRow(
                modifier = Modifier.fillMaxWidth(1f),
                state = listState,
                contentPadding = PaddingValues(
                    start = dimensionResource(id = 2131166636),
                    end = dimensionResource(id = 2131166648)
                ),
                flingBehavior = flingBehavior
            ) {
                // isLocked is taken from accessItemModel.isAccessed, and accessCount is the item's
                // index in the list. The click is forwarded to the fragment, so with a null
                // fragment a tap does nothing.
                itemsIndexed(topPicksList) { index, topPick ->
                    TopPickItem(
                        item = topPick,
                        isLocked = topPick.accessItemModel?.isAccessed == true,
                        accessCount = index,
                        libraryUtils = libraryUtils,
                        isContributionEnabled = isContributionEnabled
                    ) { clickedItem, locked, position ->
                        fragment?.onTopPickItemClick(clickedItem, locked, position)
                    }
                }
            }
            Spacer(
                modifier = Modifier.size(dimensionResource(id = 2131166636))
            )

            // Index of the page currently shown in the pager row, drives the indicator dots
            val currentPage = remember { derivedStateOf { listState.firstVisibleItemIndex } }
            // One dot is drawn per card, and the dot at the first visible index is filled. For
            // example, with 4 cards and firstVisibleItemIndex 2, the third dot is filled and the
            // other three are outlined. An empty list draws no dots.
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Center
            ) {

                // Reading topPicksList.size here ties the dot count to the list's current
                // contents.
                val totalItemCount = topPicksList.size

                (0 until totalItemCount).forEach { idx ->
                    if (idx == currentPage.value) {
                        Box(
                            modifier = Modifier
                                .size(dimensionResource(id = 2131165796))
                                .clip(CircleShape)
                                .background(color = colorResource(id = 2131100814))
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .size(dimensionResource(id = 2131165796))
                                .border(BorderStroke(1.dp, colorResource(id = 2131100697)), CircleShape)
                        )
                    }
                    // A spacer follows every dot, including the last one.
                    Spacer(modifier = Modifier.size(dimensionResource(id = 2131166645)))
                }
            }
        }
        // This bottom spacing is drawn in both the loading state and the loaded state.
        Spacer(modifier = Modifier.size(dimensionResource(id = 2131166636)))
    }
}
