/*
 * Builds the Compose UI for a horizontally scrolling resources section: a header with a view-all
 * link, a description, a row of filter chips and a row of post cards. RaldaNixResourcesScreen
 * shows one shimmer placeholder while isResourcesLoading is true. Otherwise it sends each post by
 * post_type to RaldaNixItemCard (Articles, Creatives, Videos) or RaldaNixQuoteCard (Quotes, Tips,
 * Therapist says), and null entries or other types draw nothing. Both cards pull their text and
 * image URLs out of the post's fields list by data_title key, and they report a tap by passing the
 * whole model to the callback. The chip list and the selected chip come from the caller, and chip
 * taps go back to it through onChipClick.
 */
package app.library.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.dorrino.b2b.R
import com.dorrino.b2b.model.RaldaNixModel
import components.CustomParagraphText
import components.CustomText
import kotlinx.coroutines.launch

/**
 * Renders a media card: a banner, a two-line title, then a row with a duration label and a
 * coloured tag pill. Each when branch picks the banner field, the duration label, the tag text and
 * the icon. Any other post_type leaves the title, duration and tag empty, and the card shows the
 * fallback banner with the creative icon. The card fills the width when isViewAllItemCard is true;
 * otherwise its width comes from width_300_dp.
 */
@Composable
fun RaldaNixItemCard(item: RaldaNixModel,isViewAllItemCard : Boolean,onCardClick : (RaldaNixModel) -> Unit){
    // thumbnailUrl and resourceTypeIcon have no initial value, so every when branch, else
    // included, must assign both. The three strings start empty, so an unmatched type renders
    // blank text.
    var thumbnailUrl: String?
    var raldaNixHeading = ""
    var raldaNixDuration =""
    var raldaNixTag = ""
    var resourceTypeIcon : Int

    when(item.post_type) {
        "Articles" -> {
            // A non-empty duration is formatted with learning_hub_duration_str, using the
            // reading-time label and the duration as its two arguments. For example, "5 min" fills
            // the template with that label and "5 min". A null or empty duration shows only the
            // bare label.
            raldaNixDuration = (item.duration?.takeIf { it.isNotEmpty() }?.let {
                val params = arrayOf(stringResource(R.string.learning_hub_reading_time_str), it)
                stringResource(R.string.learning_hub_duration_str, *params)
            } ?: stringResource(R.string.learning_hub_reading_time_str))
            // The banner is the "cover" field's value only when it is a non-blank String. A
            // missing field, a non-String value or a value like "  " all give null, which selects
            // the fallback image.
            thumbnailUrl = (item.fields.find { it.data_title == "cover" }?.value as? String)?.takeIf { !it.isBlank() }
            // as? binds before ?:, so a missing "title" field and a non-String value both end up
            // as "".
            raldaNixHeading = item.fields.find { it.data_title == "title" }?.value as? String ?:""
            raldaNixTag = stringResource(R.string.get_you_resource_tag_string)
            resourceTypeIcon = R.drawable.icon_resource_article
        }
        "Creatives" -> {
            // Uses the same duration rule as Articles, but with the common duration label in place
            // of the reading-time label.
            raldaNixDuration = (item.duration?.takeIf { it.isNotEmpty() }?.let {
                val params = arrayOf(stringResource(R.string.common_duration_str), it)
                stringResource(R.string.learning_hub_duration_str, *params)
            } ?: stringResource(R.string.common_duration_str))
            // The "infographic" field is read as a list, and only its first element is used, and
            // only if that element is a non-blank String. An empty list, a non-list value or a
            // non-String first element gives null.
            thumbnailUrl = (item.fields.find { it.data_title == "infographic" }?.value as? ArrayList<*>)?.let {
                list -> list.firstOrNull() as? String
            }?.takeIf { !it.isBlank() }
            raldaNixHeading =item.fields.find { it.data_title == "title" }?.value as? String ?: ""
            raldaNixTag = stringResource(R.string.get_inspired_resource_tag_string)
            resourceTypeIcon = R.drawable.icon_resource_creative
        }
        "Videos" -> {
            // Uses the same duration rule again, this time with the watch-time label.
            raldaNixDuration = (item.duration?.takeIf { it.isNotEmpty() }?.let {
                val params = arrayOf(stringResource(R.string.learning_hub_watch_time_str), it)
                stringResource(R.string.learning_hub_duration_str, *params)
            } ?: stringResource(R.string.learning_hub_watch_time_str))
            // Videos read their banner from the "thumbnail" field with the same non-blank String
            // check that Articles apply to "cover".
            thumbnailUrl = (item.fields.find { it.data_title == "thumbnail" }?.value as? String)?.takeIf { !it.isBlank() }
            raldaNixHeading = item.fields.find { it.data_title == "title" }?.value as? String ?:""
            raldaNixTag = stringResource(R.string.get_me_watch_resource_tag_string)
            resourceTypeIcon = R.drawable.icon_resource_video
        }
        else -> {
            // An unknown type gets no banner URL, so the fallback drawable is shown, and it reuses
            // the creative icon.
            thumbnailUrl = null
            resourceTypeIcon = R.drawable.icon_resource_creative
        }
    }

    // The same width rule appears in the quote card and, with an added margin, in the shimmer, so
    // cards line up both in the row and in a full-width list.
    val cardModifier = if (isViewAllItemCard) Modifier.fillMaxWidth(1f) else Modifier.width(dimensionResource(R.dimen.width_300_dp))
        // Clip and background come before padding, so the grey fill reaches the rounded edge and
        // the content sits inside it. Because clickable follows padding, taps register on the area
        // inside the padding. The interaction source is remembered and indication is null, so a
        // tap shows no ripple.
        Column(modifier = cardModifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_16_dp)))
            .background(colorResource(R.color.border_light_grey_color), RectangleShape)
            .padding(dimensionResource(R.dimen.padding_22_dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onCardClick(item) })){
            // thumbnailUrl is null for a blank or missing image and for unknown types. The else
            // branch draws a local drawable with the same height and clip, so the banner height
            // does not depend on the image source.
            if (thumbnailUrl != null) {
                AsyncImage(
                    model = thumbnailUrl,
                    contentDescription = "Resource banner image",
                    modifier = Modifier.height(dimensionResource(R.dimen.height_188_dp)).fillMaxWidth(1f)
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_16_dp))),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Fallback banner when the post has no usable image
                Image(
                    painter = painterResource(R.drawable.no_internet_logo),
                    contentDescription = "Resource banner image",
                    modifier = Modifier.height(dimensionResource(R.dimen.height_188_dp)).fillMaxWidth(1f)
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_16_dp))),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding_22_dp)))
            // minLines and maxLines are both 2, which fixes the title at two lines. Short and long
            // titles therefore give the same card height, and longer titles end in an ellipsis.
            CustomText(
                modifier = Modifier.fillMaxWidth(1f),
                text = raldaNixHeading,
                color = colorResource(R.color.black_color),
                fontSize = dimensionResource(R.dimen.text_size_18_sp).value.sp,
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.horizontal_padding)))
            // SpaceBetween pushes the duration label to the start and the tag pill to the end.
            Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
                CustomText(
                    text = raldaNixDuration,
                    color = colorResource(R.color.black_color),
                    fontSize = dimensionResource(R.dimen.text_size_14_sp).value.sp,
                    textAlign = TextAlign.Start,
                )
                // The pill is clipped with cta_corner_radius before its background is set. The
                // padding comes after the background, so the blue fill surrounds the icon and the
                // tag text.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.cta_corner_radius)))
                        .background(colorResource(R.color.secondary_deep_sky_blue_color), RectangleShape)
                        .padding(horizontal = dimensionResource(R.dimen.padding_22_dp), vertical = dimensionResource(R.dimen.cta_vertical_padding)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(resourceTypeIcon),
                        contentDescription = "Icon for resources CTA",
                        modifier = Modifier.size(dimensionResource(R.dimen.padding_22_dp)),
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.width_10_dp)))
                    CustomText(
                        text = raldaNixTag,
                        color = colorResource(R.color.white_color),
                        fontSize = dimensionResource(R.dimen.text_size_16_sp).value.sp,
                        letterSpacing = 1.sp,
                    )
                }
            }
    }
}

