package app.dashboard.callbacks

import android.content.DialogInterface
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * The matching prompt went away (either button, back or a tap outside): the popups it held back
 * may show again, as the start button leaves them (enabled, nothing pending). [variantReason]
 * is the reason the prompt was shown for (logged by the buttons).
 */
class MatchingDialogDismissListener(
    private val fragment: V3DashboardFragment,
    private val variantReason: String?
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        val popupViewModel = fragment.popupViewModel ?: return
        popupViewModel.enabled = true
        popupViewModel.pending = false
    }
}
