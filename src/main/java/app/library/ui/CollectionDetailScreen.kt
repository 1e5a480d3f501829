/*
 * Builds a collection's detail page in Compose from the route's fields and the view model's
 * collection. The sorted item list is computed once per collection id. The subscription flag is
 * collected as state, so lock marks update when it changes. A LazyColumn holds one description
 * block at index 0, followed by the item rows. The scroll-to-highlight effect relies on that fixed
 * offset. Route colours are parsed by a non-composable helper that returns null, so the composable
 * caller can fall back to colour resources.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import components.AppText
import course.LibraryRoute

/**
 * A collection's own page: a header row with the back icon and the collection's title, then its
 * short description (the long one behind the "more" label), its chips and, for a paid collection,
 * its premium text, and below them the collection's items in order. A paid item is marked with
 * the premium text while the user has no subscription, a finished one with a done mark, and the
 * item the route asks for (scrollAndHighlightId) is scrolled to and highlighted. A tap on an item
 * goes to [onItemClick] with its position; system back and the back icon call [onBack].
 */
@Composable
fun CollectionDetailScreen(
    collectionDetail: LibraryRoute.LibraryCollectionDetail,
    libraryViewModel: LibraryComposeViewModel,
    onBack: () -> Unit,
    onItemClick: (LibraryCollectionItem, Int) -> Unit = { _, _ -> }
) {
    // Registered for as long as this screen is composed, so system back and the back icon both end
    // in the same onBack.
    BackHandler(onBack = onBack)
    // id wins; collectionId is used only when id is null.
    val collectionId = collectionDetail.id ?: collectionDetail.collectionId
    // Keyed on the id, so later changes to the view model's collection aren't picked up until the
    // id changes. An unknown id or a missing item list gives an empty list. sortedBy is stable, so
    // items with equal positions keep their stored order.
    val items = remember(collectionId) {
        libraryViewModel.getCollectionById(collectionId)?.itemList?.sortedBy { it.position } ?: emptyList()
    }
    // Collected as Compose state, so a change in subscription recomposes the rows and recomputes
    // each isLocked.
    val isSubscribed by libraryViewModel.isSubscribed.collectAsState()
    // Saveable, so the expanded description survives recreation such as rotation.
    var showLongDescription by rememberSaveable { mutableStateOf(false) }
    // The route's colour strings theme only the description block. The header row below always
    // uses the resource colours.
    val accent = detailColor(collectionDetail.bgColor) ?: colorResource(2131099947)
    val textColor = detailColor(collectionDetail.textColor) ?: colorResource(2131100814)
    val listState = rememberLazyListState()

    // The highlighted item is scrolled into view once; index 0 is the description block.
    LaunchedEffect(collectionId) {
        // indexOfFirst gives -1 when no item matches, and then nothing scrolls. An item at sorted
        // index 2 scrolls to LazyColumn item 3. The effect runs once per collection id.
        val index = items.indexOfFirst { it.id == collectionDetail.scrollAndHighlightId }
        if (index >= 0) listState.scrollToItem(index + 1)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131099947))
                .padding(dimensionResource(2131166626))
        ) {
            // The size and circular clip come before clickable, so the ripple is round and covers
            // the whole size. The inner padding then shrinks the drawn icon inside that tap area.
            Image(
                painter = painterResource(2131231539),
                contentDescription = "Back button icon",
                colorFilter = ColorFilter.tint(colorResource(2131100814)),
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .clickable { onBack() }
                    .padding(dimensionResource(2131166645)),
            )
            Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
            // The dimension's numeric value is reused as sp, so a 20dp resource gives 20sp text.
            // Titles are cut to one line with an ellipsis.
            AppText(
                modifier = Modifier.fillMaxWidth(),
                text = collectionDetail.title,
                color = colorResource(2131100814),
                fontSize = dimensionResource(2131167085).value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131099937))
        ) {
            // This must stay the only item before the item rows, because the highlight scroll adds
            // exactly 1 to the item index.
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(accent)
                        .padding(dimensionResource(2131166636))
                ) {
                    AppText(text = collectionDetail.shortDescription, color = textColor)
                    // Without a long description there is no "more" label at all. The label
                    // switches between libraryCtaMore and libraryCtaLess as the block opens and
                    // closes.
                    if (collectionDetail.longDescription.isNotEmpty()) {
                        if (showLongDescription) {
                            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                            AppText(text = collectionDetail.longDescription, color = textColor)
                        }
                        AppText(
                            modifier = Modifier
                                .padding(top = dimensionResource(2131166626))
                                .clickable { showLongDescription = !showLongDescription },
                            text = if (showLongDescription) collectionDetail.libraryCtaLess else collectionDetail.libraryCtaMore,
                            color = textColor,
                            isBold = true
                        )
                    }
                    // Chips are trimmed and blank ones dropped. [" Sleep ", "", "Focus"] shows as
                    // "Sleep  ·  Focus", and no chips hides the line and its spacer.
                    val chips = collectionDetail.chipList.map { it.trim() }.filter { it.isNotEmpty() }
                    if (chips.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                        AppText(text = chips.joinToString("  ·  "), color = textColor)
                    }
                    // This checks only the collection's isFree, not the user's subscription, so
                    // subscribers still see the text here.
                    if (!collectionDetail.isFree && collectionDetail.premiumText.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                        AppText(text = collectionDetail.premiumText, color = textColor)
                    }
                    if (collectionDetail.collectionContentText.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                        AppText(text = collectionDetail.collectionContentText, color = textColor, isBold = true)
                    }
                }
            }
            // Item ids are the lazy keys and must be unique, since Compose rejects duplicate keys.
            // The index passed on is the position in the sorted list, one less than the LazyColumn
            // index.
            itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
                CollectionDetailItemRow(
                    item = item,
                    isLocked = !item.isFree && !isSubscribed,
                    premiumText = collectionDetail.premiumText,
                    isHighlighted = item.id == collectionDetail.scrollAndHighlightId,
                    onClick = { onItemClick(item, index) }
                )
            }
        }
    }
}

