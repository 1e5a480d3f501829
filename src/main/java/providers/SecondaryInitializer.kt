package providers

import androidx.lifecycle.MutableLiveData

/** Lazy initializer of one of the dashboard's state holders; [kind] tells the call sites apart. */
class SecondaryInitializer(private val kind: Int) : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