/**
 * Renders a text card: an icon, a four-line quote taken from the "short_desc" field, and a bottom
 * row with the type's tag label and a pill. The icon depends on the type. Any type other than the
 * three handled ones leaves the tag and the quote empty and keeps the default bulb icon.
 */
@Composable
fun RaldaNixQuoteCard(item: RaldaNixModel, isViewAllItemCard : Boolean,onCardClick : (RaldaNixModel) -> Unit){
    // The painter starts as the bulb drawable so that an unmatched type still has an icon. The
    // Quotes branch assigns that same drawable again.
    var bulbIcon : Painter = painterResource(R.drawable.bulb_icon)
    var raldaNixTag = ""
    var raldaNixQuote = ""

    when(item.post_type) {
        "Quotes" -> {
            raldaNixTag = stringResource(R.string.get_me_motivated_resource_tag_string)
            // A missing or non-String "short_desc" gives an empty quote, which still takes up four
            // blank lines below.
            raldaNixQuote = item.fields.find { it.data_title == "short_desc" }?.value as? String ?: ""
            bulbIcon = painterResource(R.drawable.bulb_icon)
        }
        "Tips" -> {
            raldaNixTag = stringResource(R.string.resource_tag_tips_string)
            raldaNixQuote = item.fields.find { it.data_title == "short_desc" }?.value as? String ?: ""
            bulbIcon = painterResource(R.drawable.bulb_pointer_icon)
        }

        "Therapist says" -> {
            raldaNixTag = stringResource(R.string.resource_tag_therapist_says_string)
            raldaNixQuote = item.fields.find { it.data_title == "short_desc" }?.value as? String ?: ""
            bulbIcon = painterResource(R.drawable.bulb_lightning_icon)
        }
    }

    val cardModifier = if (isViewAllItemCard) Modifier.fillMaxWidth(1f) else Modifier.width(dimensionResource(R.dimen.width_300_dp))
        Column(modifier = cardModifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_16_dp)))
            .background(colorResource(R.color.border_light_grey_color), RectangleShape)
            .padding(dimensionResource(R.dimen.padding_22_dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onCardClick(item) })){
            // Wrapping the icon in a Row lets it take the start indent from padding_27_dp.
            Row(
                modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_27_dp)),
            ) {
                Image(
                    painter = bulbIcon,
                    contentDescription = "Quote icon",
                    modifier = Modifier.size(dimensionResource(R.dimen.padding_30_dp)),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding_22_dp)))
            // Four fixed lines make all quote cards the same height, and longer text is
            // ellipsized.
            CustomText(
                modifier = Modifier.fillMaxWidth(1f),
                text = raldaNixQuote,
                color = colorResource(R.color.black_color),
                fontSize = dimensionResource(R.dimen.text_size_18_sp).value.sp,
                maxLines = 4,
                minLines = 4,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.width_5_dp)))
            // In this card the label on the left is the type tag, where the item card shows a
            // duration.
            Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
                CustomText(
                    text = raldaNixTag,
                    color = colorResource(R.color.black_color),
                    fontSize = dimensionResource(R.dimen.text_size_14_sp).value.sp,
                    textAlign = TextAlign.Start,
                )
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.cta_corner_radius)))
                        .background(colorResource(R.color.secondary_deep_sky_blue_color), RectangleShape)
                        .padding(horizontal = dimensionResource(R.dimen.padding_22_dp), vertical = dimensionResource(R.dimen.cta_vertical_padding)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // The pill content is the same for every quote card: the creative icon with
                    // the get_inspired tag, whatever the post_type.
                    Image(
                        painter = painterResource(R.drawable.icon_resource_creative),
                        contentDescription = "Icon for resources CTA",
                        modifier = Modifier.size(dimensionResource(R.dimen.padding_22_dp)),
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.width_10_dp)))
                    CustomText(
                        text = stringResource(R.string.get_inspired_resource_tag_string),
                        color = colorResource(R.color.white_color),
                        fontSize = dimensionResource(R.dimen.text_size_16_sp).value.sp,
                        letterSpacing = 1.sp,
                    )
                }
            }
    }
}

