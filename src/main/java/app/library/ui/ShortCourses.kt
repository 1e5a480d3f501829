/*
 * Builds a short-courses section in Compose: a header with a link to one of two library routes, a
 * list of selectable chips, and a stack of expandable course cards or a placeholder.
 * ShortCoursesScreen is the entry point and reads all of its state from parameters. It reports
 * taps back through nullable listeners, passing the card's index where a card is involved, so
 * expansion and chip selection change only when the caller passes new models or a new selected
 * chip name. Each ExpandableCourseCard draws one ShortCourseModel and, while isExpanded is set,
 * shows a banner and one DayItem per day model. ShortCoursesPlaceholder repeats the card's outline
 * in flat blocks and is shown when isEmpty is true.
 */
package app.library.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorrino.b2b.R
import app.chips.ChipClickListener
import app.common.ExpandToggleListener
import course.AccessStatus
import course.ShortCourseModel
import app.library.model.ShortCoursesChipModel
import course.ShortCoursesDayAccessModel
import app.dialogs.TextComponents.MultiLineText
import app.ui.components.StyledText
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * A single day row showing a status icon with a connector line, the day index and a description.
 *
 * The icon changes based on the access status of the day.
 */
@Composable
fun DayItem(dayModel: ShortCoursesDayAccessModel) {
    // Two columns sit side by side: a narrow track with the status icon over a connector line,
    // then the text column. Top alignment keeps the icon level with the day label instead of
    // centring it against a tall description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.padding_large),
                top = dimensionResource(R.dimen.padding_small),
                end = dimensionResource(R.dimen.padding_large),
                bottom = dimensionResource(R.dimen.padding_medium)
            ),
        verticalAlignment = Alignment.Top
    ) {
        // The icon and the connector are centred on each other, so the line hangs from the middle
        // of the icon. The connector's height comes from divider_height, so it does not grow with
        // a long description.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The when covers every AccessStatus value, so adding a new status forces a matching
            // icon to be chosen here: a done day shows the step, the open day the play icon and a
            // locked day the day icon.
            val iconResId = when (dayModel.accessStatus) {
                AccessStatus.COMPLETED -> R.drawable.ic_step_foot
                AccessStatus.ACTIVE -> R.drawable.ic_play_1
                AccessStatus.LOCKED -> R.drawable.ic_play_day
            }
            // The icon is sized with padding_large, the same size the placeholder uses for its
            // circles, so both layouts line up.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = "Day item icon",
                modifier = Modifier.size(dimensionResource(R.dimen.padding_large))
            )

            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_small)))

            // Vertical connector line below the icon, in the highlight colour once the day is done.
            Spacer(
                modifier = Modifier
                    .background(
                        if (dayModel.accessStatus == AccessStatus.COMPLETED) {
                            // Only COMPLETED gets the primary highlight. ACTIVE and LOCKED share
                            // the plain highlight colour, so the line alone does not tell those
                            // two apart.
                            colorResource(R.color.theme_highlight_color_primary)
                        } else {
                            colorResource(R.color.theme_highlight_color)
                        }
                    )
                    .width(dimensionResource(R.dimen.divider_thickness_normal))
                    .height(dimensionResource(R.dimen.divider_height))
            )
        }

        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_default)))

        Column {
            // The day number is turned into a string before it goes into the course_day_index
            // format resource; for example, day 4 is passed as the argument "4".
            StyledText(
                text = stringResource(
                    R.string.course_day_index,
                    dayModel.day.toString()
                ),
                color = colorResource(R.color.theme_highlight_color),
                fontSize = dimensionResource(R.dimen.small_font_size).value.sp
            )

            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_medium)))

            MultiLineText(
                text = dayModel.label,
                color = colorResource(R.color.theme_text_color_primary),
                fontSize = dimensionResource(R.dimen.font_size_day_description_text).value.sp
            )
        }
    }
}

/**
 * A composable card that displays information about a [ShortCourseModel] course.
 *
 * The card always shows the course title, description, progress and a call to action.
 * When expanded, the banner image and a list of [DayItem]s are shown as well.
 *
 * An animation is applied when expanding and collapsing the card.
 *
 * @param model The [ShortCourseModel] to display.
 * @param isPregnancyItem Whether the course name badge is hidden.
 * @param onExpandCollapseToggle A lambda to be called when the card is tapped.
 * @param onOpenShortCourse A lambda to be called when the call to action is tapped.
 */
