package app.dashboard.callbacks

import android.content.DialogInterface
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * Notifies the fragment's gratification view model when a dialog is dismissed.
 */
class FragmentDismissListener2(private val fragment: V3DashboardFragment) : DialogInterface.OnDismissListener {
    /**
     * Any dialog dismissal is reported; nothing happens if the gratification view model is null.
     */
    override fun onDismiss(di: DialogInterface) {
        fragment.gratificationViewModel?.onPopupDismissed()
    }
}
