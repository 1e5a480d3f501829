/*
 * Builds the library screen as a fixed header above a vertically scrolling column that holds a
 * featured section, three shortcut rows, a divider, and the short-course, collection and resource
 * sections. Each loading and error flag is collected from the view model as Compose state, so a
 * change recomposes the screen and passes the new value to the matching section. The short-course
 * and collection sections record their vertical offset each time they are laid out. The shortcut
 * rows and the view model's selected shortcut both animate the one shared scroll state to those
 * offsets, or to the end for resources.
 */
package app.library.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.actions.LibraryItemClickHandler
import app.callbacks2.CallbackDispatcher4
import app.callbacks2.FeaturedSectionCallback
import app.callbacks2.ResourcesCallback
import app.events.ShortCoursesCallback
import app.handlers.CollectionsCallback
import app.library.viewmodel.LibraryComposeViewModel
import app.quicksand.BodyText
import app.quicksand.TitleText
import course.LibraryShortcut
import kotlinx.coroutines.launch

/**
 * The view model is the source of all state here; itemClickHandler goes only to the featured
 * section and actionDispatcher only to the resources section, while navController is handed to
 * every section.
 */
@Composable
fun LibraryScreen(
    libraryViewModel: LibraryComposeViewModel,
    navController: NavController,
    itemClickHandler: LibraryItemClickHandler,
    actionDispatcher: CallbackDispatcher4
) {
    // collectAsState subscribes while this composable is in composition, and each delegated read
    // makes the screen recompose when that flag changes.
    val isSubscribed by libraryViewModel.isSubscribed.collectAsState()
    val featuredLoading by libraryViewModel.featuredLoading.collectAsState()
    val featuredError by libraryViewModel.featuredError.collectAsState()
    val shortCoursesLoading by libraryViewModel.shortCoursesLoading.collectAsState()
    val shortCoursesError by libraryViewModel.shortCoursesError.collectAsState()
    val collectionsLoading by libraryViewModel.collectionsLoading.collectAsState()
    val resourcesLoading by libraryViewModel.resourcesLoading.collectAsState()
    val resourcesError by libraryViewModel.resourcesError.collectAsState()
    // One scroll state is shared by the scrolling column, the shortcut click lambdas and the
    // shortcut effect, so all of them move the same content.
    val scrollState = rememberScrollState()
    // Click lambdas cannot call the suspending animateScrollTo directly, so they launch into this
    // scope, which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Vertical positions of the sections, used to scroll to them from the shortcuts
    val shortCoursesOffset = remember { mutableFloatStateOf(0f) }
    // Both offsets stay 0 until the first layout reports a position, so a jump requested before
    // then scrolls to the top.
    val collectionsOffset = remember { mutableFloatStateOf(0f) }
    // This is kept as a State object rather than delegated, and its value is the key of the effect
    // below.
    val selectedShortcut = libraryViewModel.selectedShortcut.collectAsState()

    // The effect restarts only when the selected value changes, so picking the same shortcut twice
    // does not scroll again, and the else branch leaves the scroll where it is.
    LaunchedEffect(selectedShortcut.value) {
        // Scrolls to the section of a shortcut selected outside this screen
        when (selectedShortcut.value) {
            // Offsets are pixel floats and toInt truncates them, so an offset of 812.6 scrolls to
            // 812.
            LibraryShortcut.SHORT_COURSES -> coroutineScope.launch { scrollState.animateScrollTo(shortCoursesOffset.floatValue.toInt()) }
            LibraryShortcut.COLLECTIONS -> coroutineScope.launch { scrollState.animateScrollTo(collectionsOffset.floatValue.toInt()) }
            // Resources is the last section, so scrolling to maxValue brings it into view without
            // tracking its offset.
            LibraryShortcut.RESOURCES -> coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
            else -> Unit
        }
    }

    // Keyed on Unit, these two loads run once when the screen enters composition, not on
    // recomposition, and run again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        libraryViewModel.loadZendeNor()
        libraryViewModel.loadCollectionMiniCourses()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The spacer, title and spacer sit outside the scrolling column, so they stay fixed while
        // the content below scrolls, and they share one background colour so they read as one bar.
        Spacer(
            modifier = Modifier
                .height(dimensionResource(2131166626))
                .fillMaxWidth()
                .background(colorResource(2131099947))
        )
        // A single line with an ellipsis keeps the header the same height however long the title
        // string is.
        TitleText(
            modifier = Modifier
                .background(colorResource(2131099947))
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636)),
            text = stringResource(2132018471),
            color = colorResource(2131100814),
            fontSize = dimensionResource(2131167085).value.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(2131166626))
                .background(colorResource(2131099947))
        )

        // This column takes the height left under the header, and the section positions recorded
        // below are positions inside the content that scrollState scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // itemActions() is called again on every recomposition, here and for the collections
            // section.
            FeaturedSection(
                libraryViewModel.featuredItems,
                featuredLoading,
                featuredError,
                libraryViewModel.featuredMeta,
                isSubscribed,
                libraryViewModel.itemActions(),
                navController,
                itemClickHandler,
                FeaturedSectionCallback(libraryViewModel, 8)
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166642)))
            // floatValue is read inside the launched block, so the click uses the offset recorded
            // at click time, not the one at composition.
            ShortcutItem(LibraryShortcut.SHORT_COURSES) {
                coroutineScope.launch { scrollState.animateScrollTo(shortCoursesOffset.floatValue.toInt()) }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            ShortcutItem(LibraryShortcut.COLLECTIONS) {
                coroutineScope.launch { scrollState.animateScrollTo(collectionsOffset.floatValue.toInt()) }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            ShortcutItem(LibraryShortcut.RESOURCES) {
                coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            // This is a one-dp, full-width divider between the shortcuts and the sections.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(2131100815))
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166642)))

            // The position is stored after every layout, so the shortcut follows this section when
            // content above it changes height, for example when featured items finish loading.
            ShortCoursesSection(
                Modifier.onGloballyPositioned { shortCoursesOffset.floatValue = it.positionInParent().y },
                libraryViewModel.shortCourses,
                libraryViewModel.shortCourseProgress,
                shortCoursesLoading,
                shortCoursesError,
                isSubscribed,
                navController,
                CallbackDispatcher4(libraryViewModel, 10),
                ShortCoursesCallback(libraryViewModel, 7),
                ShortCourseClickListener(libraryViewModel, navController)
            )
            // The collections offset is recorded the same way and read by the collections shortcut
            // and the selected-shortcut effect.
            CollectionsSection(
                Modifier.onGloballyPositioned { collectionsOffset.floatValue = it.positionInParent().y },
                libraryViewModel.collections,
                navController,
                collectionsLoading,
                libraryViewModel.itemActions(),
                CollectionsCallback(libraryViewModel, 8),
                CollectionClickListener(libraryViewModel, navController)
            )
            // This section gets no position modifier, because the resources shortcut scrolls to
            // the end instead.
            ResourcesSection(
                libraryViewModel.resources,
                resourcesLoading,
                libraryViewModel.resourceCategories,
                resourcesError,
                navController,
                ResourcesCallback(libraryViewModel, 10),
                actionDispatcher
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166642)))
        }
    }
}