@Composable
fun ExpandableCourseCard(model: ShortCourseModel, isPregnancyItem: Boolean, onExpandCollapseToggle: () -> Unit, onOpenShortCourse: (() -> Unit)?) {
    // Modifier order matters here. The horizontal padding comes before clip, background and
    // clickable, so the card is inset from the screen edges and its rounded background and tap
    // area sit inside that inset. With indication = null, a tap shows no ripple. The card keeps no
    // expanded state of its own: it changes only when a model with a different isExpanded value is
    // passed in.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.padding_large))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_medium)))
            .background(
                colorResource(R.color.theme_background_color_primary)
            )
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = { onExpandCollapseToggle() }
            )
    ) {

        // The Box stacks its children. When the card is expanded, the premium badge row draws over
        // the top end of the banner. When it is collapsed, the banner takes no space and the badge
        // or the spacer alone sets the Box height.
        Box(modifier = Modifier.fillMaxWidth(1f)) {
            // The explicit fadeIn and fadeOut make the banner only fade, with no size animation of
            // its own.
            androidx.compose.animation.AnimatedVisibility(
                visible = model.isExpanded,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // A blank imageUrl falls back to the bundled default banner. Any non-blank value
                // is handed to AsyncImage as its image model.
                if (!model.imageUrl.isBlank()) {
                    // AsyncImage loads the URL off the main thread. FillWidth scales the image to
                    // the card width, and its height follows the image's aspect ratio.
                    AsyncImage(
                        model = model.imageUrl,
                        contentDescription = "Short course banner image",
                        modifier = Modifier.fillMaxWidth(1f),
                        contentScale = ContentScale.FillWidth
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.img_short_course_default),
                        contentDescription = "Short course banner image",
                        modifier = Modifier.fillMaxWidth(1f),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }

            // Premium badge, hidden for pregnancy and free items.
            if (isPregnancyItem || model.isFree) {
                // With no badge, this spacer still gives the Box a height while the card is
                // collapsed, so the title does not sit against the card's top edge.
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_default)))
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End
                ) {
                    // The badge's fixed height is padding_default, the same as the spacer in the
                    // other branch, so the title sits at the same height with or without the
                    // badge. Only its bottom-start corner is rounded; its top-end corner is
                    // already rounded by the card's clip.
                    MultiLineText(
                        text = model.premiumText,
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.padding_default))
                            .clip(RoundedCornerShape(bottomStart = dimensionResource(R.dimen.radius_medium)))
                            .background(colorResource(R.color.theme_highlight_color))
                            .padding(
                                horizontal = dimensionResource(R.dimen.padding_normal),
                                vertical = dimensionResource(R.dimen.padding_xxsmall)
                            ),
                        fontSize = dimensionResource(R.dimen.font_size_short_course_sub_description).value.sp,
                        color = colorResource(R.color.theme_text_color_seek_bar_thumb),
                        letterSpacing = (1f).sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // The chevron turns from 0 to 180 degrees over 500 ms when isExpanded flips, so one
        // drawable points both ways. If the card is toggled again mid-turn, the animation
        // continues from its current angle.
        val chevronRotationState = animateFloatAsState(
            targetValue = if (model.isExpanded) 180f else 0f,
            animationSpec = tween(500),
            label = "chevronRotationState"
        )

        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.radius_medium)))
        // --- Title and chevron ---
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = dimensionResource(R.dimen.padding_normal)
            ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the title all the width the chevron leaves, so a long name cannot
            // push the chevron out of the row.
            MultiLineText(
                text = model.shortCourseName,
                fontSize = dimensionResource(R.dimen.font_size_day_description_text).value.sp,
                color = colorResource(R.color.theme_text_color_primary),
                textAlign = TextAlign.Start,
                modifier = Modifier.weight(1f)
            )

            Image(
                painter = painterResource(id = R.drawable.ic_chevron_collapse_expand),
                contentDescription = "Expand collapse chevron",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.padding_large))
                    .rotate(chevronRotationState.value)
            )
        }

        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_tiny)))

        // --- Description Text ---
        StyledText(
            text = model.shortCourseDescription,
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.padding_normal)
            ),
            fontSize = dimensionResource(R.dimen.font_size_short_course_sub_description).value.sp,
            color = colorResource(R.color.theme_text_color_secondary),
        )

        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_normal)))

        // --- Expanded View Content ---
        AnimatedVisibility(
            visible = model.isExpanded
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // One DayItem is drawn per entry, in list order; an empty dayModelList leaves only
                // the spacer. The days are drawn with forEach rather than lazily, so every day is
                // composed while the card is expanded.
                model.dayModelList.forEach { day ->
                    DayItem(dayModel = day)
                }
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_normal)))
            }
        }

        // --- Footer ---
        val completionText = model.shortCourseProgressText
            .replace("'x'", model.activeDayPosition.toString())
            .replace("'y'", model.planSize.toString())

        // The footer background animates on the same 500 ms tween as the chevron, so the footer
        // changes in step with it. It takes the primary text colour when expanded and the card
        // background when collapsed.
        val footerBgColorState = animateColorAsState(
            targetValue = if (model.isExpanded) {
                colorResource(R.color.theme_text_color_primary)
            } else {
                colorResource(R.color.theme_background_color_primary)
            },
            animationSpec = tween(500),
            label = "footerBgColorState"
        )

        // The progress text colour moves between its own pair of colours on the same timing. When
        // expanded, it matches the colour of the call-to-action label.
        val footerTextColorState = animateColorAsState(
            targetValue = if (model.isExpanded) {
                colorResource(R.color.theme_text_color_seek_bar_thumb)
            } else {
                colorResource(R.color.theme_text_color_primary)
            },
            animationSpec = tween(500),
            label = "footerTextColorState"
        )

        // SpaceBetween puts the progress text at the start of the footer and the call-to-action
        // pill at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(footerBgColorState.value),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // completionText is shortCourseProgressText with the literal tokens 'x' and 'y',
            // quotes included, replaced by activeDayPosition and planSize. For example, "Day 'x'
            // of 'y'" with 3 and 7 becomes "Day 3 of 7". A text without those tokens is shown
            // unchanged.
            MultiLineText(
                text = completionText,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.padding_normal)
                ),
                fontSize = dimensionResource(R.dimen.font_size_course_progress).value.sp,
                color = footerTextColorState.value,
            )

            // The modifier order builds the pill. The outer padding spaces it from the footer
            // edges, clip and background draw the rounded button, and the inner padding pads its
            // content. clickable comes last, so its hit area is the content inside the inner
            // padding. As the innermost clickable, it takes the tap instead of the card's toggle,
            // and a null onOpenShortCourse makes the tap do nothing.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.padding_normal),
                        vertical = dimensionResource(R.dimen.padding_normal)
                    )
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_default)))
                    .background(
                        colorResource(R.color.theme_btn_color_primary)
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.padding_default),
                        vertical = dimensionResource(R.dimen.padding_tiny)
                    )
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { onOpenShortCourse?.invoke() }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cta_new),
                    contentDescription = "Icon for CTA",
                    modifier = Modifier.size(dimensionResource(R.dimen.padding_normal))
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_medium)))
                MultiLineText(
                    text = model.shortCourseCta,
                    color = colorResource(R.color.theme_text_color_seek_bar_thumb),
                    fontSize = dimensionResource(R.dimen.font_size_course_progress).value.sp,
                    letterSpacing = (1f).sp,
                )
            }

        }
    }

}

