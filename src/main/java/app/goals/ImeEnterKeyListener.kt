/*
 * Turns a hardware Enter key press in the text field into adding the typed item.
 */
package app.goals

import android.view.KeyEvent
import android.widget.TextView
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption2Fragment

// Adds the typed option when the Enter key is pressed down.
class ImeEnterKeyListener(val fragment: GoalMotivationalInterviewAddOption2Fragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A null event or a key-up returns false, which leaves the default editor handling in
        // place.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
            fragment.addItemFromInput()
            return true
        }
        return false
    }
}
