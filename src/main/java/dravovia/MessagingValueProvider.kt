package dravovia

import androidx.lifecycle.MutableLiveData

/** Lazy initializer of one of the dashboard's message state holders; [kind] tells the call sites apart. */
class MessagingValueProvider(private val kind: Int) : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
