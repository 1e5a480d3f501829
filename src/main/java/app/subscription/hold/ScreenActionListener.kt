package app.subscription.hold

import android.view.View
import worry.CustomActivityFragment

/**
 * Click listener that runs the handler selected by [kind] against [target]. Kind 8 is the close
 * button of the worry time tool (EventCallback kind 16): it closes the tool by finishing the
 * activity that hosts it, as SwitchClickListener kind 8 does for the custom activity screen.
 */
class ScreenActionListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * The branch casts target to the type its kind expects, so a listener built with a mismatched
     * target and kind throws ClassCastException on the first click.
     */
    override fun onClick(v: View?) {
        when (kind) {
            8 -> {
                val target = this.target as CustomActivityFragment
                target.requireActivity().finish()
            }
        }
    }
}
