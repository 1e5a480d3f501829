/*
 * Plans reach the screen from the MonetizationViewModel scoped to the activity: each list it posts
 * rebuilds the rows in showPlans. Each row gets a MultiClickListener2 that holds the row's views,
 * its product and its first offer. A purchase request posted to the same view model is taken once,
 * cleared, and passed to the hosting MonetizationActivity. The rows can only be drawn while
 * drawerBinding exists, from onCreateView to onDestroyView.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.PlanListBinding
import app.callbacks3.MonetizationViewModel
import app.ui.binding2.ConstraintGridBinding
import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.R
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref

/**
 * The list of subscription plans Play offers, one row each with its price; a tap on a row
 * (MultiClickListener2 branch 0) marks it in the campaign's colours and starts its purchase.
 */
class PaywallFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(PaywallFragment::class.java)

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, showPlans returns
     * without drawing anything.
     */
    var drawerBinding: PlanListBinding? = null

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it is shared with the
     * hosting activity; reading it before then throws.
     */
    lateinit var viewModel: MonetizationViewModel

    /** Colour of every row's glow; empty keeps the layout's own. */
    var highlightColor: String = ""

    /** Colour of the picked row's tick; empty keeps the layout's own. */
    var accentColor: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation; a missing argument or key gives the empty string.
        highlightColor = arguments?.getString("highlight_colour").orEmpty()
        accentColor = arguments?.getString("template_colour").orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlanListBinding.inflate(inflater, container, false)
        drawerBinding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[MonetizationViewModel::class.java]
        viewModel.productDetailsLiveData.observe(viewLifecycleOwner) { products -> showPlans(products.orEmpty()) }
        viewModel.purchaseRequestLiveData.observe(viewLifecycleOwner) { request ->
            if (request != null) {
                // Cleared before the purchase starts, so a request the LiveData still holds when
                // the view is recreated does not start a second purchase; the null this posts is
                // ignored by the check above.
                viewModel.purchaseRequestLiveData.value = null
                (activity as? MonetizationActivity)?.startPurchase(request.productId, request.offerToken, "paywall", "subscription")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        drawerBinding = null
    }

    private fun showPlans(products: List<ProductDetails>) {
        val list = drawerBinding?.drawerLayout ?: return
        // Each delivered list replaces all rows, so rows do not pile up across emissions.
        list.removeAllViews()
        for (product in products) {
            // A product whose offer list is null or empty gets no row; only the first offer of
            // each product is used.
            val offer = product.subscriptionOfferDetails?.firstOrNull() ?: continue
            val row = layoutInflater.inflate(R.layout.paywall_plan_row, list, false) as ConstraintLayout
            val title = row.findViewById<QuicksandTextView>(R.id.plan_row_title)
            val price = row.findViewById<QuicksandTextView>(R.id.plan_row_price)
            val period = row.findViewById<QuicksandTextView>(R.id.plan_row_period)
            val rowBinding = ConstraintGridBinding(
                row, row.findViewById(R.id.plan_row_body), row, title,
                row.findViewById(R.id.whiteTickCircle), price, period, title, price, period
            )
            // An offer with no pricing phase leaves the price and period texts empty.
            val phase = offer.pricingPhases.pricingPhaseList.firstOrNull()
            title.text = product.name
            price.text = phase?.formattedPrice.orEmpty()
            period.text = phase?.billingPeriod.orEmpty()
            // MultiClickListener2 takes the offer in a Ref.ObjectRef holder, whose element is set
            // to this row's offer before the listener is built.
            val heldOffer = Ref.ObjectRef<ProductDetails.SubscriptionOfferDetails>()
            heldOffer.element = offer
            row.setOnClickListener(MultiClickListener2(this, rowBinding, product, heldOffer, 0))
            list.addView(row)
        }
    }
}
