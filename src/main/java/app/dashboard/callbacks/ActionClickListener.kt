/*
 * Handles a click in one of two modes chosen by actionType: 0 closes a dashboard popup and records
 * its status, and any other value opens a time picker on a sleep screen. The untyped fragment,
 * dialog and popupId arguments are cast differently in each mode, so the caller must pass the
 * types that match the mode.
 */
package app.dashboard.callbacks

import android.app.Dialog
import android.app.TimePickerDialog
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.actions.DialogActionLambda
import app.ui.listeners2.SleepScreenFragment
import app.ui.listeners2.TimeSetListener
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * In mode 0, fragment must be a V3DashboardFragment, dialog a Dialog and popupId a String;
 * otherwise they must be a SleepScreenFragment, a Ref.ObjectRef holding a Calendar and a
 * DialogActionLambda. A mismatch throws ClassCastException only when the click happens.
 */
class ActionClickListener(
    private val fragment: Fragment,
    private val dialog: Any,
    private val popupId: Any,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (actionType) {
            0 -> {
                (fragment as V3DashboardFragment).apply {
                    this.dialogDismissed = true
                    popupViewModel?.isPopupVisible = false
                    (dialog as Dialog).dismiss()
                    popupViewModel?.let { popupViewModel ->
                        val id = popupId as String
                        // The update runs in the view model's scope, so it does not depend on the
                        // dismissed dialog and is cancelled only when the view model is cleared.
                        popupViewModel.viewModelScope.launch {
                            popupViewModel.updatePopupStatus("active", id)
                        }
                    }
                }
            }
            else -> {
                (fragment as SleepScreenFragment).apply {
                    // The picker opens at the hour and minute held in the Ref's Calendar, and the
                    // final false selects the 12-hour clock.
                    TimePickerDialog(
                        requireActivity(),
                        TimeSetListener(dialog as Ref.ObjectRef<*>, popupId as DialogActionLambda),
                        (dialog.element as Calendar).get(Calendar.HOUR_OF_DAY),
                        (dialog.element as Calendar).get(Calendar.MINUTE), false
                    ).apply {
                        this.setTitle("Select Time")
                    }.show()
                }
            }
        }
    }
}
