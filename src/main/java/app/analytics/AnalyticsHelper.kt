/*
 * Adds attribution data to analytics events and sends them to two places: the app's preference
 * store, as a JSON object, and Firebase Analytics. logEvent and logNotificationShown share the
 * same steps. When AttributionPersistence holds a model, the bundle gets campaign values or fixed
 * organic values. The bundle is then flattened into a JSONObject and tracked under a lock on the
 * preference store. Events listed in ErrorLogger.loggedEvents get their string values compacted in
 * a block handed to logError. Finally the bundle goes to logFirebaseEvent. The two entry points
 * run these steps in different orders, and only logEvent checks ANALYTICS_SEND.
 */
package app.analytics

import android.os.Bundle

import attribution.AttributionPersistence

import com.google.firebase.analytics.FirebaseAnalytics
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.analytics.otherAnalytics.model.AnalyticsAsyncModel
import com.dorrino.b2b.components.attribution.AttributionModel
import com.dorrino.b2b.utils.Constants
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError

import java.util.Calendar
import java.util.regex.Matcher
import java.util.regex.Pattern

import logging.ErrorLogger

import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONObject

object AnalyticsHelper {

    /**
     * Built once from this object's class and passed to every LogHelper.e call and logError block
     * in this object.
     */
    val LOG_TAG: String = LogHelper.makeLogTag(AnalyticsHelper::class.java)

    /** The event of a tap on an action card's button. */
    const val action_card_clicked = "action_card_clicked"

    /**
     * Copies the ten UTM and marketing fields into the bundle, then adds two flags. Blank values
     * (empty or whitespace-only) become the literal string "null", so every key is present
     * whatever the model holds. A given bundle is changed in place and returned; a new Bundle is
     * created only when none is passed.
     */
    private fun addAttributionParams(bundle: Bundle?, model: AttributionModel): Bundle {
        val bundleToLog: Bundle = bundle ?: Bundle()
        if (!model.utm_data.utm_campaign.isBlank()) {
            bundleToLog.putString("utm_campaign", model.utm_data.utm_campaign)
        } else {
            bundleToLog.putString("utm_campaign", "null")
        }
        if (!model.marketing_data.marketing_campaign.isBlank()) {
            bundleToLog.putString("marketing_campaign", model.marketing_data.marketing_campaign)
        } else {
            bundleToLog.putString("marketing_campaign", "null")
        }
        if (!model.utm_data.utm_source.isBlank()) {
            bundleToLog.putString("utm_source", model.utm_data.utm_source)
        } else {
            bundleToLog.putString("utm_source", "null")
        }
        if (!model.marketing_data.marketing_channel.isBlank()) {
            bundleToLog.putString("marketing_channel", model.marketing_data.marketing_channel)
        } else {
            bundleToLog.putString("marketing_channel", "null")
        }
        if (!model.utm_data.utm_medium.isBlank()) {
            bundleToLog.putString("utm_medium", model.utm_data.utm_medium)
        } else {
            bundleToLog.putString("utm_medium", "null")
        }
        if (!model.marketing_data.marketing_activity.isBlank()) {
            bundleToLog.putString(
                "marketing_activity",
                model.marketing_data.marketing_activity
            )
        } else {
            bundleToLog.putString("marketing_activity", "null")
        }
        if (!model.utm_data.utm_term.isBlank()) {
            bundleToLog.putString("utm_term", model.utm_data.utm_term)
        } else {
            bundleToLog.putString("utm_term", "null")
        }
        if (!model.marketing_data.marketing_term.isBlank()) {
            bundleToLog.putString("marketing_term", model.marketing_data.marketing_term)
        } else {
            bundleToLog.putString("marketing_term", "null")
        }
        if (!model.utm_data.utm_content.isBlank()) {
            bundleToLog.putString("utm_content", model.utm_data.utm_content)
        } else {
            bundleToLog.putString("utm_content", "null")
        }
        if (!model.marketing_data.marketing_content.isBlank()) {
            bundleToLog.putString("marketing_content", model.marketing_data.marketing_content)
        } else {
            bundleToLog.putString("marketing_content", "null")
        }
        bundleToLog.putBoolean(
            "ad_user",
            isPaidUser(model.utm_data.utm_medium, model.marketing_data.marketing_activity)
        )
        // paid_user matches substrings. It is true when utm_medium contains "_paid", "_pd", "cpc"
        // or "ppc", or when marketing_activity contains "performance_marketing", "_pd" or "_paid".
        // For example, utm_medium "social_paid" gives paid_user true but ad_user false, because
        // isPaidUser needs an exact "ppc" or "cpc".
        bundleToLog.putBoolean(
            "paid_user",
            model.utm_data.utm_medium.contains("_paid") || model.utm_data.utm_medium.contains("_pd") || model.utm_data.utm_medium.contains(
                "cpc"
            ) || model.utm_data.utm_medium.contains("ppc") || model.marketing_data.marketing_activity.contains(
                "performance_marketing"
            ) || model.marketing_data.marketing_activity.contains("_pd") || model.marketing_data.marketing_activity.contains(
                "_paid"
            ) || isPaidUser(
                model.utm_data.utm_medium,
                model.marketing_data.marketing_activity
            )
        )
        return bundleToLog
    }

