/*
 * Runs one of sixteen UI actions chosen by an integer, as a no-argument function object that can
 * be handed to any caller expecting `() -> Any`. The constructor fixes both the untyped `target`
 * and the `kind`. `invoke` casts `target` to the class that kind expects and acts on it. Nothing
 * is stored between calls, since every branch reads and writes only the target's own state. A
 * `kind` paired with the wrong target type fails with a `ClassCastException` at the cast.
 */
package app.dispatch3

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.assessment.ui.AssessmentFragment
import app.assessment.ui.AssessmentGraphFragment
import app.assessment.ui.AssessmentIntroFragment
import assessments.fragment.AssessmentQuestionFragment
import app.assessment.ui.CourseAssessmentFragment
import app.assessment.ui.CourseDetailsFragment
import app.assessment.ui.CourseIntroFragment
import app.assessment.ui.HealthQuestionFragment
import app.assessment.ui.InitialAssessmentOfferingFragment
import app.assessment.ui.InitialAssessmentSelfCareFragment
import app.assessment.ui.ObriTraAssessmentFragment
import app.dashboard.callbacks.ProviderBookingSheetFragment
import app.evlezo.viewmodel.DashboardCardController
import app.journal.JournalEntrySummaryModel
import app.journal.ui.ActionDispatcher
import app.journal.ui.NavigationClickAction
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates
import app.login.ui.LoginSignupSelectionHandler
import assessments.viewmodel.AssessmentRepository
import assessments.viewmodel.AssessmentViewModel
import assessments.viewmodel.AssessmentViewModelFactory
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.components.bririRia.fragments.N5ScreenFragment
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.utils.withArgs
import app.deactivation.PreDeactivationBottomSheet
import dialogs.DialogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Cache
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampNoArgActions
import profile.revamp.navigation.ProfileRevampPasswordCallback
import profilepicker.PickerAction
import matching.MatchingCompletedProviderListFragment
import app.ui.callbacks.JournalEntryFragment.FunctionObserver

/**
 * `target` and `kind` cannot change after construction. Any `kind` outside 0 to 14 falls through
 * to the splash restart branch, so an unknown number still expects a `SplashScreenActivity`
 * target.
 */
