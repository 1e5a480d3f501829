/*
 * A single click handler whose three constructor slots are typed Any? and cast according to
 * actionType. Each caller must therefore pass objects of exactly the types its case expects, or
 * the click fails with a ClassCastException. Cases 0 and 1 dismiss a dialog, open the Play Store
 * subscription page for the stored subscription type and this app's package, log an event and
 * finish the activity. Case 2 opens the telecommunications activity from the dashboard and resets
 * its popup state. Case 3 runs an image card action, and any other value removes a row from the
 * goal interview fragment.
 */
package app.subscription.hold

import app.analytics.AnalyticsHelper
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.data.N32ALocalData
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption1Fragment
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.logError
import bririria.ImageCardAction
import app.bririria.viewmodel.DynamicActivityCardBuilder
import app.country.binding.ListItem
import app.listeners5.TeleRedirectType

class DialogActionClickListener(
    private val parentViewModel: Any?,
    private val viewModel: Any?,
    private val bundle: Any?,
    private val actionType: Int
) : View.OnClickListener {

    /**
     * Routes the dialog to parentViewModel, the dashboard fragment to viewModel and the source
     * string to bundle, with actionType 2.
     */
    constructor(dialog: Dialog, viewModel: V3DashboardFragment, source: String?) : this(dialog, viewModel, source, 2)

    override fun onClick(view: View?) {
        when (actionType) {
            // Expects a Dialog, a HoldMessageFragment and a nullable Bundle, the order
            // HoldMessageFragment passes them in.
            0 -> {
                val dialog = parentViewModel as Dialog
                val viewModel = viewModel as HoldMessageFragment
                val bundle = bundle as Bundle?
                dialog.dismiss()
                viewModel.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku=${SubscriptionPersistence.subscriptionType}&package=${viewModel.requireActivity().packageName}"
                        )
                    )
                )
                AnalyticsHelper.logEvent("grace_hold_dialog_update_click", bundle)
                // Finishing comes after startActivity, so the store page is already launched when
                // the hold screen's activity closes.
                viewModel.requireActivity().finish()
            }

            // Same flow as case 0 for GracePeriodMessagingFragment, logging the same event name.
            1 -> {
                val dialog = parentViewModel as Dialog
                val viewModel = viewModel as GracePeriodMessagingFragment
                val bundle = bundle as Bundle?
                dialog.dismiss()
                viewModel.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku=${SubscriptionPersistence.subscriptionType}&package=${viewModel.requireActivity().packageName}"
                        )
                    )
                )
                AnalyticsHelper.logEvent("grace_hold_dialog_update_click", bundle)
                viewModel.requireActivity().finish()
            }

            2 -> {
                val viewModel1 = viewModel as V3DashboardFragment
                val dialog = parentViewModel as Dialog
                viewModel1.startActivity(
                    Intent(viewModel1.requireContext(), TelecommunicationsPWAActivity::class.java)
                        .putExtra("telecommuncation_redirect", TeleRedirectType.THERAPIST_MATCHING_FLOW)
                )
                val popupViewModel = viewModel1.popupViewModel
                // Once the new activity is launched, the dashboard popup is re-enabled, its
                // pending flag cleared and the stored pwaDialog reference dropped.
                popupViewModel?.enabled = true
                viewModel1.pwaDialog = null
                popupViewModel?.pending = false
                dialog.dismiss()
                AnalyticsHelper.logEvent(
                    "in_app_matching_dialog_start_cta",
                    Bundle().apply {
                        putString("domain", FirebaseSingleton.user?.currentCourseName)
                        // Here bundle holds the source string from the secondary constructor; a
                        // null source is stored as a null value.
                        putString("variant_reason", bundle as String?)
                    }
                )
            }

            3 -> {
                // The slots do not match their names here: parentViewModel is the card builder,
                // viewModel the local data and bundle the fragment.
                val cardBuilder = parentViewModel as DynamicActivityCardBuilder
                val fragment = bundle as Fragment
                val data = viewModel as N32ALocalData
                val imageLink = data.imageLink
                val imageBitmap = data.imageBitmap
                val imageAction = ImageCardAction(fragment, imageLink, imageBitmap, 2)
                logError(cardBuilder.logTag) { imageAction.invoke() }
            }

            else -> {
                // Reached by every actionType other than 0 to 3: the goal fragment, the row
                // binding and the item's string key.
                val fragment = parentViewModel as GoalMotivationalInterviewAddOption1Fragment
                val listItem = viewModel as ListItem
                val state = bundle as String
                fragment.binding.linearLayout.removeView(listItem.root as ConstraintLayout)
                // Removes both the row view and its key, so the layout and addedItems stay in
                // step.
                fragment.addedItems.remove(state)
            }
        }
    }
}