/**
 * Draws one tappable shortcut row, with an icon followed by a title and a subtitle; the whole row,
 * side spacers included, is the click target.
 */
@Composable
fun ShortcutItem(type: LibraryShortcut, onClick: () -> Unit) {
    Row(modifier = Modifier.clickable { onClick() }) {
        Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        // Each when here has no else and covers the three shortcut values, so adding a
        // LibraryShortcut value stops these expressions compiling until each one handles it.
        Image(
            painter = painterResource(
                when (type) {
                    LibraryShortcut.SHORT_COURSES -> 2131232319
                    LibraryShortcut.COLLECTIONS -> 2131231640
                    LibraryShortcut.RESOURCES -> 2131232298
                }
            ),
            contentDescription = "Icon for Short Courses shortcut",
            modifier = Modifier.size(dimensionResource(2131166648))
        )
        Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        // The vertical padding gives the row its height around the two text lines, and
        // Arrangement.Center centers them within it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(2131166658)),
            verticalArrangement = Arrangement.Center
        ) {
            TitleText(
                text = stringResource(
                    when (type) {
                        LibraryShortcut.SHORT_COURSES -> 2132018480
                        LibraryShortcut.COLLECTIONS -> 2132018468
                        LibraryShortcut.RESOURCES -> 2132018476
                    }
                ),
                color = colorResource(2131100814),
                fontSize = dimensionResource(2131167113).value.sp,
                textAlign = TextAlign.Start
            )
            BodyText(
                text = stringResource(
                    when (type) {
                        LibraryShortcut.SHORT_COURSES -> 2132018479
                        LibraryShortcut.COLLECTIONS -> 2132018467
                        LibraryShortcut.RESOURCES -> 2132018475
                    }
                ),
                color = colorResource(2131100820),
                fontSize = dimensionResource(2131167076).value.sp,
                textAlign = TextAlign.Start
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
    }
}
