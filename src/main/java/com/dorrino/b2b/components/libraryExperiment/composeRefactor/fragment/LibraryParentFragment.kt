/*
 * Builds the library tab's view in code: a full-size Compose host showing the library navigation
 * content, with a centered spinner drawn over it while the parent view model reports loading.
 * Library screens reach this fragment through the activity-scoped view model: intents they emit on
 * templateFlow are launched here, and destinations they emit on navigationEventsFlow are navigated
 * to. handleTopPickClick sends an item click to one of four places: a navigation destination, the
 * paywall, a Firestore fetch followed by the article screen, or ActivityLauncher with this
 * fragment's launchers. Each launcher passes its result to its own callback object.
 */
package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.library.viewmodel.handleTemplateActivityResult
import androidx.navigation.NavHostController
import app.adapters.ActionCallback
import app.adapters.ActivityCallbackRouter
import app.adapters.ListenerAdapter
import app.callbacks5.CallbackDispatcher
import app.callbacks5.TaggedCallback
import app.launcher.ActivityLauncher
import app.library.MultiCaseLambda
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.LibraryParentViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.firestore.FirebaseFirestore
import course.LibraryRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The library tab: a Compose navigation host over the library screens (home, all collections,
 * top picks, resources and short courses, and their detail screens). It owns the launchers for
 * the activities a library item opens and hands their results to the library view model.
 */
class LibraryParentFragment : Fragment() {
    /**
     * Tag used by LogHelper.e when the click handler or the article fetch throws.
     */
    val logTag = LogHelper.makeLogTag("LibraryParentFragment")

    /**
     * Scoped to the hosting activity, so it outlives this fragment and is the same instance the
     * library composables read through fragment.libraryViewModel.
     */
    val libraryViewModel: LibraryComposeViewModel by activityViewModels()
    /**
     * Scoped to this fragment; its loadingState decides whether the spinner in onCreateView is
     * drawn.
     */
    val parentViewModel: LibraryParentViewModel by viewModels()

    /** id, type and title of the last library activity opened, for its completion result. */
    var lastItemArgs = ArrayList<String>()
    /**
     * Set from item.isFree together with lastItemArgs, just before an item is launched, so both
     * describe the most recently launched item.
     */
    var openedAsFree = false

