package banners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.viewmodel.DashboardRepository
import app.goals.firestore.GoalsRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The dashboard's banner data: the user's organisation banner (its image path, from the
 * organisation's app settings) and the number of goals the user has today.
 */
class BannerViewModel : ViewModel() {

    val logTag: String = LogHelper.makeLogTag("BannerViewModel")
    private val repository by lazy { DashboardRepository() }
    private val goalsRepository by lazy { GoalsRepository() }

    /** The organisation banner's image path; nothing is posted for a user without organisation. */
    val banners = MutableLiveData<String?>()

    /** How many goals the user has today. */
    val goalsStatus = MutableLiveData<Int>()

    fun fetchBanners() {
        val organisationId = SessionManager.getInstance().getStringValue("organization_id")
        if (organisationId.isNullOrEmpty() || organisationId == "null") return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                banners.postValue(repository.fetchAppVisibilityAndPackages(organisationId))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    fun loadGoalsStatus() {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                goalsStatus.postValue(goalsRepository.fetchGoals(uid, System.currentTimeMillis())?.size ?: 0)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
