/*
 * Handles a tap on a therapist card by opening that therapist's profile in
 * TelecommunicationsPWAActivity and then logging an analytics event. Identity, availability and
 * in-house status come from the ObriTraModel, and the fragment, its activity and its view model
 * are reached through the host's presenter. The card's list position is passed in at construction
 * and logged one-based.
 */
package braberix

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.persistence.FirebaseSingleton

class TherapistClickListener(private  val host:ProviderCardHolder, private val therapist: ObriTraModel, private val position: Int):View.OnClickListener {
    // Opens the therapist's profile page and logs the card click.
    override fun onClick(view: View?) {
        val therapistId = therapist.uuid
        // A missing first or last name is written as the text "null" by string templates.
        val therapistName = "${therapist.firstname} ${therapist.lastname}"
        val indicesPosition = position
        val nextAvailSlot = therapist.earliest_available_datetime
        val isProviderInhouse: Boolean = therapist.isIs_inhouse
        val fragment = host.presenter.fragment
        // The profile activity is started before the event is logged, so the log runs after the
        // launch request has been made.
        fragment.requireActivity().startActivity(
            Intent(fragment.requireActivity(), TelecommunicationsPWAActivity::class.java)
                .putExtra("telecommuncation_redirect", TeleRedirectType.PROFILE)
                .putExtra("uuid", therapistId)
                .putExtra("override_source_value", "app_expert_care")
        )
        // The returned pair's first value is logged as the shown slot and its second as the local
        // slot.
        val slotTimes = fragment.viewModel.formatSlotTimes(nextAvailSlot)
        val bundle = Bundle()
        bundle.putString("flow", "therapy")
        bundle.putString("therapist_uuid", therapistId)
        bundle.putString("therapist_name", therapistName)
        bundle.putString("source", "in_app_matching")
        val user = FirebaseSingleton.user
        // If there is no current user, domain is stored as null.
        bundle.putString("domain", user?.currentCourseName)
        bundle.putString("platform", "android_app")
        // Logged one-based, so the card at position 0 is reported as 1.
        bundle.putInt("position", indicesPosition + 1)
        bundle.putString("next_available_slot_shown", slotTimes.first)
        bundle.putString("next_available_slot_shown_local", slotTimes.second)
        bundle.putBoolean("provider_inhouse", isProviderInhouse)
        AnalyticsHelper.logEvent("therapy_psychiatry_profile_card_click", bundle)
    }

}