/** One item of the collection page: its title and subtitle, and its premium or done mark. */
@Composable
private fun CollectionDetailItemRow(
    item: LibraryCollectionItem,
    isLocked: Boolean,
    premiumText: String,
    isHighlighted: Boolean,
    onClick: () -> Unit
) {
    // The second string is the subtitle. Missing, empty or "-" gives null, and the subtitle line
    // is skipped.
    val subtitle = item.strings.getOrNull(1)?.takeIf { it.isNotEmpty() && it != "-" }
    // Same modifier order as the card: clip before background and clickable, so the highlight fill
    // and the ripple are rounded.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(2131166636), vertical = dimensionResource(2131166645))
            .clip(RoundedCornerShape(12.dp))
            .background(if (isHighlighted) Color(0xFFE3EEFB) else Color.White)
            .clickable { onClick() }
            .padding(dimensionResource(2131166636))
    ) {
        AppText(text = item.strings.getOrNull(0) ?: "", isBold = true, maxLines = 2, overflow = TextOverflow.Ellipsis)
        if (subtitle != null) {
            AppText(text = subtitle, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        when {
            // The first matching branch wins. A locked item with premium text never shows the done
            // mark, even when completed. A locked item with empty premium text falls through to
            // the completion check.
            isLocked && premiumText.isNotEmpty() -> AppText(text = premiumText, color = colorResource(2131100814))
            // == true treats a null accessItemModel or a null flag as not completed.
            item.accessItemModel?.isCompleted == true -> AppText(text = "\u2713", color = colorResource(2131100814))
        }
    }
}

/**
 * Returns null rather than a colour because colorResource can only be called from composable code,
 * so the fallback is chosen at the call site.
 */
private fun detailColor(value: String?): Color? =
    try {
        if (value.isNullOrEmpty()) null else Color(android.graphics.Color.parseColor(value))
    } catch (e: IllegalArgumentException) {
        null
    }
