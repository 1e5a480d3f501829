/*
 * Runs one of several UI or view-model actions, chosen by an integer kind, against an untyped
 * target that each branch casts to the type it needs. The object is itself a () -> Any?, so a
 * caller pairs a target with the kind that matches its type, and a mismatched pair fails at the
 * cast. Most branches forward to another callable or view model and fall through to return Unit,
 * while kinds 4, 5 and 6 return a value. The larger branches do fragment work: launching journal
 * compose, dismissing a tracker-migration dialog, previewing and uploading a reflection image with
 * analytics, and filling assessment intro labels.
 */
package app.ui.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.assessment.ui.AssessmentIntroFragment
import app.common.Entry
import app.zenlemex.ZenleMexIntroFragment
import app.dispatch3.NavigationAction
import app.journal.ui.JournalComponents
import app.journal.ui.JournalDashboardFragment
import app.journal.ui.SwitchedAction
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates
import app.login.ui.LoginSignupSelectionHandler
import app.ui.listeners2.SwitchClickListener
import app.ui.model.CtaButton.TwoCtaWithSecondCtaBackgroundButton
import app.util.Generator
import profilepicker.PickerAction
import profile.revamp.navigation.ProfileRevampActions
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.UpdateNameAction
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.components.journal.compose.activity.JournalComposeActivity
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.lock.activity.ViewModelSyncInvoker
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import kotlinx.coroutines.launch

/**
 * Both fields are set once by the constructor, and invoke reads them on every call, so one
 * instance always repeats the same action on the same target.
 */
