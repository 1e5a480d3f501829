package app.observers

import androidx.lifecycle.Observer
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity

/**
 * Observer chosen by kind. Kind 17 takes the course name the tele view model posts
 * (TeleViewModel.courseLiveData, observed for ExptInitialAssessmentActivity by LambdaDispatcher)
 * into the activity's assessment view model; a null name keeps the earlier one.
 */
class ObserverDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?>, (Any?) -> Unit {

    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (kind) {
            17 -> {
                val courseName = value as String?
                val activity = target as ExptInitialAssessmentActivity
                if (courseName != null) {
                    activity.viewModel?.courseName = courseName
                }
            }
        }
    }
}
