package app.ui.listeners2

/**
 * A template step opened for a prefixed screen set (the template's "prefix", e.g. s86): shown as DefaultScreenFragment shows a step.
 */
class PrefixScreenFragment : DefaultScreenFragment()
