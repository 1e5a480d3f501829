package dashboardvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * State of the dashboard's offering flows (V3DashboardActivityNew): the offering the user arrived
 * with ("a3_var_b_offering_flow", such as "professional") and the new-course flow, whose intro
 * and tips are still to be shown after the user switched to a new course.
 */
class OfferingViewModel : ViewModel() {

    /** The offering flow the dashboard was opened with; null for none. */
    val offeringState = MutableLiveData<String?>()

    /** One-off requests to route an offering flow. */
    val offeringEvents = MutableLiveData<SingleUseEvent<String>>()

    /** True when the user arrived through the professional offering. */
    var professionalFlow = false
    val professionalFlowState = MutableLiveData<Boolean>()

    /** True while the new-course flow runs; widget shortcuts wait until it ends. */
    var isNewCourseFlow = false
    /** The new course's intro is still to be shown. */
    var newCourseIntroPending = false
    /** The new course's tips are still to be shown. */
    var newCourseTipsPending = false

}
