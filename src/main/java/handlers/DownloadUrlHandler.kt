package handlers

import android.net.Uri
import app.ui.listeners2.CompassionLetterFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * Takes the download address of a file the [fragment] uploaded (kind 17: the compassion letter's
 * photo, asked for once its upload succeeded) and keeps it on the fragment, where the letter's
 * saved entry reads it. Then the template goal's latest log is fetched: its event
 * (FirestoreGoalsViewModel.latestLogEvent) is what BookingActionHandler kind 2 adds the photo to.
 */
class DownloadUrlHandler(val fragment: CompassionLetterFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val uri = result as Uri?
        fragment.downloadUrl = uri
        LogHelper.i(fragment.TAG, "download url received")
        val label = (fragment.activity as TemplateActivity?)?.templateModel?.label ?: return
        fragment.observeLatestLog(label)
        fragment.goalsViewModelLazy.value.fetchGoal(label, false)
    }
}
