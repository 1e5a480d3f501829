/*
 * Decides whether to show the self-care access screen, emitting a single-use event when a
 * persisted flag is set or the eligibility check returns any non-null result.
 */
package app.dashboard2

import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.SingleUseEvent

class LaunchFreeAccessCoroutine(
    private val viewModel: V3ParentViewModel
) {
    suspend fun execute() {
        if(ApplicationPersistence.getInstance().getBooleanValue("show_self_care_access_screen",false))
            viewModel.selfCareAccessEvents.value = SingleUseEvent(true)
        else{
            val result =  viewModel.lazyFlags.value.isEligibleForFreeAccess()
            if(result != null){
                // Persisting the flag makes later runs emit directly without repeating the
                // eligibility check.
                ApplicationPersistence.getInstance().setBooleanValue("show_self_care_access_screen",true)
                viewModel.selfCareAccessEvents.value = SingleUseEvent(true)
            }
        }
    }
}
