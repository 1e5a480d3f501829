package app.tele.providers

import android.view.View
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import matching.MatchingCompletedProviderListFragment

/**
 * A tap on a matched provider's close icon (MatchingCompletedProviderAdapter): the matched
 * providers' card is hidden, as SwitchActionCallback hides it when no priced provider is left.
 * Nothing happens once the fragment's view is gone.
 */
class ProviderDismissAction(
    private val fragment: MatchingCompletedProviderListFragment,
) : (ObriTraModel, Int) -> Unit {
    override fun invoke(provider: ObriTraModel, position: Int) {
        fragment.binding?.container?.visibility = View.GONE
    }
}
