package app.evlezo.viewmodel

import app.di.ServiceLocator
import app.network.api.ProviderApi
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Where the dashboard popups come from: the drop-off fields kept on the user's node
 * (providerBookDropOff, providerVideoDropOff, profileViewDropOff, matchingDropOff), the popup
 * store kept on the device, and the provider details of matched therapists.
 */
class DashboardPopupRepository {

    val logTag = LogHelper.makeLogTag("DashboardPopupRepository")

    /**
     * Writes each (field, value) pair onto the signed-in user's node and into the local user
     * copy, so a dismissed prompt ("none") is not offered again. Without a signed-in user only
     * the local copy changes.
     */
    suspend fun updateFields(fields: List<Pair<String, String>>) {
        if (fields.isEmpty()) return
        withContext(Dispatchers.IO) {
            val update = HashMap<String, Any>()
            fields.forEach { (key, value) -> update[key] = value }
            FirebaseSingleton.user?.appConfig?.putAll(update)
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return@withContext
            try {
                FirebaseDatabase.getInstance().getReference("users").child(uid).updateChildren(update)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** The current value of one drop-off field of the user; "none" and blanks read as null. */
    fun dropOffValue(field: String): String? {
        val value = FirebaseSingleton.user?.appConfig?.get(field) as? String
        return value?.takeIf { it.isNotBlank() && it != "none" && it != "null" }
    }

    /**
     * The drop-off popups the user's fields still ask for: a booking, video or profile drop-off
     * keeps the stored status; a matching drop-off keeps status and reason ("status|reason").
     */
    fun dropOffPopups(): List<PopupItemModel> {
        val popups = ArrayList<PopupItemModel>()
        dropOffValue("providerBookDropOff")?.let { popups.add(PopupItemModel.BookDropOff(it, null)) }
        dropOffValue("providerVideoDropOff")?.let { popups.add(PopupItemModel.VideoClickDropOff(it, null)) }
        dropOffValue("profileViewDropOff")?.let { popups.add(PopupItemModel.ProfileViewDropOff(it, null)) }
        dropOffValue("matchingDropOff")?.let {
            val parts = it.split("|", limit = 2)
            popups.add(PopupItemModel.MatchingDropOff(parts[0], parts.getOrNull(1)))
        }
        return popups
    }

    /**
     * The dashboard popup slugs stored on the device, in the order they were stored; a slug
     * leaves the store once it has been shown (see [removeStoredPopup]).
     */
    fun storedPopupSlugs(): List<String> =
        ApplicationPersistence.getInstance().getStringValue(POPUP_STORE_KEY)
            .split(",").map { it.trim() }.filter { it.isNotEmpty() && it != "null" }

    fun removeStoredPopup(slug: String) {
        val remaining = storedPopupSlugs().filter { it != slug }
        ApplicationPersistence.getInstance().setStringValue(POPUP_STORE_KEY, remaining.joinToString(","))
    }

    /**
     * The provider details of each matched therapist, in the order of [uuids]; a therapist whose
     * details cannot be read is left out.
     */
    suspend fun getMatchedCompletedTherapists(uuids: List<String>): List<ProviderDetailHolderModel> =
        withContext(Dispatchers.IO) {
            val api = ServiceLocator.get(ProviderApi::class.java)
            uuids.mapNotNull { uuid ->
                try {
                    api.getTherapistDetail("$THERAPIST_URL$uuid").execute().body()?.therapist
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                    null
                }
            }
        }

    companion object {
        const val POPUP_STORE_KEY = "dashboard_popup_store"
        const val THERAPIST_URL = "https://api.care.example/v1/providers/therapists/"
    }
}