    /**
     * Writes the same twelve keys as addAttributionParams: google-play as source and channel,
     * organic as medium and activity, both flags false, and the string "null" for the rest. This
     * gives the event one key set whichever branch runs.
     */
    private fun addOrganicParams(bundle: Bundle?): Bundle {
        val bundleToLog = bundle ?: Bundle()
        bundleToLog.putString("utm_source", "google-play")
        bundleToLog.putString("marketing_channel", "google-play")
        bundleToLog.putString("utm_medium", "organic")
        bundleToLog.putString("marketing_activity", "organic")
        bundleToLog.putBoolean("paid_user", false)
        bundleToLog.putString("utm_campaign", "null")
        bundleToLog.putString("marketing_campaign", "null")
        bundleToLog.putString("utm_term", "null")
        bundleToLog.putString("marketing_term", "null")
        bundleToLog.putString("utm_content", "null")
        bundleToLog.putString("marketing_content", "null")
        bundleToLog.putBoolean("ad_user", false)
        return bundleToLog
    }

    /**
     * Changes the caller's bundle in place. Null or blank strings and a null isMainActivity are
     * skipped, so those keys stay absent, while is_revamped is always written.
     */
    fun addActivityParams(
        bundle: Bundle,
        activityName: String?,
        activityId: String?,
        course: String?,
        isMainActivity: Boolean?,
        isRevamped: Boolean
    ) {
        activityName?.let {
            if (!it.isBlank()) {
                bundle.putString("activity_name", it)
            }
        }
        activityId?.let {
            if (!it.isBlank()) {
                bundle.putString("activity_id", it)
            }
        }
        course?.let {
            if (!it.isBlank()) {
                bundle.putString("course", it)
            }
        }
        isMainActivity?.let {
            bundle.putBoolean("main_activity", it)
        }
        bundle.putBoolean("is_revamped", isRevamped)
    }

