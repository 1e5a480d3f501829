package suppliers

import androidx.lifecycle.MutableLiveData

/** Lazy initializer of the legacy dashboard's state holder for the user's first name for the plan card; [kind] tells the call sites apart. */
class PlanStateSupplier(private val kind: Int) : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData<String>()
}
