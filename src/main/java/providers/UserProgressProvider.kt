package providers

import androidx.lifecycle.MutableLiveData

/** Lazy initializer of the legacy dashboard's state holder for whether a new assessment was completed; [kind] tells the call sites apart. */
class UserProgressProvider(private val kind: Int) : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
