package app.repository2

import com.dorrino.b2b.utils.LogHelper

class SurveyRepository {
    /**
     * Shared log tag, read by SurveyShownCallback when logging.
     */
    val logTag: String = LogHelper.makeLogTag("SurveyRepository")

}
