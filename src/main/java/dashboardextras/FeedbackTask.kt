package dashboardextras

import android.content.Intent
import android.net.Uri
import app.dashboard2.ErrorDialogFactory
import com.dorrino.b2b.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The side menu's feedback entry: asks the dashboard to open an e-mail to the app's feedback address. */
class FeedbackTask(
    private val viewModel: ErrorDialogFactory,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, viewModel.context().getString(R.string.app_feedback_subject))
        viewModel.navigationEvent.emit(Intent.createChooser(intent, null))
    }
}
