package qh

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks3.MonetizationRepository
import com.dorrino.b2b.activity.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activates the coupon code a deep link stored for DeeplinkCodeActivationActivity: [activationState]
 * goes to Loading, then to Success with the server's answer, or to Error when the code was not
 * applied.
 */
class CodeActivationViewModel : ViewModel() {

    private val repository = MonetizationRepository()

    private val state = MutableLiveData<UIState>()
    val activationState: LiveData<UIState> = state

    fun activateCouponCode(couponCode: String) {
        state.value = UIState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.applyCoupon(couponCode)
            state.postValue(if (response != null) UIState.Success(response) else UIState.Error("coupon not applied"))
        }
    }
}
