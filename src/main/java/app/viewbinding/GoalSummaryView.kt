package app.viewbinding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrino.b2b.components.goals.model.Goal

/**
 * A goal's name with the course it belongs to under it; [update] shows another goal, and a goal
 * without a course hides the course line. No goal hides the whole view.
 */
class GoalSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val nameText = TextView(context)
    private val courseText = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameText)
        addView(courseText)
    }

    fun update(goal: Goal?) {
        if (goal == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        nameText.text = goal.goalName
        val course = goal.courseName
        courseText.text = course
        courseText.visibility = if (course.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
