/*
 * Handles a click that submits the chosen items for a goal. When requireSelection is false, it
 * first requires one or two chosen items and shows an error toast otherwise. It then copies the
 * selection into the template activity's params. Last, it either launches deleteLogEntryCoroutine
 * on the goal view model while observing its loading state, or pushes Result8Controller.
 */
package app.ui.listeners2

import android.view.View
import app.callbacks2.FragmentCallback
import app.goals.firestore.deleteLogEntryCoroutine
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class GoalSubmitListener(
    private val requireSelection: Boolean,
    private val selectionHolder: Ref.ObjectRef<HashSet<String>>,
    private val fragment: GoalFragment,
    private val params: HashMap<String, Any?>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!requireSelection) {
            // For example, a set with 3 entries fails the second check and returns before any
            // params are written.
            if (selectionHolder.element.size == 0) {
                Utils.showCustomToast(fragment.requireActivity(), params["s109_error_1"].paramsMapToString())
                return
            } else if (selectionHolder.element.size > 2) {
                Utils.showCustomToast(fragment.requireActivity(), params["s109_error_2"].paramsMapToString())
                return
            }
        }
        val goalId = fragment.goal?.goalId
        // These goals keep the selection under a separate key
        if (goalId !in listOf("Hu1zjaK518AGX6p1uNyw", "TVjSoqFdOrM0CE0YU1ja", "pIjSaq3mFoJJuwZZr1BW", "hFSM0DtKqmPlpmt7bTE4")) {
            // ArrayList copies the set, so later changes to the holder do not alter this list.
            fragment.requireTemplateActivity().params["list"] = ArrayList(selectionHolder.element)
        } else {
            fragment.requireTemplateActivity().params["s109_t13_list"] = ArrayList(selectionHolder.element)
        }
        // Unlike the lists above, this stores the set itself, so later edits to
        // selectionHolder.element show up here.
        fragment.requireTemplateActivity().params["s109_user_list"] = selectionHolder.element
        // Both conditions must hold; a null goal id falls through to pushing the result screen.
        if (requireSelection && goalId != null) {
            val goalViewModel = fragment.viewModelLazy.value
            // The observer is registered before the launch and is tied to viewLifecycleOwner, so
            // it stops with the view.
            goalViewModel.loadingState.observe(fragment.viewLifecycleOwner, FragmentCallback(fragment, 11))
            goalViewModel.viewModelScope.launch {
                goalViewModel.deleteLogEntryCoroutine(goalId)
            }
        } else fragment.requireTemplateActivity().pushFragment(Result8Controller())
    }
}
