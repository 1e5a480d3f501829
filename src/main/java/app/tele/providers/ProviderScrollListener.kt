package app.tele.providers

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.DialogBinding
import matching.MatchingCompletedProviderListFragment

/**
 * Keeps the page dots under the matched providers' carousel (DispatchLambda, the
 * MatchingCompletedProviderListFragment branch) on the provider that settled in view: its dot takes
 * the selected drawable, as the first dot does when the dots are added, and the others the plain one.
 */
class ProviderScrollListener(
    private val binding: DialogBinding,
    /** The providers shown (SwitchActionCallback hands over the priced packages, ObriTraModel). */
    private val providerList: List<*>,
    private val fragment: MatchingCompletedProviderListFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only a settled list moves the dots, not every frame of a swipe.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION) return
        val dots = binding.indicatorLayout
        // One dot was added per provider.
        for (index in 0 until minOf(providerList.size, dots.childCount)) {
            dots.getChildAt(index).background = ContextCompat.getDrawable(
                fragment.requireActivity(),
                if (index == position) 2131230929 else 2131230944
            )
        }
    }
}
