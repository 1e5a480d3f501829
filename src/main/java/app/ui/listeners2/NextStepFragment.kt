package app.ui.listeners2

/**
 * The step a skipped template step (its menu's skip) moves to: shown as DefaultScreenFragment shows a step.
 */
class NextStepFragment : DefaultScreenFragment()
