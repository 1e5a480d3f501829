package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.SingleUseEvent
import com.google.android.gms.tasks.OnCanceledListener

/** Reports a cancelled reflection picture upload (or address lookup) to the goals view model. */
class CanceledCallback(private val viewModel: GoalsRevampViewModel) : OnCanceledListener {
    override fun onCanceled() {
        viewModel.imageUploadEvent.postValue(SingleUseEvent(ImageResponse.Cancelled))
    }
}
