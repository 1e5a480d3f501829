/*
 * Branch 0 calls the fragment's routing on any non-null event content. Branch 1 reads a status and
 * message pair when no progress event is set and no popups are queued. For pending it shows the
 * matching dialog, at most once per popup view model, and for active it inflates an entry card
 * into the provider entry-point experiment container. Any other case removes that card again. The
 * remaining branch handles the hold snackbar skip: it sets a true flag under the banner's
 * selectedScreen key, logs the day and drops the international banner card.
 */
package app.dashboard.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import app.analytics.AnalyticsHelper
import app.callbacks2.ActionClickListener
import app.subscription.hold.DialogActionClickListener
import app.uimodel.BannerType
import app.uimodel.CardType
import app.uimodel.SubscriptionBannerData
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

// Dashboard observer callbacks for routing, the provider matching dialog / entry-point card and the hold snackbar skip.
internal class MatchingDialogHandler(
    private val fragment: V3DashboardFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val b = fragment
        when (branch) {
            0 -> {
                val event = value as SingleUseEvent<*>?
                val routing = event?.getContentIfNotHandled() as Boolean?
                if (routing != null) {
                    b.handleRouting()
                }
            }
            1 -> {
                val event = value as SingleUseEvent<*>?
                if (event == null) return
                // A null event or null content ends this branch with no effect.
                val data = event.getContentIfNotHandled() as Pair<*, *>? ?: return
                val eventName = data.first as String?
                val eventMessage = data.second as String?
                try {
                    val isProgress = b.v3ViewModel.boolEvents.value?.peekContent() == true
                    // Counts the popup list held by the popup view model's lazy event and treats
                    // any null link in the chain as zero; any count above zero blocks both the
                    // dialog and the card.
                    val pendingCount = ((b.popupViewModel?.lazyPopupEvents?.value?.value as SingleUseEvent<*>?)
                        ?.peekContent() as List<*>?)?.size ?: 0
                    val hasMessage = pendingCount > 0
                    if (eventName == "pending" && !isProgress && !hasMessage) {
                        val dialogHolder = b.lazyTimeHelper.value
                        val dialog = dialogHolder.createDialog()
                        // The flag is set before the dialog is shown, so later pending events on
                        // the same popup view model return at this check.
                        if (b.popupViewModel?.matchingDialogShown == true) {
                            return
                        } else {
                            b.popupViewModel?.matchingDialogShown = true
                        }

                        // Both buttons receive the event message; the negative one uses
                        // MatchingDialogClickListener with argument 0.
                        dialog.findViewById<View>(R.id.positiveBtn)?.setOnClickListener(
                            DialogActionClickListener(dialog, b, eventMessage)
                        )
                        dialog.findViewById<View>(R.id.negativeBtn)?.setOnClickListener(
                            MatchingDialogClickListener(b, dialog, eventMessage, 0)
                        )
                        dialog.show()
                        dialog.setOnDismissListener(
                            MatchingDialogDismissListener(b, eventMessage)
                        )
                        // Logs the dialog as shown, with the user's current course name as domain
                        // and the message as variant_reason; either value may be null.
                        val bundle = Bundle()
                        bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
                        bundle.putString("variant_reason", eventMessage)
                        AnalyticsHelper.logEvent("in_app_matching_dialog_shown", bundle)
                    } else if (eventName == "active" && !isProgress && !hasMessage) {
                        // If the experiment card or its container view is missing, nothing is
                        // added.
                        val entryCard = b.viewsByCard[CardType.PROVIDER_ENTRY_POINT_EXPERIMENT]
                        val cardHeader = entryCard?.findViewById<LinearLayoutCompat>(R.id.container)
                        if (cardHeader != null) {
                            // The card is inflated unattached, with the context from
                            // lazyTimeHelper, and then appended as the header's last child.
                            val rootView = LayoutInflater.from(b.lazyTimeHelper.value.context)
                                .inflate(R.layout.layout_mpt_card, cardHeader, false)
                            cardHeader.isVisible = true
                            cardHeader.addView(rootView)
                            rootView.setOnClickListener(
                                ActionClickListener(5, b, eventMessage)
                            )
                        }
                    } else {
                        val cardHeader = b.viewsByCard[CardType.PROVIDER_ENTRY_POINT_EXPERIMENT]
                            ?.findViewById<LinearLayoutCompat>(R.id.container)
                        // Only a header with more than one child loses the child at index 1; for
                        // example, with three children it keeps two.
                        if ((cardHeader?.childCount ?: 0) > 1) {
                            cardHeader?.removeViewAt(1)
                        }
                    }
                } catch (e: Exception) {
                    // Failures anywhere in this branch, including the casts on the popup list, are
                    // logged with the fragment's tag instead of propagating.
                    LogHelper.e(b.logTag, e)
                }
            }
            else -> {
                val subscriptionData = value as SubscriptionBannerData
                val bundle = Bundle().apply {
                    putLong("day", subscriptionData.day)
                }
                // The selectedScreen string is used directly as the persistence key and set to
                // true before the click is logged and the card is removed.
                ApplicationPersistence.getInstance().setBooleanValue(subscriptionData.selectedScreen, true)
                AnalyticsHelper.logEvent("hold_message_snackbar_skip_click", bundle)
                b.v3ViewModel.removeSubscriptionCard(BannerType.INTERNATIONAL_BANNER)
            }
        }
    }
}