/**
 * A placeholder card to be shown while there are no short courses to display.
 * It mimics the structure and layout of the [ExpandableCourseCard] to provide a smooth
 * loading state.
 */
@Composable
fun ShortCoursesPlaceholder() {
    // The placeholder uses the same horizontal padding, corner radius and clip as the real card,
    // with its own placeholder background, so switching to cards keeps the same outline. Nothing
    // in it is clickable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.padding_large),
                end = dimensionResource(R.dimen.padding_large)
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_medium)))
            .background(
                colorResource(R.color.theme_pg_course_placeholder)
            )
    ) {
        // Banner.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.placeholder_banner_height))
                .background(colorResource(R.color.theme_background_color))
        )
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_normal)))
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.padding_large))
                .background(colorResource(R.color.theme_background_color))
        )
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_normal)))
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.padding_large))
                .background(colorResource(R.color.theme_background_color))
        )
        // Each of these two rows mirrors a DayItem: a padding_large circle where the status icon
        // would sit, a gap, then a bar of the same height that fills the remaining width through
        // weight(1f).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.padding_large)),
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.padding_large))
                    .clip(CircleShape)
                    .background(colorResource(R.color.theme_background_color))
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_large)))
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .height(dimensionResource(R.dimen.padding_large))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_default)))
                    .background(colorResource(R.color.theme_background_color))
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_default)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.padding_large)),
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.padding_large))
                    .clip(CircleShape)
                    .background(colorResource(R.color.theme_background_color))
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_large)))
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .height(dimensionResource(R.dimen.padding_large))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_default)))
                    .background(colorResource(R.color.theme_background_color))
            )
        }
        // This spacer is as tall as the button block below it and leaves room before that block.
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.placeholder_button_height)))
        // Arrangement.End puts the button-sized block at the end of the row, where the card's
        // call-to-action pill appears.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.padding_large)),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.placeholder_button_height))
                    .width(dimensionResource(R.dimen.placeholder_button_width))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.padding_default)))
                    .background(colorResource(R.color.theme_background_color))
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_large)))
    }
}

