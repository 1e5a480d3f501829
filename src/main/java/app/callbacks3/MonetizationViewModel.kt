package app.callbacks3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The plans Play offers for [source] and the registration of a bought plan's token with the
 * subscription backend. A plan counts as bought only once Play reported its token.
 */
class MonetizationViewModel(
    application: Application,
    val source: String?,
    val repository: MonetizationRepository
) : AndroidViewModel(application) {

    val productDetailsLiveData = MutableLiveData<List<ProductDetails>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    private val purchaseHistory = MutableLiveData<Any?>()

    fun purchaseHistoryLiveData(): MutableLiveData<Any?> = purchaseHistory

    /** A fetch of the plan list finished: on success its product details become the plans. */
    fun handleFetchResult(isSuccessful: Boolean, products: ArrayList<*>) {
        if (isSuccessful) {
            productDetailsLiveData.postValue(products.filterIsInstance<ProductDetails>())
        } else {
            errorLiveData.postValue(true)
        }
        loadingLiveData.postValue(false)
    }

    /** Registers the token Play reported for the loaded plan with the backend. */
    fun processPurchaseToken(purchaseToken: String?) {
        if (purchaseToken.isNullOrEmpty()) return
        val productId = productDetailsLiveData.value?.firstOrNull()?.productId ?: return
        loadingLiveData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            repository.registerSubscription(purchaseToken, productId, null)
            loadingLiveData.postValue(false)
        }
    }

    suspend fun submitFeedback(feedback: String): Boolean {
        return repository.submitFeedback(feedback)
    }
}
