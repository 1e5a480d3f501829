/*
 * Implements one Function1 callback whose branch is picked by kind, with target and extra cast in
 * each branch to the objects that branch needs. The branches turn a finished storage upload into a
 * download URL result, launch playback for a recommended activity, and fill Compose lazy lists
 * with collections and topic chips. Others build the top-picks list and chip filter, open a
 * pending collection, list mini courses not yet started, load a downloaded Lottie asset, set a
 * switch and close a dialog, write a tag, and update a progress display. A caller must pair kind
 * with matching target, extra and argument types, since a mismatched cast fails at runtime. Every
 * branch returns Unit except kind 9, which returns null.
 */
package app.library

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.LibraryCollectionClickHandler
import app.callbacks6.MiscCaseLambda
import app.callbacks7.TorleLorLauncher
import app.library.listeners.ChipFilterListener
import app.foundation.ContentTypeLambda
import app.journal.ui.ComposeItemLambda
import app.journal.ui.MultiIndexLambda
import androidx.compose.foundation.lazy.LazyListScope
import app.library.adapter.ShortCourseAdapter
import app.library.listeners.CollectionsFragment
import app.library.listeners.ItemClickListener
import app.library.ui.CollectionItemComposable
import app.library.ui.CollectionItemHolder
import app.library.ui.ConstantNullFunction
import app.library.ui.IndexedLambda
import app.library.ui.ItemKeyFactory
import app.library.viewmodel.individualRecommendedActivityConsumed
import app.library.viewmodel.LibraryComposeViewModel
import library.viewmodel.AllTopPicksViewModel
import library.viewmodel.LibraryViewModel
import torlelor.TorleLorAdapter
import app.recommended.audio.RecommendedActivityDetailFragment
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.google.gson.Gson
import androidx.compose.runtime.MutableState
import app.store.TagStore
import android.content.SharedPreferences.Editor
import androidx.compose.foundation.lazy.item
import androidx.compose.foundation.lazy.items
import com.dorrino.b2b.components.journal.model.ImageResponse
import app.ui.binding2.ActivityAllMiniCoursesBinding
import app.ui.binding2.RecommendedActivityDetailBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.components.bririRia.data.AssetDownloadStatusModel
import com.dorrino.b2b.components.bririRia.data.DownloadStatus
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.model.TorleLorInfoMeta
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.TorleLorUtils
import com.dorrino.b2b.utils.SingleUseEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashSet
import java.util.Locale

