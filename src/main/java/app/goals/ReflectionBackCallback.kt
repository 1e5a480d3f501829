/*
 * Back handler for the add-reflection screen. It resets the edit state when editing, then disables
 * itself and re-sends the back press so the next handler runs.
 */
package app.goals

import androidx.activity.OnBackPressedCallback
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment

class ReflectionBackCallback(val fragment: GoalsRevampAddReflectionFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.isEditing)
            fragment.viewModel.resetEditState()
        // Disabling first keeps the re-sent back press from landing here again.
        isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
