package app.ui.listeners2

import android.widget.CompoundButton
import kotlin.jvm.internal.Ref

/**
 * The goal visibility switch of the s31 step (TemplateFragment5): the switch's state is kept in
 * [checked] and in the fragment's isGoalVisible, which its CTA (ClickActionHandler kind 19) sends
 * as the goal's visibility.
 */
class SwitchCheckedListener(
    private val fragment: TemplateFragment5,
    private val checked: Ref.BooleanRef
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checked.element = isChecked
        fragment.isGoalVisible = isChecked
    }
}
