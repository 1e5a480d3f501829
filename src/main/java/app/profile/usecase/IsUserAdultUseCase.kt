/*
 * Decides whether the session user is at least 18 from the stored dob string and caches the answer
 * in ApplicationPersistence under is_user_adult.
 */
package app.profile.usecase

import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class IsUserAdultUseCase {
    private val logTag = LogHelper.makeLogTag("IsUserAdultUseCase")

    fun checkUserAdult(): Boolean {
        return try {
            val isAdult = isAdultFromDob(SessionManager.getInstance().getStringValue("dob"))
            if (isAdult != null) {
                ApplicationPersistence.getInstance().setBooleanValue("is_user_adult", isAdult)
            }
            // Users without a readable date of birth are treated as adults
            val isUserAdult = isAdult ?: true
            ApplicationPersistence.getInstance().setBooleanValue("is_user_adult", isUserAdult)
            isUserAdult
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            false
        }
    }

    /**
     * Returns null for a null or empty string, a value that doesn't parse as yyyy/MM/dd, or any
     * thrown exception, so callers can tell missing data from a real answer.
     */
    fun isAdultFromDob(dobString: String?): Boolean? {
        try {
            if (TextUtils.isEmpty(dobString)) return null
            val dob = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(dobString)?.let {
                Calendar.getInstance().apply {
                    time = it
                }
            } ?: return null
            // The cutoff keeps the current time of day, while the parsed birth date is at
            // midnight, so someone born on this calendar day 18 years ago already counts as adult.
            val today = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
            return dob.before(today)
        }
        catch (e: Exception) {
            LogHelper.e(logTag, e)
            return null
        }
    }
}
