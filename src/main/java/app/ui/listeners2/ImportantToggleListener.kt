/*
 * Copies a compound button's checked state into the important flag of the model it was constructed
 * with.
 */
package app.ui.listeners2

import android.widget.CompoundButton
import com.dorrino.b2b.model.UrgentImportantModel

class ImportantToggleListener(private val m: UrgentImportantModel) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(b: CompoundButton, checked: Boolean) {
        m.important = checked
    }
}
