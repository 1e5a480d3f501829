package app.ui.listeners2

/**
 * The step an introduction step opens (TaggedClickListener kind 18 from NavigationFragment): shown as DefaultScreenFragment shows a step.
 */
class StepFragment : DefaultScreenFragment()
