package providers

import androidx.lifecycle.MutableLiveData

/** Lazy initializer of the legacy dashboard's state holder for one of the legacy dashboard's flags; [kind] tells the call sites apart. */
class AuxiliaryProvider(private val kind: Int) : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
