/*
 * Turns one callable object into many different callbacks: the constructor fixes a receiver and an
 * integer case, and each call casts the receiver and the single argument to the types that case
 * expects, then acts on that screen, view model or state holder. The cases cover journal
 * image-upload progress, media playback state for a player screen, loaded lists for goal, city and
 * plan screens, result routing for template and goal activities, link opening and small Compose
 * state updates. The adapter keeps no state of its own, so every ordering rule comes from the
 * receiver's fields, such as selectedPosition, currentIndex or hasStarted. Any case index outside
 * the listed ones falls to the last branch, which expects a MonetizationActivity.
 */
package app.journal.ui

import app.analytics.AnalyticsHelper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.boundsInRoot
import androidx.core.content.ContextCompat
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import browsersupport.ClassFactory
import app.experiment.ui.DispatchingCallback
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.activity.CitationActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.goals.revamp.activity.GoalMotivationalInterviewActivity
import com.dorrino.b2b.components.goals.revamp.fragment.SelectAmahaGoalsFragment
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllShortCoursesFragment
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import com.dorrino.b2b.utils.LogHelper
import app.ui.listeners2.ContentFragment
import goals.GoalsAdapter
import tracker.insights.TrackerRevampInsightsViewModel
import app.journal.viewmodel.JournalEntryViewModel
import app.ui.callbacks.CourseFragment
import app.journal.JournalScreen
import kotlinx.coroutines.flow.update
import location.CitySelectionFragment
import login.CreateAccountViewModel
import com.google.firebase.datastorage.JavaDataStorage
import templates.PlaybackCountDownTimer
import templates.TemplateFeedbackFragment
import templates.TemplateSummaryFragment

/**
 * The case index chosen at construction fixes both the receiver type and the argument type, so a
 * receiver that does not match its index fails with ClassCastException on the first cast inside
 * invoke.
 */