/**
 * The main content screen for the Short Courses feature.
 *
 * This composable displays a header, a list of course chips, and
 * a column of course cards, or a placeholder card while the list is empty.
 *
 * @param modifier Modifier applied to the root column.
 * @param shortCoursesList The courses to show as cards.
 * @param shortCoursesChipsList The chips shown above the cards.
 * @param isEmpty Whether the placeholder is shown instead of the cards.
 * @param shortCoursesSelectedChip The name of the selected chip.
 * @param shouldShowFullCourseText Whether the course name badge is hidden on the cards.
 * @param navController Used to open the library from the header.
 * @param onChipClick Callback triggered when a chip is clicked.
 * @param onCourseExpandCollapseToggle Callback triggered when a course card is toggled.
 * @param onOpenShortCourse Callback triggered when a course is opened.
 */
@Composable
fun ShortCoursesScreen(modifier: Modifier,
    shortCoursesList: SnapshotStateList<ShortCourseModel>,
    shortCoursesChipsList: SnapshotStateList<ShortCoursesChipModel>,
    isEmpty: Boolean,
    shortCoursesSelectedChip: String,
    shouldShowFullCourseText: Boolean,
    navController: NavController,
    onChipClick: ChipClickListener?,
    onCourseExpandCollapseToggle: ExpandToggleListener?,
    onOpenShortCourse: ShortCourseOpenListener?) {

    // This scope is tied to the screen's composition, so the chip scroll launched in it below is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Everything is laid out in one Column that adds no scrolling of its own. The cards are not in
    // a lazy list, so all of them are composed at once.
    Column(modifier = modifier.fillMaxWidth(1f)) {

        // SpaceBetween puts the header title at the start and the library link at the end.
        Row(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = dimensionResource(R.dimen.padding_large)),
            horizontalArrangement = Arrangement.SpaceBetween) {

            MultiLineText(text = stringResource(R.string.short_courses_header_text),
                fontSize = dimensionResource(R.dimen.font_size_day_description_text).value.sp,
                color = colorResource(R.color.theme_text_color_primary),
                textAlign = TextAlign.Start)

            MultiLineText(
                text = stringResource(R.string.short_courses_sub_header_text),
                color = colorResource(R.color.theme_btn_color_primary),
                fontSize = dimensionResource(R.dimen.font_size_course_progress).value.sp,
                modifier = Modifier
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        // The link's target depends only on the selected chip's name. MINDFULNESS
                        // goes to BreathLibrary, and every other value, including an empty or
                        // unknown name, goes to JournalLibrary, with the same back-stack options
                        // on both routes.
                        if (shortCoursesSelectedChip == ShortCoursesChipsType.MINDFULNESS.name) {
                            navController.navigate(route = BreathLibrary) {
                                // Pop up to the start destination of the graph
                                popUpTo(navController.graph.startDestinationId) {
                                    saveState = true // Save the state of the destination
                                }
                                launchSingleTop = true // Avoid multiple copies of the same destination
                                restoreState = true // Restore previous state
                            }
                        } else {
                            navController.navigate(route = JournalLibrary) {
                                // Pop up to the start destination of the graph
                                popUpTo(navController.graph.startDestinationId) {
                                    saveState = true // Save the state of the destination
                                }
                                launchSingleTop = true // Avoid multiple copies of the same destination
                                restoreState = true // Restore previous state
                            }

                        }
                    },
                textAlign = TextAlign.End,
                letterSpacing = (1f).sp)
        }

        Spacer(
            modifier = Modifier
                .size(dimensionResource(R.dimen.padding_tiny))
                .padding(horizontal = dimensionResource(R.dimen.padding_large))
        )

        StyledText(text = stringResource(R.string.short_courses_sub_text),
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.padding_large)
            ),
            color = colorResource(R.color.theme_text_color_secondary),
            fontSize = dimensionResource(R.dimen.font_size_short_course_sub_description).value.sp,
            textAlign = TextAlign.Start)
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_default)))

        // The list state is remembered across recompositions, so the effect below scrolls the same
        // chip list that is shown.
        val listState = rememberLazyListState()
        LazyColumn(modifier = Modifier
            .fillMaxWidth(1f),
            state = listState,
            contentPadding = PaddingValues(
                start = dimensionResource(R.dimen.padding_large),
                end = dimensionResource(R.dimen.padding_normal)
            )) {

            // Chip names are used as item keys, and Compose requires keys in a lazy list to be
            // unique, so two chips with the same name would fail at runtime. With unique names,
            // the string comparison below marks at most one chip as selected.
            itemsIndexed(items = shortCoursesChipsList, key = { _, item ->
                item.chip.name
            }) { _, chip ->
                ShortCoursesDayChip(
                    chipData = chip,
                    isSelected = chip.chip.name == shortCoursesSelectedChip
                ) {
                    // The click is only reported. The highlighted chip changes only when the
                    // caller passes a new shortCoursesSelectedChip.
                    onChipClick?.invoke(chip)
                }
            }
        }

        // Bring the selected chip into view.
        LaunchedEffect(key1 = Unit, block = {
            val selectedIndex = shortCoursesChipsList.indexOfFirst { it.chip.name == shortCoursesSelectedChip }
            if (selectedIndex != -1) {
                // This line is reached only if the selected name was found when the effect ran. If
                // it is missing, for example because the chip list is still empty, indexOfFirst
                // returns -1 and nothing scrolls. The effect is keyed on Unit, so it runs once
                // when the screen enters composition and does not run again when the selection or
                // the list changes.
                coroutineScope.launch {
                    // animateScrollToItem moves the chip to the start of the list's viewport with
                    // an animation instead of a jump.
                    listState.animateScrollToItem(index = selectedIndex)
                }
            }
        })

        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_large)))

        // Bottom container
        if (!isEmpty) {
            // position is the card's index in shortCoursesList at this composition, and it is what
            // both listeners receive. shouldShowFullCourseText is passed on as isPregnancyItem, so
            // when it is true every card hides its premium badge.
            shortCoursesList.forEachIndexed { position, model ->
                ExpandableCourseCard(
                    model = model,
                    isPregnancyItem = shouldShowFullCourseText,
                    onExpandCollapseToggle = {
                        onCourseExpandCollapseToggle?.invoke(position)
                    },
                    onOpenShortCourse = {
                        onOpenShortCourse?.invoke(
                            model,
                            shortCoursesSelectedChip,
                            position
                        )
                    })
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.padding_large)))
            }

        } else {
            // Only isEmpty chooses between the cards and the placeholder. If isEmpty is false and
            // shortCoursesList is empty, neither cards nor a placeholder are drawn.
            ShortCoursesPlaceholder()
        }

        Spacer(
            modifier = Modifier
                .size(dimensionResource(R.dimen.padding_large)),
        )

    }
}
