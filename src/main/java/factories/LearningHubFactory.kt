package factories

import androidx.lifecycle.MutableLiveData
import com.dorrino.b2b.utils.SingleUseEvent

/** Lazy initializer of the legacy dashboard's request to open the learning hub; [kind] tells the call sites apart. */
class LearningHubFactory(private val kind: Int) : () -> MutableLiveData<SingleUseEvent<Boolean>> {
    override fun invoke(): MutableLiveData<SingleUseEvent<Boolean>> = MutableLiveData<SingleUseEvent<Boolean>>()
}
