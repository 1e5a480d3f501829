package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.monetization.ChildSellingFragment
import app.monetization.SellingScreenFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.model.SkuModel

/**
 * The Plus part of a selling screen: the annual and the monthly plan (PlanClickListener picks the
 * monthly one, or closes the screen), and a buy button that hands the picked plan's SKU to the
 * hosting selling screen.
 */
class PlusSellingScreen : ChildSellingFragment() {

    /** The SKU the screen opened with (its period decides how a monthly tap is applied). */
    var currentSku: SkuModel? = null

    /** SKU of the picked plan. */
    var selectedSkuId: String = ANNUAL_SKU

    /** The monthly plan's SKU among the host's SKUs, if it offers one. */
    var monthlySkuId: String? = null

    /** True from the buy tap until the host reports the result; plan taps are ignored meanwhile. */
    var purchaseInProgress = false

    private var selectedPlan = "annual"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val period = arguments?.getString("subscription_period") ?: "annual"
        currentSku = SkuModel("plus", period, arguments?.getString("discount").orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.plus_selling_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        monthlySkuId = sellingHost().getSkuList().firstOrNull { it.contains("monthly") }
        view.findViewById<View>(R.id.plus_close).setOnClickListener(PlanClickListener(this, 0))
        view.findViewById<View>(R.id.plus_plan_monthly).setOnClickListener(PlanClickListener(this, 1))
        view.findViewById<View>(R.id.plus_plan_annual).setOnClickListener {
            if (!purchaseInProgress) {
                selectedSkuId = ANNUAL_SKU
                selectPlan("annual")
            }
        }
        view.findViewById<View>(R.id.plus_buy).setOnClickListener {
            if (!purchaseInProgress) {
                purchaseInProgress = true
                sellingHost().onPriceSelected(null, selectedSkuId, "", null)
            }
        }
        refreshPlanViews()
    }

    /** The selling screen hosting this part. */
    fun sellingHost(): SellingScreenFragment = getParentScreen()

    /** Picks a plan ("annual" or "monthly") and shows it picked. */
    fun selectPlan(plan: String) {
        selectedPlan = plan
        refreshPlanViews()
    }

    /** Applies a SKU picked outside the plan views; fromHost is true when the host picked it. */
    fun updateSkuSelection(fromHost: Boolean) {
        selectedPlan = if (selectedSkuId.contains("monthly")) "monthly" else "annual"
        if (fromHost) purchaseInProgress = false
    }

    /** Marks the picked plan's view as selected. */
    fun refreshPlanViews() {
        val root = view ?: return
        root.findViewById<View>(R.id.plus_plan_annual).isSelected = selectedPlan == "annual"
        root.findViewById<View>(R.id.plus_plan_monthly).isSelected = selectedPlan == "monthly"
    }

    companion object {
        const val ANNUAL_SKU = "ip_plus_annual"
    }
}
