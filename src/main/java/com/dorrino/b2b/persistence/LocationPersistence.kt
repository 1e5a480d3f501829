package com.dorrino.b2b.persistence

import android.content.Context
import android.content.SharedPreferences
import app.di.ServiceLocator
import app.network.api.LocationApi
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.network.model.LocationInfoResponseModel
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.TimeZone

/**
 * Where the user is, as the backend's IP lookup last reported it (fetchLocationInfo), kept in one
 * SharedPreferences file. Until a lookup succeeds the country is India ("IN") and the time zone is
 * the device's. Callers read the values as properties (currentCountry) or through their getters
 * (getCurrentCountry()).
 */
object LocationPersistence {

    private const val PREFERENCE_NAME = "location_persistence"
    private const val LOCATION_URL = "https://api.service.example/v1/customers/ip_info_tracker/ip_verification"
    private const val DEFAULT_COUNTRY = "IN"

    private const val KEY_IP = "ip"
    private const val KEY_CITY = "city"
    private const val KEY_REGION = "region"
    private const val KEY_COUNTRY = "country"
    private const val KEY_LOC = "loc"
    private const val KEY_ORG = "org"
    private const val KEY_POSTAL = "postal"
    private const val KEY_TIMEZONE = "timezone"
    private const val KEY_DISPLAY_TIMEZONE = "display_timezone"
    private const val KEY_BLACKLISTED = "is_blacklisted_country"
    private const val KEY_INTERNATIONAL = "is_international"

    private val logTag = LogHelper.makeLogTag("LocationPersistence")

    private val prefs: SharedPreferences by lazy {
        MyApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    val currentIP: String get() = prefs.getString(KEY_IP, "").orEmpty()

    val currentCity: String get() = prefs.getString(KEY_CITY, "").orEmpty()

    /** The region (state) of the lookup. */
    val currentState: String get() = prefs.getString(KEY_REGION, "").orEmpty()

    /** Latitude and longitude as "lat,long". */
    val currentLocation: String get() = prefs.getString(KEY_LOC, "").orEmpty()

    val currentORG: String get() = prefs.getString(KEY_ORG, "").orEmpty()

    val currentPostal: String get() = prefs.getString(KEY_POSTAL, "").orEmpty()

    /** ISO 3166 alpha-2 code of the country, "IN" before any lookup. */
    val currentCountry: String
        @JvmName("currentCountryValue") get() = prefs.getString(KEY_COUNTRY, null) ?: DEFAULT_COUNTRY

    fun getCurrentCountry(): String = currentCountry

    /** Time zone id ("Asia/Kolkata"), the device's before any lookup. */
    val currentTimeZone: String
        @JvmName("currentTimeZoneValue") get() = prefs.getString(KEY_TIMEZONE, null) ?: TimeZone.getDefault().id

    fun getCurrentTimeZone(): String = currentTimeZone

    /** Short name of the time zone shown next to times ("IST"). */
    val currentTimezoneCode: String
        get() = prefs.getString(KEY_DISPLAY_TIMEZONE, null)
            ?: TimeZone.getTimeZone(currentTimeZone).getDisplayName(false, TimeZone.SHORT)

    /** True unless the lookup found the user outside India. */
    fun isIndianUser(): Boolean =
        if (prefs.contains(KEY_INTERNATIONAL)) !prefs.getBoolean(KEY_INTERNATIONAL, false)
        else currentCountry == DEFAULT_COUNTRY

    val isIndianUser: Boolean
        @JvmName("isIndianUserValue") get() = isIndianUser()

    /** Tele-consultations are offered unless the current country is on the backend's block list. */
    fun allowTeleForCurrentCountry(): Boolean = !prefs.getBoolean(KEY_BLACKLISTED, false)

    /**
     * Asks the backend where the device's IP is (sending the device's time zone), stores the
     * answer and tells [listener]; a failed call or an answer without data keeps the stored values.
     */
    fun fetchLocationInfo(listener: LocationInterface) {
        try {
            ServiceLocator.get(LocationApi::class.java)
                .getLocationInfo(LOCATION_URL, TimeZone.getDefault().id)
                .enqueue(object : Callback<LocationInfoResponseModel> {
                    override fun onResponse(
                        call: Call<LocationInfoResponseModel>,
                        response: Response<LocationInfoResponseModel>
                    ) {
                        val data = response.body()?.data
                        if (response.isSuccessful && data != null) {
                            prefs.edit().apply {
                                data.ip?.let { putString(KEY_IP, it) }
                                data.city?.let { putString(KEY_CITY, it) }
                                data.region?.let { putString(KEY_REGION, it) }
                                data.country?.let { putString(KEY_COUNTRY, it) }
                                data.loc?.let { putString(KEY_LOC, it) }
                                data.org?.let { putString(KEY_ORG, it) }
                                data.postal?.let { putString(KEY_POSTAL, it) }
                                data.timezone?.let { putString(KEY_TIMEZONE, it) }
                                data.displayTimezone?.let { putString(KEY_DISPLAY_TIMEZONE, it) }
                                data.isBlacklistedCountry?.let { putBoolean(KEY_BLACKLISTED, it) }
                                data.isInternational?.let { putBoolean(KEY_INTERNATIONAL, it) }
                            }.apply()
                            listener.locationFetchSuccess()
                        } else {
                            listener.locationFetchFailure()
                        }
                    }

                    override fun onFailure(call: Call<LocationInfoResponseModel>, t: Throwable) {
                        LogHelper.e(logTag, "location lookup failed", t)
                        listener.locationFetchFailure()
                    }
                })
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            listener.locationFetchFailure()
        }
    }
}
