/*
 * Routes one-argument callbacks to screen-specific handling: each instance pairs a target object
 * with an integer kind, and invoke casts both the argument and the target to the types that kind
 * expects before updating that target's views, state or analytics. One class serves observers of
 * lists, booleans, single-use events, URIs, and Compose layout and focus values. The kind chosen
 * at construction must therefore match the value the caller delivers, or a cast throws
 * ClassCastException. Some kinds build view hierarchies from data, such as child fragments, list
 * rows and adapters. Others only forward the value to a lambda, a state holder or a view-model
 * method. Any kind not listed falls through to rendering a list of log models.
 */
package app.callbacks2

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.DeeplinkCodeActivationActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N10ScreenFragment
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.logs.model.LogModel
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeLoadingActivity
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.network.model.DeeplinkCodeResponse
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView
import tracker.callbacks.MultiActionFunction
import app.analytics.AnalyticsHelper
import app.dispatch5.MixedTaskRunnable
import app.subscription.hold.SwitchClickListener
import app.goals.GoalsCalendarFragment
import app.callbacks.ItemBindCallback
import app.helpers.BundleHelper as IntentExtras
import app.itembinding.LogItemBinding
import app.journal.JournalScreen
import app.journal.image.JournalImageFragment
import app.journal.ui.JournalImageResultHandler
import app.library.adapter.ShortCourseAdapter
import app.library.log.LibraryLogListFragment as LogsListFragment
import app.monetization.DefaultSellingFragment
import app.monetization.SkuSelectionFragment
import app.mood2.TrackerRevampModel
import components.dashboard.utils.OnboardingIntentFactory
import app.results.ResultHandler
import app.shared.DescriptorBuilderLambda
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.subscription.hold.ClickActionListener
import app.subscription.hold.ScreenActionListener
import app.subscription.hold.ScreenFragment
import app.tasks.BindingPostTask
import app.ui.listeners2.GoalListFragment
import app.ui.listeners2.LetterScreenFragment
import templates.ListScreenFragment
import app.tracker.adapters.TrackerHistoryAdapter
import app.tracker.adapters.TrackerLogHistoryAdapter
import app.loginflow.ActionHandler
import app.tracker.view.TrackerLogFragment
import tracker.insights.TrackerRevampInsightsViewModel
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.focus.FocusState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.uimodel.GoalsReminderNudgeData
import worry.CustomActivityFragment
import java.text.Format
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import app.ui.callbacks.ViewClickHandler
import app.ui.listeners.ClickHandler

class EventCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Dispatches on kind, and every branch begins by casting p1 and target, so a mismatched pair
     * fails before any view is touched. Branches wrapped in try/catch log exceptions through
     * LogHelper instead of rethrowing; the other branches let exceptions reach the caller.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 receives the element list for a mini selling screen. It builds one child
            // fragment per screen the campaign configures, then tints and wires the close button.
            // A null list leaves the fragment untouched.
            0 -> {
                val elements = p1 as List<*>?
                val fragment = target as ActivityListFragment
                if (elements != null) {
                    // Stored before anything is built, so the fragment keeps the latest list even
                    // if a later step throws into the catch below.
                    fragment.elements = elements
                    val logTag = fragment.logTag
                    try {
                        // The hard cast requires the host activity to be a
                        // MiniMonetizationActivity. Any other host throws here, and the catch ends
                        // the branch before any child is added.
                        fragment.miniMonetizationActivity = fragment.requireActivity() as MiniMonetizationActivity
                        val childFragmentManager = fragment.childFragmentManager
                        // With a null campaign or colour, toString yields the text null.
                        // Color.parseColor cannot read that value, so the tinting at the end of
                        // this branch throws into the catch after the children are already in
                        // place.
                        fragment.templateColour =
                            fragment.monetizationViewModel.campaign?.templateColor.toString()
                        fragment.miniSellingScreen =
                            fragment.monetizationViewModel.campaign?.miniSellingScreen
                        // element containers get view ids counted up from 1
                        var containerId = 1
                        // Each mini selling model describes one screen by a name and a list of
                        // attribute maps. A null screen list skips straight to styling the close
                        // button.
                        fragment.miniSellingScreen?.let { screens ->
                            for (miniSellModel in screens) {
                                val attrs = miniSellModel.attributes
                                LogHelper.makeLogTag(DynamicScreenFactory::class.java)
                                // DynamicScreenFactory maps the model's name to a fragment, and a
                                // null result adds nothing for this model. Otherwise the let block
                                // fills a Bundle from the attributes and installs it as the new
                                // fragment's arguments.
                                val frag =
                                    DynamicScreenFactory.create(miniSellModel.name)?.let { screenFragment ->
                                        val bundle =
                                            Bundle()
                                        // Each attribute map names its payload key under label and
                                        // stores the value under that same label, with data_type
                                        // choosing the conversion. Attributes without a value are
                                        // skipped. The String cast of label throws if the map has
                                        // no label entry.
                                        for (attr in attrs) {
                                            val label = attr["label"] as String
                                            val valueObj = attr[label]
                                            if (valueObj != null) {
                                                val dataType = attr["data_type"]
                                                // Lottie values keep only the segment after the last
                                                // slash, so a/b/anim.json becomes anim.json. A value
                                                // with no slash is kept whole, because split then
                                                // returns the entire string as its only element.
                                                if (dataType == "lottie") {
                                                    val value =
                                                        (valueObj as String).split(
                                                            "/",
                                                        ).toTypedArray().lastOrNull()
                                                    if (value != null) {
                                                        bundle.putString(label, value)
                                                    }
                                                } else if (dataType == "list_skus") {
                                                    // SKU lists are passed through unchanged. The
                                                    // unchecked cast assumes every element is a String;
                                                    // a wrong element type only fails when a reader
                                                    // pulls it out as text.
                                                    bundle.putStringArrayList(
                                                        label,
                                                        valueObj as ArrayList<String>,
                                                    )
                                                } else if (dataType == "text_input") {
                                                    // Single-line and multi-line text inputs are both
                                                    // stored as plain strings under their own label.
                                                    bundle.putString(label, valueObj as String)
                                                } else if (dataType == "text_area") {
                                                    bundle.putString(label, valueObj as String)
                                                } else if (dataType == "link") {
                                                    // Links are cut to their last path segment the same
                                                    // way as lottie values, so x/y/terms becomes terms.
                                                    val value =
                                                        (valueObj as String).split(
                                                            "/",
                                                        ).toTypedArray().lastOrNull()
                                                    if (value != null) {
                                                        bundle.putString(label, value)
                                                    }
                                                } else if (dataType == "list_links") {
                                                    // Every link in the list is cut to its last segment.
                                                    // The list keeps its order and length, so positions
                                                    // still line up with the source list.
                                                    val value = valueObj as ArrayList<String>
                                                    val links =
                                                        value
                                                            .map {
                                                                val lastPart =
                                                                    it.split(
                                                                        "/",
                                                                    ).toTypedArray().lastOrNull()
                                                                if (lastPart != null) {
                                                                    lastPart
                                                                } else {
                                                                    ""
                                                                }
                                                            }
                                                    bundle.putStringArrayList(
                                                        label,
                                                        ArrayList(links),
                                                    )
                                                } else if (dataType == "list_text") {
                                                    // Text lists are copied into the bundle as they
                                                    // arrive, under the attribute's label.
                                                    bundle.putStringArrayList(
                                                        label,
                                                        valueObj as ArrayList<String>,
                                                    )
                                                } else if (dataType == "list_faq") {
                                                    // FAQ attributes whose label contains ios are
                                                    // ignored. Every other FAQ list is split into two
                                                    // string lists, one for questions and one for
                                                    // answers.
                                                    if (!label.contains("ios")) {
                                                        val value =
                                                            valueObj as java.util.ArrayList<Map<String, String>>
                                                        val question =
                                                            java.util.ArrayList<String>()
                                                        val answer = java.util.ArrayList<String>()
                                                        // Questions and answers are collected independently.
                                                        // An entry missing one of the two keys adds only the
                                                        // other, so the two lists can differ in length.
                                                        for (faq in value) {
                                                            faq["question"]?.let {
                                                                question.add(
                                                                    it,
                                                                )
                                                            }
                                                            faq["answer"]?.let { answer.add(it) }
                                                        }
                                                        // Both lists go under fixed keys rather than the
                                                        // attribute's label, so a second FAQ attribute on
                                                        // the same screen overwrites the first.
                                                        bundle.putStringArrayList(
                                                            "faq1_questions_list",
                                                            question,
                                                        )
                                                        bundle.putStringArrayList(
                                                            "faq1_answers_list",
                                                            answer,
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        if (!miniSellModel.name.contains("SKU")) {
                                            miniSellModel.name.contains(
                                                "CC",
                                            )
                                        }
                                        // Every dynamic screen receives the same colour string
                                        // that is used to tint the close button below.
                                        bundle.putString(
                                            "template_colour",
                                            fragment.templateColour,
                                        )
                                        // The screen name is dynamic_, then the campaign type,
                                        // then mini; a type of promo gives dynamic_promomini. With
                                        // a null campaign the middle part becomes the text null,
                                        // giving dynamic_nullmini.
                                        try {
                                            bundle.putString(
                                                "screen",
                                                "dynamic_" + fragment.monetizationViewModel.campaign?.campaignType + "mini",
                                            )
                                        } catch (ex: Exception) {
                                            LogHelper.e(
                                                logTag,
                                                ex,
                                            )
                                        }
                                        // Arguments are attached before any transaction adds the
                                        // fragment, so the child can read them from its first
                                        // lifecycle callback.
                                        screenFragment.arguments =
                                            bundle
                                        screenFragment
                                    }
                                // Names containing CTA go into the dedicated CTA container and are
                                // remembered as ctaFragment. Every other screen gets its own
                                // inflated FrameLayout, appended to the elements container in
                                // model order.
                                frag?.let { createdFragment ->
                                    if (miniSellModel.name.contains("CTA")) {
                                        // The cast assumes the factory returns a
                                        // SkuSelectionFragment for CTA names. Anything else
                                        // throws, and the catch ends the whole branch, so later
                                        // models are not built.
                                        fragment.ctaFragment = createdFragment as SkuSelectionFragment
                                        val transaction = childFragmentManager.beginTransaction()
                                        transaction.add(
                                            fragment.binding?.ctaContainer?.id!!,
                                            createdFragment,
                                            miniSellModel.name,
                                        )
                                        transaction.commit()
                                        // executePendingTransactions runs the add at once, so the
                                        // child exists before the next model is processed and
                                        // before the close button is styled.
                                        childFragmentManager.executePendingTransactions()
                                    } else {
                                        // The layout is inflated without a parent and added to the
                                        // elements container explicitly just below. A null result
                                        // throws into the catch.
                                        val child =
                                            fragment.layoutInflater.inflate(
                                                R.layout.child_layout,
                                                null,
                                                false,
                                            ) ?: throw NullPointerException("rootView")
                                        val container = child as FrameLayout
                                        fragment.binding?.let { binding ->
                                            binding.elementsContainer.addView(container)
                                        }
                                        // Containers get distinct ids 1, 2, 3 and so on, in model
                                        // order, because the transaction places each child by view
                                        // id. For example, models named Header, CTA and SKU give
                                        // Header id 1 and SKU id 2, since the CTA path takes no
                                        // id.
                                        container.id = containerId
                                        containerId += 1
                                        childFragmentManager.beginTransaction().apply {
                                            add(
                                                container.id,
                                                createdFragment,
                                                miniSellModel.name,
                                            )
                                        }.commit()
                                        childFragmentManager.executePendingTransactions()
                                        // Screens whose name contains SKU are kept as skuFragment.
                                        // A name containing both CTA and SKU takes the CTA path
                                        // above instead and is never stored here.
                                        if (miniSellModel.name.contains("SKU")) {
                                            fragment.skuFragment = createdFragment as DefaultSellingFragment
                                        }
                                    }
                                }
                            }
                        }

                        // Runs only after every child is added. If the colour does not parse, the
                        // throw skips the click listener as well, and the outer catch logs it.
                        fragment.binding?.let {
                            it.closeButton
                                .backgroundTintList =
                                ColorStateList
                                    .valueOf(
                                        Color.parseColor(fragment.templateColour),
                                    )
                            it.closeButton.setOnClickListener(ViewClickHandler(fragment, 3))
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                    }
                }
            }
            // Kind 1 mirrors a loading flag onto the fragment's loading dialog: true shows it and
            // false dismisses it.
            1 -> {
                val isLoading = p1 as Boolean
                val fragment = target as ScreenFragment
                if (isLoading) fragment.loadingDialog.show() else fragment.loadingDialog.dismiss()
            }
            // Kind 2 forwards a picked image URI to the journal image handler, tagged with the
            // third thought-entry screen.
            2 -> {
                val uri = p1 as Uri
                val handler = target as JournalImageResultHandler
                handler.invoke(uri, JournalScreen.JournalThoughtEntryScreen3)
            }
            // Kind 3 is a Compose layout callback that stores the measured height in the shared
            // int state. Any composition reading that state is then invalidated with the new
            // value.
            3 -> {
                val coordinates = p1 as LayoutCoordinates
                val heightState = target as MutableIntState
                // the section's laid-out height in pixels
                heightState.intValue = coordinates.size.height
            }
            // Kind 4 applies upload updates to the image at selectedPosition. Each state updates
            // both the adapter row and the matching JournalAttachImageModel, so the list and the
            // UI agree.
            4 -> {
                val uploadResult = p1 as ImageResponse
                val fragment = target as JournalImageFragment
                val list = fragment.attachedImages
                try {
                    // Updates are ignored when the list is empty or no position is selected, which
                    // is a negative index. An index past the list's end throws, and the catch only
                    // logs it.
                    if (list.size > 0 && fragment.selectedPosition >= 0) {
                        when (uploadResult) {
                            ImageResponse.Pending -> {
                                list[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Pending
                            }

                            ImageResponse.UploadingStarted -> {
                                // isUploading is raised when the upload starts and stays raised
                                // through progress updates. Only Success and Failure lower it,
                                // each followed by refreshAttachButton so the attach button
                                // reflects the change.
                                fragment.isUploading = true
                                fragment.adapter.updateStatus(fragment.selectedPosition, "uploading")
                                list[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.UploadingStarted
                            }

                            is ImageResponse.Uploading -> {
                                fragment.isUploading = true
                                val progress = uploadResult.progress
                                val position = fragment.selectedPosition
                                // Progress travels as a change payload, so the adapter may update
                                // the row partially instead of rebinding it in full.
                                val payload = Bundle()
                                payload.putDouble("progress", progress)
                                fragment.adapter.notifyItemChanged(position, payload)
                                list[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Uploading(uploadResult.progress)
                            }

                            is ImageResponse.Success -> {
                                fragment.adapter.setImageUrl(fragment.selectedPosition, uploadResult.imageUrl)
                                list[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Success(uploadResult.imageUrl)
                                list[fragment.selectedPosition].imageUploadedURL = uploadResult.imageUrl
                                // The storage reference is rebuilt from the download URL, so the
                                // item can later be addressed in Firebase Storage.
                                // getReferenceFromUrl throws for a URL outside storage, which
                                // lands in the catch.
                                list[fragment.selectedPosition].storageRef =
                                    FirebaseStorage.getInstance().getReferenceFromUrl(uploadResult.imageUrl)
                                // The response's own reference, when present, is appended to the
                                // list kept for the journal's current entry index.
                                val entryState = fragment.journalViewModel().entryState
                                val storageRef = uploadResult.storageRef
                                if (storageRef != null) {
                                    entryState.storageRefs[entryState.currentIndex].add(storageRef)
                                }
                                fragment.isUploading = false
                                fragment.refreshAttachButton()
                                val bundle =
                                    Bundle()
                                bundle.putString("template", fragment.journalViewModel().entryState.templateName())
                                // Counts the items whose status is Success across the whole list.
                                // For example, three attached images with one still uploading give
                                // 2.
                                bundle.putInt(
                                    "number_of_images",
                                    list.fold<JournalAttachImageModel, Int>(
                                        0,
                                    ) { acc, journalAttachImageModel ->
                                        if (journalAttachImageModel.imageUploadStatus is ImageResponse.Success) acc + 1 else acc
                                    },
                                )
                                // Existing entries in edit mode report their id. A new entry, or
                                // edit mode with no loaded entry, reports fresh_entry.
                                bundle.putString(
                                    "entry_id",
                                    if (fragment.journalViewModel().isEditMode && fragment.journalViewModel().journalEntry != null) {
                                        fragment.journalViewModel().journalEntry?.id
                                    } else {
                                        "fresh_entry"
                                    },
                                )
                                AnalyticsHelper.logEvent(
                                    "journal_image_add_success",
                                    bundle,
                                )
                            }

                            is ImageResponse.Failure -> {
                                fragment.adapter.updateStatus(fragment.selectedPosition, "failure")
                                list[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Failure(uploadResult.message)
                                fragment.isUploading = false
                                fragment.refreshAttachButton()
                            }

                            is ImageResponse.Cancelled -> {
                                // Cancelled marks the item and hands the fragment's cancelledImage
                                // to onUploadCancelled. isUploading is not changed in this branch.
                                list[fragment.selectedPosition].imageUploadStatus =
                                    ImageResponse.Cancelled
                                fragment.onUploadCancelled(fragment.cancelledImage)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            // Kind 5 receives the activity map for the suggested-activity details screen. It
            // builds the header, the list and the loading state from the current course's
            // suggested plan. A null map leaves the screen unchanged.
            5 -> {
                val activityMap = p1 as HashMap<Any, Any>?
                val activity = target as SuggestedActivityDetailsActivity
                if (activityMap != null) {
                    activity.activityMap = activityMap
                    val logTag = activity.logTag
                    try {
                        // Its pair becomes the last two arguments of setUpActivityList below.
                        val activityData = activity.buildActivityData()
                        val planSuggested = activity.course?.planSuggested
                        val onboardingOrigin = activity.intent?.getStringExtra("onboarding_origin") ?: ""
                        val isOnboarding = onboardingOrigin == "onboarding"
                        // The highlighted id comes from the intent extra whenever that extra is
                        // present, even if it is blank. Otherwise, during onboarding, it is the
                        // first suggested plan item; in all other cases there is none.
                        val highlightedActivityId =
                            if (activity.intent != null && activity.intent.hasExtra("highlightedActivityId")) {
                                activity.intent?.getStringExtra("highlightedActivityId")
                            } else if (isOnboarding && planSuggested != null) {
                                planSuggested.firstOrNull()?.content_id
                            } else {
                                null
                            }
                        // A blank or missing id leaves highlightedActivity as it was. An id that
                        // is not found in the plan sets it to null.
                        if (highlightedActivityId != null && !highlightedActivityId.isBlank()) {
                            activity.highlightedActivity =
                                planSuggested?.firstOrNull { it.content_id == highlightedActivityId }
                        }
                        // A plan of five items with two completed gives completedCount 2; a null
                        // or empty plan gives 0.
                        activity.completedCount =
                            if (!planSuggested.isNullOrEmpty()) {
                                planSuggested.count { it.isCompleted }
                            } else {
                                0
                            }

                        // It counts as a first visit only when the stored visit count is exactly
                        // zero.
                        activity.isFirstVisit = SuggestedActivityDetailsActivity.getVisitCount() == 0
                        // Counts the symptoms marked selected in the course's first assessment.
                        // Any missing link in that chain gives 0.
                        val isSymptomSelected =
                            activity.course?.assessments?.firstOrNull()?.symptom?.values
                                ?.count { value -> value.selected == true } ?: 0

                        // Without a suggested plan no sections or list are built, and the loading,
                        // shimmer and overlay views stay visible.
                        if (planSuggested != null) {
                            val sections = activity.buildSections(planSuggested)
                            activity.sections = sections
                            activity.setUpHeader(
                                isSymptomSelected,
                                activity.highlightedActivity?.symptom,
                                sections,
                            )
                            activity.setUpActivityList(
                                planSuggested,
                                activityData.first,
                                activityData.second,
                            )
                            // The loading, shimmer and overlay views are hidden only after the
                            // header and list are populated, so they cover the screen until
                            // content exists.
                            try {
                                activity.binding?.let { binding ->
                                    binding.loadingLayout.visibility =
                                        View.GONE
                                }
                                activity.binding?.let { binding ->
                                    binding.shimmerLayout.visibility =
                                        View.GONE
                                }
                                activity.binding?.let { binding ->
                                    binding.loadingOverlay.visibility =
                                        View.GONE
                                }
                            } catch (e: Exception) {
                                LogHelper.e(
                                    logTag,
                                    e,
                                )
                            }
                        }

                        // The tooltip flag defaults to false when the intent or the extra is
                        // missing. When it is set, the tooltip is shown and an analytics event is
                        // fired.
                        val showTooltip =
                            activity.intent?.getBooleanExtra("setPlanCardToolTipExtra", false)
                                ?: false
                        activity.showPlanTooltip = showTooltip
                        if (showTooltip) {
                            activity.binding?.let { binding ->
                                binding.planTooltip.visibility =
                                    View.VISIBLE
                            }
                            "ch_mark_plan_in_tooltipshow".fireAnalytics(
                                getAnalyticsBundle(),
                            )
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                    }
                }
            }
            // Kind 6 appends a page of tracker logs to the history list. A formatted date header
            // goes before each log whose date text is not already in this page.
            6 -> {
                val logs = p1 as List<MultiTrackerModel>
                val fragment = target as TrackerLogFragment
                // An empty page shows the empty state only when no adapter exists yet, so an empty
                // later page keeps the loaded history on screen.
                if (logs.isEmpty()) {
                    if (fragment.binding?.recyclerView?.adapter == null) {
                        fragment.binding?.recyclerView?.visibility = View.GONE
                        fragment.binding?.emptyStateLayout?.visibility = View.VISIBLE
                    }
                } else {
                    val list = ArrayList<Any>()
                    for (obj in logs) {
                        // The date value is multiplied by 1000 before formatting, so it is read as
                        // seconds; 1700000000 becomes 1700000000000 ms.
                        val dateString = fragment.dateHelper.formatDate(obj.date.time * 1000)
                        // Headers are deduplicated only within this page's list. A date that
                        // continues from the previous page therefore gets a second header at the
                        // page boundary.
                        if (!list.contains(dateString)) {
                            list.add(fragment.dateHelper.formatDate(obj.date.time * 1000))
                        }
                        list.add(obj)
                    }
                    val multiTrackerAdapter =
                        fragment.binding?.recyclerView?.adapter as? TrackerLogHistoryAdapter
                    // With an adapter already attached, the page is appended and only the new
                    // range is announced. For example, 20 existing items plus 8 new ones notify
                    // positions 20 to 27.
                    if (multiTrackerAdapter != null) {
                        val startIndex = multiTrackerAdapter.items.size
                        multiTrackerAdapter.items.addAll(list)
                        multiTrackerAdapter.notifyItemRangeInserted(
                            startIndex,
                            list.size,
                        )
                    } else {
                        // On the first page, the adapter, a vertical layout manager and the
                        // fragment's scroll listener are attached here. Later pages take the
                        // branch above, so the listener is registered only once.
                        val newAdapter =
                            TrackerLogHistoryAdapter(
                                list,
                                fragment.requireContext(),
                            )
                        fragment.binding?.recyclerView?.layoutManager =
                            LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
                        fragment.binding?.recyclerView?.adapter = newAdapter
                        fragment.binding?.recyclerView?.addOnScrollListener(fragment.scrollListener)
                    }
                }
            }
            // Kind 7 pushes the loading flag into the activity's progress state.
            7 -> {
                val isLoading = p1 as Boolean
                val activity = target as TrackerRevampActivity
                activity.progressState.update(isLoading)
            }
            8 -> {
                // The builder block of an object serializer's descriptor: it gets the annotations
                // the serializer was created with (the same block as DescriptorBuilderLambda kind 8).
                val builder = p1 as ClassSerialDescriptorBuilder
                DescriptorBuilderLambda(target as Any, 8).invoke(builder)
            }
            // Kind 9 ignores its argument and hides the dashboard nudge. A missing binding or
            // dashboard layout makes it a no-op.
            9 -> {
                val activity = target as V3DashboardActivityNew
                val binding = activity.binding
                if (binding != null) {
                    val dashboardLayout = binding.dashboardLayout
                    if (dashboardLayout != null) {
                        dashboardLayout.nudgeBinding.nudgeRoot.visibility = View.GONE
                    }
                }
            }
            // Kind 10 shares the given view through the insights view model, labelled
            // mood_activities.
            10 -> {
                val view = p1 as View
                val insightsViewModel = target as TrackerRevampInsightsViewModel
                insightsViewModel.shareView(view, "mood_activities")
            }
            // Kind 11 logs an analytics event when the notes field gains focus; losing focus does
            // nothing.
            11 -> {
                val focusStatus = p1 as FocusState
                val fragment = target as MoodTrackerFragmentNew
                if (focusStatus.isFocused) {
                    val viewModel = fragment.trackerViewModel
                    val bundle =
                        Bundle()
                    val timeInMillis = viewModel.calendar.timeInMillis
                    bundle.putString("calendar_date", viewModel.dateFormatter.formatMillis(timeInMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
                    // Mood is reported only when the mood state's flag is set, and 0 is sent
                    // otherwise. A first value of 3.0 with flag true reports 3, while the same
                    // value with flag false reports 0.
                    bundle.putInt(
                        "mood",
                        if (viewModel.moodState.value.second) viewModel.moodState.value.first.toInt() else 0,
                    )
                    // is_notes is true when the notes text holds any character other than
                    // whitespace.
                    bundle.putBoolean(
                        "is_notes",
                        !viewModel.moodDetailsLiveData.value.annotatedString.text.isBlank(),
                    )
                    bundle.putString("source", viewModel.analyticsSource)
                    // The emotion and activity bundles are merged after the fields above, so any
                    // repeated key takes their value. is_revamp is written last and always ends up
                    // true.
                    bundle.putAll(viewModel.getSelectedEmotionsBundle())
                    bundle.putAll(viewModel.getActivitiesBundle(true))
                    bundle.putBoolean("is_revamp", true)
                    AnalyticsHelper.logEvent(
                        "new_tracker_add_notes_click",
                        bundle,
                    )
                }
            }
            // Kind 12 renders the day's tracker entries: the header, then the list with its
            // divider and row actions, then a screen-load analytics event.
            12 -> {
                val event = p1 as SingleUseEvent<ArrayList<TrackerRevampModel>>
                val fragment = target as TrackerRevampLogsDetailFragment
                // Work happens only when contentIfNotHandled returns entries. A null result skips
                // everything, including hiding the loading view.
                event.contentIfNotHandled?.let { entries ->
                    fragment.binding?.let { binding ->
                        binding.dateText.text =
                            fragment.detailViewModel().headerDate
                        binding.titleText.text =
                            fragment.getString(R.string.tracker_revamp_tracker_history_header, entries.size.toString())
                        val divider = androidx.recyclerview.widget.DividerItemDecoration(fragment.context, RecyclerView.VERTICAL)
                        divider.setDrawable(
                            ColorDrawable(
                                ContextCompat.getColor(fragment.requireContext(), R.color.brandBlack16),
                            ))
                        binding.rvLogs.layoutManager =
                            LinearLayoutManager(fragment.requireActivity(), RecyclerView.VERTICAL, false)
                        binding.rvLogs.addItemDecoration(divider)
                        // Two row callbacks go to MultiActionFunction kind 1 and ActionHandler
                        // kind 0, with this fragment as target. The share callback renders the row
                        // view through the detail view model, labelled mood.
                        val adapter =
                            TrackerHistoryAdapter(
                                entries,
                                { item, position -> MultiActionFunction(fragment, 1).invoke(item, position) },
                                ItemBindCallback { rowView, _, _ -> fragment.detailViewModel().shareInsightsImage(rowView, "mood") },
                                { item, position -> ActionHandler(fragment, 0).invoke(item, position) },
                            )
                        // Kept on the fragment as well as on the RecyclerView, so other fragment
                        // code can reach the same adapter instance.
                        fragment.historyAdapter = adapter
                        binding.rvLogs.adapter = adapter

                        val viewModel = fragment.trackerViewModel()
                        // With no selected date, 0 is formatted in its place rather than the field
                        // being left out.
                        val selectedDate: Long = fragment.detailViewModel().selectedDate ?: 0L
                        val list = ArrayList<Int>()
                        val bundle = Bundle()
                        bundle.putString("calendar_date", viewModel.dateFormatter.formatMillis(selectedDate, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
                        bundle.putInt("total_entries", entries.size)
                        val arrayBundle = arrayListOf<Map<String, Any>>()
                        for (entry in entries) {
                            val mood = entry.mood
                            // Moods are collected in entry order for the mood integer list sent
                            // with the event.
                            list.add(mood)
                            val value: MutableMap<String, Any> = HashMap()
                            val activities = arrayListOf<String>()
                            for (activity in entry.activities) {
                                activities.add(activity.name)
                            }
                            if (activities.isEmpty()) {
                                activities.add("null")
                            }
                            value["mood"] = mood
                            value["activities"] = activities
                            val notes = entry.log
                            value["is_notes"] = (notes != null && notes.isNotEmpty())
                            val contexts = viewModel.getEmotionsBundle(entry.emotions)
                            for (contextKey in contexts.keySet()) {
                                val contextValues = contexts.getStringArrayList(contextKey)
                                if (contextValues != null) {
                                    value[contextKey] = contextValues
                                }
                            }
                            val activityContexts = viewModel.getActivityGroupsBundle(activities)
                            for (contextKey in activityContexts.keySet()) {
                                val contextValues = activityContexts.getStringArrayList(contextKey)
                                if (contextValues != null) {
                                    value[contextKey] = contextValues
                                }
                            }
                            arrayBundle.add(value)
                        }
                        bundle.putIntegerArrayList("mood", list)
                        bundle.putString("screen", "mood_tracker_day_log")
                        bundle.putString("source", "mood_tracker_logs")
                        AnalyticsHelper.logEvent("mood_tracker_screenload", bundle)
                    }
                    // The loading view is hidden after the list is in place. A missing binding
                    // leaves it shown.
                    fragment.binding?.let { binding -> binding.loadingView.gone() }
                }
            }
            // Kind 13 queues a goals reminder nudge popup with the popup controller. With no
            // controller, the nudge is dropped.
            13 -> {
                val event = p1 as SingleUseEvent<GoalsReminderNudgeData>
                val fragment = target as V3DashboardFragment
                event.contentIfNotHandled?.let {
                    fragment.popupController?.addPopup(
                        PopupItemModel.GoalsReminderNudgePopUp(
                            it,
                        ),
                    )
                }
            }
            // Kind 14 ignores its argument and refreshes the top-picks adapter, but only if the
            // list currently uses a ShortCourseAdapter.
            14 -> {
                val fragment = target as LibraryAllTopPicksFragment
                (
                    fragment.binding?.recyclerView?.adapter as? ShortCourseAdapter
                )?.refresh()
            }
            // Kind 15 shows the courses carried by the event. A null event does nothing, and an
            // exception from showCourses is logged rather than propagated.
            15 -> {
                val event = p1 as SingleUseEvent<List<Course>>?
                val handler = target as ResultHandler
                if (event != null) {
                    try {
                        event.contentIfNotHandled?.let { handler.showCourses(it) }
                    } catch (ex: Exception) {
                        LogHelper.e(handler.logTag, ex)
                    }
                }
            }
            // Kind 16 sets up the worry-time result screen from the loaded screen results. The
            // texts and tips depend on the current course and the link argument, and a scheduled
            // time replaces the header with a schedule line. Nothing runs without a binding or a
            // current course.
            16 -> {
                val results = p1 as List<ScreenResult10Model>
                val fragment = target as CustomActivityFragment
                fragment.screenResults = results
                fragment.binding?.let { binding ->
                    val currentCourse = fragment.courseUtil.currentCourse
                    if (currentCourse != null) {
                        // requireArguments throws when the fragment has no arguments at all. A
                        // missing link entry gives null instead and simply matches none of the
                        // cases below.
                        val fromPrefs = fragment.requireArguments().getString("link")
                        val worryPoints = ArrayList<String>()
                        val courseMessage = fragment.requireActivity().intent.getStringExtra("msg")
                        binding.messageText.text = courseMessage
                        // Only the worry, sleep and depression courses opened from worry_time_tool
                        // get the header, the subtitle and the seven tips. Any other combination
                        // leaves worryPoints empty and the header untouched.
                        if (currentCourse.courseName == "worry" && fromPrefs == "worry_time_tool") {
                            binding.headerText.text = "You were worried about"
                            binding.subtitleText.text = "Take steps to feel better"
                            worryPoints.add("Limit the time you spend worrying to 20 minutes.")
                            worryPoints.add("You can try writing about what's on your mind.")
                            worryPoints.add("Think of different ways to deal with your worry.")
                            worryPoints.add("Decide on a step that can help solve the problem.")
                            worryPoints.add("You could also try deep breathing to feel calmer.")
                            worryPoints.add("Once worry time is over, let go of your worries!")
                            worryPoints.add("Stop engaging with worry by distracting yourself.")
                        } else if (currentCourse.courseName == "sleep" && fromPrefs == "worry_time_tool") {
                            binding.headerText.text = "You were worried about"
                            binding.subtitleText.text = "Take steps to feel better"
                            worryPoints.add("Limit the time you spend worrying to 20 minutes.")
                            worryPoints.add("You can try writing about what's on your mind.")
                            worryPoints.add("Think of different ways to deal with your worry.")
                            worryPoints.add("Decide on a step that can help solve the problem.")
                            worryPoints.add("You could also try deep breathing to feel calmer.")
                            worryPoints.add("Once worry time is over, let go of your worries!")
                            worryPoints.add("Stop engaging with worry by distracting yourself.")
                        } else if (currentCourse.courseName == "depression" && fromPrefs == "worry_time_tool") {
                            binding.headerText.text = "You were worried about"
                            binding.subtitleText.text = "Take steps to feel better"
                            worryPoints.add("Limit the time you spend worrying to 20 minutes.")
                            worryPoints.add("You can try writing about what's on your mind.")
                            worryPoints.add("Think of different ways to deal with your worry.")
                            worryPoints.add("Decide on a step that can help solve the problem.")
                            worryPoints.add("You could also try deep breathing to feel calmer.")
                            worryPoints.add("Once worry time is over, let go of your worries!")
                            worryPoints.add("Stop engaging with worry by distracting yourself.")
                        }
                        // These labels are set for every course, including those that received no
                        // tips.
                        binding.doneButton.text = "DONE"
                        binding.readMoreText.text = "Read more"
                        val activity = fragment.activity
                        if (activity != null) {
                            val intent = activity.intent
                            // The schedule line needs a source extra on the host intent.
                            // findWorryResult picks the worry result from screenResults, and its
                            // date is multiplied by 1000, so it is read as seconds.
                            if (intent != null && intent.hasExtra("source")) {
                                val worryData = fragment.findWorryResult(fragment.screenResults)
                                val worryTimeLong = if (worryData != null) worryData.date * 1000 else null
                                // The window lasts 30 minutes from the scheduled time, so a start
                                // at 09:00 PM ends at 09:30 PM.
                                val worryTimeEnd =
                                    if (worryTimeLong !=
                                        null
                                    ) {
                                        worryTimeLong + TimeUnit.MINUTES.toMillis(30L)
                                    } else { null }
                                // The hh:mm a pattern gives a 12-hour clock with an AM/PM marker,
                                // in the default locale.
                                val simpleDateFormat: Format = SimpleDateFormat("hh:mm a")
                                // only a real scheduled time can be shown
                                if (worryTimeLong != null && worryTimeLong != -1L) {
                                    binding.headerText.visibility = View.GONE
                                    binding.scheduleText.visibility = View.VISIBLE
                                    binding.scheduleText.text =
                                        "Your worry time is scheduled for ${simpleDateFormat.format(
                                            worryTimeLong,
                                        )}. You can start your worry time anytime between ${simpleDateFormat.format(
                                            worryTimeLong,
                                        )} to ${
                                            simpleDateFormat.format(
                                                worryTimeEnd,
                                            )
                                        }."
                                }
                            }
                        }
                        // The postpone click goes to ClickHandler kind 4 with both the fragment
                        // and this binding.
                        binding.postponeButton.setOnClickListener(ClickHandler(4, fragment, binding))
                        binding.worryIcon1.setImageResource(R.drawable.ic_worry_red_filled)
                        binding.worryIcon2.setImageResource(R.drawable.ic_worry_red_filled)
                        binding.worryIcon3.setImageResource(R.drawable.ic_worry_red_filled)
                        binding.worryIcon4.setImageResource(R.drawable.ic_worry_red_filled)
                        // Posting to messageText defers the task until after this callback, and
                        // until the view is attached. The task receives the binding, the fragment
                        // and the tip list, which may be empty.
                        binding.messageText.post(BindingPostTask(binding, fragment, worryPoints, 3))
                        binding.readMoreText.setOnClickListener(ViewClickHandler(binding, 13))
                        fragment.setUpScreen()
                        binding.doneButton.setOnClickListener(ActionClickHandler(fragment, 11))
                        binding.closeButton.setOnClickListener(ScreenActionListener(fragment, 8))
                    }
                }
            }
            // Kind 17 handles the result of checking a deeplink code. An info-page payload shows
            // its content and resets subscription preferences, an error payload shows a blocking
            // dialog, and anything else closes the activity. Each outcome logs deeplink_check with
            // a success flag.
            17 -> {
                val event = p1 as SingleUseEvent<DeeplinkCodeResponse>
                val activity = target as DeeplinkCodeActivationActivity
                event.contentIfNotHandled?.let { response ->
                    val bundle = Bundle()
                    bundle.putString("code", response.code)
                    // showInfoPage must be exactly true; a null value counts as false and falls
                    // through to the error check.
                    if (response.payload != null && response.payload!!.showInfoPage == true) {
                        bundle.putString("url", response.link)
                        response.payload?.let { payload ->
                            activity.binding?.let {
                                it.shimmerFrame.visibility = View.GONE
                                val loadingDots = it.loadingDots
                                // The loading dots' animator is ended and cleared before the dots
                                // are hidden, so it does not keep running behind the content.
                                val animator = loadingDots.animator
                                if (animator != null) {
                                    animator.end()
                                    loadingDots.animator = null
                                }
                                loadingDots.visibility = View.GONE
                                it.appCompatImageView.visibility = View.VISIBLE
                                // Title and subtitle are shown only when they are non-empty, while
                                // the body text and the button are always made visible, even if
                                // their text is null.
                                it.titleText.visibility =
                                    if (payload.title != null && payload.title!!.isNotEmpty()
                                    ) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                it.messageText.visibility =
                                    if (payload.subtitle != null &&
                                        payload.subtitle!!.isNotEmpty()
                                    ) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                it.primaryText.visibility =
                                    View.VISIBLE
                                it.actionButton.visibility =
                                    View.VISIBLE
                                it.titleText.text =
                                    payload.title
                                it.messageText.text =
                                    payload.subtitle
                                it.primaryText.text =
                                    payload.body
                                it.actionButton.text =
                                    payload.cta
                                it.actionButton.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        Color.parseColor(
                                            payload.color,
                                        ),
                                    ),
                                )
                                // Glide loads the banner asynchronously and ties the request to
                                // the activity's lifecycle.
                                Glide.with(activity)
                                    .load(payload.bannerImage)
                                    .into(it.appCompatImageView)
                            }
                        }
                        // A successful code resets the subscription preferences and overwrites the
                        // stored coupon code.
                        bundle.putBoolean("success", true)
                        ApplicationPersistence.getInstance()
                            .resetSubscriptionPrefs(
                                true,
                            )
                        ApplicationPersistence.getInstance()
                            .setStringValue(
                                "ip_pr_coupon_code",
                                "",
                            )
                    } else if (response.payload != null && response.payload!!.showError == true) {
                        // The stored coupon code is overwritten unless the payload marks the
                        // deeplink as valid; only an error with validDeepLink true keeps it.
                        if (response.payload == null || response.payload!!.validDeepLink != true
                        ) {
                            ApplicationPersistence.getInstance()
                                .setStringValue(
                                    "ip_pr_coupon_code",
                                    "",
                                )
                        }
                        // Missing error text or button text falls back to the default error string
                        // and the okay string.
                        val errorMessage =
                            if (response.payload == null) {
                                null
                            } else {
                                response.payload?.errorText
                            }
                        val buttonText =
                            if (response.payload == null) {
                                null
                            } else {
                                response.payload?.cta
                            }
                        try {
                            val dialog =
                                UiUtils.getStyledDialog(R.layout.layout_screen10_dialog, activity, R.style.AppCompatScreenDialogTheme)
                            // A non-cancellable dialog ignores back presses and outside touches,
                            // so its button, wired to ClickDispatcher kind 3, is the way out.
                            dialog.setCancelable(false)
                            val tvTitle = dialog.findViewById<View>(R.id.wellness_failure_title) as QuicksandTextView
                            tvTitle.text =
                                errorMessage ?: activity.getString(R.string.wellness_default_error)
                            val tvButtonText = dialog.findViewById<View>(R.id.tv_btn_text) as QuicksandTextView
                            tvButtonText.text =
                                buttonText ?: activity.getString(R.string.okay)
                            (dialog.findViewById<View>(R.id.tv_btn_text) as QuicksandTextView)
                                .setOnClickListener(ClickDispatcher(3, dialog, activity))
                            // Width matches the parent and height wraps the content. This is set
                            // before show, so the dialog opens at that size.
                            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            dialog.show()
                        } catch (e: Exception) {
                            LogHelper.e(activity.logTag, e)
                        }
                        bundle.putBoolean("success", false)
                        response.payload?.let { payload ->
                            payload.errorText?.let { errorText ->
                                bundle.putString("errorMessage ", errorText)
                            }
                        }
                    } else {
                        // With neither flag set, the activity finishes, and the analytics event
                        // below is still logged.
                        bundle.putBoolean("success", false)
                        activity.finish()
                    }
                    AnalyticsHelper.logEvent("deeplink_check", bundle)
                }
            }
            // Kind 18 hides the presenter's progress and sets isEventHandled when
            // contentIfNotHandled returns content. A null event or a null content does nothing.
            18 -> {
                val event = p1 as SingleUseEvent<Boolean>?
                val fragment = target as N10ScreenFragment
                if (event != null && event.contentIfNotHandled != null) {
                    fragment.screenPresenter?.setProgressVisible(false)
                    fragment.isEventHandled = true
                }
            }
            // Kind 19 reacts to the next screen index by hiding the loader and then leaving. It
            // closes the screen when IntentExtras.matches finds the source goals, and otherwise
            // advances. Finally it asks a TemplateActivity host to jump to that index. A null
            // index does nothing.
            19 -> {
                val screenIndex = p1 as Int?
                val fragment = target as LetterScreenFragment
                screenIndex?.let {
                    fragment.act.showLoader(false)
                    if (fragment.act.intent.hasExtra("source") &&
                        IntentExtras.matches(fragment.act, "source", "goals")
                    ) {
                        fragment.act.closeScreen()
                    } else {
                        fragment.act.goToNextScreen()
                    }
                    (fragment.requireActivity() as? TemplateActivity)?.goToScreen(it)
                }
            }
            // Kind 20 does the same for the goal list without the goals-source check. The hard
            // cast requires the host to be a CustomActivity, while the loader and jump calls run
            // only when the host is a TemplateActivity.
            20 -> {
                val screenIndex = p1 as Int?
                val fragment = target as GoalListFragment
                screenIndex?.let {
                    (fragment.requireActivity() as? TemplateActivity)?.showLoader(false)
                    (fragment.activity as CustomActivity).goToNextScreen()
                    (fragment.requireActivity() as? TemplateActivity)?.goToScreen(it)
                }
            }
            // Kind 21 passes the error flag to the login view model.
            21 -> {
                val error = p1 as Boolean
                val activity = target as LoginSignupRevampActivity
                activity.viewModel.updateError(error)
            }
            // Kind 22 writes the expanded flag into Compose state, which invalidates any
            // composition that reads it.
            22 -> {
                val expanded = p1 as Boolean
                val expandedState = target as MutableState<Boolean>
                expandedState.value = expanded
            }
            // Kinds 23 and 24 adapt a typed lambda to this untyped callback. The argument is cast
            // and forwarded unchanged, and the lambda's parameter type is checked only when the
            // lambda uses the value.
            23 -> {
                val incomingFilterItem = p1 as PronounDetails
                val callback = target as (PronounDetails) -> Unit
                callback.invoke(incomingFilterItem)
            }
            24 -> {
                val page = p1 as Int
                val callback = target as (Int) -> Unit
                callback.invoke(page)
            }
            // Kind 25 opens the delete-goal confirmation dialog. The delete analytics bundle from
            // the intent is tagged with the source, then given to both buttons and to the
            // goals_go_to_delete event.
            25 -> {
                val source = p1 as String
                val activity = target as AddNewGoalParentActivity
                try {
                    // The same extras object goes to the keep handler, the delete handler and the
                    // analytics call. A missing extra leaves it null, and the source is not
                    // recorded.
                    val extras = activity.intent.getBundleExtra("delete_analytics")
                    extras?.putString("source", source)
                    val dialog =
                        UiUtils.getStyledDialog(2131558836, activity, 2132083593)
                    // Window animations are set on the window's attributes before show, so the
                    // dialog opens with the DialogAnimation style.
                    dialog.window?.attributes?.let { attrs ->
                        attrs.windowAnimations = R.style.DialogAnimation
                    }
                    // Both buttons are looked up with a safe call, so a layout without one of
                    // these ids shows the dialog without that action.
                    dialog.findViewById<View>(R.id.keep_goal_btn)?.setOnClickListener(MultiClickListener(9, extras, dialog))

                    dialog.findViewById<View>(R.id.delete_btn)?.setOnClickListener(MultiClickListener5(8, extras, activity))

                    dialog.show()
                    AnalyticsHelper.logEvent(
                        "goals_go_to_delete",
                        extras,
                    )
                } catch (ex: Exception) {
                    LogHelper.e(activity.logTag, ex)
                }
            }
            // Kind 26 builds the reflection intentions list once the goal date arrives. A val of 3
            // selects the comprehensive reminder frequencies and any other value the focused ones;
            // each string becomes an inflated row.
            26 -> {
                val event = p1 as SingleUseEvent<GoalDateObj>?
                val fragment = target as GoalsRevampAddReflectionFragment
                event?.let {
                    event.contentIfNotHandled?.let { goalDate ->
                        fragment.goalDate = goalDate
                        // The loading indicator is turned off before the rows are built. A null
                        // event, or one with no content, leaves it as it was.
                        fragment.showLoading(false)
                        val intentionList =
                            when (goalDate.`val`) {
                                3 -> {
                                    arrayListOf(*fragment.resources.getStringArray(R.array.comprehensive_reminder_frequency))
                                }

                                else -> {
                                    arrayListOf(*fragment.resources.getStringArray(R.array.focused_reminder_frequency))
                                }
                            }

                        for (intention in intentionList) {
                            // Rows are inflated without a parent, so the XML root's layout params
                            // are not applied. Each row's title and day text are set to 14sp.
                            val intentionLayout =
                                fragment.layoutInflater.inflate(
                                    R.layout.reflection_content_startup_item_layout,
                                    null,
                                ) as LinearLayoutCompat
                            intentionLayout.findViewById<QuicksandTextView>(R.id.tv_title).text =
                                intention
                            intentionLayout.findViewById<QuicksandTextView>(R.id.tv_title)
                                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            intentionLayout.findViewById<QuicksandTextView>(R.id.tv_day)
                                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            // Rows are appended to whatever the container already holds. A missing
                            // binding inflates the rows but attaches none of them.
                            fragment.binding?.intentionsContainer?.addView(intentionLayout)
                        }
                    }
                }
            }
            // Kind 27 forwards the screen-load bundle to the calendar fragment that the activity's
            // fragment manager holds under goal_detail_calendar. If no such fragment is found, the
            // bundle is dropped.
            27 -> {
                val event = p1 as SingleUseEvent<Bundle>?
                val fragment = target as GoalsRevampGoalDetailFragment
                event?.let {
                    val bundle = it.contentIfNotHandled
                    bundle?.let {
                        val calendarFragment =
                            fragment.requireActivity().supportFragmentManager.findFragmentByTag("goal_detail_calendar")
                                as? GoalsCalendarFragment
                        calendarFragment?.trackScreenLoad(
                            it,
                        )
                    }
                }
            }
            // Kind 28 finishes a programme reset. Success posts MixedTaskRunnable kind 9 to run
            // after 2000 ms. Failure logs, shows a toast, starts onboarding and finishes. A null
            // result does nothing.
            28 -> {
                val complete = p1 as Boolean?
                val activity = target as ResetProgrammeLoadingActivity
                complete?.let {
                    if (it) {
                        // A Handler on the main looper runs the delayed task on the UI thread,
                        // whichever thread delivered this callback.
                        Handler(Looper.getMainLooper()).postDelayed(MixedTaskRunnable(activity, 9), 2000L)
                    } else {
                        LogHelper.e(activity.logTag, "Programme reset failure")
                        // The long toast and the onboarding start are issued before finish, so the
                        // user sees the message over the next screen.
                        Toast.makeText(activity, activity.getString(R.string.something_wrong_try_again), Toast.LENGTH_LONG).show()
                        activity.startActivity(OnboardingIntentFactory().createIntent(activity, true))
                        activity.finish()
                    }
                }
            }
            else -> {
                // Every other kind renders a list of log models. The container is cleared first so
                // that repeated deliveries replace rows instead of appending. An empty list shows
                // the empty card, and a non-empty one shows one row per model.
                val logs = p1 as List<LogModel?>
                val fragment = target as LogsListFragment
                try {
                    val binding = fragment.binding
                    if (binding != null) {
                        val container = binding.contentList
                        container.removeAllViews()
                        if (logs.isEmpty()) {
                            binding.cardLayout.visibility = View.VISIBLE
                            binding.scrollContainer.visibility = View.GONE
                        } else {
                            binding.cardLayout.visibility = View.GONE
                            binding.scrollContainer.visibility = View.VISIBLE
                            for (model in logs) {
                                val itemBinding = LogItemBinding.inflate(fragment.layoutInflater, container)
                                val itemView = itemBinding.itemRoot
                                // Null models still get a row, with a null title.
                                itemBinding.titleText.text = model?.title
                                // Each row's click goes to ClickActionListener kind 13 with its
                                // model, which may be null, and the fragment.
                                itemView.setOnClickListener(ClickActionListener(13, model, fragment))
                                container.addView(itemView)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
        }
    }
}