    /**
     * Reads the timestamp as epoch milliseconds. The attribution counts as current when
     * Utils.isWithinDays with 6 or Utils.isToday accepts it and the model is not marked consumed.
     * A consumed model always takes the organic branch.
     */
    private fun isAttributionRecent(model: AttributionModel): Boolean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = model.timestamp
        return (Utils.isWithinDays(cal, 6) ||
                Utils.isToday(cal)) &&
                !model.is_consumed
    }

    /**
     * Needs a non-null utmMedium. Returns true when that medium equals "ppc" or "cpc" exactly, or
     * when marketingActivity equals "performance_marketing". So "cpc_brand" gives false, and a
     * null utmMedium gives false whatever the activity.
     */
    private fun isPaidUser(utmMedium: String?, marketingActivity: String?): Boolean {
        return utmMedium != null && (mutableSetOf(
            "ppc",
            "cpc"
        ).contains(utmMedium) || mutableSetOf(
            "performance_marketing"
        ).contains(marketingActivity))
    }

    /**
     * Any Exception inside is caught and logged, so callers do not receive it. When no attribution
     * model exists, the bundle is used exactly as given.
     */
    fun logEvent(event: String, bundle: Bundle?) {
        var bundleToLog = bundle
        try {
            // Attribution keys are merged before the JSON is built, so the tracked JSON and the
            // Firebase bundle both carry them.
            AttributionPersistence.attributionModel?.let {
                bundleToLog = if (isAttributionRecent(it)) {
                    addAttributionParams(bundleToLog, it)
                } else {
                    addOrganicParams(bundleToLog)
                }
            }
            val eventProp = JSONObject()
            // Object arrays are wrapped in JSONArray; any other value is put as is. A null value
            // leaves its key out, because JSONObject.put removes the key in that case.
            bundleToLog?.keySet()?.forEach {
                it.let {
                    when (val itm = bundleToLog?.get(it)) {
                        is Array<*> -> {
                            eventProp.put(it, JSONArray(itm))
                        }
                        else -> {
                            eventProp.put(it, itm)
                        }
                    }
                }
            }
            val preferenceStore = MyApplication.Companion.getInstance().getPreferenceStore()
            // Locking on the store instance serializes concurrent track calls on it;
            // logNotificationShown takes the same lock.
            synchronized(preferenceStore) {
                preferenceStore.track(event, eventProp)
            }
            // This compaction comes after tracking, so it cannot change the values already copied
            // into eventProp.
            if (ErrorLogger.loggedEvents.contains(event)) {
                logError(LOG_TAG)  l@{
                    bundleToLog?.keySet()?.let {
                        // Values made only of digits, +, -, ., comma and space are kept as they
                        // are. Other values lose all whitespace. A value of 100 or more characters
                        // becomes its first 94 original characters plus the hash code of the
                        // stripped text, so a 150-character value ends up at most 105 characters
                        // long.
                        for (item in it) {
                            (bundleToLog?.get(item) as String).let { updatedVal ->
                                if (StringUtils.containsOnly(updatedVal, "0123456789+-., ")) {
                                    // return@let leaves only this key's lambda, so the loop goes
                                    // on to the next key.
                                    return@let
                                } else {
                                    try {
                                        // The pattern matches any run of whitespace, so replaceAll
                                        // deletes every space, tab and line break.
                                        val p = Pattern.compile("\\s*|\\t|\\r|\\n")
                                        val m: Matcher = p.matcher(updatedVal)
                                        val text = m.replaceAll("")
                                        if (updatedVal.length >= 100) {
                                            bundleToLog?.putString(
                                                item,
                                                updatedVal.substring(0, 94) + text.hashCode()
                                            )
                                        } else {
                                            bundleToLog?.putString(item, text)
                                        }
                                    } catch (e: Exception) {
                                        LogHelper.e(LOG_TAG, "exception in logEvent", e)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Firebase is reached only when Constants.ANALYTICS_SEND is true; the preference store
            // has already been written either way.
            if (Constants.ANALYTICS_SEND) {
                val analyticsAsyncModel = AnalyticsAsyncModel(event, bundleToLog, false)
                try {
                    // The model is built with false as its third argument, and logFirebaseEvent
                    // runs when its onCustomAnalytics reads false.
                    if (!analyticsAsyncModel.onCustomAnalytics) {
                        logFirebaseEvent(analyticsAsyncModel.bundle, analyticsAsyncModel.event)
                    }
                } catch (e: Exception) {
                    LogHelper.e(LOG_TAG, "exception in logEvent", e)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(LOG_TAG, "exception in log event", e)
        }
    }

    /**
     * Adds extend_session = 1 as a long to a non-null bundle, which changes the caller's bundle,
     * then logs through FirebaseAnalytics for the application. A null bundle is passed on without
     * that key. Exceptions are logged, not thrown.
     */
    fun logFirebaseEvent(bundle: Bundle?, event: String) {
        try {
            bundle?.putLong("extend_session", 1)
            FirebaseAnalytics.getInstance(MyApplication.Companion.getInstance()).logEvent(event, bundle)
        } catch (e: Exception) {
            LogHelper.e(LOG_TAG, "exception in firing firebase analytics", e)
        }
    }

    /**
     * Logs the fixed event notification_activity_show. Unlike logEvent, the compaction block comes
     * first. The JSON is then built before attribution keys are added, and Firebase is called
     * without checking Constants.ANALYTICS_SEND.
     */
    fun logNotificationShown(bundle: Bundle) {
        try {
            var bundleToLog: Bundle = bundle
            // Uses the same compaction rule as logEvent, keyed on this fixed event name.
            if (ErrorLogger.loggedEvents.contains("notification_activity_show")) {
                logError(LOG_TAG)  l@{

                    for (item in bundleToLog.keySet()) {
                            (bundleToLog.get(item) as String).let { updatedVal ->
                                if (StringUtils.containsOnly(updatedVal, "0123456789+-., ")) {
                                    return@let
                                } else {
                                    try {
                                        val p = Pattern.compile("\\s*|\\t|\\r|\\n")
                                        val m: Matcher = p.matcher(updatedVal)
                                        val text = m.replaceAll("")
                                        if (updatedVal.length >= 100) {
                                            bundleToLog.putString(
                                                item,
                                                updatedVal.substring(0, 94) + text.hashCode()
                                            )
                                        } else {
                                            bundleToLog.putString(item, text)
                                        }
                                    } catch (e: Exception) {
                                        LogHelper.e(LOG_TAG, "exception in logEvent", e)
                                    }
                                }
                            }
                        }

                }
            }
            // Built before the attribution step below, so the tracked JSON carries only the
            // caller's keys and no attribution fields.
            val eventProp = JSONObject()
            bundleToLog.keySet().forEach {
                when (val itm: Any? = bundleToLog.get(it)) {
                    is Array<*> -> {
                        eventProp.put(it, JSONArray(itm))
                    }
                    else -> {
                        eventProp.put(it, itm)
                    }
                }
            }
            AttributionPersistence.attributionModel?.let {
                // addAttributionParams and addOrganicParams return the same object they are given,
                // so the caller's bundle also gains these keys, and only Firebase sees them.
                bundleToLog  = if (isAttributionRecent(it)) {
                    addAttributionParams(bundleToLog, it)
                } else {
                    addOrganicParams(bundleToLog)
                }
            }
            val preferenceStore = MyApplication.Companion.getInstance().getPreferenceStore()
            synchronized(preferenceStore) {
                preferenceStore.track("notification_activity_show", eventProp)
            }
            // Sent whatever the value of Constants.ANALYTICS_SEND.
            val analyticsAsyncModel =
                AnalyticsAsyncModel("notification_activity_show", bundleToLog, false)
            try {
                if (!analyticsAsyncModel.onCustomAnalytics) {
                    logFirebaseEvent(analyticsAsyncModel.bundle, analyticsAsyncModel.event)
                }
            } catch (e: Exception) {
                LogHelper.e(LOG_TAG, "exception in logEvent", e)
            }
        } catch (e: Exception) {
            LogHelper.e(LOG_TAG, "exception in log event", e)
        }
    }

    /** The tag this helper logs under. */
    val tag: String get() = LOG_TAG
}
