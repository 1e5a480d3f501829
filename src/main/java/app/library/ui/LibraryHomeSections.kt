package app.library.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import app.actions.LibraryItemClickHandler
import app.callbacks2.CallbackDispatcher4
import app.callbacks2.FeaturedSectionCallback
import app.callbacks2.ResourcesCallback
import app.events.ShortCoursesCallback
import app.handlers.CollectionsCallback
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.fetchCollection
import app.library.viewmodel.fetchShortCourses
import app.library.viewmodel.fetchTopPicks
import app.quicksand.ContentText
import app.quicksand.CourseTitleText
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.model.RaldaNixModel
import com.google.firebase.auth.FirebaseAuth
import course.LibraryRoute
import course.ShortCourseModel

// The library page's sections (LibraryScreen with the shortcuts) and the view-model reads they use.

/** Loads the featured items (the signed-in user's top picks), as the view model does on start. */
suspend fun LibraryComposeViewModel.loadZendeNor() {
    FirebaseAuth.getInstance().uid?.let { fetchTopPicks(it) }
}

/** Loads the short courses and the collections of the page. */
suspend fun LibraryComposeViewModel.loadCollectionMiniCourses() {
    fetchShortCourses()
    fetchCollection(variant)
}

/** The featured section's title. */
val LibraryComposeViewModel.featuredMeta: String get() = featuredTitleState.value

/** The bookmark action of an item: collection id, item id and the new bookmark state. */
fun LibraryComposeViewModel.itemActions(): (String?, String, Boolean) -> Unit =
    { collection, item, bookmarked -> addOrUpdateBookmarkStatus(collection, item, bookmarked) }

/** Each short course's progress, the active day over the days of its plan (0 for no plan). */
val LibraryComposeViewModel.shortCourseProgress: List<Float>
    get() = shortCourses.map { if (it.planSize > 0) it.activeDayPosition.toFloat() / it.planSize else 0f }

/** The category chips of the resources section. */
val LibraryComposeViewModel.resourceCategories: List<String> get() = topicChips

/** Opens the short courses page when a short course of the library page is tapped. */
class ShortCourseClickListener(
    private val viewModel: LibraryComposeViewModel,
    private val navController: NavController
) : (ShortCourseModel) -> Unit {
    override fun invoke(course: ShortCourseModel) {
        navController.navigate(LibraryRoute.LibraryAllShortCourses)
    }
}

/** Opens the collections page when a collection of the library page is tapped. */
class CollectionClickListener(
    private val viewModel: LibraryComposeViewModel,
    private val navController: NavController
) : CollectionClickHandler {
    override fun onCollectionClick(position: Int, title: String, collectionId: String?) {
        navController.navigate(LibraryRoute.LibraryAllCollections)
    }
}

@Composable
private fun SectionState(loading: Boolean, error: Boolean, content: @Composable () -> Unit) {
    when {
        loading -> Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        error -> ContentText(modifier = Modifier.padding(dimensionResource(2131166636)), text = "-")
        else -> content()
    }
}

/**
 * The featured items in a row under the section title. An item that is not free is locked while
 * the user is not subscribed; a tap opens it through [itemClickHandler] and is reported to
 * [callback]. [itemActions] is the bookmark action of the items.
 */
@Composable
fun FeaturedSection(
    items: SnapshotStateList<LibraryCollectionItem>,
    loading: Boolean,
    error: Boolean,
    title: String,
    isSubscribed: Boolean,
    itemActions: (String?, String, Boolean) -> Unit,
    navController: NavController,
    itemClickHandler: LibraryItemClickHandler,
    callback: FeaturedSectionCallback
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        CourseTitleText(modifier = Modifier.padding(horizontal = dimensionResource(2131166636)), text = title)
        SectionState(loading, error) {
            LazyRow {
                itemsIndexed(items) { index, item ->
                    val isLocked = !item.isFree && !isSubscribed
                    ContentText(
                        modifier = Modifier
                            .padding(dimensionResource(2131166626))
                            .clickable {
                                itemClickHandler(item, isLocked, index)
                                callback(item)
                            },
                        text = item.strings.getOrNull(0).orEmpty()
                    )
                }
            }
        }
    }
}