/**
 * Placeholder with the same outer size and banner height as RaldaNixItemCard, shown in place of
 * the resources row while loading.
 */
@Composable
fun RaldaNixItemCardShimmer(isViewAllItemCard : Boolean,){
    // Padding is applied before width, so the horizontal margin sits outside the clipped grey
    // background. The shimmer is drawn on its own, not inside the LazyRow whose contentPadding
    // gives the real cards their start inset.
    val cardModifier = if (isViewAllItemCard) Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding)).fillMaxWidth(1f) else Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding)).width(dimensionResource(R.dimen.width_300_dp))
    Column(modifier = cardModifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_16_dp)))
        .background(colorResource(R.color.shimmer_start_color), RectangleShape)
        .padding(dimensionResource(R.dimen.padding_22_dp))){
        // This grey block uses the same height dimension and corner clip as the card banner.
        Box(modifier = Modifier.height(dimensionResource(R.dimen.height_188_dp)).fillMaxWidth(1f).clip(RoundedCornerShape(dimensionResource(R.dimen.padding_16_dp))).background(colorResource(R.color.shimmer_middle_color), RectangleShape))
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.shimmer_spacer_height)))
        // Two bars stand in for the duration label and the tag pill, spread apart the same way as
        // in the real card.
        Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.width(dimensionResource(R.dimen.shimmer_title_width)).height(dimensionResource(R.dimen.padding_22_dp)).clip(RoundedCornerShape(dimensionResource(R.dimen.padding_16_dp))).background(colorResource(R.color.shimmer_middle_color), RectangleShape))
            Box(modifier = Modifier.width(dimensionResource(R.dimen.shimmer_tag_width)).height(dimensionResource(R.dimen.shimmer_tag_height)).clip(RoundedCornerShape(dimensionResource(R.dimen.cta_corner_radius))).background(colorResource(R.color.shimmer_middle_color), RectangleShape))
        }
    }
}

