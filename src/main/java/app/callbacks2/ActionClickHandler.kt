package app.callbacks2

import android.view.View
import worry.CustomActivityFragment

/**
 * Click listener that runs the handler selected by [kind] against [target]. Kind 11 is the DONE
 * button of the worry time tool (EventCallback kind 16): the user has read the worry steps, so the
 * tool is left by finishing the activity that hosts it, as its close button (ScreenActionListener
 * kind 8) does.
 */
class ActionClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /** The branch casts target to the type its kind expects. */
    override fun onClick(v: View?) {
        when (kind) {
            11 -> {
                val fragment = target as CustomActivityFragment
                fragment.activity?.finish()
            }
        }
    }
}
