/*
 * Renders a two-stage learn-more screen: a title bar, a carousel of titled images with
 * descriptions, a "nutshell" section of text boxes chained by dashed vertical lines, and a bottom
 * action button. LearnMoreContent reads its data from the view model's filterList and keeps a
 * local stage flag that swaps CarouselContent and LearnMoreSections with slide-and-fade
 * animations. The carousel reads and writes the page index and drag progress held in
 * JournalLearnMoreState, so writes to those holders from elsewhere move the carousel. The
 * itemWidths array is handed to CarouselPager and also summed here to find a page's scroll offset.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData
import com.dorrino.b2b.components.journal.model.JournalThoughtLearnMoreScreenState.LEARNING_MORE
import com.dorrino.b2b.components.journal.model.JournalThoughtLearnMoreScreenState.NUTSHELL
import app.journal.components.CarouselPager
import app.ui.actions.TitleBar
import app.journal2.JournalLearnMoreState
import app.journal.viewmodel2.JournalViewModel
import app.ui.button.ActionButton
import coil.compose.AsyncImage
import app.quicksand.LabelText
import app.quicksand.ParagraphText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LearnMoreContent(additionalPadding: PaddingValues, journalViewModel: JournalViewModel, navController: NavController) {
    // isTipsFlow drives most of the layout below: in tips mode the bar gets a title and back arrow
    // and no footer, and the button never changes stage.
    val journalState = journalViewModel.filterList.learnMoreScreenData
    // Plain remember, so the stage goes back to LEARNING_MORE whenever this composable leaves
    // composition or the activity is recreated.
    val currentScreenState = remember { mutableStateOf(LEARNING_MORE) }
    // remember without a key keeps the first holder object seen; if filterList later supplies a
    // different holder, this screen keeps reading the old one.
    val isLoading = remember { journalViewModel.filterList.isLastPage }
    // Scope tied to this composition and passed down, so carousel scroll animations launched
    // through it are cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    Column(Modifier
        .fillMaxWidth()
        .background(colorResource(id = R.color.white))
        .padding(additionalPadding)) {
        // The subtitle appears only outside tips mode and only when the screen data is flagged as
        // onboarding.
        TitleBar(
            accentColor = colorResource(id = if (journalState.isTipsFlow) R.color.off_black else R.color.white),
            title = if (journalState.isTipsFlow) stringResource(id = R.string.learn_more) else "",
            subtitle = if (!journalState.isTipsFlow && journalViewModel.filterList.learnMoreScreenData.isOnboarding) stringResource(id = R.string.goal_and_importance_h4) else null,
            textColor = colorResource(id = R.color.quadruple_grey),
            iconRes = if (journalState.isTipsFlow) R.drawable.ic_white_left_arrow else null,
            showFooter = !journalState.isTipsFlow,
            onNextClick = {
                if (currentScreenState.value != NUTSHELL) {
                    // Any stage other than NUTSHELL leaves the screen; only NUTSHELL steps back to
                    // the carousel stage.
                    navController.popBackStack()
                } else {
                    currentScreenState.value = LEARNING_MORE
                }
            },
            onBackPress = {
                navController.popBackStack()
            })
        // weight(1f) gives this row all height left over after the title bar and button, which
        // keeps the button at the bottom.
        Row(Modifier
            .fillMaxSize()
            .weight(1f)) {
            // Both stages sit in the same Row, so during a switch the exiting and entering content
            // are both present for the 400 ms slide.
            AnimatedVisibility(
                currentScreenState.value == LEARNING_MORE,
                enter = slideInHorizontally(animationSpec = tween(400)) + fadeIn(),
                exit = slideOutHorizontally(animationSpec = tween(400)) + fadeOut()) {
                CarouselContent(isTipsFlow = journalState.isTipsFlow, list = journalState.carouselList, journal = journalViewModel.filterList, coroutineScope = coroutineScope)
            }
            AnimatedVisibility(
                currentScreenState.value == NUTSHELL,
                enter = slideInHorizontally(animationSpec = tween(400)) + fadeIn(),
                exit = slideOutHorizontally(animationSpec = tween(400)) + fadeOut()) {
                LearnMoreSections()
            }
        }
        // The button is shown only while isLoading.value is true.
        AnimatedVisibility(isLoading.value) {
            ActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = 2131166636))
                    .padding(bottom = dimensionResource(id = 2131166636), top = dimensionResource(id = 2131166658))
                    .height(dimensionResource(id = 2131166648))
                    .clip(RoundedCornerShape(dimensionResource(id = 2131166636)))
                    .background(colorResource(id = R.color.quadruple_grey))
                    .clickable {
                        // Outside tips mode the first tap moves from the carousel to NUTSHELL and
                        // the next tap leaves; in tips mode every tap leaves.
                        if (!journalState.isTipsFlow && currentScreenState.value == LEARNING_MORE) {
                            currentScreenState.value = NUTSHELL
                        } else {
                            navController.popBackStack()
                        }
                    },
                text = if (journalState.isTipsFlow) {
                    // Tips mode and the NUTSHELL stage share this label; only the non-tips
                    // carousel stage uses the other string, matching the stage change made on
                    // click.
                    stringResource(id = R.string.loading_tips_and_more)
                } else if (currentScreenState.value == LEARNING_MORE) {
                    stringResource(id = 2132018913)
                } else {
                    stringResource(id = R.string.loading_tips_and_more)
                },
                textColor = colorResource(id = R.color.white),
                fontSize = dimensionResource(id = 2131167110).value.sp)
        }
    }
}

/**
 * Scrollable, centred column: a heading and paragraph, then the nutshell title circle, four body
 * boxes and the exercise title circle, with five dashed dividers between them.
 */
