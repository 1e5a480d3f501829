package app.dashboard.callbacks

import android.content.DialogInterface
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * Notifies the dashboard's popup view model when the dialog is dismissed.
 */
class FragmentDismissListener(
    val fragment: V3DashboardFragment,
) : DialogInterface.OnDismissListener {
    /**
     * popupViewModel is nullable, so a dismiss before it is set is ignored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        fragment.popupViewModel?.onDismissed()
    }
}