    /**
     * Registered as a property initializer, since result launchers must exist before the fragment
     * is created. The result goes to CallbackDispatcher first and is then forwarded on the view
     * model's own scope, so the forward does not depend on this fragment's view.
     */
    private val templateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        CallbackDispatcher(this, 3).onActivityResult(it)
        // The library screens that opened a template through the view model (a collection's item,
        // a short course's day) wait for its result on templateActivityResultFlow.
        libraryViewModel.viewModelScope.launch { libraryViewModel.handleTemplateActivityResult(it) }
    }
    /**
     * Receives results of the screens ActivityLauncher starts through its second lambda.
     */
    private val dynamicLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ActionCallback(target = this, kind = 5).onActivityResult(it)
    }
    private val sellingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ActivityCallbackRouter(this, 3).onActivityResult(it)
    }
    private val articleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ListenerAdapter(this, 3).onActivityResult(it)
    }
    /**
     * Nullable, so handleTopPickClick calls it with ?. and the launch is silently skipped while it
     * is null.
     */
    var torleLorLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        TaggedCallback(this, 3).onActivityResult(it)
    }

    /**
     * The view is a ComposeView created directly, with no XML layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, so a view
            // recreated after returning from the back stack starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Box(Modifier.fillMaxSize()) {
                    LibraryNavHostContent(this@LibraryParentFragment)
                    // collectAsState recomposes on each loadingState change; the spinner comes
                    // after the navigation content in the Box, so it is drawn on top.
                    val loading by parentViewModel.loadingState.collectAsState()
                    if (loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recommended activity picked in the library opens its playback screen.
        libraryViewModel.zendeNor.observe(viewLifecycleOwner) {
            MultiCaseLambda(1, this, libraryViewModel).invoke(it)
        }
        // Templates the library screens ask for (launchTemplateActivityFromCollection) are started
        // here, so their results come back through templateLauncher.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle's scope, so it stops with the view and starts
            // again with each new view created here.
            libraryViewModel.templateFlow.collect { templateLauncher.launch(it) }
        }
    }

    /** Follows the library destinations the view model asks for. */
    suspend fun observeNavigationEvents(navController: NavHostController) {
        // collect suspends until the caller's coroutine is cancelled; events of either type are
        // passed to navigate, and any other event is ignored.
        libraryViewModel.navigationEventsFlow.collect { event ->
            if (event is LibraryRoute || event is LibraryRoute.LibraryShortCourseDetail) navController.navigate(event)
        }
    }

    /**
     * The model travels as a Serializable extra under "model"; the result arrives through
     * articleLauncher.
     */
    fun openRaldaNixArticle(model: RaldaNixModel) {
        articleLauncher.launch(
            Intent(requireContext(), RaldaNixArticleExperimentActivity::class.java)
                .putExtras(Bundle().apply { putSerializable("model", model) })
        )
    }

    companion object {
        /**
         * Lets callers that hold only the fragment open an article.
         */
        fun openRaldaNixArticle(fragment: LibraryParentFragment, model: RaldaNixModel) =
            fragment.openRaldaNixArticle(model)

        /**
         * Opens a top pick or collection item: a mini course shows its detail screen, a paid item
         * without a subscription the paywall, a resource its article, and an activity its template
         * or dynamic screen.
         */
        fun handleTopPickClick(
            fragment: LibraryParentFragment,
            item: LibraryCollectionItem,
            isSubscribed: Boolean,
            position: Int,
            navController: NavHostController
        ) {
            // The whole handler is wrapped so that a failure in the lookup, the intent building or
            // a launch is logged rather than crashing the click.
            try {
                if (item.itemType == "mini_course") {
                    // miniCourses holds pairs matched by the id of their second element. An item
                    // with id "abc" opens only if some pair's second has id "abc" and is non-null;
                    // otherwise the click does nothing.
                    val course = fragment.libraryViewModel.miniCourses.firstOrNull { it.second?.id == item.id } ?: return
                    val metadata = course.second ?: return
                    navController.navigate(LibraryRoute.LibraryShortCourseDetail(course.first to metadata, item.id, "", "", position))
                    return
                }
                // Mini courses return above, so they never reach this check. The paywall opens
                // only when all three are false: free, subscribed and subscriptionEnabled. With
                // isFree=false, isSubscribed=false and subscriptionEnabled=true, the item opens
                // normally.
                if (!item.isFree && !isSubscribed && !SubscriptionPersistence.subscriptionEnabled) {
                    fragment.sellingLauncher.launch(
                        Intent(fragment.requireContext(), MonetizationActivity::class.java).putExtra("source", "library")
                    )
                    return
                }
                if (item.itemType == "resource") {
                    // Reading viewLifecycleOwner throws when the fragment has no view, and the
                    // outer catch logs it. The fetch runs on IO and is cancelled if the view is
                    // destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            val doc = FirebaseFirestore.getInstance().collection("content_posts_new").document(item.id).get().await()
                            // The document id is copied onto the model; a document that does not
                            // convert gives null, and nothing opens.
                            val model = doc.toObject(RaldaNixModel::class.java)?.apply { id = doc.id } ?: return@launch
                            // The launch is made back on the main thread.
                            withContext(Dispatchers.Main) { fragment.openRaldaNixArticle(model) }
                        } catch (e: Exception) {
                            // Fetch or conversion failures are only logged; the user sees nothing.
                            LogHelper.e(fragment.logTag, e)
                        }
                    }
                    return
                }
                // The first entry of item.strings is taken as the title, or "" when the list is
                // empty.
                fragment.lastItemArgs = arrayListOf(item.id, item.itemType, item.strings.getOrNull(0) ?: "")
                fragment.openedAsFree = item.isFree
                // Which of the three launchers is used is decided inside openLibraryItem; results
                // then return through that launcher's callback.
                ActivityLauncher(
                    fragment.requireActivity(),
                    { fragment.templateLauncher.launch(it) },
                    { fragment.dynamicLauncher.launch(it) },
                    { fragment.torleLorLauncher?.launch(it) }
                ).openLibraryItem(item, item.id, true)
            } catch (e: Exception) {
                LogHelper.e(fragment.logTag, e)
            }
        }
    }
}
