package runnables

import android.view.View
import app.listeners4.ImageRemoveDialogFragment

/**
 * Posted by KeyboardVisibilityListener a moment after the keyboard closes; [kind] picks the body.
 * Kind 1: the journal entry dialog shows its divider again, which the open keyboard had hidden.
 */
class HideKeyboardRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val fragment = target as ImageRemoveDialogFragment
                fragment.binding?.dividerView?.setVisibility(View.VISIBLE)
            }
        }
    }
}
