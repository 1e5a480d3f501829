package lockscreen.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption1Fragment
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * Editor action listener shared by two screens, chosen by [mode]:
 * 0 verifies the lock screen code on the done action,
 * any other value adds an option in the goal interview fragment on an enter key press.
 */
class EditorActionListener(
    private val target: Any,
    private val mode: Int,
) : TextView.OnEditorActionListener {

    /**
     * Target must match the mode, 0 for a LockScreenActivity and anything else for the goal
     * fragment, or the cast throws ClassCastException.
     */
    override fun onEditorAction(field: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean = when (mode) {
        0 -> {
            val activity = target as LockScreenActivity
            LogHelper.i(activity.logTag, "on editor listener $actionId")
            // Returning true consumes the done action, so the keyboard's default done handling is
            // skipped.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.verifyCode()
                true
            } else {
                false
            }
        }

        else -> {
            val fragment = target as GoalMotivationalInterviewAddOption1Fragment
            // Only the key-down half of an enter press adds an item, so one press does not add it
            // twice; a null key event, as from a soft keyboard action, never does.
            if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN) {
                fragment.addItemFromInput()
                true
            } else {
                false
            }
        }
    }

}
