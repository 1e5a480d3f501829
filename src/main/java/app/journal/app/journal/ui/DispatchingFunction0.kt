/*
 * Implements one no-argument function object that runs one of many unrelated UI, analytics,
 * navigation and serialization actions, picked by an integer case index. Each instance pairs one
 * captured receiver with one index: invoke casts the receiver to the type that case expects, runs
 * that case's work and returns either Unit or a computed value. Cases share no state with each
 * other; any state lives in the captured view models, fragments and activities. Callers must pair
 * each index with a receiver of the matching type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.journal.ui

import app.actions.ActionLambda
import app.analytics.AnalyticsHelper
import android.app.Application
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import appstate.AppStateViewModel
import app.experiment.ui.DispatchingCallback
import com.dorrino.b2b.components.bririRia.fragments.N12CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.components.journal.compose.activity.JournalComposeActivity
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.tracker.fragments.TrackerAddEmotionsFragment
import com.dorrino.b2b.utils.SessionManagerUtils
import com.dorrino.b2b.utils.logError
import app.dashboard.callbacks.DashboardFeedbackFragment
import dashboardstate.DashboardStateViewModel
import app.ui.actions.DialogActionLambda
import feedback.FeedbackViewModel
import fragmentui.FragmentUiFunction0
import app.mood2.AnalyticsTrigger
import app.mood2.PeriodType
import kotlinx.coroutines.launch
import app.library.viewmodel.LibraryComposeViewModel
import course.LibraryFilterType
import moodinsights.InsightsScreenViewModel
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.setInsightsDefaultValues
import repository.AppRepository
import app.ui.listeners2.NavigationFragment

/**
 * The index and the receiver are fixed at construction. A receiver whose type does not match the
 * chosen case makes the cast in invoke throw ClassCastException.
 */
