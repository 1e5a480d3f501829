package app.tele.providers

import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import matching.MatchingCompletedProviderListFragment

/**
 * A tap on a matched provider's card (MatchingCompletedProviderAdapter): the provider's profile
 * opens in the tele web screen, from the matching source, as the list's "view all" opens the
 * listing, and the tap is logged with the provider and the card's position.
 */
class ProviderSelectedAction(
    private val fragment: MatchingCompletedProviderListFragment,
) : (ObriTraModel, Int) -> Unit {
    override fun invoke(provider: ObriTraModel, position: Int) {
        fragment.requireActivity().startActivity(
            Intent(fragment.requireActivity(), TelecommunicationsPWAActivity::class.java)
                .putExtra("telecommuncation_redirect", TeleRedirectType.PROFILE)
                .putExtra("uuid", provider.uuid)
                .putExtra("override_source_value", "app_onboarding_matching")
        )
        // Logged as the matching flow's other provider cards log a profile tap; positions are
        // one-based.
        val bundle = Bundle()
        bundle.putString("flow", "therapy")
        bundle.putString("therapist_uuid", provider.uuid)
        bundle.putString("therapist_name", "${provider.firstname} ${provider.lastname}")
        bundle.putString("source", "in_app_matching")
        bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
        bundle.putString("platform", "android_app")
        bundle.putInt("position", position + 1)
        AnalyticsHelper.logEvent("therapy_psychiatry_profile_card_click", bundle)
    }
}
