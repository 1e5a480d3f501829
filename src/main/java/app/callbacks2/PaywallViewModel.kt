package app.callbacks2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The plan picked on the Plus paywall (PaywallFragment2) and the request to buy it: the screen
 * observes [selection] to highlight the picked plan and [purchaseRequest] to open the purchase.
 */
class PaywallViewModel : ViewModel() {

    /** "annual", "quarterly", "monthly" or "plus"; annual until the user picks another. */
    var selectedPlan: String = "annual"

    private val _selection = MutableLiveData(selectedPlan)
    val selection: LiveData<String> get() = _selection

    private val _purchaseRequest = MutableLiveData<String?>()
    val purchaseRequest: LiveData<String?> get() = _purchaseRequest

    /** Publishes the plan just stored in [selectedPlan]. */
    fun onPlanSelected() {
        _selection.value = selectedPlan
    }

    /** The primary button asks to buy the selected plan. */
    fun onPrimaryActionClick() {
        _purchaseRequest.value = selectedPlan
    }

    /** The purchase request was handled; it is not handled again on rotation. */
    fun onPurchaseRequestHandled() {
        _purchaseRequest.value = null
    }
}
