/*
 * Routes a two-argument callback to one of four screens by kind, casting the untyped target and
 * arguments to what that screen needs. Kind 0 adds or removes a thinking-list item in a fragment's
 * selection and redraws its list; kind 1 and the fallback branch react to a template fetch result;
 * kind 2 logs analytics and posts navigation to goal selection.
 */
package app.callbacks6

import android.os.Bundle
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.goals.CoreListingToSelectGoal
import app.journal.thinking.JournalThoughtThinkingListAdapter
import app.library.log.ActivityBackFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampCoreListingFragment
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.utils.result16MapToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import goals.revamp.coroutines.AddNewGoalsViewModel
import torlelor.GoalDataFragment

class MultiActionCallback(private val target: Any, private val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val item = p1 as JournalThoughtThinkingItemListModel
                // A true flag removes the item from the selection; false adds it.
                val delete = p2 as Boolean
                val f = target as AssessmentFragment
                val s = f.selectedItems
                val a = if (delete) {
                    // The contains checks keep the selection free of duplicates, so tapping an
                    // item that is already selected adds nothing.
                    if (s.contains(item)) {
                        s.remove(item)
                    }
                    ((f.binding?.formContainer as RecyclerView).adapter as JournalThoughtThinkingListAdapter).also {
                        it.items = s
                    }
                } else {
                    if (!s.contains(item)) {
                        s.add(item)
                    }
                    ((f.binding?.formContainer as RecyclerView).adapter as JournalThoughtThinkingListAdapter).also {
                        it.items = s
                    }
                }
                // No positions are tracked, so the whole list is redrawn.
                a.notifyDataSetChanged()
            }
            1 -> {
                val bool = p1 as Boolean
                val model =p2 as TemplateModel?
                val a = target as TemplateActivity
                try {
                    a.progressDialog?.dismiss()
                    LogHelper.i(a.logTag, "fetch course content template activity $bool")
                    // A failed fetch or a null model shows a toast and closes the activity.
                    if (bool && model != null) {
                        a.templateModel = model
                        // When the launching intent has no "type" extra, the goal type falls back
                        // to "activity_daily".
                        if (!a.intent.hasExtra("type")) {
                            a.templateModel!!.goal_type = "activity_daily"
                        }
                        // The setup calls run only after templateModel has been assigned.
                        a.setupToolbar()
                        a.setupViews()
                        a.loadContent(false, false)
                    } else {
                        Utils.showCustomToast(a, "Something went wrong, please try again")
                        a.finish()
                    }
                } catch (ex: Exception) {
                    LogHelper.e(a.logTag, "exception", ex)
                    Utils.showCustomToast(a, "Something went wrong, please try again")
                    a.finish()
                }
            }
            2 -> {
                val a = target as GoalsRevampCoreListingFragment
                val item = p1 as CoreValue
                val cardView = p2 as CardView
                try {
                    val bundle = Bundle()
                    bundle.putString("core_value", item.name)
                    bundle.putString("source", "goals_onboarding_core_value_list")
                    AnalyticsHelper.logEvent("goals_select_core_value", bundle)
                    val direction = CoreListingToSelectGoal(item)
                    // Maps the tapped card to the transition name "card_" plus the value id, e.g.
                    // id 7 gives "card_7".
                    val extras = FragmentNavigatorExtras(cardView to "card_${item.id}")
                    (a.viewModel.value as AddNewGoalsViewModel).postNavigation(direction, extras = extras)
                } catch (e: Exception) {
                    // A failure is only logged, so no navigation takes place.
                    LogHelper.e(a.logTag, e)
                }
            }
            else -> {
                val bool = p1 as Boolean
                val model = p2 as TemplateModel?
                val a = target as ActivityBackFragment
                try {
                    if (bool && model != null) {
                        // With a null binding nothing is drawn, but loading is still cleared
                        // below.
                        a.binding?.apply {
                            val rv = includedRow as RecyclerView
                            (textView as QuicksandTextView).text = model.logScreenTitle
                            var firstLabel = ""
                            var secondLabel = ""
                            var thirdLabel = ""
                            // When several template entries carry the same label key, the last one
                            // wins.
                            for (i in model.template) {
                                if (i.params.containsKey("r16_first_label")) {
                                    firstLabel = i.params["r16_first_label"].paramsMapToString()
                                }
                                if (i.params.containsKey("r16_second_label")) {
                                    secondLabel = i.params["r16_second_label"].paramsMapToString()
                                }
                                if (i.params.containsKey("r16_third_label")) {
                                    thirdLabel = i.params["r16_third_label"].paramsMapToString()
                                }
                            }
                            val list = a.resultMap.result16MapToObject()
                            // Reverses the converted list in place before it reaches the adapter.
                            list.reverse()
                            // A GoalDataFragment instance serves as the list adapter, given the
                            // list and the fragment's act.
                            rv.adapter = GoalDataFragment().apply { data = list; instance = a.act }
                            rv.layoutManager = LinearLayoutManager(a.context, LinearLayoutManager.VERTICAL, false)
                        }
                    } else {
                        Utils.showCustomToast(a.requireContext(), "Something went wrong")
                    }
                    // Loading is cleared on success, on a failed fetch and, in the catch, on an
                    // exception.
                    a.setLoading(false)
                } catch (e: Exception) {
                    a.setLoading(false)
                    LogHelper.e(a.logTag, "exception", e)
                }
            }
        }
    }
}
