/*
 * Packs several unrelated one-argument callbacks into one class. The constructor fixes a case
 * number and two captured values, and invoke casts the incoming argument and both captured values
 * to the types that case expects before running its body. Cases 1, 2 and 4 fill a lazy list, and
 * case 0 records a layout's position and height. Cases 3, 5 and 6 react to single-use events, and
 * the last branch sets up an assessment screen from a question map. A value of the wrong type for
 * the chosen case throws a ClassCastException at its cast.
 */
package app.dashboard.cards

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import assessments.viewmodel.ExptInitialAssessmentViewModel
import assessment.LoadAssessmentJob
import androidx.compose.runtime.MutableFloatState
import app.ui.binding2.SectionBinding
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.logError
import app.uimodel.CardType as DashboardCardType
import app.ui.listeners2.GoalFragment
import handlers.ResourceClickHandler
import insights.InsightsViewModel
import insightsrow.InsightKey
import insightsrow.LoadingInsightsRow
import insightsrow.TodayInsightsRow
import java.util.Calendar
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui.actions.ActionDispatcher
import providers.ProviderViewModel
import resourcecards.ResourceCardItem
import resourcecards.ResourceContentType
import resourcecards.ResourceKey
import resourcecards.ResourceKeyAdapter
import sections.SectionFragment