@Composable
fun LearnMoreSections() {
    Column(Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = dimensionResource(id = 2131166636)),
        horizontalAlignment = Alignment.CenterHorizontally) {
        LabelText(
            modifier = Modifier.padding(top = dimensionResource(id = 2131166646)),
            text = stringResource(id = 2132018432),
            color = colorResource(id = 2131100693),
            fontSize = dimensionResource(id = 2131167113).value.sp,
            textAlign = TextAlign.Center)
        ParagraphText(
            modifier = Modifier.padding(top = dimensionResource(id = 2131166626)),
            text = stringResource(id = 2132018424),
            color = colorResource(id = 2131100693),
            fontSize = dimensionResource(id = 2131167110).value.sp,
            textAlign = TextAlign.Center)
        Spacer(Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = 2131166648)))
        // Titles and body boxes alternate with dividers so the items read as one vertical chain
        // from the nutshell circle to the exercise circle.
        SectionTitle(title = stringResource(id = R.string.nutshell))
        Divider()
        BodyText(text = stringResource(id = R.string.nutshell_1))
        Divider()
        BodyText(text = stringResource(id = R.string.nutshell_2))
        Divider()
        BodyText(text = stringResource(id = R.string.nutshell_3))
        Divider()
        BodyText(text = stringResource(id = R.string.nutshell_4))
        Divider()
        SectionTitle(title = stringResource(id = R.string.excercise))
        // Bottom spacer keeps the last circle clear of the edge when scrolled to the end.
        Spacer(Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = 2131166656)))
    }
}

/**
 * Draws the title centred in a fixed-size filled circle; the circle does not grow with the title
 * length.
 */
@Composable
fun SectionTitle(title: String) {
    Box(modifier = Modifier
        .size(dimensionResource(id = 2131166659))
        .clip(CircleShape)
        .background(colorResource(id = 2131099678)),
        contentAlignment = Alignment.Center) {
        LabelText(text = title, color = colorResource(id = 2131100693), fontSize = dimensionResource(id = 2131167110).value.sp)
    }
}

/**
 * Shows the current item's title, a horizontally scrolling image pager, a prev/next counter row
 * and the item's description, all driven by the shared page index, while the pager's scroll
 * position also follows the shared drag progress.
 */