class CallbackAdapter(val receiver: Any?, val caseIndex: Int) :
    (Any?) -> Any? {

    /**
     * Every branch except index 5 ends at the trailing return of Unit, and index 20 can also
     * return Unit early. Index 5 is the only branch whose result is not Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Whatever string arrives, the removal always targets JournalThoughtEntryScreen1
                // with 1 as the third argument.
                val text = p1 as String
                (receiver as JournalEntryViewModel).onImageRemoveClick(text, JournalScreen.JournalThoughtEntryScreen1, 1)
            }
            1 -> {
                // The laid-out element's bottom edge in root coordinates goes into the float state.
                (receiver as androidx.compose.runtime.MutableFloatState).floatValue =
                    (p1 as androidx.compose.ui.layout.LayoutCoordinates).boundsInRoot().bottom
            }
            2 -> {
                // Gaining focus clears the boolean state and losing focus leaves it alone, so this
                // callback can only ever turn the flag off.
                @Suppress("UNCHECKED_CAST")
                if ((p1 as androidx.compose.ui.focus.FocusState).isFocused) (receiver as MutableState<Boolean>).value = false
            }
            3 -> {
                val imageResponse = p1 as ImageResponse
                val classInstance = receiver as CourseFragment
                try {
                    val list = classInstance.imageList
                    // An empty list or a negative selectedPosition, such as -1, skips every status
                    // update. A position past the end of the list throws, and the catch below only
                    // logs it.
                    if (list.isNotEmpty() && classInstance.selectedPosition >= 0) {
                        when (imageResponse) {
                            // Pending only records the status on the item; the adapter is not
                            // refreshed.
                            ImageResponse.Pending -> {
                                list[classInstance.selectedPosition].imageUploadStatus = ImageResponse.Pending
                            }
                            ImageResponse.UploadingStarted -> {
                                // The isUploading flag is set before the adapter is told, and it
                                // stays set until a Success or Failure arrives.
                                classInstance.isUploading = true
                                classInstance.adapter.updateStatus(classInstance.selectedPosition, "uploading")
                                list[classInstance.selectedPosition].imageUploadStatus = ImageResponse.UploadingStarted
                            }
                            is ImageResponse.Uploading -> {
                                classInstance.isUploading = true
                                val progress = imageResponse.progress
                                // The progress travels to the adapter as a payload Bundle under
                                // "progress", so the item is refreshed with just this value
                                // attached.
                                classInstance.adapter.notifyItemChanged(
                                    classInstance.selectedPosition,
                                    Bundle().apply { putDouble("progress", progress) }
                                )
                                // A new Uploading object with the same progress is stored, so the
                                // item never holds the response instance itself.
                                list[classInstance.selectedPosition].imageUploadStatus =
                                    ImageResponse.Uploading(imageResponse.progress)
                            }
                            is ImageResponse.Success -> {
                                classInstance.adapter.setImageUrl(classInstance.selectedPosition, imageResponse.imageUrl)
                                list[classInstance.selectedPosition].imageUploadStatus =
                                    ImageResponse.Success(imageResponse.imageUrl)
                                list[classInstance.selectedPosition].imageUploadedURL = imageResponse.imageUrl
                                // The item's reference is rebuilt from the URL. If this call
                                // throws, control jumps to the catch, so isUploading is never
                                // cleared and no analytics event is sent.
                                list[classInstance.selectedPosition].storageRef =
                                    FirebaseStorage.getInstance().getReferenceFromUrl(imageResponse.imageUrl)

                                // storageRefs holds one list per template screen, and currentIndex
                                // picks the list for the current screen. Index 20 reads this same
                                // list to decide whether switching screens needs a warning dialog.
                                val templateData = classInstance.journalViewModel.templateData
                                val storageRef = imageResponse.storageRef
                                // Only a non-null reference carried by the response is added,
                                // separately from the one stored on the item above.
                                if (storageRef != null) {
                                    templateData.storageRefs[templateData.currentIndex].add(storageRef)
                                }

                                // The flag is cleared before updateUploadState so that the refresh
                                // already sees the upload as finished.
                                classInstance.isUploading = false
                                classInstance.updateUploadState()

                                var map = Bundle()
                                map.putString("template", classInstance.journalViewModel.templateData.templateName())
                                // The count covers every item in the list, including the one just
                                // marked. For example, with two earlier successes, this upload
                                // reports number_of_images as 3.
                                var count = 0
                                if (list.isNotEmpty()) {
                                    for (item in list) {
                                        if (item.imageUploadStatus is ImageResponse.Success) {
                                            count++
                                        }
                                    }
                                }
                                map.putInt("number_of_images", count)
                                val viewModel = classInstance.journalViewModel
                                // The entry id is sent only when editing and an edit entry exists.
                                // Editing with a null editEntry still reports "fresh_entry".
                                map.putString("entry_id", if (viewModel.isEditing && viewModel.editEntry != null) {
                                    viewModel.editEntry?.id
                                } else {
                                    "fresh_entry"
                                })
                                AnalyticsHelper.logEvent("journal_image_add_success", map)
                            }
                            is ImageResponse.Failure -> {
                                // The Toast duration 0 is the short length. The failure message is
                                // kept on the item, and the adapter receives the "failure" status
                                // string.
                                Toast.makeText(classInstance.requireActivity(), "Image upload failed", 0).show()
                                classInstance.adapter.updateStatus(classInstance.selectedPosition, "failure")
                                list[classInstance.selectedPosition].imageUploadStatus =
                                    ImageResponse.Failure(imageResponse.message)
                                classInstance.isUploading = false
                                classInstance.updateUploadState()
                            }
                            // Cancelled records the status and then drops the pending attachment.
                            // isUploading is left as it was.
                            ImageResponse.Cancelled -> {
                                list[classInstance.selectedPosition].imageUploadStatus = ImageResponse.Cancelled
                                classInstance.removeAttachment(classInstance.pendingAttachment)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception is logged under the fragment's tag and not rethrown, so steps
                    // applied before the throw stay in place.
                    LogHelper.e(classInstance.logTag, e)
                }
            }
            4 -> {
                val intent = p1 as Intent
                val classInstance = receiver as NotV4RecentActivity
                // The intent goes straight to the activity's registered launcher, and the result
                // comes back through whatever callback that launcher was registered with.
                classInstance.resultLauncher.launch(intent)
            }
            5 -> {
                // The warning names the store and the process id, and the empty preferences
                // returned become the value used in place of the corrupt data.
                val ex = p1 as CorruptionException
                Log.w(
                    JavaDataStorage::class.simpleName,
                    "CorruptionException in " + (receiver as JavaDataStorage).name + " DataStore running in process " + android.os.Process.myPid(), ex)
                return emptyPreferences()
            }
            6 -> {
                p1 as Boolean
                val classInstance = receiver as V3DashboardActivityNew
                // Whatever the boolean is, the navigation content view is hidden (8 is View.GONE).
                // A null binding or content view makes this a no-op.
                val navigationBinding = classInstance.binding?.navigationBinding
                val contentView = navigationBinding?.contentView
                if (contentView != null) contentView.setVisibility(8)
            }
            7 -> {
                (receiver as TrackerRevampInsightsViewModel).shareView(p1 as View, "mood_streak")
            }
            8 -> {
                p1 as Boolean?
                val classInstance = receiver as LibraryAllShortCoursesFragment
                // The fragment reloads its started courses, which refreshes the list.
                classInstance.refreshCourses()
            }
            9 -> {
                // The argument is stored as is, so a null clears the selection.
                val it = p1
                val classInstance = receiver as ContentFragment
                classInstance.selectedItem = it
            }
            10 -> {
                p1 as Boolean
                val classInstance = receiver as ProfileRevampActivity
                val viewModel = classInstance.viewModel
                // Only these two flags are reset; the rest of the page state is kept.
                viewModel.mainPageState.update { it.copy(isLoading = false, isRefreshing = false) }
            }
            // A custom tab is used when the factory reports support for it; otherwise
            // WebviewActivity opens with the URL under the "url" extra.
            11 -> {
                val url = p1 as String
                val classInstance = receiver as CitationActivity
                try {
                    if (ClassFactory().isCustomTabSupported(classInstance)) {
                        val builder = CustomTabsIntent.Builder()
                        // The toolbar color comes from an app color resource and applies to the
                        // default color scheme only.
                        val resourceColor = ContextCompat.getColor(classInstance, 2131099788)
                        builder.setDefaultColorSchemeParams(
                            CustomTabColorSchemeParams.Builder().setToolbarColor(resourceColor).build()
                        )
                        val customTabsIntent = builder.build()
                        // Uri.parse does not validate the string. A launch failure, such as
                        // ActivityNotFoundException, is caught below and logged under
                        // "CitationActivity".
                        customTabsIntent.launchUrl(classInstance, Uri.parse(url))
                    } else {
                        val intent = Intent(classInstance, WebviewActivity::class.java)
                        intent.putExtra("url", url)
                        classInstance.startActivity(intent)
                    }
                } catch (ex: Exception) {
                    LogHelper.e("CitationActivity", ex)
                }
            }
            12 -> {
                // Only the codes 6, 7, 2, 3 and 1 act; null or any other value does nothing. Each
                // step re-reads binding, so a null binding skips that step only and the rest still
                // run.
                val data = p1 as Int?
                val classInstance = receiver as N14AScreenFragment
                // Code 6 pauses the player, sets one play/pause icon and shows the overlay. The
                // timer, listener and animation are untouched.
                if (data != null && data == 6) {
                    val screenBinding = classInstance.binding
                    if (screenBinding != null) {
                        val player = screenBinding.playerView.player
                        if (player != null) {
                            player.playWhenReady = false
                        }
                    }
                    val screenBinding2 = classInstance.binding
                    if (screenBinding2 != null) {
                        screenBinding2.playPauseButton.setImageResource(2131232182)
                    }
                    val screenBinding3 = classInstance.binding
                    if (screenBinding3 != null) {
                        screenBinding3.overlayView.setVisibility(0)
                    }
                } else if (data != null && data == 7) {
                    val screenBinding = classInstance.binding
                    if (screenBinding != null) {
                        val player = screenBinding.playerView.player
                        if (player != null) {
                            player.playWhenReady = false
                        }
                    }
                    val screenBinding2 = classInstance.binding
                    if (screenBinding2 != null) {
                        screenBinding2.overlayView.setVisibility(8)
                    }
                    val screenBinding3 = classInstance.binding
                    if (screenBinding3 != null) {
                        screenBinding3.playPauseButton.setImageResource(2131232184)
                    }
                } else if (data != null && data == 2) {
                    val screenBinding = classInstance.binding
                    if (screenBinding != null) {
                        val player = screenBinding.playerView.player
                        if (player != null) {
                            player.playWhenReady = false
                        }
                    }
                    val screenBinding2 = classInstance.binding
                    if (screenBinding2 != null) {
                        screenBinding2.playPauseButton.setImageResource(2131232184)
                    }
                    val screenBinding3 = classInstance.binding
                    if (screenBinding3 != null) {
                        screenBinding3.overlayView.setVisibility(8)
                    }
                    val playbackListener = classInstance.playbackListener
                    if (playbackListener != null) {
                        playbackListener.onPlaybackChanged(false, classInstance.isFinished)
                    }
                    val countDownTimer = classInstance.countDownTimer
                    if (countDownTimer != null) {
                        countDownTimer.cancel()
                    }
                    val screenBinding4 = classInstance.binding
                    if (screenBinding4 != null) {
                        screenBinding4.animationView.pauseAnimation()
                    }
                } else if (data != null && data == 3) {
                    // isFinished is cleared before the listener call, so the listener always
                    // receives (true, false) for code 3.
                    classInstance.hasStarted = true
                    classInstance.isFinished = false
                    val screenBinding = classInstance.binding
                    if (screenBinding != null) {
                        screenBinding.overlayView.setVisibility(8)
                    }
                    val screenBinding2 = classInstance.binding
                    if (screenBinding2 != null) {
                        val player = screenBinding2.playerView.player
                        if (player != null) {
                            player.playWhenReady = true
                        }
                    }
                    val screenBinding3 = classInstance.binding
                    if (screenBinding3 != null) {
                        screenBinding3.playPauseButton.setImageResource(2131232183)
                    }
                    val screenBinding4 = classInstance.binding
                    if (screenBinding4 != null) {
                        screenBinding4.animationView.playAnimation()
                    }
                    val playbackListener = classInstance.playbackListener
                    if (playbackListener != null) {
                        playbackListener.onPlaybackChanged(true, classInstance.isFinished)
                    }
                    // The timer is created once, on the first start, and every later code 3 calls
                    // start on that same instance again.
                    if (classInstance.countDownTimer == null) {
                        classInstance.countDownTimer = PlaybackCountDownTimer(classInstance)
                    }
                    val countDownTimer = classInstance.countDownTimer
                    if (countDownTimer != null) {
                        countDownTimer.start()
                    }
                } else if (data != null && data == 1) {
                    val screenBinding = classInstance.binding
                    if (screenBinding != null) {
                        val player = screenBinding.playerView.player
                        if (player != null) {
                            player.playWhenReady = false
                        }
                    }
                    if (classInstance.hasStarted) {
                        classInstance.completePlayback()
                    }
                }
            }
            13 -> {
                // A null id does nothing and leaves the loader showing. With an id, the activity
                // first navigates, and only then does the hosting TemplateActivity receive
                // handleResult.
                val id = p1 as Int?
                val classInstance = receiver as TemplateSummaryFragment
                if (id != null) {
                    classInstance.act.showLoader(false)
                    // Only a "source" extra equal to "goals" finishes back to goals; a missing or
                    // different source moves to the next screen.
                    if (classInstance.act.intent.hasExtra("source") &&
                        classInstance.act.intent.getStringExtra("source") == "goals"
                    ) {
                        classInstance.act.finishToGoals()
                    } else {
                        classInstance.act.goToNextScreen()
                    }
                    classInstance.requireActivity().also {
                        (if (it is TemplateActivity) it else null)?.handleResult(id)
                    }
                }
            }
            14 -> {
                // Same flow as index 13, for the feedback fragment: a null id is ignored, and
                // otherwise the loader hides, the activity navigates and handleResult receives the
                // id.
                val id = p1 as Int?
                val classInstance = receiver as TemplateFeedbackFragment
                if (id != null) {
                    classInstance.act.showLoader(false)
                    if (classInstance.act.intent.hasExtra("source") &&
                        classInstance.act.intent.getStringExtra("source") == "goals"
                    ) {
                        classInstance.act.finishToGoals()
                    } else {
                        classInstance.act.goToNextScreen()
                    }
                    classInstance.requireActivity().also {
                        (if (it is TemplateActivity) it else null)?.handleResult(id)
                    }
                }
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val onCityDropDownExpandChange = receiver as kotlin.jvm.functions.Function1<Boolean, Any?>
                onCityDropDownExpandChange.invoke(p1 as Boolean)
            }
            16 -> {
                // saved must not be null: a null fails the non-null assertion before any result is
                // set.
                val saved = p1 as Boolean?
                val classInstance = receiver as GoalMotivationalInterviewActivity
                val intent = Intent()
                intent.putExtra("isSaveSuccessful", saved!!)
                intent.putExtra("goalId", classInstance.intent?.getStringExtra("goalId"))
                intent.putExtra("goalName", classInstance.intent?.getStringExtra("goalName"))
                intent.putExtra("trackId", classInstance.intent?.getStringExtra("trackId"))
                // The position defaults to -1 when the launching intent has no "position" extra.
                intent.putExtra("position", classInstance.intent?.getIntExtra("position", -1))
                // RESULT_OK is returned even when the save failed; the outcome is carried only by
                // "isSaveSuccessful".
                classInstance.setResult(Activity.RESULT_OK, intent)
                classInstance.finish()
            }
            17 -> {
                val toolsList = p1 as ArrayList<*>?
                val classInstance = receiver as SelectAmahaGoalsFragment
                // A null list shows a short Toast and leaves the loading layout visible. A
                // non-null list, even an empty one, hides it and installs a new adapter.
                if (toolsList != null) {
                    try {
                        val binding = classInstance.binding
                        if (binding != null) {
                            binding.loadingLayout.setVisibility(8)
                            with(binding.recycler) {
                                // The grid has two columns, and nested scrolling is off.
                                // setHasFixedSize(true) tells RecyclerView that item changes do
                                // not resize the list.
                                layoutManager = GridLayoutManager(classInstance.requireContext(), 2)
                                setHasFixedSize(true)
                                itemAnimator = DefaultItemAnimator()
                                isNestedScrollingEnabled = false
                                // Each item click forwards the item to DispatchingCallback with
                                // index 14 on this fragment, and the second click argument is
                                // dropped.
                                adapter = GoalsAdapter(
                                    classInstance.requireContext(),
                                    toolsList,
                                    { item, _ -> DispatchingCallback(classInstance, 14).invoke(item) }
                                )
                            }
                        }
                    } catch (ex: Exception) {
                        // Failures such as requireContext on a detached fragment throw
                        // IllegalStateException and are only logged here.
                        LogHelper.e(classInstance.logTag, ex)
                    }
                } else {
                    Toast.makeText(
                        classInstance.requireActivity(),
                        "Error in fetching tools to unwind.",
                        0
                    ).show()
                }
            }
            18 -> {
                // Any new email text, including null, clears the invalid-email flag.
                p1 as String?
                // Only this one flag is reset; the rest of the account state is kept.
                (receiver as CreateAccountViewModel).accountState.update { it.copy(isEmailInvalid = false) }
            }
            19 -> {
                val geographyList = p1 as List<*>?
                val classInstance = receiver as CitySelectionFragment
                // A null list is stored too and still marks the geography as loaded before
                // updateCities runs.
                classInstance.geographyList = geographyList
                classInstance.isGeographyLoaded = true
                classInstance.updateCities()
            }
            // The checks run in a fixed order: unsaved changes first, then uploaded images, and
            // only if neither applies does the screen switch.
            20 -> {
                val position = p1 as Int
                val classInstance = receiver as JournalParentActivity
                classInstance.journalViewModel?.templateData?.also {
                    // getOrNull means a currentIndex with no entry counts as having no unsaved
                    // changes. The early return stops the upload check from opening a second
                    // dialog.
                    if (it.unsavedChanges.getOrNull(it.currentIndex) == true) {
                        classInstance.showUnsavedChangesDialog(position)
                        return Unit
                    }
                }
                val templateData = classInstance.journalViewModel?.templateData
                // With a null view model or template data, both checks are skipped, clearEntry
                // does nothing and switchScreen(position) still runs.
                if (templateData != null && templateData.storageRefs[templateData.currentIndex].isNotEmpty()) {
                    classInstance.showUploadedImagesDialog(position)
                } else {
                    classInstance.journalViewModel?.clearEntry()
                    classInstance.switchScreen(position)
                }
            }
            21 -> {
                val list = p1 as ArrayList<*>?
                val classInstance = receiver as MiniMonetizationActivity
                // A null list leaves planList and the loaded flag unchanged, and no plans are
                // shown.
                if (list != null) {
                    classInstance.planList = list
                    classInstance.isPlanListLoaded = true
                    classInstance.showPlans()
                }
            }
            else -> {
                // This branch handles every index not listed above, negatives included. A non-null
                // list marks plans as loaded and shows them, and a null list does nothing.
                val list = p1 as ArrayList<*>?
                val classInstance = receiver as MonetizationActivity
                if (list != null) {
                    classInstance.isPlanListLoaded = true
                    classInstance.showPlans()
                }
            }
        }
        // The single shared return gives every branch except index 5 a Unit result.
        return Unit
    }
}