/**
 * Lays out the resources section from top to bottom: a header with the view-all link, a
 * description, the chip row, and then the shimmer or the card row. This composable holds no list
 * or selection state itself. It only reports chip taps and card taps to the caller.
 */
@Composable
fun RaldaNixResourcesScreen(
    resourcesList: SnapshotStateList<RaldaNixModel?>,
    isResourcesLoading: Boolean,
    resourcesChipsList: List<String>,
    resourcesSelectedChip: String,
    navController: NavController,
    onChipClick: (String) -> Unit,
    onItemClick: (RaldaNixModel) -> Unit,
) {
    // The scope is remembered with this composable and is used below to run the chip scroll
    // animation.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth(1f)
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.horizontal_padding)))
        Row(modifier = Modifier.fillMaxWidth(1f).padding(horizontal = dimensionResource(R.dimen.horizontal_padding)), horizontalArrangement = Arrangement.SpaceBetween){
            CustomText(
                text = stringResource(R.string.learning_hub_resources_str),
                color = colorResource(R.color.black_color),
                fontSize = dimensionResource(R.dimen.text_size_18_sp).value.sp,
                textAlign = TextAlign.Start,
            )
            val interactionSource = remember { MutableInteractionSource() }
            // View all navigates with a ViewAllState that carries the learning hub screen type and
            // the currently selected chip as listType. It has no ripple, like the cards.
            CustomText(
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = {
                    navController.navigate(
                        ViewAllState(
                            screen = BottomNavigationItems.LEARNING_HUB.type,
                            listType = resourcesSelectedChip
                        ))
                }),
                text = stringResource(R.string.learning_hub_view_all_str),
                color = colorResource(R.color.secondary_deep_sky_blue_color),
                fontSize = dimensionResource(R.dimen.text_size_16_sp).value.sp,
                textAlign = TextAlign.End,
                letterSpacing = 1.sp,
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.width_30_dp)).padding(horizontal = dimensionResource(R.dimen.horizontal_padding)))
        CustomParagraphText(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding)),
            text = stringResource(R.string.learning_hub_description_str),
            color = colorResource(R.color.text_black_60_color),
            fontSize = dimensionResource(R.dimen.text_size_14_sp).value.sp,
            textAlign = TextAlign.Start,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.horizontal_padding)))
        // The chip row's scroll state is remembered so that the LaunchedEffect below can scroll
        // the same list the user sees.
        val chipsListState = rememberLazyListState()
        LazyRow(
            modifier = Modifier.fillMaxWidth(1f),
            state = chipsListState,
            contentPadding = PaddingValues(
                start = dimensionResource(R.dimen.horizontal_padding),
                end = dimensionResource(R.dimen.padding_22_dp)
            ),
        ) {
            // Each chip is passed the currently selected chip and onChipClick.
            items(resourcesChipsList) { chip ->
                ExploreEveryRaldaNixNode(chip, resourcesSelectedChip, onChipClick)
            }
        }
        // Bring the selected chip into view once
        LaunchedEffect(Unit) {
            // Because the effect is keyed on Unit, a later change to resourcesSelectedChip does
            // not scroll again. indexOf returns -1 when the chip is absent, for example when the
            // chip list is empty, and the check then skips the scroll.
            val selectedIndex = resourcesChipsList.indexOf(resourcesSelectedChip)
            if (selectedIndex >= 0) {
                // animateScrollToItem suspends, so it runs in a coroutine launched from the
                // remembered scope.
                coroutineScope.launch { chipsListState.animateScrollToItem(selectedIndex) }
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.horizontal_padding)))
        // While loading, a single shimmer card takes the place of the whole row.
        if (isResourcesLoading){
            RaldaNixItemCardShimmer(isViewAllItemCard = false,)
        }
        else{
            // A new LazyListState is remembered each time this branch enters composition. After a
            // loading phase, the card row therefore starts again at the first item.
            LazyRow(
                modifier = Modifier.fillMaxWidth(1f),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.horizontal_padding),
                    end = dimensionResource(R.dimen.resources_end_padding)
                ),
            ) {
                // post_type decides the card kind, and a null entry or an unlisted type emits no
                // content. Inside the matched branches the resource is never null, so ?:
                // return@items does not fire; it only gives the card the non-null type its
                // parameter needs.
                items(resourcesList) { resource ->
                    when (resource?.post_type) {
                        "Articles", "Creatives", "Videos" -> {
                            RaldaNixItemCard(item = resource ?: return@items, isViewAllItemCard = false, onCardClick = onItemClick,)
                        }
                        "Quotes", "Tips", "Therapist says" -> {
                            RaldaNixQuoteCard(item = resource ?: return@items, isViewAllItemCard = false, onCardClick = onItemClick,)
                        }
                        else -> {}
                    }
                }
            }
        }

    }
}
