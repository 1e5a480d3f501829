package app.goals

import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment

/**
 * The callback is created enabled.
 */
class ReflectionBackCallback(val fragment: GoalsRevampAddReflectionFragment) : f.r_2(true) {
    override fun b() {
        if (fragment.isEditing)
            fragment.viewModel.resetEditState()
        // Disables itself before dispatching again, so the next back press is not caught here a
        // second time.
        f(false)
        fragment.requireActivity().getOnBackPressedDispatcher().d()
    }
}