@Composable
fun CarouselContent(isTipsFlow: Boolean, list: List<JournalLearnMoreCarousalData>, journal: JournalLearnMoreState, coroutineScope: CoroutineScope) {
    // Remembered once; the arrow buttons write this holder directly, while pager selection goes
    // through journal.updatePage.
    val index = remember { journal.mutablePageIndex }
    // Screen width in dp as a float, passed to the pager.
    val width = LocalConfiguration.current.screenWidthDp.toFloat()
    // per-item widths shared with the pager
    val itemWidths = remember { IntArray(list.size) { 0 } }
    // Horizontal pager offset in pixels, written by the pager, the drag-progress animation and
    // onItemSelected.
    val scrollState = rememberScrollState()
    val dragProgress = remember { journal.mutableProgress }
    // Starts at 0 but is snapped to the real scroll offset before every animation.
    val scrollAnimation = remember { Animatable(0F) }

    // animates the carousel scroll towards the shared drag position
    LaunchedEffect(key1 = dragProgress.value) {
        // Snapping first makes each animation start from where the scroll actually is, not from
        // the previous target. Example: scroll at 300, progress becomes 500, so it animates 300 to
        // 500. A new progress value cancels the running effect and restarts it.
        scrollAnimation.snapTo(scrollState.value.toFloat())
        scrollAnimation.animateTo(dragProgress.value) {
            // Each frame applies only the difference, e.g. animated value 350 with scroll at 300
            // dispatches 50 px, so the scroll tracks the animated value.
            scrollState.dispatchRawDelta(value - scrollState.value)
        }
    }
    // The target offset is the sum of the widths of all items before the page. Example: widths
    // [200, 180, 220] and page 2 give 380. The animation is launched asynchronously, so updatePage
    // runs before it finishes.
    val onItemSelected: (Int) -> Unit = { page ->
        coroutineScope.launch {
            scrollState.animateScrollTo(itemWidths.take(page).sum())
        }
        journal.updatePage(page)
    }

    Column(Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .padding(bottom = dimensionResource(id = 2131166636))) {
        // Requires index.value to be a valid position in list; the title fades between pages when
        // the index changes.
        AnimatedContent(
            targetState = index.value,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "Value change") { page ->
            LabelText(text = list[page].title, fontSize = dimensionResource(id = 2131167113).value.sp)
        }
        // Pager content loads each item's image from imageURL with Coil's AsyncImage.
        CarouselPager(
            list.size,
            width,
            dimensionResource(id = 2131166635) + dimensionResource(id = 2131166636),
            dimensionResource(id = 2131166649),
            scrollState,
            onItemSelected,
            itemWidths) { position ->
            AsyncImage(model = list[position].imageURL, contentDescription = null)
        }
        Spacer(Modifier
            .height(dimensionResource(id = 2131166636))
            .fillMaxWidth())
        // Arrows step the index by one within 0 to list.size - 1; at either end the arrow turns
        // black and a tap does nothing. Arrow taps change only the index, not scrollState.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = 2131166636)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = 2131231624),
                contentDescription = "Learn More left click",
                modifier = Modifier
                    .size(dimensionResource(id = 2131166646))
                    .clip(CircleShape)
                    .background(if (index.value == 0) colorResource(id = R.color.black) else colorResource(id = 2131100684))
                    .clickable {
                        if (index.value > 0) {
                            index.value = index.value - 1
                        }
                    }
                    .padding(dimensionResource(id = 2131166626)))
            // Shows a 1-based position, e.g. index 2 of 5 items reads "3 / 5".
            LabelText(
                modifier = Modifier.weight(1f),
                text = "${index.value + 1} / ${list.size}",
                fontSize = dimensionResource(id = 2131167110).value.sp,
                textAlign = TextAlign.Center)
            Image(
                painter = painterResource(id = 2131231628),
                contentDescription = "Learn More right click",
                modifier = Modifier
                    .size(dimensionResource(id = 2131166646))
                    .clip(CircleShape)
                    .background(if (index.value == list.size - 1) colorResource(id = R.color.black) else colorResource(id = 2131100684))
                    .clickable {
                        if (index.value < list.size - 1) {
                            index.value = index.value + 1
                        }
                    }
                    .padding(dimensionResource(id = 2131166626)))
        }
        // The description swaps with AnimatedContent's default transition and needs the same valid
        // index as the title.
        AnimatedContent(targetState = index.value, label = "Value change") { page ->
            ParagraphText(
                modifier = Modifier.fillMaxWidth(),
                text = list[page].description,
                color = colorResource(id = 2131100693),
                fontSize = dimensionResource(id = 2131167110).value.sp,
                textAlign = TextAlign.Center)
        }
    }
}

/**
 * Full-width rounded, filled box with the text centred inside.
 */
@Composable
fun BodyText(text: String) {
    Box(Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clip(RoundedCornerShape(dimensionResource(id = 2131166658)))
        .background(colorResource(id = 2131100800))
        .padding(dimensionResource(id = 2131166626)),
        contentAlignment = Alignment.Center) {
        LabelText(text = text, color = colorResource(id = 2131100693), fontSize = dimensionResource(id = 2131167110).value.sp)
    }
}

/**
 * Draws a vertical dashed line down the horizontal centre of a canvas of the given size, from top
 * to bottom. Dash and gap both use dashLength, so the pattern repeats every two dash lengths.
 * Defaults are read from resources during composition.
 */
@Composable
fun Divider(
    width: Dp = dimensionResource(id = 2131166658),
    dashLength: Dp = dimensionResource(id = 2131166632),
    height: Dp = dimensionResource(id = 2131166646),
    color: Color = colorResource(id = R.color.black),
    strokeWidth: Dp = dimensionResource(id = 2131166645)
) {
    Canvas(modifier = Modifier.size(width, height)) {
        drawLine(
            color = color,
            start = Offset(size.width / 2, 0F),
            end = Offset(size.width / 2, size.height),
            strokeWidth = strokeWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), dashLength.toPx())))
    }
}
