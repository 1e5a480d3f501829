package matching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding2.DialogBinding
import com.dorrino.b2b.network.model.ProviderAboutResponseModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import app.dashboard2.V3ParentViewModel
import app.evlezo.viewmodel.DashboardCardController
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * Shows the provider list from V3ParentViewModel.list, shared with the activity, replacing the
 * progress view once the first result arrives.
 */
class MatchingCompletedProviderListFragment : Fragment() {

    val logTag = LogHelper.makeLogTag("MatchingCompletedProviderListFragment")

    var binding: DialogBinding? = null
    val viewModel: V3ParentViewModel by activityViewModels()
    private var adapter: MatchingProviderListAdapter? = null
    val providers: ArrayList<ProviderAboutResponseModel> = arrayListOf()


    var initialized: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError(logTag) {
            // Resets the shared list before requesting, so an earlier result is never delivered to
            // this observer.
            viewModel.list.value = ArrayList()
            viewModel.getProviderMatchingList()
            viewModel.list.observe(viewLifecycleOwner, {
                if (it != null){
                    // Sets the list back to null after reading it, so a redelivery (for example
                    // after view recreation) carries nothing and the same providers are not added
                    // twice.
                    viewModel.list.value = null
                    if (it.isNotEmpty())
                        viewModel.v3ParentFlag.postValue(true)

                    it.let {
                        // Only the first non-null result swaps the progress view for the list;
                        // later results only append.
                        if (initialized){
                            binding?.providerRvWrapper?.visibility = View.VISIBLE
                            binding?.progress?.visibility = View.GONE
                        }
                        // Results accumulate in providers, and a new controller over the whole
                        // list is attached each time.
                        providers.addAll(it)
                        val adapter = MatchingProviderListAdapter(providers, requireContext()).also { this.adapter = it }
                        binding?.providerRv?.adapter = adapter
                        if (initialized) {
                            initialized = false
                        }
                    }
                }
            })
        }
    }

    /** The activity's card controller, kept once the carousel observes it (CampaignsLambda kind 13). */
    var cardController: DashboardCardController? = null

    /**
     * Shows the matched providers of one cards event in the carousel in place of the progress view;
     * an event already handled shows nothing new.
     */
    fun showProviders(binding: DialogBinding, event: Any?) {
        val cards = (event as? SingleUseEvent<*>)?.getContentIfNotHandled() as? List<*> ?: return
        binding.progress.visibility = View.GONE
        val about = cards.filterIsInstance<ProviderDetailHolderModel>().map { provider ->
            ProviderAboutResponseModel().also { it.data.about = provider.name }
        }
        binding.recyclerView.adapter = MatchingProviderListAdapter(about, requireContext())
    }

    /** A card's (action, provider) click, handled once; it is logged, as no card action has a screen here. */
    fun handleCardAction(event: Any?) {
        val action = (event as? SingleUseEvent<*>)?.getContentIfNotHandled() as? Pair<*, *> ?: return
        LogHelper.i(logTag, "card action ${action.first} for provider ${(action.second as? ProviderDetailHolderModel)?.uuid}")
    }

    /**
     * A list of matching provider ids: kept as the view model's matching providers and their
     * details loaded into the list this screen shows.
     */
    fun onStringListEvent(event: Any?) {
        val uuids = (event as? SingleUseEvent<*>)?.getContentIfNotHandled() as? List<*> ?: return
        viewModel.matchingProviders.value = SingleUseEvent(uuids.filterIsInstance<String>())
        viewModel.getProviderMatchingList()
    }
}
