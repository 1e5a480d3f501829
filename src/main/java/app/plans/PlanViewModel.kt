package app.plans

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The plan chosen on a selling screen: [planId] names the offered plan ("ip_plus_free_covid" is the
 * free covid plan), [liveDataLazy] publishes the value the user picked; the selling screen
 * (CallbackLambda kind 0) observes it and keeps the pick as its selected value.
 */
class PlanViewModel : ViewModel() {

    var planId: String = ""

    /** Created on first use, so a screen that never observes the pick creates no live data. */
    val liveDataLazy: Lazy<MutableLiveData<String?>> = lazy { MutableLiveData<String?>() }
}
