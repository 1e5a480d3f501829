package app.callbacks2

import app.ui.listeners2.ActivityHolderFragment

/**
 * Runs when a screen's goal log change went through (the goal's live data emitted); [kind] names
 * the screen. The activity's result screen (ActivityHolderFragment) hides the progress dialog it
 * showed on the click once its log was removed.
 */
class FragmentResultCallback(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            else -> (target as ActivityHolderFragment).act.showProgressDialog(false)
        }
        return Unit
    }
}
