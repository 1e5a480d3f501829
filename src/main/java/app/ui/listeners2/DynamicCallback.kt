/*
 * DynamicCallback is a two-argument function object whose branch is fixed by kind at construction,
 * and it casts owner to a different fragment type in each branch, so a kind paired with the wrong
 * owner throws ClassCastException on invoke. Kind 0 launches one of two activities from an id,
 * closes the presenter's screen and logs an analytics event. Any other kind fills a title and a
 * vertical list from a TemplateModel, then hides the loading indicator. Both branches return Unit.
 */
package app.ui.listeners2

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.library.log.ActivityBackFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.fragments.N30ScreenFragment
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.result28MapListToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import torlelor.ResultAdapter2
import collections.CollectionUtils2

/**
 * Two-argument callback shared by fragments: kind 0 opens a related activity from
 * [N30ScreenFragment], any other kind fills the log screen of [ActivityBackFragment].
 */
class DynamicCallback(
    val owner: Any,
    val kind: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * The casts of p1 and p2 throw if the caller passes other types. Every path ends in Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> run {
            val activityId = p1 as String?
            val onboarding = p2 as String?
            val fragment = owner as N30ScreenFragment
            // Stays true unless the TemplateActivity path runs, and is reported as is_revamped.
            var isRevamped = true

            // A null id starts nothing and logs no event.
            if (activityId != null) {
                // Only whether onboarding is null matters here; its value is never put in the
                // intent.
                if (onboarding != null) {
                    val intent = Intent(fragment.requireActivity(), NewDynamicParentActivity::class.java)
                    intent.putExtra("activity_id", activityId)
                    fragment.requireActivity().startActivity(intent)
                    // presenter is nullable, so the screen stays open when there is no presenter.
                    fragment.presenter?.closeScreen()
                } else {
                    val intent = Intent(fragment.requireActivity(), TemplateActivity::class.java).apply {
                        putExtra(
                            "day_plan",
                            CourseDayModelV1().apply {
                                content_id = activityId
                                assessment = false
                            },
                        )
                        putExtra("type", "daily")
                        putExtra("goalSource", "suggested_activity")
                    }
                    fragment.requireActivity().startActivity(intent)
                    fragment.presenter?.closeScreen()
                    isRevamped = false
                }
                // The event is logged after either launch. A missing user gives a null course.
                val activityBundle = Bundle()
                val user = FirebaseSingleton.user
                activityBundle.putString("course", user?.currentCourseName)
                activityBundle.putString("activity_name", fragment.viewModel.value.activityName)
                activityBundle.putBoolean("main_activity", fragment.viewModel.value.mainActivity)
                activityBundle.putBoolean("is_revamped", isRevamped)
                AnalyticsHelper.logEvent("activity_related_act_click", activityBundle)
            }
            Unit
        }
        else -> run {
            // This non-null cast sits outside the try, so a null p1 propagates as an exception.
            val onboarding = p1 as Boolean
            val template = p2 as TemplateModel?
            val fragment = owner as ActivityBackFragment

            // Both the normal path and the catch hide the loading indicator. Exceptions are logged
            // and not rethrown.
            try {
                if (onboarding && template != null) {
                    val binding = fragment.binding
                    // A null binding leaves the screen unfilled and shows no toast.
                    if (binding != null) {
                        val rec2View = binding.includedRow as RecyclerView
                        val txtView = binding.textView as QuicksandTextView

                        txtView.text = template.logScreenTitle

                        // Questions follow template order, and within each element the order is
                        // two, three, four. An element with only the two and four keys adds two
                        // entries. A non-String value throws and is caught below.
                        val text = ArrayList<String>()
                        for (x in template.template) {
                            if (x.params.containsKey("s122_two_question")) text.add(x.params["s122_two_question"] as String)
                            if (x.params.containsKey("s122_three_question")) text.add(x.params["s122_three_question"] as String)
                            if (x.params.containsKey("s122_four_question")) text.add(x.params["s122_four_question"] as String)
                        }

                        val res = fragment.resultMap.result28MapListToObject()
                        // The list goes through reorder before the adapter receives it.
                        CollectionUtils2.reorder(res)
                        val adapter = ResultAdapter2(res, fragment.requireContext(), text)

                        rec2View.adapter = adapter
                        rec2View.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
                    }
                } else {
                    // Reached when onboarding is false or the template is null.
                    Utils.showCustomToast(fragment.requireContext(), "Something went wrong")
                }
                fragment.showLoading(false)
            } catch (e: Exception) {
                fragment.showLoading(false)
                LogHelper.e(fragment.logTag, "exception", e)
            }
            Unit
        }
    }
}