class DispatchingFunction0(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
)  : () -> Any? {
    override fun invoke(): Any? {
        // Most cases return Unit after a side effect. Cases 2, 5, 12, 16, 22 and 24 return a value
        // instead, so callers of those cases use the result.
        return when (caseIndex) {
            0 -> {
                (captured as ActionHandler).invoke()
                Unit
            }

            1 -> {
                (captured as ScreenActionLambda).invoke()
                Unit
            }

            // Returns the child serializers of the descriptor's generated serializer, or the
            // shared empty array when the descriptor has none.
            2 -> {
                (captured as kotlinx.serialization.internal.PluginGeneratedSerialDescriptor).generatedSerializer?.childSerializers()
                    ?: kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
            }

            3 -> {
                val viewModel = captured as TrackerRevampInsightsViewModel

                // The trigger is set before the period changes, so the recalculation below runs
                // with PERIOD_TOGGLE already recorded.
                viewModel.setInsightsTrigger(
                    AnalyticsTrigger.PERIOD_TOGGLE,
                    false
                )

                val activeChip =
                    viewModel.periodSelection

                // Cycles to the next period
                activeChip.currentSelectedDurationType =
                    when (activeChip.currentSelectedDurationType) {
                        PeriodType.WEEKLY ->
                            PeriodType.MONTHLY

                        PeriodType.MONTHLY ->
                            PeriodType.ALL_TIME

                        PeriodType.ALL_TIME ->
                            PeriodType.WEEKLY
                    }

                // The defaults are recomputed in a coroutine, so invoke returns before they are
                // applied. The work is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.setInsightsDefaultValues()
                }
                Unit
            }

            4 -> {
                val viewModel = captured as InsightsScreenViewModel
                viewModel.onDismiss()
                Unit
            }

            5 -> {
                val listState = captured as androidx.compose.foundation.lazy.LazyListState
                val info = listState.layoutInfo

                // First three characters of the key of the visible item with the highest index
                val selectedQuarter =
                    (info.visibleItemsInfo
                        .maxByOrNull {
                            it.index
                        }
                        ?.key as? String)
                        ?.substring(0, 3)
                        ?: ""

                selectedQuarter
            }
            6 -> {
                val fragment = captured as TrackerAddEmotionsFragment
                    val viewModel = fragment.getTrackerViewModel()
                    val data = viewModel.getAnalyticsBundle()
                    // The "source" key is put first, so a "source" entry in the tracker's
                    // analytics bundle replaces it. "is_revamp" is put last and always ends up
                    // true.
                    val params = Bundle().apply {
                        putString("source","mood_tracker_emotions_list")
                        putAll(data)
                        putBoolean("is_revamp",true)
                    }
                    AnalyticsHelper.logEvent("new_tracker_emotion_selection", params)

                    // The event is logged before back navigation, while the fragment is still
                    // attached and requireActivity can succeed.
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            7 ->{
                val fragment = captured as NavigationFragment

                // Navigates with an action-only direction, so the destination receives no
                // arguments, and with null options, so the graph's defaults apply.
                fragment.getNavController()
                    .navigate(androidx.navigation.ActionOnlyNavDirections(2131361966), null as androidx.navigation.NavOptions?)
                Unit
            }

            8 -> {
                val fragment = captured as DashboardFeedbackFragment
                // Both view models are looked up with the activity as owner, so this fragment
                // shares the activity's instances with other fragments in that activity.
                val viewModel: FeedbackViewModel = ViewModelProvider(fragment.requireActivity())[FeedbackViewModel::class.java]
                // Observing with the view lifecycle owner ties the observer to the fragment's
                // view. LiveData drops it when that view is destroyed, and feedback updates are
                // forwarded to case 4 of DispatchingCallback.
                viewModel.feedbackLiveData.observe(
                    fragment.getViewLifecycleOwner(),
                    DashboardFeedbackFragment.ObserverAdapter(DispatchingCallback(fragment,4))
                )
                val viewModel2: DashboardStateViewModel = ViewModelProvider(fragment.requireActivity())[DashboardStateViewModel::class.java]
                Unit
            }
            9 -> {
                (captured as ActionLambda).invoke()
                Unit
            }
            10 -> {
                (captured as LibraryComposeViewModel)
                    .toggleTopicFilter(LibraryFilterType.ARTICLES.ordinal)
                Unit
            }
            11 -> {
                (captured as DispatchingLambda).invoke()
                Unit
            }
            12 -> {
                 // Returns directly from invoke with whatever computeLazyValue produces for the
                 // session manager.
                 return SessionManagerUtils.computeLazyValue(captured as SessionManagerUtils)
            }
            13 -> {
                (captured as (String) -> Unit).invoke("https://pubmed.ncbi.nlm.nih.gov/38214614")
                Unit
            }
            14 -> {
                (captured as RippleDrawable).setState(IntArray(0))
                Unit
            }
            15 ->{
                (captured as N12CScreenFragment).handleCtaClick()
                Unit
            }
            16 ->{
                val fragment = captured as N14AScreenFragment
                // Returns a new callback bound to the fragment instead of running anything.
                N14AScreenFragment.ScreenCallback(fragment)
            }
            17 -> {
                    val fragment = captured as N8BScreenFragment
                    val binding = fragment.binding
                    // When the fragment's binding is null, nothing is set up and the case just
                    // returns Unit.
                    if (binding != null) {
                        val viewModel = fragment.getViewModel()
                        val userQueryMap = viewModel.getScreenData(fragment.getArguments()?.getString("slug"), fragment.getArguments()?.getInt("position"))
                        binding.tvTitle.setText(userQueryMap?.get("title") as? String)

                        // Limits come from string entries, so "10" becomes 10. A missing or
                        // non-String entry, or a null map, gives 0.
                        fragment.minValue = (userQueryMap?.get("min_value") as? String)?.toInt() ?: 0
                        fragment.maxValue = (userQueryMap?.get("max_value") as? String)?.toInt() ?: 0
                        // A missing range list falls back to an empty list, so later code never
                        // sees null.
                        fragment.rangeList = (userQueryMap?.get("range_list") as? ArrayList<*>) ?: arrayListOf<String>()

                        // Each presenter step checks for null on its own. With no presenter, the
                        // CTA and the info button are skipped, but content and view setup below
                        // still run.
                        val afterInitUtil = fragment.presenter
                        if (afterInitUtil != null) {
                            afterInitUtil.setCtaType("cta_type_1")
                            afterInitUtil.setCta(userQueryMap?.get("cta1") as? String)
                        }
                        val afterInitUtil2 = fragment.presenter
                        if (afterInitUtil2 != null) {
                            afterInitUtil2.setInfoButton(fragment.getArguments()?.getBoolean("show_info_button"))
                        }
                        // The content update runs before the view setup. Each runs inside its own
                        // logError call using the fragment's log tag.
                        val contentUpdate = DialogActionLambda(4, fragment, userQueryMap)
                        val tag = fragment.logTag
                        logError(tag) {
                            contentUpdate.invoke()
                        }
                        val viewSetup = FragmentUiFunction0(fragment, 14)
                        logError(tag) {
                            viewSetup.invoke()
                        }
                    }
                    Unit
            }
            18 ->{
                val activity = captured as LoginSignupRevampActivity
                // Only turns off the loading state of the activity's view model; nothing else in
                // the activity changes.
                activity.viewModel
                    .setLoading(
                        false
                    )
                Unit
            }
            // Tells the handler that the email option of the account and security section was
            // clicked.
            19 -> {
                (captured as (ProfileAccountAndSecurityClickEvent) -> Unit)
                    .invoke(
                        ProfileAccountAndSecurityClickEvent.EMAIL
                    )
                Unit
            }
            20 -> {
             (captured as () -> Unit)
                .invoke()
                Unit
            }
            21 -> {
                (captured as () -> Unit).invoke()
                Unit
            }
            22 -> {
                val state = captured as androidx.compose.runtime.State<*>
                (state.value as Number).toFloat()
            }
            23 -> {
                (captured as () -> Unit).invoke()
                Unit
            }
            24 ->{
                val viewModel = captured as AppStateViewModel
                    // Builds a new repository from the application context rather than the view
                    // model, so it does not hold a reference to an activity. The new repository is
                    // returned.
                    AppRepository(
                        viewModel
                            .getApplication<Application>()
                            .getApplicationContext()
                    )
            }
            else ->{
                (captured as JournalComposeActivity).finish()
                Unit
            }
        }
    }
}