// Single-argument callback whose body is chosen by [caseIndex].
class CaseDispatchFunction(
    val caseIndex: Int,
    val firstArg: Any,
    val secondArg: Any,
) : (Any?) -> Any {
    /**
     * Every branch returns Unit, and any case number outside 0 to 6 falls to the assessment
     * branch.
     */
    override fun invoke(p1: Any?): Any {
        val arg1 = firstArg
        val arg2 = secondArg
        return when (caseIndex) {
            0 -> {
                val p1 = (p1 as LayoutCoordinates)
            val arg1 = (arg1 as MutableFloatState)
            val arg2 = (arg2 as MutableFloatState)
            // localToRoot of the layout's own origin gives its top edge in root coordinates, so
            // the first state holds that y offset.
            arg1.floatValue = p1.localToRoot(Offset.Zero).y
            // The lower 32 bits of the packed size hold the height.
            arg2.floatValue = p1.size.height.toFloat()
                Unit
            }

            1 -> {
                val p1 = (p1 as LazyListScope)
            val arg1 = (arg1 as InsightsViewModel)
            val arg2 = (arg2 as Calendar)
            val keySelector = InsightKey()
            val items = arg1.insightItems
            val size = items.size
            // Emits one lazy row per insight item. Key and content type are computed from the same
            // items list, and each row's content gets the items and the captured Calendar.
            p1.items(size, TodayInsightsRow.Key(keySelector, items), TodayInsightsRow.ContentType(items), androidx.compose.runtime.internal.ComposableLambdaImpl(-1091073711, true, TodayInsightsRow.Item(items, arg2)))
                Unit
            }

            2 -> {
                val p1 = (p1 as LazyListScope)
            val arg1 = (arg1 as InsightsViewModel)
            val arg2 = (arg2 as LoadingInsightsRow.LoadingState)
            val keySelector = InsightKey()
            val items = arg1.insightItems
            val size = items.size
            // Builds the same list shape as case 1, but each row also receives the view model and
            // the loading state.
            p1.items(size, LoadingInsightsRow.Key(keySelector, items), LoadingInsightsRow.ContentType(items), androidx.compose.runtime.internal.ComposableLambdaImpl(-1091073711, true, LoadingInsightsRow.Item(items, arg1, arg2)))
                Unit
            }

            3 -> {
                val p1 = (p1 as SingleUseEvent<*>)
            val arg1 = (arg1 as ProviderViewModel)
            val arg2 = (arg2 as V3DashboardFragment)
	            // getContentIfNotHandled hands the content out only once, so a repeat delivery,
	            // null or false skips the whole block.
	            if (p1.getContentIfNotHandled() as Boolean? == true) {
                // Removing the observers for the view's lifecycle owner stops further matching
                // events from reaching this fragment.
                arg1.matchingEvent.removeObservers(arg2.viewLifecycleOwner)
                // Only a false value takes the placeholder path. The entry-point card is dropped
                // if shown, a provider placeholder card is added, and provider cards refresh.
                val noProvider = arg2.providerAvailable == false
                val v = arg2.cardViews
                if (noProvider) {
                    if (v[DashboardCardType.PROVIDER_ENTRY_POINT_EXPERIMENT] != null) {
                        arg2.removeCard(DashboardCardType.PROVIDER_ENTRY_POINT_EXPERIMENT)
                    }
                    arg2.addCard(true, DashboardCardType.PROVIDER_ASSIGNED_POSITION_HOLDER)
                    arg2.refreshProviderCards()
                }
                // Whatever the provider state, matching is marked finished and the matching and
                // entry-point cards are removed when present, before the care cards update.
                arg2.isMatchingInProgress = false
                arg2.showMatchingState()
                if (v[DashboardCardType.MATCHING_PROVIDER] != null) {
                    arg2.removeCard(DashboardCardType.MATCHING_PROVIDER)
                }
                if (v[DashboardCardType.PROVIDER_ENTRY_POINT_EXPERIMENT] != null) {
                    arg2.removeCard(DashboardCardType.PROVIDER_ENTRY_POINT_EXPERIMENT)
                }
                arg2.updateCareCards()}
                Unit
            }

            4 -> {
                val p1 = (p1 as LazyListScope)
            val arg1 = (arg1 as SnapshotStateList<*>)
            val arg2 = (arg2 as ResourceClickHandler)
            val keySelector = ResourceKey()
            // The row count comes from the list's current size, and key, content type and row
            // content all read the same snapshot list.
            p1.items(arg1.size, ResourceKeyAdapter(keySelector, arg1, 2), ResourceContentType(arg1), androidx.compose.runtime.internal.ComposableLambdaImpl(-1091073711, true, ResourceCardItem(arg1, arg2)))
                Unit
            }

            5 -> {
                val p1 = (p1 as SingleUseEvent<*>)
                val arg1 = (arg1 as SectionFragment)
                val arg2 = arg2 as SectionBinding
                try {
                      // Content that is not a Boolean throws here and is caught below, where it is
                      // logged under the fragment's tag.
                      val data = p1.getContentIfNotHandled() as Boolean?
                      if (data != null) {
                        val layout: View = arg2.panelA as ConstraintLayout
                        // true shows the panel (VISIBLE) and false hides it without keeping its
                        // space (GONE). A null leaves it as it is.
                        if (data) {
                          layout.setVisibility(0)
                        } else {
                          layout.setVisibility(8)
                        }
                      }
                } catch (exception: Exception) {
                  LogHelper.e(arg1.logTag, exception)
                }
            Unit
            }

            6 -> {
                val p1 = (p1 as SingleUseEvent<*>)
            val arg1 = (arg1 as GoalFragment)
            val arg2 = (arg2 as String)
              // Any unhandled Pair opens the captured goal id; the pair's contents are not read.
              if (p1.getContentIfNotHandled() as kotlin.Pair<*, *>? != null) arg1.openGoal(arg2)
                Unit
            }

            else -> {
                p1 as EnumMap<*, *>
                val arg1 = (arg1 as ExptInitialAssessmentActivity)
            val arg2 = (arg2 as ExptInitialAssessmentViewModel)
                      val set = arg2.questionMap
                      // Loading is cleared before the images and counts are set.
                      arg1.setLoading(false, null)
                      logError(arg1.tag, block = ActionDispatcher(arg1, 13))
                      val b = arg1.binding
                      if (b != null) {
                              // The three images load only when the binding exists. Without a
                              // binding, the counts below still update.
                              Glide.with(arg1).load(2131231727).into(b.imageTwo as AppCompatImageView)
                              Glide.with(arg1).load(2131231728).into(b.imageThree as AppCompatImageView)
                              Glide.with(arg1).load(2131231726).into(b.imageOne as AppCompatImageView)
                      }
                      // A type missing from the question map counts as 0. For example, 3 health, 2
                      // symptom and no global entry give a total of 5.
                      arg1.healthCount = set[AssessmentType.HEALTH]?.size ?: 0
                      arg1.symptomCount = set[AssessmentType.SYMPTOM]?.size ?: 0
                      var globalCount = 0
                      val globalList = set[AssessmentType.GLOBAL]
                      if (globalList != null) {
                              globalCount = globalList.size
                      }
                      arg1.globalCount = globalCount
                      arg1.totalCount = arg1.healthCount + arg1.symptomCount + globalCount
                      // The counts are stored before startAssessment runs. Loading the assessment
                      // then starts on the IO dispatcher in the view model's scope.
                      arg1.startAssessment()
                        arg2.viewModelScope.launch(Dispatchers.IO, block = LoadAssessmentJob(arg2, null))
                Unit
            }
        }
    }
}
