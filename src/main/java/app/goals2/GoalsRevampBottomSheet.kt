/*
 * Bottom sheet fragment that holds a FirestoreGoal and a GoalOptionsSelectListener and builds its
 * view from GoalsRevampBottomSheetBinding.
 */
package app.goals2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.goals.GoalOptionsSelectListener
import app.ui.binding2.GoalsRevampBottomSheetBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

class GoalsRevampBottomSheet(
    val goal: FirestoreGoal,
    val listener: GoalOptionsSelectListener
) : BottomSheetDialogFragment() {

    private val logTag = LogHelper.makeLogTag("GoalsRevampBottomSheetFragment")

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GoalsRevampBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToParent false, because the fragment framework
        // attaches the returned root itself.
        binding = GoalsRevampBottomSheetBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError(logTag) l@{

        }
    }

}
