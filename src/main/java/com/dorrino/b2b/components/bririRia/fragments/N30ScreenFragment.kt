package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.SwitchClickListener
import app.ui.listeners2.DynamicCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import screens.BaseScreenFragment
import screens.ScreenPresenter

/**
 * The N30 step of a dynamic activity: the activities related to this one ("related_activities",
 * each a title, "activity_id" and "onboarding"). Picking one opens it (DynamicCallback(this, 0));
 * "do later" leaves the activity (SwitchClickListener(this, 16)).
 */
class N30ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N30ScreenFragment")

    val viewModelLazy: Lazy<ActivityViewModel> = activityViewModels()

    val viewModel: Lazy<ActivityViewModel>
        get() = viewModelLazy

    /** Leaves the activity through its host; null while detached. */
    val activityCallback: ActivityCallback?
        get() = presenter?.let { ActivityCallback(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val scroll = ScrollView(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        scroll.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        try {
            val screenData = viewModelLazy.value.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            val title = QuicksandTextView(context)
            title.text = screenData?.get("title") as? String
            column.addView(title)
            val openRelated = DynamicCallback(this, 0)
            (screenData?.get("related_activities") as? List<*>)?.forEach { entry ->
                val related = entry as? Map<*, *> ?: return@forEach
                val row = QuicksandButton(context)
                row.text = related["title"] as? String
                row.setOnClickListener { openRelated(related["activity_id"] as? String, related["onboarding"] as? String) }
                column.addView(row)
            }
            val later = QuicksandTextView(context)
            later.text = screenData?.get("do_later_text") as? String
            later.setOnClickListener(SwitchClickListener(this, 16))
            column.addView(later)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        return scroll
    }

    /** What the step asks of its host: to leave the activity. */
    class ActivityCallback(private val presenter: ScreenPresenter) {
        /** Leaves the activity; [completed] tells whether it was finished (the host closes it either way). */
        @Suppress("UNUSED_PARAMETER")
        fun exitActivity(completed: Boolean) {
            presenter.closeScreen()
        }
    }
}
