package app.library

import com.dorrino.b2b.components.journal.model.ImageResponse
import com.google.android.gms.tasks.OnCanceledListener

/** A journal image upload's download-URL request was cancelled: the upload state says so. */
class CampaignsLambda(private val viewModel: DateFormatUtil) : OnCanceledListener {
    override fun onCanceled() {
        viewModel.imageResponse.postValue(ImageResponse.Cancelled)
    }
}