// Shared callback whose behaviour is selected by [kind].
class MultiCaseLambda(
    val kind: Int,
    val target: Any,
    val extra: Any?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val snapshot = p1 as UploadTask.TaskSnapshot
                val reference = target as StorageReference
                val viewModel = extra as DateFormatUtil
                // The finished upload's reference is asked for its download URL. Success posts
                // ImageResponse.Success with the URL string and that reference, cancellation is
                // handed to CampaignsLambda, and failure goes to FailureHandler kind 0, which
                // posts ImageResponse.Failure.
                reference.downloadUrl.addOnSuccessListener(SuccessHandler({ uri ->
                    viewModel.imageResponse.postValue(ImageResponse.Success(uri.toString(), reference)) },
                    0)).addOnCanceledListener(CampaignsLambda(
                    viewModel)).addOnFailureListener(
                    FailureHandler(
                        viewModel,
                        0
                    )
                )
                Unit
            }
            1 -> {
                val model = p1 as RecommendedActivityModel?
                val fragment = target as LibraryParentFragment
                val viewModel = extra as LibraryComposeViewModel
                // A null model does nothing. A non-null model always triggers
                // individualRecommendedActivityConsumed on the IO dispatcher, even when no
                // launcher is set and nothing is started.
                if (model != null) {
                    if (fragment.torleLorLauncher != null) {
                        // The playback screen gets the model under "model" and the source string
                        // "library".
                        val intent = Intent(fragment.requireActivity(), ZendeNorPlaybackActivity::class.java).putExtra("model", model)
                            .putExtra("source", "library")
                        fragment.torleLorLauncher!!.launch(intent)
                    }
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.individualRecommendedActivityConsumed()
                    }
                }
                Unit
            }
            2 -> {
                val scope = p1 as LazyListScope
                val viewModel = target as LibraryComposeViewModel
                val clickHandler = extra as LibraryCollectionClickHandler

                // The header item is added before any collection row, so it always sits at the top
                // of this list.
                scope.item(null, null, CollectionItemHolder.header)

                val keyFactory = ItemKeyFactory()
                val collections = viewModel.collections
                val size = collections.size
                val key = IndexedLambda(keyFactory, collections, 0)
                val contentType = ContentTypeLambda(collections, 3)
                val itemContent = CollectionItemComposable(collections, viewModel, clickHandler)
                // One lazy item is added per collection in the list as read here. Keys come from
                // ItemKeyFactory through IndexedLambda, content types from ContentTypeLambda, and
                // each row is drawn by CollectionItemComposable wrapped as a tracked composable
                // lambda.
                scope.items(size, key as (Int) -> Any, contentType, composableLambdaInstance(-1091073711, true, itemContent) as (LazyItemScope, Int, Composer, Int) -> Any?)
                Unit
            }
            3 -> {
                val scope = p1 as LazyListScope
                val viewModel = target as LibraryComposeViewModel
                val selectedChip = extra as MutableState<String?>

                val keySelector = MiscCaseLambda(4)
                val topicChips = viewModel.topicChips
                val size = topicChips.size
                val key = MultiIndexLambda(5, keySelector, topicChips)
                val contentType = IndexedLambda(ConstantNullFunction.INSTANCE, topicChips, 1)
                // Every chip row receives the same selectedChip state and view model. Keys are
                // built by MultiIndexLambda over MiscCaseLambda(4), and content types by
                // IndexedLambda over ConstantNullFunction.
                val itemContent = ComposeItemLambda(topicChips, selectedChip, viewModel, 1)
                scope.items(size, key as (Int) -> Any, contentType, composableLambdaInstance(-632812321, true, itemContent) as (LazyItemScope, Int, Composer, Int) -> Any?)
                Unit
            }
            4 -> {
                val map = p1 as HashMap<String, String>
                val fragment = target as LibraryAllTopPicksFragment
                val viewModel = extra as AllTopPicksViewModel
                // Nothing is built when the top-pick value, its itemList or the fragment's binding
                // is null. The shimmer placeholders then keep running and the card stays as it
                // was.
                val allTopPicks = viewModel.topPick.value?.itemList
                try {
                    val binding = fragment.binding
                    if (binding != null && allTopPicks != null) {
                        val recyclerView = binding.recyclerView as RecyclerView
                        // sortWith reorders the view model's own list in place by position, so the
                        // adapter and any later reader see the sorted order. Lists of zero or one
                        // item skip sorting.
                        if (allTopPicks.size > 1) {
                            allTopPicks.sortWith(
                                compareBy { it.position }
                            )
                        }
                        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.VERTICAL, false)
                        // The map received as p1 goes to the adapter together with the library
                        // view model's stringMap and the current subscription flag.
                        recyclerView.adapter =
                            ShortCourseAdapter(
                                allTopPicks,
                                map,
                                fragment.libraryViewModel().stringMap,
                                false,
                                SubscriptionPersistence.subscriptionEnabled,
                                ItemClickListener(fragment, binding)
                            )

                        (binding.chipGroup as ChipGroup).removeAllViews()
                        // The HashSet merges duplicate chip names across items, so each distinct
                        // tag gives one chip. Its iteration order is not the order of the items.
                        val tags = HashSet<String>()
                        // An exception while gathering chips is logged, and tags keeps whatever
                        // was added before it, so some chips can still be shown.
                        try {
                            for (it in allTopPicks) {
                                tags.addAll(it.chips)
                            }
                        } catch (e: Exception) {
                            LogHelper.e(fragment.TAG, e)
                        }
                        for (tag in tags) {
                            // Chip text is upper-cased, and true is passed only for a tag equal to
                            // "all" in any case. For example, "All" gives chip "ALL" with true,
                            // and "sleep" gives "SLEEP" with false.
                            fragment.addChip(tag.uppercase(Locale.ENGLISH), tag.lowercase(Locale.ENGLISH) == "all")
                        }
                        try {
                            // binding is read again here, so the listener is attached only if the
                            // fragment still has one.
                            val currentBinding = fragment.binding
                            if (currentBinding != null) {
                                (currentBinding.chipGroup as ChipGroup).setOnCheckedStateChangeListener(
                                    ChipFilterListener(
                                        currentBinding, fragment)
                                )
                            }
                        } catch (e: Exception) {
                            LogHelper.e(fragment.TAG, e)
                        }
                        (binding.shimmerChips as ShimmerFrameLayout).stopShimmer()
                        (binding.shimmerList as ShimmerFrameLayout).stopShimmer()
                        (binding.shimmerHeader as ShimmerFrameLayout).stopShimmer()
                        (binding.cardView as CardView).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Any exception in this branch is logged, and the steps after it are skipped,
                    // including stopping the shimmers.
                    LogHelper.e(fragment.TAG, e)
                }
                Unit
            }
            5 -> {
                val event = p1 as SingleUseEvent<Boolean>?
                val fragment = target as CollectionsFragment
                val viewModel = extra as LibraryViewModel
                try {
                    // Acts only when getContentIfNotHandled yields non-null content. A null event
                    // does nothing.
                    if (event?.getContentIfNotHandled()!=null){
                        // pendingOpen is cleared after either outcome, so a pending request leads
                        // to at most one open or one toast.
                        if (fragment.pendingOpen) {
                            val opened = viewModel.currentCollection
                            if (opened != null) {
                                fragment.openCollection(opened)
                            } else {
                                // With no current collection to open, the user sees a generic
                                // retry message instead.
                                Extensions.toast(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.something_went_wrong_please_try_again_later)
                                )
                            }
                            fragment.pendingOpen = false
                        }
                    }

                } catch (e: Exception) {
                    LogHelper.e(fragment.TAG, e)
                }
                Unit
            }
            6 -> {
                val iterable = p1 as List<*>
                val INITIAL_VALUE = AllMiniCoursesActivity.INITIAL_VALUE
                val activity = target as AllMiniCoursesActivity
                val binding = extra as ActivityAllMiniCoursesBinding
                val notStartedCourses = ArrayList<TorleLor>()
                // Only courses whose day progress for their domain is 0 are kept. For example,
                // progress values 0, 3 and 0 keep two courses. domain must be non-null, or the !!
                // throws.
                for (item in iterable) {
                    val course = item as TorleLor
                    if (activity.torleLorUtils.getMcDayProgress(course.domain!!) == 0) {
                        notStartedCourses.add(course)
                    }
                }
                // The filtered list is stored on the activity, and the visibility check at the end
                // of this branch reads it.
                activity.torleLorFreshList = notStartedCourses
                val adapter = activity.adapter
                val recyclerView = binding.recyclerView

                // Once an adapter exists, later calls only submit the new list. Building the
                // adapter and setting up the RecyclerView happen only on the first call.
                if (adapter != null) {
                    adapter.submitList(notStartedCourses)
                } else {
                    val viewModel = activity.torleLorViewModel!!
                    var metaMap: HashMap<String, String>
                    try {
                        metaMap = HashMap()
                        // The meta list is parsed from the persisted "mc_meta_list" JSON only
                        // while the view model's list is empty. The result is kept on the view
                        // model for later calls.
                        if (viewModel.torleLorMetaList.isEmpty()) {
                            viewModel.torleLorMetaList = Gson().fromJson(
                                ApplicationPersistence.getInstance().getStringValue("mc_meta_list"),
                                viewModel.metaListType
                            ) as ArrayList<TorleLorInfoMeta>
                        }
                        // metaMap maps each slug to its name, and a repeated slug keeps the last
                        // name.
                        for (meta in viewModel.torleLorMetaList) {
                            metaMap.put(meta.slug, meta.name)
                        }
                    } catch (e: Exception) {
                        LogHelper.e(viewModel.TAG, e)
                        // Any exception, such as a failed parse, leaves metaMap empty, so the
                        // adapter is still built, just without names.
                        metaMap = HashMap()
                    }
                    activity.adapter = TorleLorAdapter(
                        activity,
                        notStartedCourses,
                        metaMap,
                        TorleLorLauncher(activity)
                    )
                    // Courses are laid out in a two-column grid.
                    recyclerView.layoutManager = GridLayoutManager(activity, 2)
                    recyclerView.setHasFixedSize(true)
                    recyclerView.itemAnimator = DefaultItemAnimator()
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.adapter = activity.adapter!!
                }
                // The list is only ever made visible here, never hidden, so an empty result leaves
                // its visibility unchanged.
                if (activity.torleLorFreshList.isNotEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                }
                Unit
            }
            7 -> {
                val iterable = p1 as ArrayList<AssetDownloadStatusModel>
                val fragment = target as N14AScreenFragment
                val s = extra as  String
                // Finds the status entry whose fileName equals extra. The Lottie file loads only
                // when that entry exists and is COMPLETED, so a missing entry or any other status
                // does nothing.
                val file =iterable.find { it.fileName == s }
                if(file?.downloadStatus== DownloadStatus.COMPLETED){
                    fragment.loadLottie(s)
                }
                Unit
            }
            8 -> {
                val booleanValue = p1 as Boolean
                val dialogRef = extra as Ref.ObjectRef<BottomSheetDialog?>
                val thisRef = target as CompoundButton
                // Setting isChecked fires the button's own change listener whenever the state
                // actually changes. The dialog held in the Ref is then dismissed only if one is
                // set.
                thisRef.isChecked = booleanValue
                dialogRef.element?.dismiss()
                Unit
            }
            9 -> {
                val editor = p1 as Editor
                val store = target as TagStore
                val key = TagStore.KEY
                val s = extra as String
                // The value is written under TagStore.KEY, and the same editor and value are then
                // passed to saveTag. This branch itself neither commits nor applies the editor.
                editor.putString(key, s)
                store.saveTag(editor, s)
                null
            }
            else -> {
                // Every kind outside 0 to 9 lands here and treats p1 as a percentage.
                val integer= p1 as Int
                val fragment = target as RecommendedActivityDetailFragment
                val binding = extra as RecommendedActivityDetailBinding
                // Updates happen only while the fragment is added, so progress that arrives after
                // it is detached is ignored.
                if (fragment.isAdded) {
                    binding.apply {
                        val progressText = progressText
                        val complete = completeIcon
                        val progressBar = progressBar
                        // The progress views are shown only on the first positive value while the
                        // bar still reads 0. For example, 5 after 0 shows them, and a later 40
                        // leaves visibility alone.
                        if (integer > 0 && progressBar.progress == 0f) {
                            progressBar.visibility = View.VISIBLE
                            progressText.visibility = View.VISIBLE
                            complete.visibility = View.GONE
                        }
                        progressBar.progress = integer.toFloat()
                        // The label shows the raw integer, so 40 reads "40%".
                        progressText.text = "$integer%"
                        // At 100 or more, the done graphic replaces the bar and the text, and the
                        // icon's click handler is removed. The bar is reset to 0, so a later
                        // positive value would show it again, and the fragment is marked
                        // completed.
                        if (integer >= 100) {
                            complete.setImageResource(R.drawable.graphic_done_100)
                            complete.setOnClickListener(null)
                            complete.visibility = View.VISIBLE
                            progressBar.progress = 0f
                            progressBar.visibility = View.GONE
                            progressText.visibility = View.GONE
                            fragment._isCompleted = true
                        }

                    }
                }
                Unit
            }
        }
    }
}
