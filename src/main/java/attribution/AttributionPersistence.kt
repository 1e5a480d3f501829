/*
 * Keeps one app-wide marketing attribution record, made of UTM data plus marketing data derived
 * from it, and decides whether an incoming record or the stored one wins. restore() loads the
 * saved JSON and consumed flag from default SharedPreferences and, when a user is signed in,
 * listens to that user's node in Firebase Realtime Database. mergeAndSave() combines an incoming
 * record with the current one, applyAttribution() picks a winner by medium, consumed state and
 * recency, and persist() writes it to memory, to preferences and, optionally, to Firebase. The
 * shared `resolving` flag blocks re-entry into restore() until a path finishes without a remote
 * write.
 */
package attribution

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Response

import app.di.ServiceLocator
import app.network.api.AuthApi

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.attribution.AttributionModel
import com.dorrino.b2b.components.attribution.MarketingData
import com.dorrino.b2b.components.attribution.UtmData
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError

import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.core.content.edit

import java.util.Calendar

import sa.PreferenceStore

object AttributionPersistence {

    val logTag: String = LogHelper.makeLogTag("AttributionPersistence")
    val modelPrefKey = "attribution_model"
    /**
     * Chooses between the full comparison rules in applyAttribution and a direct local save;
     * onCancelled clears it.
     */
    var listenerActive = false
    private var databaseReference: DatabaseReference? = null
    /**
     * In-memory copy of the last persisted record, compared with each incoming record and replaced
     * only by persist.
     */
    var attributionModel: AttributionModel? = null
    /**
     * Loaded from the "localConsumed" preference in restore; when true, applyAttribution drops
     * incoming records unless remote save is allowed.
     */
    var localConsumed = false
    private val prefsHolder = lazy { PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()) }
    /**
     * Set by restore; cleared by applyAttribution's early exits and by persist when it does not
     * write remotely.
     */
    var resolving = false
    /**
     * Set when a doc-referral update starts or fails and cleared on any response, so restore
     * retries the update while it stays set.
     */
    private var docReferralPending = false

    fun getPrefs(): SharedPreferences = prefsHolder.value

    private val valueListener = object : ValueEventListener {
        // Only logs the snapshot; remote changes are not copied into attributionModel.
        override fun onDataChange(p0: DataSnapshot) {
            logError(logTag) { p0.toString() }
        }

        override fun onCancelled(p0: DatabaseError) {
            listenerActive = false
        }

    }


    /**
     * Treats the timestamp as epoch millis; recent means today or within six days as judged by
     * Utils.
     */
    private fun isRecent(timestamp: Long): Boolean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timestamp
        return Utils.isWithinDays(cal, 6) || Utils.isToday(cal)
    }

    /**
     * Ignores is_consumed and added_by, so two records differing only in those count as the same.
     */
    private fun isSameAttribution(model1: AttributionModel, model2: AttributionModel): Boolean {
        return (model1.utm_data == model2.utm_data && model1.marketing_data == model2.marketing_data && model1.timestamp == model2.timestamp)
    }

    /**
     * Used when neither candidate is unconsumed and recent; because its medium is "organic",
     * persist never pushes it remotely.
     */
    private fun organicModel(): AttributionModel = AttributionModel().apply {
        this.utm_data.utm_medium = "organic"
        this.utm_data.utm_source = "google-play"
        this.marketing_data.marketing_channel = "google-play"
        this.marketing_data.marketing_campaign = "organic"
    }


    fun restore(){
        if(resolving)
            return
        resolving = true
        val gson = Gson()
        // The empty default lets the check below skip parsing when nothing was ever saved.
        val savedModel = getPrefs().getString(modelPrefKey, "")
        localConsumed = getPrefs().getBoolean("localConsumed", false)
        if (!savedModel.isNullOrEmpty()) {
            attributionModel = gson.fromJson(savedModel, AttributionModel::class.java)
        }
        // Only with a signed-in user, retry a pending doc-referral update, then keep
        // attribution/<uid> synced and listen to it.
        FirebaseAuth.getInstance().currentUser?.also {
            if(docReferralPending) updateDocReferral()
            databaseReference = FirebaseDatabase.getInstance().getReference("attribution/${it.uid}")
            databaseReference?.keepSynced(true)
            databaseReference?.addValueEventListener(valueListener)
        }
    }

    /**
     * Marks the session's patient uuid as doc-referred on the backend; without a signed-in user
     * nothing is sent and the pending flag is left as it was.
     */
    fun updateDocReferral(){
        FirebaseAuth.getInstance().currentUser?.also {
            val url = "https://api.service.example/v1/patients/${SessionManager.getInstance().getStringValue("uuid")}/update_doc_referral?doc_referral=true"
            val job = ServiceLocator.getService(AuthApi::class.java).getAppStatus(url)
            job.enqueue(object : CustomRetrofitCallback<JsonObject?> {
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    LogHelper.e(logTag, url, t.message.toString())
                    docReferralPending = true
                }

                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    super.onResponse(call, response)
                    docReferralPending = false
                }
            })
        }

    }

    /**
     * If the stored record is non-organic, unconsumed and recent, its timestamp, author and UTM
     * data are kept and only the marketing data comes from the incoming UTM. Otherwise the
     * incoming UTM data is used. With no stored record, a default model goes through.
     */
    fun mergeAndSave(utm_data: AttributionModel) {
        var updatedModel = AttributionModel()
        attributionModel?.also { am->
            if (am.utm_data.utm_medium != "organic" && !am.is_consumed && isRecent(am.timestamp)) {
                updatedModel.timestamp = am.timestamp
                updatedModel.added_by = am.added_by
                updatedModel.utm_data = am.utm_data
                updatedModel.marketing_data = toMarketingData(utm_data.utm_data)
            }else{
                updatedModel.utm_data = utm_data.utm_data
                updatedModel.marketing_data = toMarketingData(utm_data.utm_data)
            }

        }

        applyAttribution(updatedModel, allowRemoteSave = false, isJustFromStore = false)
    }

    /**
     * Decides which record to persist and whether to push it remotely; callers passing
     * allowRemoteSave false get a remote write for the winning incoming record.
     */
    private fun applyAttribution(
        utm_data: AttributionModel,
        allowRemoteSave: Boolean,
        isJustFromStore: Boolean
    ) {
        // An identical record needs no work, but resolving must still be cleared so restore can
        // run again.
        if (attributionModel == utm_data) {
            resolving = false
            return
        }

        if(localConsumed && !allowRemoteSave) {
            resolving = false
            return
        }

        // A doc-referral source or channel sets a preference flag and starts the backend update
        // before any winner is chosen.
        if(utm_data.utm_data.utm_source =="doc_referral" || utm_data.marketing_data.marketing_channel == "doc_referral"){
            val store: PreferenceStore = MyApplication.getInstance().getPreferenceStore()
            store.preferences.put(true, "doc_referral")
            docReferralPending = true
            updateDocReferral()
        }

        if (listenerActive) {
            attributionModel?.also { am->
                if (am.utm_data.utm_medium == "organic") {
                    if (!utm_data.is_consumed && isRecent(utm_data.timestamp)) {
                        persist(utm_data, !allowRemoteSave, isJustFromStore)
                    } else {
                        resolving = false
                        return
                    }
                } else {
                    var model1: AttributionModel = am
                    var model2: AttributionModel = utm_data

                    // not organic
                    if (!model1.is_consumed && isRecent(model1.timestamp)) {
                        // not consumed and recent
                        if (!model2.is_consumed && isRecent(model2.timestamp)) {
                            // not consumed and recent
                            if (model2.timestamp >= model1.timestamp) {
                                // An incoming record at least as new as the stored one wins.
                                persist(model2, !allowRemoteSave, isJustFromStore)
                            } else {
                                // An older incoming record that matches the stored one is saved
                                // locally only; a different one loses, and the stored record is
                                // rewritten and pushed.
                                if (isSameAttribution(model1, model2)) {
                                    persist(model2, false, isJustFromStore)
                                } else {
                                    persist(model1, true, isJustFromStore)
                                }
                            }
                        } else {
                            // The incoming record is consumed or stale here, so it is kept only if
                            // it matches, or if it is organic; otherwise the stored non-organic
                            // record is re-pushed.
                            if (isSameAttribution(model1, model2)) {
                                persist(model2, false, isJustFromStore)
                            } else {
                                if (model2.utm_data.utm_medium != "organic") {
                                    persist(model1, true, isJustFromStore)
                                } else {
                                    persist(model2, false, isJustFromStore)
                                }
                            }
                        }
                    } else {
                        //whether the store model is consumed or not it should be handled the same way
                        if (!model2.is_consumed && isRecent(model2.timestamp)) {
                            // The stored record is consumed or stale, so a fresh incoming record
                            // replaces it.
                            persist(model2, !allowRemoteSave, isJustFromStore)
                        } else {
                            // Neither record is usable, so attribution falls back to organic.
                            persist(organicModel(), false, isJustFromStore)
                        }
                    }
                }
                return
            }

        } else {
            // Without an active listener no comparison is made and the incoming record is saved
            // locally.
            persist(utm_data, save = false, justLocal = isJustFromStore)
        }
    }

    /**
     * Copies only non-blank UTM fields and normalizes the medium, for example "cpc" gives
     * "performance_marketing", "tpp_paid" gives "third_party_platform_paid", and an unlisted
     * medium passes through unchanged.
     */
    private fun toMarketingData(utmData: UtmData): MarketingData {
        val marketingData = MarketingData()
        if (!utmData.utm_term.isBlank()) {
            marketingData.marketing_term = utmData.utm_term
        }
        if (!utmData.utm_content.isBlank()) {
            marketingData.marketing_content = utmData.utm_content
        }
        if (!utmData.utm_campaign.isBlank()) {
            marketingData.marketing_campaign = utmData.utm_campaign
        }
        if (!utmData.utm_source.isBlank()) {
            marketingData.marketing_channel = utmData.utm_source
        }
        if (!utmData.utm_medium.isBlank()) {
            marketingData.marketing_activity = when (utmData.utm_medium) {
                "third_party_platform_unpaid", "tpp_unpaid" -> "third_party_platform_unpaid"
                "third_party_platform_paid", "tpp_paid" -> "third_party_platform_paid"
                "brand_partnership_unpaid", "bp_unpaid" -> "brand_partnership_unpaid"
                "brand_partnership_paid", "bp_paid" -> "brand_partnership_paid"
                "ppc", "cpc" -> "performance_marketing"
                "social_unpaid" -> "social_unpaid"
                "referral_unpaid" -> "referral_unpaid"
                "referral_paid" -> "referral_paid"
                "product_marketing" -> "product_marketing"
                "event_paid" -> "event_paid"
                "event_unpaid" -> "event_unpaid"
                else -> utmData.utm_medium
            }
        }
        return marketingData
    }

    private fun persist(
        utm_data2: AttributionModel,
        save: Boolean,
        justLocal: Boolean
    ) {
        // Rebuilds marketing data from UTM data for records coming straight from the store.
        if (justLocal) utm_data2.marketing_data = toMarketingData(utm_data2.utm_data)
        val gson = Gson()
        val jsonStr = gson.toJson(utm_data2)
        if (jsonStr.isNullOrEmpty())
            return
        attributionModel = utm_data2
        getPrefs().edit {
            putString(modelPrefKey, jsonStr)
        }
        // After a remote push, resolving stays set; only the local-only path clears it here.
        if (save) {
            // Organic records and signed-out sessions are saved locally only.
            if (FirebaseAuth.getInstance().currentUser != null && utm_data2.utm_data.utm_medium != "organic") {
                databaseReference?.setValue(utm_data2)?.addOnSuccessListener {
                }
            }
        }else{
            resolving = false
        }
    }


}
