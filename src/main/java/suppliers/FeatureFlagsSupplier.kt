package suppliers

import androidx.lifecycle.MutableLiveData

/** Lazy initializer of the legacy dashboard's state holder for whether the user's location was resolved; [kind] tells the call sites apart. */
class FeatureFlagsSupplier(private val kind: Int) : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
