/*
 * Packs several unrelated callbacks into one Function1, choosing the body by kind and casting the
 * three captures and the argument to the types that body expects. Kind 0 emits keyed chip items
 * into a lazy row. Kinds 1 and 2 fill a result screen's recycler view from a list of maps, or show
 * its no-data text. Kind 3 opens the add-reflection flow for a goal and logs an analytics event.
 * Any other kind handles a tap on annotated text. A capture of the wrong type for the chosen kind
 * fails with a ClassCastException only when invoked.
 */
package app.library.ui

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding2.FragmentScreenResult14Binding
import app.ui.binding2.FragmentScreenResult4Binding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.utils.result14ListMapToObject
import com.dorrino.b2b.utils.result4ListMapToObject
import app.ui.listeners2.ScreenResult14Fragment
import app.ui.listeners2.ScreenResult4Fragment
import torlelor.ScreenResult14Adapter
import torlelor.ScreenResult4Adapter

/**
 * What each capture holds depends on kind, so callers must pass values in the order the matching
 * branch casts them.
 */
class DashboardListLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0: firstCapture holds the chip labels, secondCapture the selected label,
                // and thirdCapture the click handler.
                val lazyRowScope = p1 as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val resourcesChipsList = firstCapture as List<String>
                val resourcesSelectedChip = secondCapture as String
                @Suppress("UNCHECKED_CAST")
                val chipCallbacks = thirdCapture as (String) -> Unit
                // Each label is its own item key, so labels must be unique or the lazy row rejects
                // the duplicate key. With labels "All" and "Video" and selection "Video", only the
                // second chip is drawn selected.
                lazyRowScope.items(resourcesChipsList, key = { it }) { chip ->
                    TextChip(
                        text = chip,
                        isSelected = chip == resourcesSelectedChip,
                        onClick = { chipCallbacks(chip) }
                    )
                }
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<HashMap<String, Any>>?
                val binding = firstCapture as FragmentScreenResult14Binding
                val fragment = secondCapture as ScreenResult14Fragment
                val act = thirdCapture as TemplateActivity
                // A null list leaves every view as it was; only a non-null list is mapped to
                // result objects and shown.
                if (list != null) {
                    val resultList = result14ListMapToObject(list)
                    val empty = resultList.isEmpty()
                    val resultContainer = binding.resultContainer
                    val noDataText = binding.noDataText
                    if (!empty) {
                        // Orientation 1 is vertical and false means not reversed.
                        val manager = LinearLayoutManager(fragment.context, 1, false)
                        val recyclerView = binding.recyclerView
                        recyclerView.layoutManager = manager
                        recyclerView.adapter = ScreenResult14Adapter(resultList, act)
                        // After any non-null list, exactly one of the no-data text and the result
                        // container is visible.
                        noDataText.visibility = View.GONE
                        resultContainer.visibility = View.VISIBLE
                    } else {
                        noDataText.visibility = View.VISIBLE
                        resultContainer.visibility = View.GONE
                    }
                }
                return Unit
            }
            // Kind 2 follows kind 1 step for step, using the screen-4 binding, mapper and adapter.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<HashMap<String, Any>>?
                val binding = firstCapture as FragmentScreenResult4Binding
                val fragment = secondCapture as ScreenResult4Fragment
                val act = thirdCapture as TemplateActivity
                if (list != null) {
                    val resultList = result4ListMapToObject(list)
                    val empty = resultList.isEmpty()
                    val resultContainer = binding.resultContainer
                    val noDataText = binding.noDataText
                    if (!empty) {
                        val manager = LinearLayoutManager(fragment.context, 1, false)
                        val recyclerView = binding.recyclerView
                        recyclerView.layoutManager = manager
                        recyclerView.adapter = ScreenResult4Adapter(resultList, act)
                        noDataText.visibility = View.GONE
                        resultContainer.visibility = View.VISIBLE
                    } else {
                        noDataText.visibility = View.VISIBLE
                        resultContainer.visibility = View.GONE
                    }
                }
                return Unit
            }
            3 -> {
                val goal = p1 as FirestoreGoal
                val fragment = firstCapture as GoalsRevampListingFragment
                val viewModel = secondCapture as GoalsRevampViewModel
                // The second element of this triple is the goal passed to the analytics bundle,
                // and it may be null.
                val selectedGoal = thirdCapture as Triple<*, *, *>
                logError(fragment.TAG) { fragment.openAddReflection(goal) }
                val bundle = viewModel.getGoalAnalyticsBundle(selectedGoal.second as FirestoreGoal?)
                // Drops three count fields from whatever getGoalAnalyticsBundle returned, then
                // adds source and is_mi before the event is fired.
                bundle.remove("daily_total_goals_count")
                bundle.remove("completed_goals_count")
                bundle.remove("completed_goals_percentage")
                bundle.putString("source", "goals_dashboard_dialogue")
                bundle.putBoolean("is_mi", false)
                fireAnalytics("goals_add_reflection", bundle)
                return Unit
            }
            else -> {
                // Runs the click action only when the tapped character carries a "TAG" annotation
                val offset = p1 as Offset
                @Suppress("UNCHECKED_CAST")
                val layoutResult = (firstCapture as MutableState<TextLayoutResult?>).value
                if (layoutResult != null) {
                    // Converts the tap position to a character offset in the laid-out text.
                    // Querying the zero-width range at that offset finds annotations covering it:
                    // a tap at offset 12 with a TAG annotation spanning 10 to 20 runs
                    // thirdCapture.
                    val position = layoutResult.multiParagraph.getOffsetForPosition(offset)
                    if ((secondCapture as AnnotatedString).getStringAnnotations("TAG", position, position)
                            .firstOrNull() != null
                    ) {
                        @Suppress("UNCHECKED_CAST")
                        (thirdCapture as () -> Unit).invoke()
                    }
                }
                return Unit
            }
        }
    }

}
