/*
 * Routes many unrelated UI callbacks through one Function1, so one class can serve as a text,
 * upload-progress, click, event-observer, Compose-effect or layout callback. The constructor fixes
 * a kind and a target. Each invoke call picks the branch for that kind, casts the argument and the
 * target to the types that branch expects, and then acts on the target. Branches that receive a
 * SingleUseEvent read it through getContentIfNotHandled and do nothing when that returns null. The
 * class keeps no state of its own beyond the two constructor values.
 */
package app.dashboard.cards

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher9
import app.compose.DisposeHandler
import app.goals.CoreGoalsFragment
import app.goals.GoalsCalendarFragment
import tracker.insights.TrackerRevampInsightsViewModel
import app.library.DateFormatUtil
import app.library.listeners.CollectionsFragment
import app.login.ui.LoginTextChangeHandler
import app.login.ui.PasswordFieldHandler
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileSaveActions
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.recommended.LoaderAnimationListener
import app.recycler.ListModelAdapter
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.ui.binding2.InputBarBinding
import app.ui.listeners2.ActivityHolderFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.SurveyActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentAnswers
import com.dorrino.b2b.components.bririRia.data.N18AListModel
import com.dorrino.b2b.components.bririRia.fragments.N18BScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.components.resources.model.ResourceData
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity

// Shared callback whose behaviour is chosen by [kind]; [target] is the object it acts on.
internal class DispatchLambda(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Any?> {
    /**
     * Every branch casts p1 and target without checks, so pairing a kind with the wrong target or
     * argument type throws ClassCastException. Kinds 0 to 17 are matched explicitly, and any other
     * value falls to the final branch. Every branch except kind 11 returns Unit.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        1 -> {
            val text = p1 as String
            val binding = target as InputBarBinding
            // The whole field content is replaced by the incoming string; no cursor position is
            // set here.
            binding.textField.setText(text)
            Unit
        }
        2 -> {
            val snapshot = p1 as UploadTask.TaskSnapshot
            // The product is computed in Double before dividing, so the result is a fraction, not
            // a truncated integer; for example, 512 of 2048 bytes gives 100.0 * 512 / 2048 = 25.0.
            val percentage = 100.0 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount()
            val instance = target as DateFormatUtil
            // Connectivity is checked on every progress tick, so when offline each tick posts a
            // Failure instead of an Uploading percentage.
            if (instance.isConnected) {
                instance.responseChannel.postValue(ImageResponse.Uploading(percentage))
            } else {
                instance.responseChannel.postValue(ImageResponse.Failure("No Internet Connection"))
            }
            Unit
        }
        3 -> {
            val it = p1 as View
            val viewModel2 = target as TrackerRevampInsightsViewModel
            viewModel2.shareInsightsImage(it, "mood")
            Unit
        }
        4 -> {
            val event = p1 as SingleUseEvent<RecommendedActivityModel>?
            val fragment = target as CollectionsFragment
            // A null event, content that getContentIfNotHandled does not return, or a null
            // launcher all end the branch without launching anything.
            if (event != null) {
                try {
                    val model = event.getContentIfNotHandled()
                    if (model != null) {
                        val launcher = fragment.playbackLauncher
                        if (launcher != null) {
                            // The playback screen receives the model plus a source value marking
                            // the library as origin.
                            val intent = Intent(
                                fragment.requireActivity(),
                                ZendeNorPlaybackActivity::class.java
                            )
                                .putExtra("model", model)
                                .putExtra("source", "library")
                            launcher.launch(intent)
                            Unit
                        }
                    }
                    Unit
                } catch (t: Exception) {
                    // Any exception thrown while reading the event or building and launching the
                    // intent is logged under the fragment's tag rather than propagated.
                    LogHelper.e(fragment.logTag, t)
                    Unit
                }
            }
            Unit
        }
        5 -> {
            val event = p1 as SingleUseEvent<Pair<Boolean, Boolean>>
            val activity = target as SurveyActivity
            val result = event.getContentIfNotHandled()
            if (result != null) {
                // The first flag chooses between the two toasts; the second flag, checked only on
                // the first flag's path, chooses between the feedback panel and finishing the
                // activity.
                if (result.first) {
                    Toast.makeText(activity, activity.getString(2132018010), 1).show()
                    if (result.second) {
                        val persistence = ApplicationPersistence.getInstance()
                        // Once the stored preference is true, the activity finishes instead of
                        // showing the feedback panel.
                        if (!persistence.getBooleanValue("play_store_feedback_given", false)) {
                            val binding = activity.binding
                            // With a null binding, neither the panel is shown nor the activity
                            // finished, so the screen stays as it is.
                            if (binding != null) {
                                fireAnalytics(
                                    "survey_feedback_show",
                                    getAnalyticsBundle()
                                )
                                binding.container.setVisibility(0)
                                binding.panel.setVisibility(8)
                                // The two buttons get handlers built from the activity with
                                // different kind values, 13 and 12.
                                binding.nextButton.setOnClickListener(
                                    ClickDispatcher9(activity, 13)
                                )
                                binding.submitButton.setOnClickListener(
                                    ClickActionHandler(activity, 12)
                                )
                                Unit
                            }
                        } else {
                            activity.finish()
                        }
                    } else {
                        activity.finish()
                    }
                } else {
                    Toast.makeText(activity, activity.getString(2132018009), 1).show()
                }
                // The progress dialog is dismissed for every non-null result, including after
                // finish() has been called.
                activity.progressDialog.dismiss()
            }
            Unit
        }
        6 -> {
            val filter = p1 as N18AListModel
            val n18_screen_fragment = target as N18BScreenFragment
            // The model is stored before it is read back, and the non-null assertion two steps
            // later relies on this assignment.
            n18_screen_fragment.listModel = filter
            val f4 = n18_screen_fragment.binding
            // The adapter comes from the binding's bottomDivider view cast to RecyclerView; if the
            // binding is null or the adapter is not a ListModelAdapter, only the fragment field
            // changes.
            val adapter = if (f4 != null) (f4.bottomDivider as RecyclerView).getAdapter() else null
            val adapter0 = adapter as? ListModelAdapter
            if (adapter0 != null) {
                val listModel = n18_screen_fragment.listModel!!
                adapter0.listModel = listModel
                // A full data-set change is signalled because the whole list model is swapped at
                // once.
                adapter0.notifyDataSetChanged()
                Unit
            }
            Unit
        }
        7 -> {
            val num = p1 as Int?
            val activityHolderFragment = target as ActivityHolderFragment
            // Loading and the progress indicator are cleared before the null check, so they are
            // cleared even when no result arrives.
            activityHolderFragment.act.setLoading(false)
            (activityHolderFragment.activity as CustomActivity).dismissProgress()
            if (num != null) {
                // The result is forwarded only when the hosting activity is a TemplateActivity;
                // any other host ignores it.
                val templateActivity = activityHolderFragment.requireActivity() as? TemplateActivity
                if (templateActivity != null) {
                    templateActivity.handleResult(num)
                }
                Unit
            }
            Unit
        }
        8 -> {
            val details = p1 as GenderDetails
            val fieldCallback = target as ProfileRevampFieldCallback
            // The selected gender details are passed unchanged to the field callback.
            fieldCallback.invoke(details)
            Unit
        }
        9 -> {
            p1 as Boolean
            (target as ProfileSaveActions).invoke()
            Unit
        }
        10 -> {
            val value = p1 as TextFieldValue
            val handler = target as LoginTextChangeHandler
            val annotatedString = value.annotatedString
            val text = annotatedString.text
            val builder = StringBuilder()
            // Only letters and whitespace are kept
            for (position in text.indices) {
                val char = text[position]
                if (char.isLetter()) {
                    builder.append(char)
                } else {
                    val isAllowedChar = char.isWhitespace()
                    if (isAllowedChar) {
                        builder.append(char)
                    }
                }
            }
            val filtered = builder.toString()
            // Unchanged text passes the original value through, keeping its selection and
            // composition untouched.
            if (annotatedString.text != filtered) {
                // Cursor moves to the old selection end, clamped to the filtered length
                val cursor = Math.min(value.selection.end, filtered.length)
                handler.invoke(
                    value.copy(filtered, TextRange(cursor, cursor))
                )
                Unit
            } else {
                handler.invoke(value)
            }
            Unit
        }
        12 -> {
            val eventData = p1 as SingleUseEvent<Boolean>
            val goalsFragment = target as CoreGoalsFragment
            val data = eventData.getContentIfNotHandled()
            if (data != null) {
                // A false value is consumed but changes nothing; only true reloads the goal list.
                if (data) {
                    // Tab position 0 shows this week's goals, and any other position shows the
                    // coming weeks' goals, both scoped by coreValueId and amahaActivity.
                    if (goalsFragment.position == 0) {
                        val getViewModel = goalsFragment.viewModel
                        val firstTabGoals = getViewModel.getThisWeekGoals(goalsFragment.coreValueId, goalsFragment.amahaActivity)
                        goalsFragment.showGoals(firstTabGoals)
                    } else {
                        val viewModel2 = goalsFragment.viewModel
                        val otherTabGoals = viewModel2.getComingWeeksGoals(goalsFragment.coreValueId, goalsFragment.amahaActivity)
                        goalsFragment.showGoals(otherTabGoals)
                    }
                }
                Unit
            }
            Unit
        }
        13 -> {
            val count = p1 as Int
            val fragment = target as GoalsCalendarFragment
            try {
                val viewModel = fragment.viewModel
                val type = viewModel.goal?.type
                // A missing goal makes type null, which also takes this branch and shows the count
                // subtitle.
                if (type != "activity_once") {
                    val binding = fragment.binding
                    if (binding != null) {
                        // The count is converted to text and inserted into the formatted subtitle
                        // string.
                        val subtitleText = fragment.getString(2132018066, count.toString())
                        binding.subtitle?.setText(subtitleText)
                        Unit
                    }
                    Unit
                } else {
                    val binding = fragment.binding
                    // The same visibility value is applied to both the subtitle and the footer.
                    val visibility = 8
                    if (binding != null) {
                        binding.subtitle?.setVisibility(visibility)
                        Unit
                    }
                    val footerBinding = fragment.binding
                    if (footerBinding != null) {
                        footerBinding.footerText?.setVisibility(visibility)
                        Unit
                    }
                }
                Unit
            } catch (t: Exception) {
                // Exceptions from the view model or the view updates are logged under the
                // fragment's tag rather than propagated.
                LogHelper.e(fragment.logTag, t)
                Unit
            }
        }
        14 -> {
            val resourceFirestoreGoalPair = p1 as SingleUseEvent<Pair<ResourceData, FirestoreGoal>>?
            val fragment = target as GoalsRevampListingFragment
            if (resourceFirestoreGoalPair != null) {
                // The pair is consumed once, so a re-delivered event does not trigger a second
                // edit-or-resume check.
                val pair = resourceFirestoreGoalPair.getContentIfNotHandled()
                if (pair != null) {
                    val res = fragment.requireContext()
                    val first = pair.first
                    val second = pair.second
                    // The resource and the goal are passed in pair order, together with the
                    // fragment's context.
                    fragment.goalsUtils.checkForEditOrResume(
                        res,
                        first,
                        second
                    )
                    Unit
                }
                Unit
            }
            Unit
        }
        15 -> {
            val string = p1 as String
            val profileRevampParentViewModel = target as ProfileRevampParentViewModel
            // The message string goes straight to the parent view model's error display.
            profileRevampParentViewModel.showError(string)
            Unit
        }
        16 -> {
            val event = p1 as SingleUseEvent<Boolean>?
            val playbackActivity = target as ZendeNorPlaybackActivity
            if (event != null) {
                val content = event.getContentIfNotHandled()
                // Comparing with true covers both null and false content, which skip the dialog.
                if (content == true) {
                    try {
                        val dialog = UiUtils.getStyledDialog(
                            2131558835,
                            playbackActivity,
                            2132083594
                        )
                        val lottieView = dialog.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
                        if (lottieView != null) {
                            val renderMode = RenderMode.HARDWARE
                            lottieView.setRenderMode(renderMode)
                        }
                        lottieView.addAnimatorListener(LoaderAnimationListener(dialog, lottieView, playbackActivity))
                        // Because the dialog is not cancelable, back presses and outside touches
                        // do not close it; the attached LoaderAnimationListener receives the
                        // dialog, the view and the activity.
                        dialog.setCancelable(false)
                        dialog.show()
                        // The animation starts only after the dialog is shown.
                        lottieView.playAnimation()
                        Unit
                    } catch (t: Exception) {
                        LogHelper.e(playbackActivity.logTag, t)
                        Unit
                    }
                }
                Unit
            }
            Unit
        }
        17 -> {
            val llist = p1 as ArrayList<AssessmentAnswers>?
            val exptInitialAssessmentActivity = target as ExptInitialAssessmentActivity
            // A null or empty list leaves the previously stored answers in place; only a non-empty
            // list replaces them.
            if (llist != null && !llist.isEmpty()) {
                exptInitialAssessmentActivity.assessmentAnswers = llist
                Unit
            } else {
                Unit
            }
            Unit
        }
        0 -> {
            val isOnboardingFlow = p1 as Boolean
            val teleEntryPointVariantGViewModel = target as TeleEntryPointVariantGViewModel
            // The onboarding flag is passed along with the coachmark view event name.
            teleEntryPointVariantGViewModel.logHomeScreenEvent("onboarding_coachmark_view", isOnboardingFlow)
            Unit
        }
        11 -> {
            p1 as DisposableEffectScope
            val passwordFieldHandler = target as PasswordFieldHandler
            // This branch alone returns a non-Unit value, a DisposeHandler built around the
            // password handler with kind 1; the effect scope is only type-checked.
            DisposeHandler(passwordFieldHandler, 1)
        }
        else -> {
            // Any kind not listed above lands here and stores the latest text layout in the state,
            // so readers of that state see the newest layout.
            val value = p1 as TextLayoutResult
            val layoutResultState = target as MutableState<TextLayoutResult?>
            layoutResultState.value = value
            Unit
        }
    }
}
