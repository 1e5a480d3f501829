package app.callbacks2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.listeners2.GoalFragment
import app.ui.listeners2.Result8Controller

/**
 * Observes a screen's loading state. Kind 11 (GoalSubmitListener): once the delete of the goal's
 * first log has answered, the template moves on to its result screen.
 */
class FragmentCallback(private val fragment: Fragment, private val kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (value == null) return
        (fragment as GoalFragment).requireTemplateActivity().pushFragment(Result8Controller())
    }
}
