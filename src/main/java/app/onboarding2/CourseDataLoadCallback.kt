/*
 * A function object called with the result of a course data load. It always tries to hide the
 * binding's loading layout, and it hands the template to the activity to show only when the load
 * succeeded and returned one.
 */
package app.onboarding2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.N5ItemBinding
import com.dorrino.b2b.components.dashboard.activity.SneakPeekForPlanActivity
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.utils.LogHelper

/** Invoked once course data is retrieved (or fails). */
class CourseDataLoadCallback(
    private val binding: N5ItemBinding,
    private val activity: SneakPeekForPlanActivity,
) : (Boolean, TemplateModel?) -> Unit {
    override fun invoke(success: Boolean, template: TemplateModel?) {
        try {
            (binding.loadingLayout as ConstraintLayout).visibility = View.GONE
            // A failed load or a null template leaves the loader hidden and nothing shown.
            // Exceptions from either step are logged, not rethrown.
            if (success && template != null) {
                activity.showTemplate(template)
            }
        } catch (e: Exception) {
            LogHelper.e(activity.tag, "exception in load course data", e)
        }
    }
}