class ActionDispatcher2(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The target is cast to a nullable type here, so a null target or null action does
            // nothing and the call returns Unit.
            0 -> { val nav = target as NavigationAction?
                nav?.invoke() }
            1 -> (target as JournalComponents.Callback).invoke()
            2 -> { val fragment = target as JournalDashboardFragment
                val param = Bundle().apply {
                    putString("action", "main_card")
                    putString("source", "dashboard")
                }
                val intent = Intent(fragment.requireActivity(), JournalComposeActivity::class.java)
                val viewModel = fragment.viewModel
                // The flag makes only the first launch per view model carry the template_question
                // type. For example, the first click sets showingLastEntry to true and adds the
                // extra, and a second click opens compose with no type extra.
                if (!viewModel.showingLastEntry) {
                    viewModel.showingLastEntry = true
                    intent.putExtra("type", "template_question")
                }
                // The click is logged with action main_card and source dashboard before the
                // activity is launched through the fragment's launcher.
                AnalyticsHelper.logEvent("journal_card_click", param)
                fragment.launcher.launch(intent) }
            3 -> { val fragment = target as ZenleMexIntroFragment
                fragment.viewModel.showNextScreen() }
            4 -> { val vm = target as JournalEntryViewModel
                // Returns true only when the current popup value equals NOTE_YOUR_THOUGHTS, and a
                // null value gives false.
                return vm.dismissExitPopup.value == JournalTemplates.NOTE_YOUR_THOUGHTS }
            // Only the first entry is read, and an empty list throws IndexOutOfBoundsException.
            5 -> return (target as List<Entry>)[0].value()
            // Each call advances the generator and returns the produced value as text.
            6 -> return (target as Generator).next().toString()
            7 -> (target as SwitchedAction).invoke()
            8 -> { val fragment = target as V3DashboardFragment
                val bundle = Bundle()
                bundle.putString("source", "mood_tracker")
                AnalyticsHelper.logEvent("migration_popup_dismiss", bundle)
                // The safe cast skips dismiss when no fragment has this tag or it is not a
                // DialogFragment, but the dismiss event and the view-model notification still run.
                val dialog = fragment.childFragmentManager.findFragmentByTag("tracker_migration")
                (dialog as? DialogFragment)?.dismiss()
                fragment.popupViewModel?.onTrackerMigrationDismissed() }
            9 -> (target as ViewModelSyncInvoker).invoke()
            10 -> (target as ProfileRevampFieldCallback)(ProfileAccountAndSecurityClickEvent.OPEN_IDENTITY_FILE)
            11 -> (target as ProfileRevampActions).invoke()
            12 -> (target as UpdateNameAction).invoke()
            13 -> { val fragment = target as GoalsRevampAddReflectionFragment
                val model = fragment.viewModel
                val adapter = fragment.binding
                // When the binding is null, the whole branch is skipped, including the upload and
                // the analytics.
                if (adapter != null) {
                    // Only the most recently attached image is used, and an empty list leaves the
                    // view unchanged.
                    val imageModel = fragment.attachedImages.lastOrNull()
                    if (imageModel != null) {
                        adapter.addImageContainer.gone()
                        adapter.imageContainer.visible()
                        // The preview swap and the load happen even when imageLink is null, and
                        // the upload below needs a non-null link.
                        Glide.with(fragment.requireContext()).asDrawable().load(imageModel.imageLink).into(adapter.image)
                        val imageLink = imageModel.imageLink
                        if (imageLink != null) {
                            // uploads the picked image, or reports a failure when offline
                            val uploadModel = fragment.viewModel
                            val response = uploadModel.imageUploadResponse
                            try {
                                // When offline, a Failure event is posted at once and no coroutine
                                // is started. The catch only covers exceptions thrown before
                                // launch returns, not those raised inside the coroutine.
                                if (!uploadModel.isNetworkAvailable) {
                                    response.postValue(SingleUseEvent(ImageResponse.Failure("No Internet Connection")))
                                } else {
                                    uploadModel.viewModelScope.launch { uploadModel.uploadReflectionImage(imageLink) }
                                }
                            } catch (e: Exception) {
                                LogHelper.e(uploadModel.tag, e)
                                // A null localizedMessage becomes an empty failure message.
                                response.postValue(SingleUseEvent(ImageResponse.Failure(e.localizedMessage ?: "")))
                            }
                        }
                        // The analytics event is sent only when a goal is set.
                        fragment.goal?.let { goal ->
                            val bundle = Bundle()
                            // A null isCoreValue counts as false. Core-value goals report their
                            // name when preset and "custom" otherwise, and core_value is the name
                            // from coreValues whose id matches, or null if none does.
                            if (goal.isCoreValue == true) {
                                bundle.putString("core_value_goal_item", if (goal.presetGoalId != null) goal.goalName else "custom")
                                bundle.putString("core_value", model.coreValues.value?.find { it.id == goal.coreValueId }?.name)
                            } else {
                                bundle.putString("core_value_goal_item", goal.goalName)
                                // Non-core goals report a fixed string resource as their core
                                // value.
                                bundle.putString("core_value", fragment.getString(2132017271))
                            }
                            val calendarUtils = fragment.calendarUtils.value
                            // When goalDate or its date is null, the value falls back to
                            // Utils.todayTimeInSeconds. The chosen value is multiplied by 1000 and
                            // formatted with the fragment's dateFormat.
                            bundle.putString("date", calendarUtils.formatMillis(1000 * (fragment.goalDate?.date?.time ?: Utils.todayTimeInSeconds), fragment.dateFormat))
                            // Each track status maps to one label: TRACKED to done, SKIPPED to
                            // skip and UNTRACKED to none.
                            bundle.putString("current_status", when (goal.trackStatus) {
                                GoalTrackStatus.TRACKED -> "done"
                                GoalTrackStatus.SKIPPED -> "skip"
                                GoalTrackStatus.UNTRACKED -> "none"
                            })
                            fireAnalytics("goals_reflection_add_image", bundle)
                        }
                    }
                } }
            14 -> (target as LoginSignupSelectionHandler)(PickerAction.OnLogout)
            15 -> { val q = target as AssessmentIntroFragment
                // Nothing is filled while the binding is null.
                q.binding?.let {
                    // The course argument selects five texts for the intro labels. A missing or
                    // unrecognised course leaves the labels as they were, but the click listener
                    // below is still set.
                    when ((q.arguments?.getString("course"))) {
                        "stress" -> {
                            it.labelSecond?.text = q.getString(2132019220)
                            it.container?.text = q.getString(2132019221)
                            it.labelFourth?.text = q.getString(2132019222)
                            it.labelFifth?.text = q.getString(2132019223)
                            it.labelSixth?.text = q.getString(2132019224)
                        }
                        "worry" -> {
                            it.labelSecond?.text = q.getString(2132019225)
                            it.container?.text = q.getString(2132019226)
                            it.labelFourth?.text = q.getString(2132019227)
                            it.labelFifth?.text = q.getString(2132019228)
                            it.labelSixth?.text = q.getString(2132019229)
                        }
                        "depression" -> {
                            it.labelSecond?.text = q.getString(2132019201)
                            it.container?.text = q.getString(2132019202)
                            it.labelFourth?.text = q.getString(2132019203)
                            it.labelFifth?.text = q.getString(2132019204)
                            it.labelSixth?.text = q.getString(2132019205)
                        }
                        "anger" -> {
                            it.labelSecond?.text = q.getString(2132019196)
                            it.container?.text = q.getString(2132019197)
                            it.labelFourth?.text = q.getString(2132019198)
                            it.labelFifth?.text = q.getString(2132019199)
                            it.labelSixth?.text = q.getString(2132019200)
                        }
                        "happiness" -> {
                            it.labelSecond?.text = q.getString(2132019211)
                            it.container?.text = q.getString(2132019212)
                            it.labelFourth?.text = q.getString(2132019213)
                            it.labelFifth?.text = q.getString(2132019214)
                            it.labelSixth?.text = q.getString(2132019215)
                        }
                        "sleep" -> {
                            // Sleep fills four texts only and hides both the sixth and the first
                            // label.
                            it.labelSecond?.text = q.getString(2132019216)
                            it.container?.text = q.getString(2132019217)
                            it.labelFourth?.text = q.getString(2132019218)
                            it.labelFifth?.text = q.getString(2132019219)
                            it.labelSixth?.visibility = View.GONE
                            it.labelFirst?.visibility = View.GONE
                        }
                    }
                    // The listener is attached for every course, including an unknown one.
                    it.contentLayout?.setOnClickListener(SwitchClickListener(q, 4))
                } }
            else -> with(target as TwoCtaWithSecondCtaBackgroundButton) { throw NullPointerException() }
        }
        // Every branch that does not return early yields Unit.
        return Unit
    }
}
