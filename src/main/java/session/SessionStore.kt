package session

import app.profile.repository.ProfileRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager

/**
 * The signed-in user's community status as the dashboard's entry-point check reads it: whether
 * a community profile exists for the stored uuid.
 */
class SessionStore {
    private val profileRepository by lazy { ProfileRepository() }

    /** Tags the log lines of the calls made for this store. */
    val logTag: String = LogHelper.makeLogTag(SessionStore::class.java)

    /** True when the user has a community profile, false when not, null when the lookup failed. */
    suspend fun fetchCommunityJoinedStatus(): Boolean? =
        profileRepository.fetchCommunityJoinStatus(SessionManager.getInstance().getStringValue("uuid"))
            ?.profileExists
}
