package app.callbacks2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.ui.binding2.ConstraintPanelBinding
import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.R
import com.dorrino.b2b.model.SkuModel
import com.dorrino.b2b.utils.PaymentUtils
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity

/**
 * The Plus paywall: three plan panels (annual, quarterly, monthly), the features Plus unlocks and
 * a primary button that opens the purchase of the picked plan. A running offer (set by the
 * dashboard's offer callback) can replace the panels by an unlocked-access card.
 */
class PaywallFragment2 : Fragment() {

    lateinit var binding: ConstraintPanelBinding

    val viewModel: PaywallViewModel by viewModels()

    /** The same view model, for the callbacks that read it through a call. */
    fun viewModel(): PaywallViewModel = viewModel

    /** Feature lines shown under the plans. */
    var items: ArrayList<String> = ArrayList()

    var offerApplied = false
    var offerPlanType: String? = null
    var offerCampaign: String? = null
    var offerSkuId: String? = null

    /** Play's plans the paywall offers (from the monetization view model). */
    var productDetailsList: List<ProductDetails> = emptyList()

    /** Product id of the picked plan ("ip_plus_monthly" ...); empty until one is picked by id. */
    var selectedPlanId: String = ""

    /** The offer of the shown plan (TaskRunner kind 0): its token, price (whole units) and currency. */
    var offerToken: String? = null
    var priceAmount: String = ""
    var currencyCode: String = ""

    /** A coupon applied to the plans and the discount it gives; null while none is applied. */
    var couponCode: String? = null
    var skuModel: SkuModel? = null

    val paymentUtils: Lazy<PaymentUtils> = lazy { PaymentUtils() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstraintPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.panelOne.setOnClickListener { selectPlan("annual") }
        binding.panelTwo.setOnClickListener { selectPlan("quarterly") }
        binding.panelThree.setOnClickListener { selectPlan("monthly") }
        binding.primaryButton.setOnClickListener { viewModel.onPrimaryActionClick() }
        showFeatures()
        viewModel.selection.observe(viewLifecycleOwner) { plan -> highlightPlan(plan) }
        (activity as? MonetizationActivity)?.viewModel?.productDetailsLiveData?.observe(viewLifecycleOwner) { products ->
            productDetailsList = products.orEmpty()
        }
        viewModel.purchaseRequest.observe(viewLifecycleOwner) { plan ->
            if (plan != null) {
                viewModel.onPurchaseRequestHandled()
                openPurchase(plan)
            }
        }
    }

    /** Context for resources; the fragment is attached whenever its callbacks run. */
    fun resolveContext(): Context = requireContext()

    fun getHostContext(): Context = requireContext()

    /** Product id of the picked plan: the one picked by id, else the Plus product of the picked plan. */
    fun getSelectedProductId(): String = selectedPlanId.ifEmpty { "ip_plus_" + viewModel.selectedPlan }

    /** Shows the plan whose product id was picked (selectedPlanId) as picked. */
    fun updatePlanViews() {
        val plan = listOf("annual", "quarterly", "monthly").firstOrNull { selectedPlanId.endsWith(it) } ?: return
        viewModel.selectedPlan = plan
        viewModel.onPlanSelected()
    }

    /** Shows or hides the offer card (and the panel holding it). */
    fun updateOfferView(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.card.visibility = visibility
        binding.panelFour.visibility = visibility
    }

    /** Picks a plan ("annual", "quarterly", "monthly"); an applied offer keeps its own plan. */
    fun selectPlan(plan: String) {
        if (offerApplied && offerCampaign == OFFER_FREE_ACCESS) return
        viewModel.selectedPlan = plan
        viewModel.onPlanSelected()
    }

    private fun highlightPlan(plan: String) {
        val panels = listOf("annual" to binding.panelOne, "quarterly" to binding.panelTwo, "monthly" to binding.panelThree)
        for ((name, panel) in panels) {
            panel.isSelected = name == plan
            panel.background = if (name == plan) ContextCompat.getDrawable(requireContext(), R.drawable.item_bg_plus_unlocked) else null
        }
    }

    private fun showFeatures() {
        val lines = listOf(
            binding.itemOneTitle, binding.itemTwoTitle, binding.itemThreeTitle, binding.itemFourTitle,
            binding.itemFiveTitle, binding.itemSixTitle, binding.itemSevenTitle, binding.itemEightTitle
        )
        lines.forEachIndexed { index, view ->
            val text = items.getOrNull(index)
            view.visibility = if (text == null) View.GONE else View.VISIBLE
            view.text = text.orEmpty()
        }
    }

    /** Opens the purchase of the plan (or the offer's SKU when an offer applies). */
    private fun openPurchase(plan: String) {
        val intent = Intent(requireActivity(), MonetizationActivity::class.java)
            .putExtra("source", "plus_paywall")
            .putExtra("plan", offerSkuId ?: plan)
        startActivity(intent)
    }

    /** Observer of the offer status; runs the given action with each value. */
    class LiveDataObserver(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }

    companion object {
        const val OFFER_FREE_ACCESS = "ip_plus_free_covid"
    }

    /** The paywall's title, as its title observer last delivered it. */
    var title: String = ""

    /** The hosting monetization screen's view model, which checks coupon codes with the backend. */
    fun getDashboardViewModel(): app.callbacks3.DashboardViewModel =
        (requireActivity() as MonetizationActivity).viewModel
}
