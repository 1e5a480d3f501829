/*
 * Routes observed values and callbacks to per-screen handlers. Each instance pairs a target with
 * an integer kind, and invoke casts both value and target to the types that kind expects. The
 * handlers cover journal photo removal, image upload status, suggested activity completion,
 * tracker and dashboard UI, goal screens, template screens, profile name state, a playback loading
 * dialog and finishing the splash screen. Many handlers unwrap a SingleUseEvent with
 * getContentIfNotHandled and act only on non-null content. Some handlers start further chains:
 * kind 16 gives each list row a kind 20 handler, and kind 9 sends save results to DispatchCallback
 * kind 18.
 */
package app.callbacks2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHelper
import app.dashboard2.SuggestedActivityViewModel
import app.dashboard.savedItems.showFeedbackForSecondPlanCompleted
import app.dashboard.savedItems.showFeedbackOnAllPlanAdded
import app.bririria.viewmodel.UploadState
import app.experiment.ui.ActivityCompletionScreen
import app.goals.ActionNavGoalDetailScreenToNavGoalLogDetailScreen
import app.goals.ActionNavGoalDetailScreenToNavGoalReflectionDetailsScreen
import app.goals.FragmentClickListener
import app.goals.GoalsCalendarFragment
import app.ui.listeners2.TemplateFragment5
import app.goals.adapter.GoalDateAdapter
import app.callbacks6.ImageAttachFragment
import app.journal.gallery.GalleryDialogClickListener
import app.journal.gallery.GalleryRemoveClickListener
import app.journal.gallery.JournalGalleryFragment
import app.journal.photo.JournalPhotoFragment
import app.journal.photo.PhotoDialogClickListener
import app.journal.photo.PhotoRemoveClickListener
import app.library.viewmodel.LibraryComposeViewModel
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.SwitchCheckedListener
import app.ui.listeners2.TemplateScreenFragment
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N10ScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.paramsMapToString
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import tracker.insights.TrackerRevampInsightsViewModel
import app.mood2.AnalyticsTrigger
import app.ui.callbacks.ViewClickHandler
import androidx.appcompat.widget.SwitchCompat
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/** Log tag of the goal-visibility template screen (TemplateFragment5) handled by kind 11. */
private val LEAD_TAG = LogHelper.makeLogTag("TemplateFragment5")

/**
 * Handles an observed value for one of several screens; [kind] selects the handler that runs for [target].
 */
