package app.library

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.dashboard.course.CalendarUtils
import app.journal2.JournalRepository
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils

/**
 * The state of a journal image upload: its progress and outcome as [ImageResponse] (the upload
 * listeners post to it), and whether the device is online. Also gives the ordinal suffix of a day
 * of the month for date labels ("1st", "22nd").
 */
class DateFormatUtil(
    val repository: JournalRepository,
    application: MyApplication
) : AndroidViewModel(application) {

    val tag = LogHelper.makeLogTag("DateFormatUtil")

    val imageResponse = MutableLiveData<ImageResponse>()

    /** The same upload state, under the name the progress listener posts to. */
    val responseChannel: MutableLiveData<ImageResponse> get() = imageResponse

    val isConnected: Boolean get() = Utils.checkConnectivity(getApplication())

    companion object {
        fun daySuffix(day: Int): String = CalendarUtils.ordinalSuffix(day)

        fun getDaySuffix(day: Int): String = daySuffix(day)
    }
}
