package app.monetization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapters.ViewAndBundleAdapter
import app.binding.PlanListBinding
import app.callbacks2.MultiClickListener3
import app.callbacks3.MonetizationRepository
import app.callbacks3.MonetizationViewModel
import app.callbacks3.MonetizationViewModelFactory
import app.ui.binding2.ConstraintGridBinding
import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref

/**
 * The subscription plans as cards with a header strip: a tap on a card (MultiClickListener3 kind 0)
 * starts its purchase, tints every header in [selectedColor] but the picked one's and the picked
 * card's tick in [defaultColor].
 */
class PlansFragment : Fragment() {

    val TAG: String = LogHelper.makeLogTag(PlansFragment::class.java)

    var binding: PlanListBinding? = null

    private lateinit var viewModel: MonetizationViewModel

    /** Colour of the headers of the plans not picked ("highlight_colour"); empty keeps them clear. */
    var selectedColor: String = ""

    /** Colour of the picked plan's tick ("template_colour"); empty keeps the layout's own. */
    var defaultColor: String = ""

    /** The screen's root view. */
    val root: View
        get() = requireView()

    fun getSubscriptionViewModel(): MonetizationViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedColor = arguments?.getString("highlight_colour").orEmpty()
        defaultColor = arguments?.getString("template_colour").orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlanListBinding.inflate(inflater, container, false)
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
                try {
                    buyThroughMonetization(request, SOURCE)
                } catch (e: Exception) {
                    LogHelper.e(TAG, e)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** One card per plan with an offer; its header carries the product id as tag. */
    private fun showPlans(products: List<ProductDetails>) {
        val list = binding?.drawerLayout ?: return
        list.removeAllViews()
        for (product in products) {
            val offer = product.subscriptionOfferDetails?.firstOrNull() ?: continue
            val card = layoutInflater.inflate(R.layout.plans_plan_card, list, false) as ConstraintLayout
            val header = card.findViewById<ConstraintLayout>(R.id.headerLayout)
            val title = card.findViewById<QuicksandTextView>(R.id.plans_card_title)
            val price = card.findViewById<QuicksandTextView>(R.id.plans_card_price)
            val period = card.findViewById<QuicksandTextView>(R.id.plans_card_period)
            val cardBinding = ConstraintGridBinding(
                header, card.findViewById(R.id.plans_card_body), card, title,
                card.findViewById(R.id.plans_card_tick), price, period, title, price, period
            )
            header.tag = product.productId
            val phase = ViewAndBundleAdapter.getPricingPhase(offer, 0)
            title.text = product.name
            price.text = phase.formattedPrice
            period.text = phase.billingPeriod
            val heldOffer = Ref.ObjectRef<ProductDetails.SubscriptionOfferDetails>()
            heldOffer.element = offer
            card.setOnClickListener(MultiClickListener3(0, heldOffer, this, cardBinding, product))
            list.addView(card)
        }
    }

    companion object {
        /** Where purchases from these cards come from, as the monetization screens log it. */
        const val SOURCE = "plans"
    }
}
