/*
 * Copies a checkbox's checked state into urgentImportantModel.urgent on every change.
 */
package app.ui.listeners2

import android.widget.CompoundButton
import com.dorrino.b2b.model.UrgentImportantModel

class UrgentCheckListener(@JvmField val urgentImportantModel: UrgentImportantModel) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        urgentImportantModel.urgent = isChecked
    }
}
