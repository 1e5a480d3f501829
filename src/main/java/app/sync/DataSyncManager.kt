package app.sync

import app.login.LoginSignupRevampRepository
import com.dorrino.b2b.persistence.FirebaseSingleton

/**
 * The user's data sync (ReFetchOnNumberChange builds it with kind 7): reloads the signed-in
 * user's data from Firebase and, when asked, also re-applies the user config / remote config.
 */
class DataSyncManager(val kind: Int) {

    suspend fun fetchData(fetchRemoteConfig: Boolean) {
        FirebaseSingleton.initFirebase(null)
        if (fetchRemoteConfig) {
            LoginSignupRevampRepository().fetchUserConfig()
        }
    }
}
