/*
 * Builds the lazy-list rows for a collection's items, one column per item. Each row is a box
 * filled with either the collection's accent or a fixed colour. Inside, a column holds an optional
 * gap, the item card and, for the last item, a bottom spacer. An optional premium tag is drawn on
 * top of the column. Click and bookmark callbacks are built per row from the view model, the item
 * and its list index, and the tag's offset and placement callbacks share the one premiumTagState
 * passed in.
 */
package app.library.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import library.viewmodel.CollectionsPageViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionDetailItem
import com.dorrino.b2b.utils.toColor
import components.BottomSpace
import course.LibraryRoute
import typography.StyledText

/**
 * Lists the items of a collection. A locked item shown to a user without a subscription gets the
 * collection's accent colour behind it, and an item with a visible premium tag gets the tag drawn
 * over the top-start corner of its row.
 */
internal fun LazyListScope.libraryItemContent(
    items: List<LibraryCollectionDetailItem>,
    state: CollectionsPageViewModel,
    style: LibraryRoute.LibraryCollectionDetail,
    premiumTagState: b0.g0_2
) {
    // itemsIndexed supplies the position that the click and bookmark actions receive alongside the
    // item.
    itemsIndexed(items) { index, item ->
        Column(modifier = Modifier.fillMaxWidth()) {
            // The accent applies only to a locked item seen without a subscription. For example,
            // isFree=false with subscriptionEnabled=false gives the parsed bgColor, or the
            // fallback resource when bgColor is null; a free item or a subscribed user gets the
            // fixed colour.
            val topBarColor = if (!item.isFree && !state.subscriptionEnabled) {
                style.bgColor?.toColor() ?: colorResource(2131100865)
            } else {
                colorResource(2131100873)
            }
            // Box draws later children over earlier ones, so the tag declared after the column
            // overlaps it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(topBarColor, RectangleShape)
            ) {
                Column {
                    // This uses the same condition as the tag below, so the gap appears exactly
                    // when a tag is drawn into it.
                    if (item.isPremiumTagVisible) {
                        // Leaves room for the premium tag drawn over the row
                        Spacer(Modifier.height(dimensionResource(2131166633)))
                    }
                    // The final argument is true only for the item whose id equals
                    // scrollAndHighlightId in the view model's current collections state.
                    CollectionDetailItemCard(
                        item.header,
                        item.subHeader,
                        item.isFree,
                        state.subscriptionEnabled,
                        style.tagColor,
                        style.bgColor,
                        item.isLastItem,
                        item.allowClick,
                        item.isCompleted,
                        item.isBookmarked,
                        item.isMainActivity,
                        ItemClickAction(state, item, index),
                        ItemBookmarkAction(state, item, index),
                        state.collectionsState?.scrollAndHighlightId == item.id
                    )
                    // The spacer sits inside the coloured box, so the row's background also
                    // extends beneath the end of the list.
                    if (item.isLastItem) {
                        BottomSpace(
                            Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(2131166626))
                        )
                    }
                }
                if (item.isPremiumTagVisible) {
                    // Modifier order matters here: the start padding comes before clip and
                    // background, so it stays outside the rounded pill, while the later horizontal
                    // and vertical padding falls inside it. Both lambdas are remembered, so the
                    // same instances survive recomposition of the row.
                    StyledText(
                        modifier = Modifier
                            .offset(remember<Density.() -> IntOffset> { PremiumTagOffset(premiumTagState) })
                            .wrapContentSize()
                            .padding(start = dimensionResource(2131166636))
                            .clip(RoundedCornerShape(dimensionResource(2131166653)))
                            .background(style.tagColor?.toColor() ?: colorResource(2131100734), RectangleShape)
                            .padding(
                                horizontal = dimensionResource(2131166620),
                                vertical = dimensionResource(2131166645)
                            )
                            .onGloballyPositioned(
                                remember<(LayoutCoordinates) -> Unit> { PremiumTagPositioned(premiumTagState) }
                            ),
                        text = style.premiumText,
                        fontSize = dimensionResource(2131166167).value.sp,
                        color = colorResource(2131100873),
                        letterSpacing = 0.17.sp
                    )
                }
            }
        }
    }
}