/**
 * The short courses: each one's name, its progress and, while expanded, its description. A tap on
 * the name toggles it ([toggleCallback]); a tap on the rest opens it ([clickListener]). The chip
 * row picks the short courses' category through [chipDispatcher].
 */
@Composable
fun ShortCoursesSection(
    modifier: Modifier,
    courses: SnapshotStateList<ShortCourseModel>,
    progress: List<Float>,
    loading: Boolean,
    error: Boolean,
    isSubscribed: Boolean,
    navController: NavController,
    chipDispatcher: CallbackDispatcher4,
    toggleCallback: ShortCoursesCallback,
    clickListener: ShortCourseClickListener
) {
    Column(modifier = modifier.fillMaxWidth()) {
        LazyRow {
            itemsIndexed(ShortCoursesChipsType.entries) { _, chip ->
                ContentText(
                    modifier = Modifier.padding(dimensionResource(2131166626)).clickable { chipDispatcher(chip.name) },
                    text = chip.name
                )
            }
        }
        SectionState(loading, error) {
            Column {
                courses.forEachIndexed { index, course ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(2131166636))
                            .clickable { clickListener(course) }
                    ) {
                        CourseTitleText(modifier = Modifier.clickable { toggleCallback(index) }, text = course.shortCourseName)
                        if (!course.isFree && !isSubscribed) ContentText(text = course.premiumText)
                        LinearProgressIndicator(progress = { progress.getOrElse(index) { 0f } }, modifier = Modifier.fillMaxWidth())
                        ContentText(text = course.shortCourseProgressText)
                        if (course.isExpanded) ContentText(text = course.shortCourseDescription)
                    }
                }
            }
        }
    }
}

/**
 * The collection cards; a tap on a card opens it ([clickListener]) and toggles it
 * ([toggleCallback]). [itemActions] is the bookmark action of the collections' items.
 */
@Composable
fun CollectionsSection(
    modifier: Modifier,
    collections: List<LibraryCollection>,
    navController: NavController,
    loading: Boolean,
    itemActions: (String?, String, Boolean) -> Unit,
    toggleCallback: CollectionsCallback,
    clickListener: CollectionClickListener
) {
    Column(modifier = modifier.fillMaxWidth()) {
        SectionState(loading, false) {
            Column {
                collections.forEachIndexed { index, collection ->
                    CollectionCard(collection) {
                        toggleCallback(index)
                        clickListener.onCollectionClick(index, collection.strings.getOrNull(0).orEmpty(), collection.id)
                    }
                }
            }
        }
    }
}

/**
 * The resources of the page under a row of category chips: a chip is reported to
 * [chipCallback] and to [actionDispatcher]; a resource is listed by its programme and type.
 */
@Composable
fun ResourcesSection(
    resources: SnapshotStateList<RaldaNixModel>,
    loading: Boolean,
    categories: List<String>,
    error: Boolean,
    navController: NavController,
    chipCallback: ResourcesCallback,
    actionDispatcher: CallbackDispatcher4
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        LazyRow {
            itemsIndexed(categories) { _, category ->
                ContentText(
                    modifier = Modifier
                        .padding(dimensionResource(2131166626))
                        .clickable {
                            chipCallback(category)
                            actionDispatcher(category)
                        },
                    text = category
                )
            }
        }
        SectionState(loading, error) {
            Column {
                resources.forEach { resource ->
                    ContentText(
                        modifier = Modifier.padding(dimensionResource(2131166626)),
                        text = listOfNotNull(resource.programme, resource.type).joinToString(" · ")
                    )
                }
            }
        }
    }
}
