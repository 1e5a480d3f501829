/*
 * Tracks the user's subscription so the screen can show status dialogs and react to changes.
 * fetchSubscriptionData asks SubscriptionPersistence to load data on an IO coroutine and passes
 * this view model as the listener. initialiseComplete then compares the current model with
 * previousSubscription and posts the outcome to subscriptionChanged. checkSubscriptionStatus
 * separately reads the current model and counts the whole days left before expiry. For an
 * unexpired grace, hold or cancelled status, it picks a screen category and preference key and
 * posts showDialog or showHoldDialog. remainingDays works only after that call has set
 * selectedScreenCategory.
 */
package subscriptions.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.dravoVia.model.SubscriptionMessageScreen
import com.dorrino.b2b.model.SubscriptionModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DravoViaViewModel :ViewModel(), SubscriptionPersistence.SubscriptionInitialiseListener {

    /**
     * Key of the persisted Boolean flag for the dialog last chosen by checkSubscriptionStatus; it
     * stays null until a dialog is chosen, and this class only reads those flags.
     */
    @kotlin.jvm.JvmField
    var dialogPreferenceKey: String? = null
    var previousSubscription: SubscriptionModel? =
        SubscriptionPersistence.previousSubscriptionModel()
    /**
     * Whole days until expiry, truncated toward zero by TimeUnit; with under 24 hours left it is
     * 0.
     */
    var daysRemaining: Long = 0
    val subscriptionChanged = MutableLiveData<Boolean>()
    val showDialog = MutableLiveData<Boolean>()
    lateinit var selectedScreenCategory: SubscriptionMessageScreen
    lateinit var subscriptionModel: SubscriptionModel
    val showHoldDialog = MutableLiveData<Boolean>()

    /**
     * Counts down from a fixed span per category. For GRACE with daysRemaining 1, the result is 3
     * - 1 = 2. HOLD uses 30 instead of 3. Because selectedScreenCategory is lateinit, this throws
     * if checkSubscriptionStatus has not yet chosen a category.
     */
    fun remainingDays(): Long {
        when (selectedScreenCategory) {
            SubscriptionMessageScreen.GRACE -> return 3 - daysRemaining
            SubscriptionMessageScreen.HOLD -> return 30 - daysRemaining
            else -> return 0
        }
    }


    fun checkSubscriptionStatus() {
        subscriptionModel = SubscriptionPersistence.getCurrentSubscriptionModel()
        val difference = (subscriptionModel.expiryTime - Calendar.getInstance().timeInMillis)
        // For example, an expiry 2.5 days ahead gives about 216,000,000 ms, which truncates to 2
        // days; the current time is read again below, so the two checks use slightly different
        // instants.
        daysRemaining = TimeUnit.MILLISECONDS.toDays(difference)
        if (subscriptionModel.expiryTime > Calendar.getInstance().timeInMillis) {
            when (subscriptionModel.status) {
                "SUBSCRIPTION_IN_GRACE_PERIOD" -> {
                    // In each status the zero-days case is checked first, so on the last day the
                    // final dialog is picked even if an earlier one was never shown.
                    if (ApplicationPersistence.getInstance().getBooleanValue("grace_dialog_2_shown", false).not() && daysRemaining == 0L) {
                        selectedScreenCategory = SubscriptionMessageScreen.GRACE
                        dialogPreferenceKey = "grace_dialog_2_shown"
                        showDialog.postValue(true)
                    } else if (ApplicationPersistence.getInstance().getBooleanValue("grace_dialog_1_shown", false).not() && daysRemaining > 0) {
                        selectedScreenCategory = SubscriptionMessageScreen.GRACE
                        dialogPreferenceKey = "grace_dialog_1_shown"
                        showDialog.postValue(true)
                    }
                }
                "SUBSCRIPTION_ON_HOLD" -> {
                    if (ApplicationPersistence.getInstance().getBooleanValue("hold_dialog_4_shown", false).not() && daysRemaining == 0L) {
                        selectedScreenCategory = SubscriptionMessageScreen.HOLD
                        dialogPreferenceKey = "hold_dialog_4_shown"
                        showDialog.postValue(true)
                    } else if (ApplicationPersistence.getInstance().getBooleanValue("hold_dialog_3_shown", false).not() && daysRemaining > 0 && daysRemaining <= 10) {
                        selectedScreenCategory = SubscriptionMessageScreen.HOLD
                        dialogPreferenceKey = "hold_dialog_3_shown"
                        showHoldDialog.postValue(true)
                    } else if (ApplicationPersistence.getInstance().getBooleanValue("hold_dialog_2_shown", false).not() && daysRemaining > 10 && daysRemaining <= 20) {
                        selectedScreenCategory = SubscriptionMessageScreen.HOLD
                        dialogPreferenceKey = "hold_dialog_2_shown"
                        showHoldDialog.postValue(true)
                    } else if (ApplicationPersistence.getInstance().getBooleanValue("hold_dialog_1_shown", false).not() && daysRemaining > 20) {
                        selectedScreenCategory = SubscriptionMessageScreen.HOLD
                        dialogPreferenceKey = "hold_dialog_1_shown"
                        showDialog.postValue(true)
                    }
                }
                "SUBSCRIPTION_CANCELED" -> {
                    if (ApplicationPersistence.getInstance().getBooleanValue("cancelled_dialog_1_shown", false).not()) {
                        selectedScreenCategory = SubscriptionMessageScreen.CANCELLED
                        dialogPreferenceKey = "cancelled_dialog_1_shown"
                        showDialog.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: status, then a missing previous model, then expiry, then plan. The
     * first difference found stores the new model and posts true. The null check is reached only
     * when the new status is also null, since a non-null status already differs from a null
     * previous one. With no difference, the model is still stored and false is posted.
     */
    override fun initialiseComplete(initialised: Boolean) {
        viewModelScope.launch {
            val newSubscriptionModel = SubscriptionPersistence.getCurrentSubscriptionModel()
            if (newSubscriptionModel.status != previousSubscription?.status) {
                previousSubscription = newSubscriptionModel
                subscriptionChanged.value = true
                return@launch
            }
            if (previousSubscription == null) {
                previousSubscription = newSubscriptionModel
                subscriptionChanged.value = true
                return@launch
            }
            if (newSubscriptionModel.expiryTime != previousSubscription!!.expiryTime) {
                previousSubscription = newSubscriptionModel
                subscriptionChanged.value = true
                return@launch
            }
            if (newSubscriptionModel.plan != previousSubscription!!.plan) {
                previousSubscription = newSubscriptionModel
                subscriptionChanged.value = true
                return@launch
            }
            previousSubscription = newSubscriptionModel
            subscriptionChanged.value = false
        }
    }

    /**
     * Runs in a new IO scope, separate from viewModelScope. initialiseComplete sets LiveData
     * values only inside viewModelScope.launch, which runs on the main thread.
     */
    fun fetchSubscriptionData() {
        CoroutineScope(Dispatchers.IO).launch {
            SubscriptionPersistence.fetchData(this@DravoViaViewModel)
        }
    }
}