class CampaignsLambda(
    val target: Any,
    val kind: Int,
) : () -> Any {
    /**
     * Only kinds 3 and 4 return a useful object (a `DialogHolder` or an OkHttp `Cache`). Every
     * other branch returns `Unit` so the `when` still yields an `Any`.
     */
    override fun invoke(): Any {
        return when (kind) {
            // Kind 0 toggles the favourite flag of the journal entry being viewed. It logs the
            // action, saves the entry, then rebuilds the on-screen summary.
            0 -> {
                val viewModel = target as JournalViewModel
                // When no entry is loaded, nothing is logged, saved or redrawn.
                viewModel.currentEntry?.let { entry ->
                    // Log analytics
                    val event = if (!entry.isFavourite) "journal_fav_icon_click" else "journal_unfav_icon_click"
                    // The event name is picked before the flag flips, so it names the action being
                    // taken. An entry that is not yet a favourite logs `journal_fav_icon_click`.
                    AnalyticsHelper.logEvent(event, Bundle().apply {
                        putString("template", JournalTemplates.getAnalyticsTemplateName(viewModel.currentEntry!!.templateType))
                        putString("entry_id", viewModel.currentEntry!!.id)
                    })

                    // Toggle favorite
                    viewModel.currentEntry?.let { currentEntry ->
                        currentEntry.isFavourite = !currentEntry.isFavourite
                        // The in-memory flag is flipped before `updateEntry`, so the saved entry
                        // carries the new value.
                        viewModel.updateEntry(currentEntry)
                    }
                    
                    // Update UI state
                    when (viewModel._entryState.value?.entryType) {
                        // The summary is replaced with a new instance rather than mutated, so
                        // anything watching `_entryState` sees a change. `entryIsFavourite` is
                        // flipped from the summary's own value, not copied from the entry, so the
                        // two stay in step only if they matched before the click.
                        JournalTemplates.REGULAR -> {
                            // If the held summary is not the class that `entryType` names, the
                            // safe cast gives null and the state is left untouched.
                            val entrySummaryModel = viewModel._entryState.value as? JournalEntrySummaryModel.JournalRegularSummaryModel
                            entrySummaryModel?.let {
                                viewModel._entryState.value = JournalEntrySummaryModel.JournalRegularSummaryModel(
                                    entryId = it.entryId,
                                    entryCreatedOn = it.entryCreatedOn,
                                    entryIsFavourite = !it.entryIsFavourite,
                                    entryFirestoreDocumentId = it.entryFirestoreDocumentId,
                                    userEnteredEntryDate = it.userEnteredEntryDate,
                                    headerText = it.headerText,
                                    bodyText = it.bodyText,
                                    imageList = it.imageList
                                )
                            }
                        }
                        // Question entries carry the same header, body and image fields as regular
                        // ones.
                        JournalTemplates.QUESTION -> {
                            val entrySummaryModel = viewModel._entryState.value as? JournalEntrySummaryModel.JournalQuestionSummaryModel
                            entrySummaryModel?.let {
                                viewModel._entryState.value = JournalEntrySummaryModel.JournalQuestionSummaryModel(
                                    entryId = it.entryId,
                                    entryCreatedOn = it.entryCreatedOn,
                                    entryIsFavourite = !it.entryIsFavourite,
                                    entryFirestoreDocumentId = it.entryFirestoreDocumentId,
                                    userEnteredEntryDate = it.userEnteredEntryDate,
                                    headerText = it.headerText,
                                    bodyText = it.bodyText,
                                    imageList = it.imageList
                                )
                            }
                        }
                        else -> {
                            // This branch handles every `entryType` other than `REGULAR` and
                            // `QUESTION`, including a null one. It expects a thought summary with
                            // four item fields.
                            val entrySummaryModel = viewModel._entryState.value as? JournalEntrySummaryModel.JournalThoughtSummaryModel
                            entrySummaryModel?.let {
                                viewModel._entryState.value = JournalEntrySummaryModel.JournalThoughtSummaryModel(
                                    entryId = it.entryId,
                                    entryCreatedOn = it.entryCreatedOn,
                                    entryIsFavourite = !it.entryIsFavourite,
                                    entryFirestoreDocumentId = it.entryFirestoreDocumentId,
                                    userEnteredEntryDate = it.userEnteredEntryDate,
                                    item1Body = it.item1Body,
                                    item1ImageList = it.item1ImageList,
                                    item2ChipList = it.item2ChipList,
                                    item3Body = it.item3Body,
                                    item3ImageList = it.item3ImageList,
                                    item4List = it.item4List,
                                )
                            }
                        }
                    }
                }
                Unit
            }
            // Kind 1 always opens the regular template through the dispatcher.
            1 -> {
                (target as ActionDispatcher).invoke(JournalTemplates.REGULAR)
                Unit
            }
            // Kind 2 runs the navigation click action with no argument.
            2 -> {
                (target as NavigationClickAction).invoke()
                Unit
            }
            // Kind 3 builds a dialog holder on the fragment's context. `requireContext` throws if
            // the fragment is not attached.
            3 -> DialogHolder((target as ProviderBookingSheetFragment).requireContext())
            // Kind 4 builds an OkHttp disk cache in the app context's cache directory. Its maximum
            // size in bytes comes from `cacheSize.value` on the application instance.
            4 -> {
                val application = target as MyApplication
                Cache(MyApplication.getAppContext().cacheDir, application.cacheSize.value)
            }
            // Kind 5 drops focus from the search field only when it has focus. A null binding or
            // field makes it do nothing.
            5 ->
                {
                    val fragment = target as N5ScreenFragment
                    if (fragment.binding?.searchEditText?.hasFocus() == true) {
                        fragment.binding?.searchEditText?.clearFocus()
                    }
                    Unit
                }
            // Kind 6 pops one destination off the navigation back stack.
            6 -> {
                (target as androidx.navigation.NavHostController).popBackStack()
                Unit
            }
            // Kinds 7 to 10 forward fixed arguments to profile and picker callbacks: `false`,
            // nothing, `true` and `OnDismiss`.
            7 -> {
                (target as ProfileRevampFieldCallback).invoke(false)
                Unit
            }
            8 -> {
                (target as ProfileRevampNoArgActions).invoke()
                Unit
            }
            9 -> {
                (target as ProfileRevampPasswordCallback).invoke(true)
                Unit
            }
            10 -> {
                (target as LoginSignupSelectionHandler).invoke(PickerAction.OnDismiss)
                Unit
            }
            // Kind 11 chooses the next fragment of the assessment flow and adds it to
            // `fragment_holder_assessment`. While questions are not skipped and the data is absent
            // or unfinished, it steps through questions section by section. Otherwise it picks a
            // result screen from `questionIndex`.
            11 -> {
                val activity = target as ExptInitialAssessmentActivity
                val binding = activity.binding
                // With no binding, nothing is chosen or added.
                if (binding != null) {
                    // The `l` label lets each section branch leave early with `return@l` yet still
                    // reach the shared argument and transaction steps after the block.
                    run l@{
                        // When `skipQuestions` is true, the question phase is bypassed and control
                        // goes straight to the result phase below.
                        if (!activity.skipQuestions) {
                            val data = activity.assessmentData
                            if (data == null || !data.isFinished) {
                                // Before the flow has started, the course assessment screen is
                                // shown first.
                                if (!activity.hasStarted) {
                                    activity.currentFragment = CourseAssessmentFragment()
                                    return@l
                                }

                                // If `currentAssessment` is none of the three sections,
                                // `currentFragment` keeps its previous value. The shared steps
                                // below still run with it.
                                when (activity.currentAssessment) {
                                    AssessmentType.HEALTH -> {
                                        if (activity.hasHealthQuestions) {
                                            val bundle = Bundle()
                                            // The question comes from `questionMap` by section and
                                            // index. A missing section or index puts null under
                                            // `questionData`.
                                            bundle.putSerializable("questionData", activity.assessmentData?.questionMap?.get(AssessmentType.HEALTH)?.get(activity.healthQuestionIndex))
                                            // The last health question uses the generic question
                                            // fragment and earlier ones use the health fragment.
                                            // With a count of 5, index 4 gets
                                            // `AssessmentQuestionFragment` and indexes 0 to 3 get
                                            // `HealthQuestionFragment`.
                                            activity.currentFragment = if (activity.healthQuestionIndex == activity.healthQuestionCount - 1) {
                                                AssessmentQuestionFragment().also { fragment -> fragment.arguments = bundle }
                                            } else HealthQuestionFragment().also { fragment -> fragment.arguments = bundle }
                                        } else {
                                            // With no health questions, the header views are
                                            // hidden after 500 ms and the plain assessment screen
                                            // takes over.
                                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                                binding.titleText.visibility = View.GONE
                                                binding.listLayout.visibility = View.GONE
                                                binding.subtitleText.visibility = View.GONE
                                            }, 500L)
                                            activity.currentFragment = AssessmentFragment()
                                        }
                                        // Progress is refreshed after the fragment is chosen, for
                                        // every section.
                                        activity.updateQuestionProgress()
                                    }
                                    AssessmentType.SYMPTOM -> {
                                        if (activity.hasSymptomQuestions) {
                                            val assessmentQuestionFragment = AssessmentQuestionFragment()
                                            val bundle = Bundle()
                                            bundle.putSerializable("questionData", activity.assessmentData?.questionMap?.get(AssessmentType.SYMPTOM)?.get(activity.symptomQuestionIndex))
                                            assessmentQuestionFragment.arguments = bundle
                                            activity.currentFragment = assessmentQuestionFragment
                                        } else {
                                            // Symptom and global sections with no questions hide
                                            // the header views through `UiUtils.hideViews` instead
                                            // of a delayed post.
                                            UiUtils.hideViews(arrayOf<View>(binding.titleText, binding.listLayout, binding.subtitleText), true)
                                            activity.currentFragment = AssessmentFragment()
                                        }
                                        activity.updateQuestionProgress()
                                    }
                                    AssessmentType.GLOBAL -> {
                                        if (activity.hasGlobalQuestions) {
                                            val assessmentQuestionFragment = AssessmentQuestionFragment()
                                            val bundle = Bundle()
                                            bundle.putSerializable("questionData", activity.assessmentData?.questionMap?.get(AssessmentType.GLOBAL)?.get(activity.globalQuestionIndex))
                                            assessmentQuestionFragment.arguments = bundle
                                            activity.currentFragment = assessmentQuestionFragment
                                        } else {
                                            UiUtils.hideViews(arrayOf<View>(binding.titleText, binding.listLayout, binding.subtitleText), true)
                                            activity.currentFragment = AssessmentFragment()
                                        }
                                        activity.updateQuestionProgress()
                                    }
                                }
                                // After a section is handled, the result phase is skipped.
                                return@l
                            }
                        }

                        // The result phase hides the header views at once when the assessment is
                        // finished, or after 500 ms otherwise.
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            binding.titleText.visibility = View.GONE
                            binding.listLayout.visibility = View.GONE
                            binding.subtitleText.visibility = View.GONE
                        }, if (activity.assessmentData?.isFinished == true) 0L else 500L)
                        // A finished assessment sitting at index 2 checks the user's course. If
                        // the course already has a suggested plan, the activity finishes and this
                        // `return` leaves `invoke` itself, with no fragment added. Otherwise
                        // `forceLoadPlan` is set so the `AssessmentFragment` built below carries
                        // it.
                        if (activity.assessmentData != null && activity.assessmentData?.isFinished == true && activity.assessmentData?.questionIndex == 2) {
                            val courseUtil = activity.courseUtil.value
                            val userCourse = courseUtil.getCourseByName(activity.assessmentData?.courseName)
                            if (userCourse != null) {
                                val plan = userCourse.planSuggested
                                if (!plan.isNullOrEmpty()) {
                                    activity.finish()
                                    return Unit
                                }
                            }
                            activity.forceLoadPlan = true
                        }

                        // A submitted assessment at index 2 with the offering screen off moves on
                        // to index 3. For example, index 2 becomes 3, and because the data is
                        // submitted the `when` below picks `AssessmentFragment` instead of a
                        // severity screen.
                        if (activity.assessmentData?.isSubmitted == true && activity.assessmentData?.questionIndex == 2 && !activity.showOfferingScreen) {
                            activity.assessmentData?.questionIndex = activity.assessmentData?.questionIndex!! + 1
                        }

                        // `questionIndex` picks the result screen. A null index or one above 4
                        // completes the assessment.
                        when(activity.assessmentData?.questionIndex) {
                            0 -> activity.currentFragment = CourseIntroFragment()
                            1 -> {
                                // Index 1 shows the score graph. A finished assessment passes its
                                // stored response. An unfinished one builds a response from the
                                // three section responses, with their scores summed as the total
                                // and 0 as the last argument.
                                val bundle = Bundle()
                                if (activity.assessmentData?.isFinished == true)
                                    bundle.putSerializable("responseData", activity.assessmentData!!.response)
                                else bundle.putSerializable("responseData", AssessmentResponseAll(activity.getHealthResponse(), activity.getSymptomResponse(), activity.getGlobalResponse(),
                                    activity.getHealthResponse().score + activity.getSymptomResponse().score + activity.getGlobalResponse().score, 0))
                                bundle.putSerializable("previousResponseData",  null)
                                bundle.putBoolean("showComparison", false)
                                // Only when the launching intent's `showTopNav` extra is true is
                                // the flag forwarded and the status bar recoloured. The recolour
                                // runs inside `logError`, so a failure is logged under
                                // `activity.tag`.
                                activity.intent?.getBooleanExtra("showTopNav", false)?.takeIf { it }?.let {
                                    bundle.putBoolean("showTopNav", true)
                                    val status = 2131099947
                                    logError(activity.tag, "Error in setting custom status bar") {
                                        activity.window.statusBarColor = ContextCompat.getColor(activity, status)
                                    }
                                }
                                val assessmentGraphFragment = AssessmentGraphFragment()
                                assessmentGraphFragment.arguments = bundle
                                activity.currentFragment = assessmentGraphFragment
                            }
                            2 -> {
                                if (activity.assessmentData?.isSubmitted == true) {
                                    // Index 2 for a submitted assessment fetches the assessment
                                    // data on the IO dispatcher without waiting for it. The view
                                    // model is keyed on the activity's store, so it is the same
                                    // instance any earlier caller created in that store.
                                    val assessmentViewModelFactory = AssessmentViewModelFactory(AssessmentRepository(),
                                        MyApplication.getAppContext())
                                    val assessmentViewModel = ViewModelProvider(
                                        activity.viewModelStore, assessmentViewModelFactory,
                                        activity.defaultViewModelCreationExtras)[AssessmentViewModel::class.java]
                                    assessmentViewModel.viewModelScope.launch(Dispatchers.IO) {
                                        assessmentViewModel.fetchAssessmentData()
                                    }
                                    // The total is the sum of the health, symptom and global
                                    // scores, and the course name picks the bands. For stress, a
                                    // total of 20 lies in `15 until 30` and gives "moderate". Any
                                    // total outside a course's listed bands, such as a negative
                                    // one or 50, also gives "moderate", as does an unknown course
                                    // name.
                                    val totalScore = activity.getHealthResponse().score + activity.getSymptomResponse().score + activity.getGlobalResponse().score
                                    val courseLevel = when(activity.assessmentData?.courseName) {
                                        // Happiness is scored inversely: a low score means a high level
                                        "happiness" -> when (totalScore) {
                                            in 0 until 15 -> "high"
                                            in 15 until 30 -> "moderate"
                                            in 30 until 45 -> "low"
                                            else -> "moderate"
                                        }
                                        "depression" -> when (totalScore) {
                                            in 0 until 13 -> "low"
                                            in 13 until 28 -> "moderate"
                                            in 28 until 41 -> "high"
                                            else -> "moderate"
                                        }
                                        "stress" -> when (totalScore) {
                                            in 0 until 15 -> "low"
                                            in 15 until 30 -> "moderate"
                                            in 30 until 45 -> "high"
                                            else -> "moderate"
                                        }
                                        "anger" -> when (totalScore) {
                                            in 0 until 15 -> "low"
                                            in 15 until 30 -> "moderate"
                                            in 30 until 45 -> "high"
                                            else -> "moderate"
                                        }
                                        "sleep" -> when (totalScore) {
                                            in 0 until 12 -> "low"
                                            in 12 until 25 -> "moderate"
                                            in 25 until 37 -> "high"
                                            else -> "moderate"
                                        }
                                        "worry" -> when (totalScore) {
                                            in 0 until 15 -> "low"
                                            in 15 until 30 -> "moderate"
                                            in 30 until 45 -> "high"
                                            else -> "moderate"
                                        }
                                        else -> "moderate"
                                    }
                                    // `severityLevel` is stored so that the index 4 branch can
                                    // read it on a later call.
                                    activity.severityLevel = courseLevel
                                    // "high" maps to `ObriTraAssessmentFragment`, "moderate" to
                                    // the offering screen and "low" to the self-care screen. The
                                    // `else` is kept only because the `when` is on a `String`.
                                    activity.currentFragment = when(courseLevel) {
                                        "high" -> ObriTraAssessmentFragment()
                                        "moderate" -> InitialAssessmentOfferingFragment()
                                        "low" -> InitialAssessmentSelfCareFragment()
                                        else -> ObriTraAssessmentFragment()
                                    }
                                } else activity.currentFragment = AssessmentFragment().withArgs(Bundle().apply {
                                    // An unsubmitted assessment at index 2 opens the plan screen
                                    // and passes on whether the plan must be reloaded.
                                    putBoolean("forceLoadPlan", activity.forceLoadPlan)
                                })
                            }
                            3 -> {
                                // At index 3, a submitted assessment goes to the plan screen. An
                                // unsubmitted one goes to course details with a response built
                                // from the three section scores.
                                if (activity.assessmentData?.isSubmitted == true) activity.currentFragment = AssessmentFragment().withArgs(Bundle().apply {
                                    putBoolean("forceLoadPlan", activity.forceLoadPlan)
                                }) else activity.currentFragment = CourseDetailsFragment().withArgs(Bundle().apply {
                                    putSerializable("responseData", AssessmentResponseAll(activity.getHealthResponse(), activity.getSymptomResponse(), activity.getGlobalResponse(), activity.getHealthResponse().score + activity.getSymptomResponse().score + activity.getGlobalResponse().score, 0))
                                })
                            }
                            4 -> {
                                // Index 4 shows course details when the assessment is submitted
                                // and either the severity is not "low" or the offering screen is
                                // off. Otherwise the assessment is completed, and the shared steps
                                // below still run with whatever `currentFragment` already holds.
                                if (activity.assessmentData?.isSubmitted == true && (activity.severityLevel != "low" || !activity.showOfferingScreen)) {
                                    val assessmentDetailsFragment = CourseDetailsFragment()
                                    val bundle = Bundle()
                                    bundle.putSerializable("responseData", AssessmentResponseAll(activity.getHealthResponse(),
                                        activity.getSymptomResponse(), activity.getGlobalResponse(), activity.getHealthResponse().score + activity.getSymptomResponse().score + activity.getGlobalResponse().score, 0))
                                    activity.currentFragment = assessmentDetailsFragment.withArgs(bundle)
                                } else activity.completeAssessment()
                            }
                            else -> activity.completeAssessment()
                        }
                    }

                    // Every path that did not return early ends here. The chosen fragment's bundle
                    // is created if missing, then shared keys are added to it. Keys set by the
                    // branches above, such as `questionData`, `responseData` and `forceLoadPlan`,
                    // use other names and stay in place.
                    if (activity.currentFragment.arguments == null) activity.currentFragment.arguments = Bundle()
                    activity.currentFragment.arguments?.apply {
                        putString("course", activity.assessmentData?.courseName)
                        putInt("statusBarHeight", 0)
                        putSerializable("currentAssessment", activity.currentAssessment)
                        // `showResult` is set only when assessment data exists.
                        activity.assessmentData?.isFinished?.let { putBoolean("showResult", it) }
                        putInt("dayPlanPosition", 0)
                    }

                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // The custom enter and exit animations are applied only once the flow has
                    // started.
                    if (activity.hasStarted) transaction.setCustomAnimations(2130771997, 2130771999)
                    transaction.add(R.id.fragment_holder_assessment, activity.currentFragment)
                    // `commitAllowingStateLoss` lets the add go through even after the activity
                    // has saved its state. The transaction may then be lost if that state is
                    // restored.
                    transaction.commitAllowingStateLoss()
                }
                Unit
            }
            // Kind 12 continues from the score graph. A read-only graph just moves on, with no
            // analytics and no completion callback.
            12 -> {
                val fragment = target as AssessmentGraphFragment
                if (fragment.isReadOnly) {
                    fragment.listener?.goToNextScreen()
                } else {
                    // Without connectivity, the click does nothing: no analytics, no completion,
                    // no navigation.
                    if (Utils.checkConnectivity(fragment.activity)) {
                        val analyticsBundle = getAnalyticsBundle()
                        // A missing response is reported with a score of -1.
                        analyticsBundle.putInt("score", fragment.response?.score ?: -1)
                        // The day is reported as 0 or 15 as-is, 30 becomes 28, and any other day
                        // becomes -1.
                        analyticsBundle.putInt("day", when (fragment.day) {
                            0 -> 0
                            15 -> 15
                            30 -> 28
                            else -> -1
                        })
                        analyticsBundle.putString("version", FirebaseSingleton.user?.version)
                        // The variant is added only when the config value is the string "a" or "b"
                        // and the persisted `add_a3_variant_on_assessment` flag is set. A
                        // non-string value casts to null and is not in the list.
                        val randomList = arrayOf("a", "b"); val str = FirebaseSingleton.user?.appConfig?.get("a3_onboarding_experiment_revamp")
                        if ((str as? String) in randomList) {
                            if (ApplicationPersistence.getInstance().getBooleanValue("add_a3_variant_on_assessment", false)) {
                                analyticsBundle.putString("a3_variant", FirebaseSingleton.user?.appConfig?.get("a3_onboarding_experiment_revamp") as? String)
                                // The flag is deleted once used, so the variant is attached to a
                                // single result event.
                                ApplicationPersistence.getInstance().deleteKey("add_a3_variant_on_assessment")
                            }
                        }
                        // The event is fired before the listener is told, so it is logged even
                        // when the listener is null.
                        fireAnalytics("assessment_result_click", analyticsBundle)
                        val listener = fragment.listener
                        if (listener != null) {
                            listener.onAssessmentCompleted()
                            // On day 30, the listener is sent to an intro fragment that reuses
                            // this fragment's arguments. Every other day moves to the default next
                            // screen.
                            if (fragment.day == 30) {
                                val assessmentIntroFragment = AssessmentIntroFragment()
                                assessmentIntroFragment.arguments = fragment.arguments
                                listener.goToNextScreen(assessmentIntroFragment)
                            } else {
                                listener.goToNextScreen()
                            }
                        }
                    }
                }
                Unit
            }
            // Kind 13 sets up the completed provider list. It shows progress, attaches snapping
            // once, and wires the card controller and string events to the fragment's view
            // lifecycle.
            13 -> {
                val fragment = target as MatchingCompletedProviderListFragment
                val binding = fragment.binding
                if (binding != null) {
                    binding.progress.visible()
                    // The `initialized` flag is cleared after the first attach, so later calls do
                    // not add a second snap helper to the same list.
                    if (fragment.initialized) {
                        fragment.initialized = false
                        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
                    }
                    val activity = fragment.requireActivity()
                    val store: ViewModelStore = activity.viewModelStore
                    val defaultFactory = activity.defaultViewModelProviderFactory

                    val defaultCreationExtras = activity.defaultViewModelCreationExtras

                    // The controller is taken from the activity's store, not the fragment's, so
                    // fragments of the same activity share one instance.
                    val adapter = ViewModelProvider(store, defaultFactory, defaultCreationExtras)[DashboardCardController::class.java]
                    // The card and action observers are tied to `viewLifecycleOwner`, so they stop
                    // when the fragment's view is destroyed.
                    adapter.cardsLiveData.value.observe(
                        fragment.viewLifecycleOwner, FunctionObserver { fragment.showProviders(binding, it) }
                    )
                    adapter.actionLiveData.value.observe(
                        fragment.viewLifecycleOwner, FunctionObserver { fragment.handleCardAction(it) }
                    )
                    fragment.cardController = adapter
                }
                // String list events are observed even when the binding is null.
                fragment.viewModel.stringListEvents.observe(
                    fragment.viewLifecycleOwner, FunctionObserver { fragment.onStringListEvent(it) }
                )
                Unit
            }

            14 -> {
                val fragment = target as PreDeactivationBottomSheet
                // Kind 14 calls the sheet's `viewModel` as a function only when it is non-null.
                fragment.viewModel?.let { it() }
                Unit
            }
            else -> {
                // Any other kind restarts the splash screen in a fresh task.
                // `FLAG_ACTIVITY_CLEAR_TASK` together with `FLAG_ACTIVITY_NEW_TASK` removes the
                // existing activities of the task before the new one starts.
                val activity = target as SplashScreenActivity
                val intent = Intent(activity, SplashScreenActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.finish()
                activity.startActivity(intent)
                Unit
            }
        }
    }

}
