/*
 * Handles a click on a dashboard control in one of two ways, chosen by the action code given at
 * construction. Action 0 opens the activity's bottom sheet. Any other value inflates a popup,
 * checks that each required child view is present and builds a styled dialog from it. It then
 * attaches a ViewClickHandler to the action view and a DismissDialogListener to the dismiss view,
 * and shows the dialog. Both paths then call toggleSideNav(false) on the activity's view model
 * when one is present.
 */
package app.dashboard.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.QuicksandTextView
import app.callbacks2.DismissDialogListener

class DashboardDialogClickListener(val activity: V3DashboardActivityNew, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The action code is fixed when the listener is built, so an instance always takes the
        // same branch, and every value other than 0, negatives included, takes the popup branch.
        when (action) {
            0 -> {
                activity.showBottomSheet()
                activity.mainViewModel?.toggleSideNav(false)
            }
            else -> {
                val dialogView = activity.layoutInflater.inflate(2131558859, null, false)
                // Every view of the popup layout must be present; the id of the first missing one is reported
                var missingViewId = 2131364570
                // The dismiss view is kept because its listener is attached later; the three
                // lookups after it only check that the view exists.
                val dismissView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(dialogView, 2131364570) as QuicksandTextView?
                if (dismissView != null) {
                    missingViewId = 2131364800
                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(dialogView, 2131364800) as AppCompatImageView?) != null) {
                        missingViewId = 2131364802
                        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(dialogView, 2131364802) as QuicksandTextView?) != null) {
                            missingViewId = 2131364803
                            if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(dialogView, 2131364803) as QuicksandTextView?) != null) {
                                missingViewId = 2131366566
                                val actionView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(dialogView, 2131366566) as QuicksandTextView?
                                if (actionView != null) {
                                    // The inflated root is cast to CardView only after every child
                                    // lookup has succeeded, and a root of another type would throw
                                    // ClassCastException here.
                                    val root = dialogView as CardView
                                    val dialog = UiUtils.getStyledDialog(root, activity, 2132083593)
                                    // The window animation is set before show() so that the
                                    // opening transition already uses it.
                                    dialog.window!!.attributes.windowAnimations = 2132083000
                                    actionView.setOnClickListener(ViewClickHandler(activity, dialog, 0))
                                    dismissView.setOnClickListener(DismissDialogListener(dialog, 1))
                                    dialog.show()
                                    activity.mainViewModel?.toggleSideNav(false)
                                    // Returning here skips the throw below, which is reached only
                                    // when one of the lookups returned null.
                                    return
                                }
                            }
                        }
                    }
                }
                // missingViewId still holds the id of the last lookup tried; for example, if the
                // image view lookup fails, it is 2131364800 and that resource's name is reported.
                val resourceName = dialogView.resources.getResourceName(missingViewId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