class ViewEventHandler(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Unit, Observer<Any?> {

    // Forwards to invoke, so one instance can serve both as a LiveData Observer and as a plain
    // (Any?) -> Unit callback. The row handler that kind 16 passes to GoalDateAdapter is used this
    // way.
    override fun onChanged(value: Any?) = invoke(value)

    // Builds a kind 4 handler bound to the activity, which is the completion branch of invoke.
    constructor(
        suggestedActivityDetailsActivity: SuggestedActivityDetailsActivity,
        suggestedActivityViewModel: SuggestedActivityViewModel
    ) : this(suggestedActivityDetailsActivity, 4)

    // Kind 11. Expects a SingleUseEvent whose content is a Pair of a Boolean and a goal. It fills
    // the screen texts from the params of the activity's current template step and wires the
    // visibility switch and the buttons. Null content does nothing. Any exception while binding,
    // such as a failed cast of a binding view, is logged under LEAD_TAG, and the screen is left as
    // far as it got.
    private fun onViewCreatedEvent(value: Any?) {
        val event = value as SingleUseEvent<*>
        val leadFragment = target as TemplateFragment5
        val pair = event.getContentIfNotHandled() as Pair<*, *>?
        if (pair != null) {
            // The goal is taken only when the flag is true. With a false flag the fragment keeps
            // its existing goal.
            if (pair.first as Boolean) {
                leadFragment.goal = pair.second as FirestoreGoal?
            }
            try {
                val binding = leadFragment.binding
                if (binding != null) {
                    val switchCompat = binding.motionFooter as SwitchCompat
                    val quicksandButton = binding.headerView as QuicksandButton
                    val quicksandTextView = binding.footerView as QuicksandTextView
                    // Starts false and is handed to SwitchCheckedListener together with the
                    // fragment, so the listener has its own mutable flag across toggles.
                    val holder = kotlin.jvm.internal.Ref.BooleanRef()
                    // Falls back to an empty map when there is no template model, no step at
                    // currentStep or no params. getOrNull returns null for an out-of-range index.
                    // In that case every text below is built from a null param.
                    val params = leadFragment.act.templateModel?.template?.getOrNull(leadFragment.act.currentStep)?.params ?: hashMapOf<String, Any>()
                    binding.titleText.text = paramsMapToString(params["s31_title"])
                    binding.subtitleText.text = paramsMapToString(params["s31_description"])
                    // The switch label prefers s31_switch_one_text and uses s31_switch_text only
                    // when the first key is absent. A key that is present with a null value still
                    // wins.
                    if (params.containsKey("s31_switch_one_text")) {
                        quicksandTextView.text = paramsMapToString(params["s31_switch_one_text"])
                    } else {
                        quicksandTextView.text = paramsMapToString(params["s31_switch_text"])
                    }
                    quicksandButton.text = paramsMapToString(params["s31_btn_text"])
                    val firestoreGoal = leadFragment.goal
                    // Without a goal, the switch keeps its layout default and isGoalVisible is not
                    // touched.
                    if (firestoreGoal != null) {
                        switchCompat.isChecked = firestoreGoal.isVisible
                        val firestoreGoal2 = leadFragment.goal
                        leadFragment.isGoalVisible = firestoreGoal2 != null && firestoreGoal2.isVisible
                    }
                    // The listener is attached after isChecked is set, so the initial programmatic
                    // check does not fire it.
                    switchCompat.setOnCheckedChangeListener(SwitchCheckedListener(leadFragment, holder))
                    quicksandButton.setOnClickListener(ClickActionHandler(leadFragment, 19))
                    (binding.motionHeader as View).setOnClickListener(ClickDispatcher3(leadFragment, 25))
                }
            } catch (e: Exception) {
                LogHelper.e(LEAD_TAG, "exception in on view created", e)
            }
        }
    }

    // Kind 15. Takes the updated goal out of the event and stores it in the calendar view model.
    // When an analytic model is pending, it adds that model's incrementMiCountBy to the goals view
    // model's MI item count and then fires each of its events. Null content leaves everything
    // unchanged.
    private fun onGoalUpdated(value: Any?) {
        val event = value as SingleUseEvent<*>
        val templateFragment5 = target as GoalsCalendarFragment
        val goal = event.getContentIfNotHandled() as FirestoreGoal?
        if (goal != null) {
            val viewModel = templateFragment5.viewModel
            viewModel.goal = goal
            val analyticModel = viewModel.analyticModel
            if (analyticModel != null) {
                templateFragment5.goalsViewModel.miItemsCount += analyticModel.incrementMiCountBy
                // Each event's own bundle gets goal_track_count when the goal has a tracked count;
                // for example, a count of 4 puts 4 into every bundle before it is fired. With a
                // null count, each bundle is fired as it is.
                for ((eventName, bundle) in analyticModel.analyticList) {
                    val trackedGoalCount = goal.trackedGoalCount
                    if (trackedGoalCount != null) {
                        bundle.putInt("goal_track_count", trackedGoalCount.toInt())
                    }
                    fireAnalytics(eventName, bundle)
                }
            }
        }
    }

    /**
     * A row of the goal detail's reflections list was tapped (GoalDateAdapter: the row's date and
     * true for a motivational interview, false for a reflection): opens that log's details screen.
     * The track id is the day in seconds, the key GoalsRepository.updateTrack stores tracks under.
     */
    private fun onGoalLogTapped(value: Any?) {
        val (goalDate, isInterview) = value as Pair<*, *>
        goalDate as GoalDateObj
        val fragment = target as GoalsRevampGoalDetailFragment
        val interview = goalDate.motivationalInterview
        // The log detail screen opens only when the flag is true and the date carries an
        // interview. A true flag on a date without one falls through to the reflection details
        // screen.
        if (isInterview == true && interview != null) {
            val goal = fragment.goal
            // Only core value goals look up a name by coreValueId. Other goals, and a null goal,
            // get the fixed label.
            val coreValue = if (goal?.isCoreValue == true) fragment.viewModel.getCoreValueName(goal.coreValueId) else "Brightleaf Activities"
            // Traced: a null goal, or a core value goal without a preset id, gives custom. A goal
            // that is not a core value, or one with a preset id, gives its goalName.
            val goalItem = if (goal?.isCoreValue != false && goal?.presetGoalId.isNullOrBlank()) "custom" else goal?.goalName
            // Maps the date's `val` code: 2 gives done, 3 gives skip, and any other code gives
            // none.
            val status = when (goalDate.`val`) { 2 -> "done"; 3 -> "skip"; else -> "none" }
            // Reads the date value as epoch seconds at the fragment's zone offset and formats it
            // with milliseconds and the offset. The XXX pattern prints +05:30 for that offset and
            // Z for a zero offset.
            val date = LocalDateTime.ofEpochSecond(goalDate.date.time, 0, fragment.zoneOffset).atOffset(fragment.zoneOffset)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH))
            // Passes the interview, the added user entries as an array (empty when the list is
            // null), the date value as the track id string, the goal id and the three derived
            // labels.
            fragment.viewModel.navigate(ActionNavGoalDetailScreenToNavGoalLogDetailScreen(interview,
                goalDate.userEntryAddedList?.toTypedArray() ?: emptyArray(), goalDate.date.time.toString(),
                fragment.goalId, coreValue, goalItem, status, date))
        } else {
            // The reflection details screen needs only the goal name, the goal id and the raw date
            // value.
            fragment.viewModel.navigate(ActionNavGoalDetailScreenToNavGoalReflectionDetailsScreen(
                fragment.goalName, fragment.goalId, goalDate.date.time))
        }
    }

    // Kind 16. Rebuilds the goal detail's reflections section from the dated goal list in the
    // event. A non-empty list shows the title, divider, count and list, and an empty one hides all
    // four. Whatever the list size, it then stores the number of dates with a reflection in the
    // calendar fragment's analytics params. A null event or null content changes nothing.
    @Suppress("UNCHECKED_CAST")
    private fun onGoalListChanged(value: Any?) {
        val event = value as SingleUseEvent<*>?
        val fragment = target as GoalsRevampGoalDetailFragment
        if (event != null) {
            val goalDates = event.getContentIfNotHandled() as List<GoalDateObj>?
            if (goalDates != null) {
                if (goalDates.isNotEmpty()) {
                    fragment.binding?.reflectionsTitle?.visibility = View.VISIBLE
                    fragment.binding?.reflectionsDivider?.visibility = View.VISIBLE
                    fragment.binding?.reflectionsCountText?.visibility = View.VISIBLE
                    fragment.binding?.reflectionsRecyclerView?.visibility = View.VISIBLE
                    // newest entries first: each date can add a reflection item and a motivational interview item
                    val items = ArrayList<Any?>()
                    // Traced: for dates d1 then d2, where d2 has both a reflection and an
                    // interview, the items are d2's reflection item, d2's interview item, then
                    // d1's items. The count text therefore shows the item total, not the date
                    // count.
                    for (goalDate in goalDates.asReversed()) {
                        if (goalDate.isReflectionAdded == true) {
                            items.add(GoalsRevampGoalDetailFragment.createListItem(goalDate, true))
                        }
                        if (goalDate.motivationalInterview != null) {
                            items.add(GoalsRevampGoalDetailFragment.createListItem(goalDate, false))
                        }
                    }
                    // The count is formatted into a string resource with the item total as its
                    // argument.
                    fragment.binding?.reflectionsCountText?.text =
                        fragment.getString(2132018066, items.size.toString())
                    fragment.binding?.reflectionsRecyclerView?.layoutManager =
                        LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false)
                    // Rows call back through a kind 20 handler, so a tap is routed to
                    // onGoalLogTapped with this fragment as target.
                    fragment.binding?.reflectionsRecyclerView?.adapter =
                        GoalDateAdapter(items as ArrayList<GoalDateObj>, ViewEventHandler(fragment, 20))
                } else {
                    fragment.binding?.reflectionsTitle?.visibility = View.GONE
                    fragment.binding?.reflectionsDivider?.visibility = View.GONE
                    fragment.binding?.reflectionsCountText?.visibility = View.GONE
                    fragment.binding?.reflectionsRecyclerView?.visibility = View.GONE
                }
                // Looked up by tag in the activity's fragment manager. The safe cast leaves the
                // count unset when no fragment has that tag or it is another type.
                val calendarFragment = fragment.requireActivity().supportFragmentManager
                    .findFragmentByTag("goal_detail_calendar") as? app.goals.GoalsCalendarFragment
                if (calendarFragment != null) {
                    // Counts dates with a non-null reflection object, which is a separate check
                    // from the isReflectionAdded flag used to build the list.
                    val reflectionCount = goalDates.count { it.reflection != null }
                    try {
                        calendarFragment.eventParams.putInt("reflection_count", reflectionCount)
                    } catch (e: Exception) {
                        LogHelper.e(calendarFragment.logTag, e)
                    }
                }
            }
        }
    }

    // Kind 17. Shows the goal feedback card on the listing fragment only when the event content is
    // true and the persisted goal_feedback_shown flag is still false. In that case it fires a show
    // event, wires the positive and negative buttons and updates the NPS slot. Exceptions, such as
    // persistence errors, are logged with the fragment's TAG.
    private fun onGoalFeedbackEvent(value: Any?) {
        val event = value as SingleUseEvent<*>
        val fragment = target as GoalsRevampListingFragment
        val showFeedback = event.getContentIfNotHandled() as Boolean?
        if (showFeedback == true) {
            try {
                if (!ApplicationPersistence.getInstance().getBooleanValue("goal_feedback_shown", false)) {
                    fireAnalytics("goal_feedback_show", getAnalyticsBundle())
                    fragment.binding?.cvFeedback?.visibility = View.VISIBLE
                    fragment.binding?.btnFeedbackPositive?.setOnClickListener(app.subscription.hold.SwitchClickListener(fragment, 26))
                    fragment.binding?.btnFeedbackNegative?.setOnClickListener(FragmentClickListener(fragment, 1))
                    NpsPersistence.updateNpsSlot(true)
                }
            } catch (e: Exception) {
                LogHelper.e(fragment.TAG, e)
            }
        }
    }

    // Dispatches on kind. Each branch casts value and target to the types it needs, so a value or
    // target of another type throws ClassCastException rather than being ignored. Kind 20 is
    // listed before 18, which does not change the outcome, since each kind matches at most one
    // branch.
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0. A null list keeps the holder's previous items; otherwise the list object
            // itself is assigned.
            0 -> {
                val list = value as ArrayList<*>?
                val holder = target as ListHolder
                if (list != null) {
                    holder.items = list
                }
            }
            // Kind 1. The value is the position of the photo to remove. Nothing happens while
            // Utils.checkConnectivity reports no connection. Otherwise a remove-click event is
            // logged and a confirmation dialog is shown, whose remove action gets the same
            // position.
            1 -> {
                val position = value as Int
                val fragment = target as JournalPhotoFragment
                if (Utils.checkConnectivity(fragment.requireActivity())) {
                    // The analytics entry id is fresh_entry for a new entry. It becomes the
                    // existing entry's id only when the view model is editing and holds an entry.
                    var entryId: String? = "fresh_entry"
                    if (fragment.journalViewModel.isEditing && fragment.journalViewModel.journalEntry != null) {
                        entryId = fragment.journalViewModel.journalEntry?.id
                    }
                    val bundle = Bundle()
                    bundle.putString("template", fragment.journalViewModel.template.templateName())
                    bundle.putString("entry_id", entryId)
                    AnalyticsHelper.logEvent("journal_image_remove_click", bundle)
                    // Dialog building is wrapped so a missing view or inflation error is logged
                    // instead of crashing. The dialog is shown only if every step before show
                    // succeeds.
                    try {
                        val styledDialog = UiUtils.getStyledDialog(2131558850, fragment.requireActivity(), 2132083593)
                        styledDialog.window?.attributes?.windowAnimations = 2132083000
                        styledDialog.findViewById<TextView>(2131365645)?.text = fragment.getString(2132018377)
                        styledDialog.findViewById<TextView>(2131365644)?.visibility = View.GONE
                        val dialogButton = styledDialog.findViewById<TextView>(2131365643)
                        dialogButton.text = fragment.getString(2132018927)
                        dialogButton.setOnClickListener(PhotoDialogClickListener(0, styledDialog, fragment))
                        // This container carries the remove action, bound to the tapped position
                        // and to the dialog so the listener can close it.
                        styledDialog.findViewById<ConstraintLayout>(2131362691)
                            .setOnClickListener(PhotoRemoveClickListener(fragment, position, styledDialog, 0))
                        styledDialog.findViewById<TextView>(2131365646).text = fragment.getString(2132020003)
                        styledDialog.show()
                    } catch (e: Exception) {
                        LogHelper.e(fragment.TAG, e)
                    }
                }
            }
            // Kind 2. Same flow as kind 1 for the gallery fragment, with the gallery dialog and
            // remove listeners in place of the photo ones.
            2 -> {
                val position = value as Int
                val fragment = target as JournalGalleryFragment
                if (Utils.checkConnectivity(fragment.requireActivity())) {
                    var entryId: String? = "fresh_entry"
                    if (fragment.journalViewModel.isEditing && fragment.journalViewModel.journalEntry != null) {
                        entryId = fragment.journalViewModel.journalEntry?.id
                    }
                    val bundle = Bundle()
                    bundle.putString("template", fragment.journalViewModel.template.templateName())
                    bundle.putString("entry_id", entryId)
                    AnalyticsHelper.logEvent("journal_image_remove_click", bundle)
                    try {
                        val styledDialog = UiUtils.getStyledDialog(2131558850, fragment.requireActivity(), 2132083593)
                        styledDialog.window?.attributes?.windowAnimations = 2132083000
                        styledDialog.findViewById<TextView>(2131365645)?.text = fragment.getString(2132018377)
                        styledDialog.findViewById<TextView>(2131365644)?.visibility = View.GONE
                        val dialogButton = styledDialog.findViewById<TextView>(2131365643)
                        dialogButton.text = fragment.getString(2132018927)
                        dialogButton.setOnClickListener(GalleryDialogClickListener(0, styledDialog, fragment))
                        styledDialog.findViewById<ConstraintLayout>(2131362691)
                            .setOnClickListener(GalleryRemoveClickListener(fragment, position, styledDialog))
                        styledDialog.findViewById<TextView>(2131365646).text = fragment.getString(2132020003)
                        styledDialog.show()
                    } catch (e: Exception) {
                        LogHelper.e(fragment.TAG, e)
                    }
                }
            }
            // Kind 3. Applies one upload status to the image at the fragment's selectedPosition,
            // updating the image record, the adapter row and the isUploading flag. Nothing happens
            // when there are no images or no selection (a negative position). An index past the
            // end throws and is logged by the catch below.
            3 -> {
                val response = value as ImageResponse
                val fragment = target as ImageAttachFragment
                val images = fragment.images
                try {
                    if (images.size > 0 && fragment.selectedPosition >= 0) {
                        when (response) {
                            ImageResponse.Pending -> {
                                images[fragment.selectedPosition].imageUploadStatus = ImageResponse.Pending
                            }
                            ImageResponse.UploadingStarted -> {
                                fragment.isUploading = true
                                fragment.adapter.updateStatus(fragment.selectedPosition, "uploading")
                                images[fragment.selectedPosition].imageUploadStatus = ImageResponse.UploadingStarted
                            }
                            is ImageResponse.Uploading -> {
                                // Stores a new Uploading status carrying the reported progress. It
                                // then notifies only that row, with a Bundle payload holding the
                                // progress, so the adapter can apply a partial update.
                                images[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Uploading(response.progress)
                                fragment.isUploading = true
                                val adapter = fragment.adapter
                                val progressPayload = Bundle()
                                progressPayload.putDouble("progress", response.progress)
                                adapter.notifyItemChanged(fragment.selectedPosition, progressPayload)
                            }
                            is ImageResponse.Success -> {
                                // The URL is written to the adapter, the status and the uploaded
                                // URL, and a storage reference is resolved from it.
                                fragment.adapter.setImageUrl(fragment.selectedPosition, response.imageUrl)
                                images[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Success(response.imageUrl)
                                images[fragment.selectedPosition].imageUploadedURL = response.imageUrl
                                images[fragment.selectedPosition].storageRef =
                                    FirebaseStorage.getInstance().getReferenceFromUrl(response.imageUrl)
                                val template = fragment.journalViewModel.template
                                val storageRef = response.storageRef
                                // The response's own storage reference, when present, is added to
                                // the list at the template's current index, so references stay
                                // grouped per template step.
                                if (storageRef != null) {
                                    template.storageRefs[template.currentIndex].add(storageRef)
                                }
                                fragment.isUploading = false
                                fragment.refreshUploadState()
                                val bundle = Bundle()
                                bundle.putString("template", fragment.journalViewModel.template.templateName())
                                // Counted after this image's status was set to Success, so it
                                // includes the image just uploaded; for example, two earlier
                                // successes make this 3.
                                bundle.putInt(
                                    "number_of_images",
                                    images.count { it.imageUploadStatus is ImageResponse.Success }
                                )
                                // Logs the step one-based: stepIndex 0 is logged as 1.
                                bundle.putInt("step", fragment.stepIndex + 1)
                                var entryId: String? = "fresh_entry"
                                if (fragment.journalViewModel.isEditing && fragment.journalViewModel.journalEntry != null) {
                                    entryId = fragment.journalViewModel.journalEntry?.id
                                }
                                bundle.putString("entry_id", entryId)
                                AnalyticsHelper.logEvent("journal_image_add_success", bundle)
                            }
                            is ImageResponse.Failure -> {
                                // On failure, shows a toast, marks the row as failed, keeps the
                                // message in the stored status, and clears isUploading before
                                // refreshing the upload state.
                                Toast.makeText(fragment.requireActivity(), "Image upload failed", Toast.LENGTH_SHORT).show()
                                fragment.adapter.updateStatus(fragment.selectedPosition, "failure")
                                images[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Failure(response.message)
                                fragment.isUploading = false
                                fragment.refreshUploadState()
                            }
                            is ImageResponse.Cancelled -> {
                                // Cancellation hands the fragment's pendingImage to
                                // onUploadCancelled; isUploading is not changed here.
                                images[fragment.selectedPosition].imageUploadStatus = ImageResponse.Cancelled
                                fragment.onUploadCancelled(fragment.pendingImage)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.TAG, e)
                }
            }
            // Kind 4. A true value counts one completion and may show the all-plan feedback, the
            // first-completion screen and the second-plan feedback. A false value only launches
            // the second-plan feedback check, and null does nothing.
            4 -> {
                val completed = value as Boolean?
                val activity = target as SuggestedActivityDetailsActivity
                if (completed == true) {
                    activity.completedCount++
                    val courseByName = activity.user.getCourseByName(activity.course?.courseName)
                    val planSuggested = courseByName?.planSuggested
                    // All-plan feedback fires when the activity's completion counter equals the
                    // suggested plan size; for example, a plan of 3 fires on the third true value.
                    // With no course or plan, the target size is 0.
                    if (activity.completedCount == (planSuggested?.size ?: 0)) {
                        val viewModel = activity.viewModel
                        if (viewModel != null) {
                            val courseName = activity.course?.courseName ?: ""
                            viewModel.viewModelScope.launch {
                                showFeedbackOnAllPlanAdded(courseName)
                            }
                        }
                    }
                    // The completion screen is considered only while isFirstCompletion is set. The
                    // flag is cleared right after, whether or not the screen was shown.
                    if (activity.isFirstCompletion) {
                        val onboardingState =
                            FirebaseSingleton.user?.appConfig?.get("activity_onboarding_state")
                        // Shown when the stored onboarding state is assessment_shown or absent.
                        // The state is then moved to completion_shown, even if the binding was
                        // null and nothing was displayed.
                        if (onboardingState == "assessment_shown" || onboardingState == null) {
                            val binding = activity.binding
                            if (binding != null) {
                                val composeView = binding.completionComposeView
                                composeView.visibility = View.VISIBLE
                                // Disposes the composition when the view tree's lifecycle is
                                // destroyed.
                                composeView.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                composeView.setContent { ActivityCompletionScreen(activity) }
                            }
                            SuggestedActivityViewModel.updateOnboardingState("completion_shown")
                        }
                    }
                    activity.isFirstCompletion = false
                    // Counts plan items marked completed. Exactly 2 triggers the second-plan
                    // feedback, so a third completion does not repeat it.
                    val completedActivities = planSuggested?.count { it.isCompleted } ?: 0
                    if (completedActivities == 2) {
                        val viewModel = activity.viewModel
                        if (viewModel != null) {
                            viewModel.viewModelScope.launch { showFeedbackForSecondPlanCompleted() }
                        }
                    }
                } else if (completed == false) {
                    val viewModel = activity.viewModel
                    if (viewModel != null) {
                        viewModel.viewModelScope.launch { showFeedbackForSecondPlanCompleted() }
                    }
                }
            }
            // Kind 5. The value must be a non-null colour Int. The try covers only
            // InsetsUtils.setStatusBarColor, whose errors are logged with the activity's TAG.
            5 -> {
                val color = value as Int?
                val activity = target as TrackerRevampActivity
                val statusBarColor = color!!
                try {
                    InsetsUtils.setStatusBarColor(statusBarColor, activity, true)
                } catch (e: Exception) {
                    LogHelper.e(activity.TAG, "Error in setting custom status bar", e)
                }
            }
            // Kind 6. When the event holds true, offsets the nudge container by a dimension
            // resource, shows it and its arrow, and routes taps to ViewClickHandler kind 5. A null
            // binding, or false or null content, leaves the nudge as it was.
            6 -> {
                val event = value as SingleUseEvent<*>
                val activity = target as V3DashboardActivityNew
                val showNudge = event.getContentIfNotHandled() as Boolean?
                if (showNudge != null && showNudge) {
                    val binding = activity.binding
                    if (binding != null) {
                        val nudge = binding.content.nudgeBinding
                        val nudgeContainer = nudge.nudgeContainer
                        nudgeContainer.translationY = activity.resources.getDimension(2131166648)
                        nudgeContainer.visibility = View.VISIBLE
                        nudge.nudgeArrow.visibility = View.VISIBLE
                        nudgeContainer.setOnClickListener(ViewClickHandler(activity, 5))
                    }
                }
            }
            // Kind 7. A newly selected index sets the ACTIVITY_CHANGE trigger and logs insights
            // analytics before the chart state gets the new selectedMoodIndex. Reselecting the
            // current index does nothing.
            7 -> {
                val selectedActivity = value as Int
                val insightsViewModel = target as TrackerRevampInsightsViewModel
                val uiState = insightsViewModel.chartState
                if (selectedActivity != uiState.value.selectedMoodIndex) {
                    insightsViewModel.setInsightsTrigger(AnalyticsTrigger.ACTIVITY_CHANGE, true)
                    insightsViewModel.logInsightsAnalytics()
                    uiState.value = uiState.value.copy(selectedMoodIndex = selectedActivity)
                }
            }
            // Kind 8. Runs selectTopPickChip on Dispatchers.Default inside the view model's scope,
            // so the work runs off the main thread and is cancelled with the view model.
            8 -> {
                val chip = value as String
                val libraryViewModel = target as LibraryComposeViewModel
                libraryViewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                    libraryViewModel.selectTopPickChip(chip)
                }
            }
            // Kind 9. Handles the log screen's upload result. SUCCESS saves the log. FAILURE
            // counts a retry and either offers the retry CTAs or gives up. IRRECOVERABLE_FAILURE
            // shows the failure text and the retry CTAs. Other states and null do nothing.
            9 -> {
                val uploadState = value as UploadState?
                val fragment = target as N10ScreenFragment
                if (uploadState != null) {
                    when (uploadState) {
                        UploadState.SUCCESS -> {
                            fragment.isUploading = false
                            fragment.viewModel.saveLog()
                            // Save results go to DispatchCallback kind 18 for as long as the
                            // fragment's view lifecycle lives.
                            fragment.viewModel.logSaveResult.observe(
                                fragment.viewLifecycleOwner,
                                Observer { DispatchCallback(fragment, 18).invoke(it) }
                            )
                            val bundle = Bundle()
                            bundle.putString("activity_name", fragment.viewModel.activityName)
                            bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                            bundle.putBoolean("main_activity", fragment.viewModel.isMainActivity)
                            bundle.putBoolean("is_revamped", true)
                            AnalyticsHelper.logEvent("activity_affirm_log_upload_success", bundle)
                            // Replacing SUCCESS with IN_PROGRESS makes the next delivery fall into
                            // the empty else branch, so a re-delivered state does not save the log
                            // again.
                            fragment.viewModel.uploadState.postValue(UploadState.IN_PROGRESS)
                        }
                        UploadState.FAILURE -> {
                            fragment.isUploading = false
                            // after three failed attempts the save is given up
                            if (++fragment.uploadRetryCount >= 3) {
                                fragment.presenter?.setCtaEnabled(false)
                                val toastText = fragment.contentMap?.get("log_save_failure_toast") as? String
                                if (toastText != null) {
                                    Toast.makeText(fragment.requireContext(), toastText, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                fragment.presenter?.setCtaType("cta_type_2")
                                val presenter = fragment.presenter
                                if (presenter != null) {
                                    // CTA texts come from the screen values for this screen key
                                    // and the slug argument, which is empty when missing.
                                    // Non-String values become null.
                                    val cta1 = fragment.viewModel.getScreenValue(
                                        fragment.screenKey,
                                        fragment.arguments?.getString("slug") ?: "",
                                        "cta1"
                                    ) as? String
                                    val cta2 = fragment.viewModel.getScreenValue(
                                        fragment.screenKey,
                                        fragment.arguments?.getString("slug") ?: "",
                                        "cta2"
                                    ) as? String
                                    presenter.setCtaText(cta1, cta2)
                                }
                                val header = fragment.contentMap?.get("upload_failure_header") as? String
                                val subheader = fragment.contentMap?.get("upload_failure_subheader") as? String
                                fragment.showUploadError(header, subheader, true)
                            }
                            // The fail event is logged and uploadFinished is set on every FAILURE,
                            // whether retrying or giving up.
                            val bundle = Bundle()
                            bundle.putString("activity_name", fragment.viewModel.activityName)
                            bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                            bundle.putBoolean("main_activity", fragment.viewModel.isMainActivity)
                            bundle.putBoolean("is_revamped", true)
                            AnalyticsHelper.logEvent("activity_affirm_log_upload_fail", bundle)
                            fragment.uploadFinished = true
                        }
                        // Unlike FAILURE, this path neither counts a retry nor logs an analytics
                        // event, and it always offers the retry CTAs.
                        UploadState.IRRECOVERABLE_FAILURE -> {
                            val subheader = fragment.contentMap?.get("upload_failure_subheader") as? String
                            if (subheader != null) {
                                Toast.makeText(fragment.requireContext(), subheader, Toast.LENGTH_SHORT).show()
                            }
                            fragment.isUploading = false
                            fragment.presenter?.setCtaType("cta_type_2")
                            val presenter = fragment.presenter
                            if (presenter != null) {
                                val cta1 = fragment.viewModel.getScreenValue(
                                    fragment.screenKey,
                                    fragment.arguments?.getString("slug") ?: "",
                                    "cta1"
                                ) as? String
                                val cta2 = fragment.viewModel.getScreenValue(
                                    fragment.screenKey,
                                    fragment.arguments?.getString("slug") ?: "",
                                    "cta2"
                                ) as? String
                                presenter.setCtaText(cta1, cta2)
                            }
                            fragment.uploadFinished = true
                        }
                        else -> {
                        }
                    }
                }
            }
            // Kind 10. A non-null index hides the loader, marks the current screen completed on
            // the fragment's act, then navigates. When the host activity is not a
            // TemplateActivity, the safe cast gives null and no navigation happens.
            10 -> {
                val screenIndex = value as Int?
                val fragment = target as TemplateScreenFragment
                if (screenIndex != null) {
                    fragment.act.setLoaderVisible(false)
                    fragment.act.onScreenCompleted()
                    val activity = fragment.requireActivity() as? TemplateActivity
                    activity?.navigateToScreen(screenIndex)
                }
            }
            11 -> onViewCreatedEvent(value)
            // Kind 12. Any non-null value, true or false, reloads goals; null is ignored.
            12 -> {
                val loaded = value as Boolean?
                val fragment = target as GoalReviewFragment
                if (loaded != null) {
                    fragment.viewModel.fetchGoals()
                }
            }
            // Kind 13. Updates the name state atomically through MutableStateFlow.update. The
            // positional copy argument replaces the state's first constructor property with the
            // new field value.
            13 -> {
                val textFieldValue = value as TextFieldValue
                val profileRevampParentViewModel = target as ProfileRevampParentViewModel
                profileRevampParentViewModel.updateNameState.update { it.copy(textFieldValue) }
            }
            // Kind 14. Shows the message as a long toast on the add-goal activity.
            14 -> {
                val message = value as String?
                val activity = target as AddNewGoalParentActivity
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
            // Kinds 15, 16, 17 and 20 delegate to the goal handlers above; kind 20 is the row tap
            // set up by kind 16.
            15 -> onGoalUpdated(value)
            16 -> onGoalListChanged(value)
            17 -> onGoalFeedbackEvent(value)
            20 -> onGoalLogTapped(value)
            // Kind 18. Shows the playback loading dialog only when the content is true, the dialog
            // exists and it is not already showing. Other non-null content dismisses it, and a
            // null event or null content does nothing.
            18 -> {
                val event = value as SingleUseEvent<*>?
                val activity = target as ZendeNorPlaybackActivity
                if (event != null) {
                    val showLoading = event.getContentIfNotHandled() as Boolean?
                    if (showLoading != null) {
                        val dialog = activity.loadingDialog
                        if (showLoading && dialog != null && !dialog.isShowing) {
                            activity.loadingDialog?.show()
                        } else {
                            activity.loadingDialog?.dismiss()
                        }
                    }
                }
            }
            else -> {
                // Every kind not matched above, such as 19 or a negative number, lands here. A
                // true value finishes the splash activity, while false or null leaves it running.
                val shouldFinish = value as Boolean?
                val activity = target as SplashScreenActivity
                if (shouldFinish != null && shouldFinish) {
                    activity.finish()
                }
            }
        }
    }
}
