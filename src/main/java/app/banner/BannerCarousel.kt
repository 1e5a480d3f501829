package app.banner

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.uimodel.BannerType
import app.uimodel.SubscriptionBannerData
import app.uimodel.TopBannerCardData
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * The dashboard's top banners in one row that snaps to a whole banner per swipe
 * (V3DashboardFragment.addTopBanners). Each card is drawn by its type; a subscription card shows
 * only once its texts are loaded.
 *
 * [onBannerClick] gets the tapped card; [onSubscriptionClose] the subscription data whose second
 * button was tapped, after which [onPopupDismissed] lets the popup queue go on; [onCoachMark] is
 * asked once for the tele coach mark while the international (tele) banner is on screen;
 * [onBannersShown] is told once that the strip is laid out; [onInternationalClick] is the
 * international banner's tap.
 */
@Composable
fun BannerCarousel(
    banners: List<TopBannerCardData>?,
    onBannerClick: (Any?) -> Unit,
    onSubscriptionClose: (Any?) -> Unit,
    onPopupDismissed: (Any?) -> Unit,
    onCoachMark: (Any?) -> Unit,
    onBannersShown: (Any?) -> Unit,
    onInternationalClick: () -> Any?,
) {
    // A subscription card without its texts has nothing to show yet.
    val shown = banners.orEmpty().filter { it.type != BannerType.SUBSCRIPTION || it.content is SubscriptionBannerData }
    if (shown.isEmpty()) return
    val listState = rememberLazyListState()
    // The page is the banner that fills most of the row: past half a row width the next one counts.
    val page by remember(listState) {
        derivedStateOf {
            PagerCurrentPageProvider(listState.layoutInfo.viewportSize.width.toFloat(), listState).invoke()
        }
    }
    LaunchedEffect(Unit) { onBannersShown(true) }
    LaunchedEffect(page) {
        if (shown.getOrNull(page)?.type == BannerType.INTERNATIONAL_BANNER) onCoachMark(SingleUseEvent(true))
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Start),
    ) {
        items(shown) { card ->
            Box(modifier = Modifier.fillParentMaxWidth()) {
                when (card.type) {
                    BannerType.INTERNATIONAL_BANNER -> InternationalCard.ShowInternationalCard { onInternationalClick() }
                    BannerType.INTERNATIONAL_COMMUNITY_BANNER_1 -> EmptyStateBlock(BannerAction(card, onBannerClick))
                    BannerType.INTERNATIONAL_COMMUNITY_BANNER_2 -> SectionCard(BannerDismissAction(card, onBannerClick))
                    BannerType.B2B_ORG -> B2bBanner(card.content as? String ?: "") { onBannerClick(card) }
                    BannerType.B2B_ORG_VARIANT_G -> B2bOptionBanner(card.content as? String ?: "") { onBannerClick(card) }
                    BannerType.SUBSCRIPTION -> SubscriptionBanner(
                        card.content as SubscriptionBannerData,
                        { onBannerClick(card) },
                        {
                            onSubscriptionClose(it)
                            onPopupDismissed(SingleUseEvent(true))
                        },
                    )
                }
            }
        }
    }
}
