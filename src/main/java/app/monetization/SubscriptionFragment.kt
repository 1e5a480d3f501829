package app.monetization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapters.ViewAndBundleAdapter
import app.callbacks2.DispatchClickListener2
import app.callbacks3.MonetizationRepository
import app.callbacks3.MonetizationViewModel
import app.callbacks3.MonetizationViewModelFactory
import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

/**
 * The plans step a template ends on (shown by TemplateActivity): one card per subscription plan
 * Play offers. A tap on a card (DispatchClickListener2 kind 0) marks it in the given colours and
 * asks for its purchase, which MonetizationActivity then runs through Play billing.
 */
class SubscriptionFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(SubscriptionFragment::class.java)

    var binding: SubscriptionPlansBinding? = null

    lateinit var viewModel: MonetizationViewModel

    /** Colour of the picked plan's frame ("template_colour"); empty keeps the layout's own. */
    var firstColor: String = ""

    /** Colour the frames of the plans not picked go back to once a colour is set. */
    var firstIconColor: String = UNPICKED_FRAME_COLOUR

    /** Colour of the picked plan's inner card ("highlight_colour"); empty keeps the layout's own. */
    var secondColor: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstColor = arguments?.getString("template_colour").orEmpty()
        secondColor = arguments?.getString("highlight_colour").orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SubscriptionPlansBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        viewModel = ViewModelProvider(
            activity,
            MonetizationViewModelFactory(activity.application, SOURCE, MonetizationRepository())
        )[MonetizationViewModel::class.java]
        viewModel.productDetailsLiveData.observe(viewLifecycleOwner) { products -> showPlans(products.orEmpty()) }
        viewModel.purchaseRequestLiveData.observe(viewLifecycleOwner) { request ->
            if (request != null) {
                viewModel.purchaseRequestLiveData.value = null
                openPurchase(request)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** One card per plan with an offer: its name, the first phase's price and billing period. */
    private fun showPlans(products: List<ProductDetails>) {
        val container = binding?.plansContainer ?: return
        container.removeAllViews()
        for (product in products) {
            val offer = product.subscriptionOfferDetails?.firstOrNull() ?: continue
            val card = SubscriptionPlanBinding.inflate(layoutInflater, container, false)
            val phase = ViewAndBundleAdapter.getPricingPhase(offer, 0)
            card.title.text = product.name
            card.price.text = phase.formattedPrice
            card.period.text = phase.billingPeriod
            val heldOffer = Ref.ObjectRef<ProductDetails.SubscriptionOfferDetails>()
            heldOffer.element = offer
            card.root.setOnClickListener(DispatchClickListener2(this, card, product, heldOffer, 0))
            container.addView(card.root)
        }
    }

    /** Hands the picked plan to the billing screen, which buys it with Play. */
    private fun openPurchase(request: MonetizationViewModel.PurchaseRequest) {
        try {
            buyThroughMonetization(request, SOURCE)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    companion object {
        /** Where purchases from this step come from, as the monetization screens log it. */
        const val SOURCE = "template"

        /** The card frame's own colour, white. */
        const val UNPICKED_FRAME_COLOUR = "#FFFFFF"
    }
}
