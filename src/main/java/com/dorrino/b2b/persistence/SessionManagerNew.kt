/*
 * Keeps the signed-in user's session as in-memory caches (typed preference maps, a roles set and
 * header fields), backed by a SessionManagerStore for persistence. Data comes in three ways.
 * parseAllPreferences loads a stored preference map into the caches, parseSessionManagerValues
 * writes a login response to both the store and the caches, and the setters and saveHeaders update
 * memory at once and launch the persisting work on an IO coroutine scope. Reads such as
 * getStringValue and fetchHeaders touch only memory, so they see a new value as soon as its setter
 * returns, even before the launched write has run.
 */
package com.dorrino.b2b.persistence

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.model.EmailLoginResponseDataModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SessionManagerNew {
    internal val TAG: String = LogHelper.makeLogTag("SessionManagerNew")

    /**
     * Read once when the object is first accessed, so the application instance must already exist
     * by then.
     */
    private val appContext: MyApplication = MyApplication.getInstance()
    /**
     * Created on first use, normally by checkAndMigrateAllPreferences.
     */
    private val sessionManagerMigrator: SessionManagerMigrator by lazy {
        SessionManagerMigrator()
    }

    /**
     * Created on first use; fetchHeaders reads versionCode from it, so the first header fetch
     * creates the store if nothing else has.
     */
    internal val sessionManagerDataStore: SessionManagerStore by lazy {
        SessionManagerStore(appContext)
    }

    fun sessionManagerMigratorInstance() = sessionManagerMigrator
    fun sessionManagerStoreInstance(): SessionManagerStore = sessionManagerDataStore

    /**
     * Per-type caches keyed by the preference key constants below; the getters turn a missing key
     * or a stored null into 0L, "" or false.
     */
    private var localLongSet: HashMap<String, Long?> = hashMapOf()
    private var localStringSet: HashMap<String, String?> = hashMapOf()
    internal var localBooleanSet: HashMap<String, Boolean?> = hashMapOf()
    /**
     * Replaced as a whole, never mutated, by parseAllPreferences, parseSessionManagerValues and
     * clearData.
     */
    var rolesSet: Set<String> = setOf()

    /**
     * Every launch on this scope is independent and no Job is kept, so launched writes are not
     * awaited or cancelled here, and two writes to the same key may finish in either order on the
     * IO threads.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)


    /**
     * These strings are the keys both in the datastore and in the local maps, which is why
     * parseAllPreferences can copy stored entries straight into the caches.
     */
    const val KEY_UUID = "uuid"
    const val USER_CREATED_AT = "created_at"

    const val KEY_REQUEST_UID = "request_uid"
    const val SECONDARY_ACCESS_TOKEN = "secondary_access_token"

    const val PREFERENCES_MIGRATED = "preferences_migrated"

    const val KEY_FIRSTNAME = "firstName"
    const val KEY_LASTNAME = "lastName"
    const val KEY_COUNTRY_CODE = "country_code"
    const val KEY_MOBILE = "mobile"
    const val KEY_ORGANISATION_NAME = "organisation_name"
    const val KEY_DOB = "dob"
    const val KEY_ORGANISATION_ID = "organization_id"
    const val KEY_MYTHERAPIST = "myTherapist"
    const val KEY_MYCOUPLESTHERAPIST = "my_couple_therapist"
    const val KEY_MYPSYCHIATRIST = "mypsychiatrist"
    const val KEY_PROFILEPIC = "profilePic"
    const val KEY_FB_TOKEN = "fb_token"
    const val KEY_ACCESS = "accessToken"
    const val KEY_CONTENTTYPE = "contentType"
    const val KEY_EXPIRY = "expiry"
    const val KEY_UID = "uid"
    const val KEY_USERTYPE = "userType"
    const val KEY_CLIENT = "client"
    const val KEY_USERID = "userId"
    const val KEY_PARTNER_ID = "partner_id"
    const val KEY_B2B_IS_VERIFIED = "is_verified"
    const val KEY_MOBILE_VERIFIED = "mobile_verified"
    const val KEY_IS_SECONDARY_PROFILE = "is_secondary_profile"
    const val KEY_IS_PROFILE_DELETION_ALLOWED = "is_profile_deletion_allowed"
    const val KEY_COMPONENT_VISIBILITY = "component_visibility"
    const val ROLES_SET = "roles_set"
    const val B2B_ORG_NAME = "b2b_org_name"
    const val B2B_ORG_UUID = "b2b_org_uuid"
    const val B2B_ORG_ORIGIN = "b2b_origin"
    const val ALIAS = "alias"
    const val KEY_COUNTRY = "country"

    /**
     * contentType,timezone,country are kept twice:
     * once in the datastore for persistent storage
     * and
     * once in local variables used for the headers of each network request
     * */
    const val KEY_TIMEZONE = "timezone"

    /**
     * Header fields read by fetchHeaders; they are filled by populateLocalHeaders, saveHeaders and
     * the B2B setters, separately from localStringSet.
     */
    private var contentType: String? = null
    private var uid: String? = null
    private var expiry: String? = null
    private var timezone: String? = null
    private var country: String? = null
    private var accessToken: String? = null
    private var client: String? = null
    private var requestUID: String? = null
    private var fbToken: String? = null
    /**
     * Internal, so code elsewhere in the module can read or change it directly.
     */
    internal var secondaryAccessToken: String? = null
    private var b2bOrgName:String ?= null
    private var b2bOrgUUID:String ?= null
    private var b2bOrigin:String ?= null

    /**
     * Migrates all preferences to the Preference DataStore if that has not been done yet
     *
     *  @return true if migration is success and false is migration fails/is already performed
     * */
    internal suspend fun checkAndMigrateAllPreferences(allPreferences: Map<String, Any?>): Boolean {
        //Check if migration is already performed or not
        if (allPreferences[PREFERENCES_MIGRATED] != null && allPreferences[PREFERENCES_MIGRATED] != false) {
            // Any non-null value other than false counts as migrated, so a stored true skips the
            // migration and returns false.
            return false
        } else {
            //migration is performed
            val migrationResult = sessionManagerMigrator.migratePreferences(sessionManagerDataStore)

            // Only the in-memory flag is set here; after a failed migration it stays unset, and a
            // later call with a map still lacking the flag runs the migration again.
            if (migrationResult) {
                localBooleanSet[PREFERENCES_MIGRATED] = true
            }
            return migrationResult
        }
    }

    /**
     * Maps null, and the text "null" with leading or trailing characters up to space, to ""; other
     * values come back untrimmed. Example: " null " gives "", while " Ann " stays " Ann ".
     */
    private fun getSanitizedValue(value: String?): String {
        if (value == null) return ""
        return if (value.trim { it <= ' ' } == "null") "" else value
    }

    /**
     * Parses all the preferences and updates all the variables values based on their datatype
     * @param[preferencesMap] contains all the preferences in the datastore
     * */
    internal fun parseAllPreferences(preferencesMap: Map<String, Any?>) {
        // A single try wraps the whole loop, so an exception partway stops the remaining entries
        // while earlier ones stay applied.
        try {
            preferencesMap.forEach { keyValue ->
                when (val value = keyValue.value) {
                    is Long -> {
                        // Only Long matches here; Int, Double or other value types fall through
                        // the when and are ignored.
                        localLongSet[keyValue.key] = value
                    }

                    is String -> {
                        localStringSet[keyValue.key] = value
                        // Every stored string is cached and also offered to populateLocalHeaders,
                        // so the header fields follow the persisted values after a load.
                        populateLocalHeaders(keyValue.key, value)
                    }

                    is Boolean -> {
                        localBooleanSet[keyValue.key] = value
                    }

                    is Set<*> -> {
                        //Check if all values are Strings
                        if (value.all { it is String }) {
                            // Any all-String set is taken as the roles, whatever its key; an empty
                            // set passes the check, and if several sets are present the last one
                            // iterated wins.
                            rolesSet = value as Set<String>
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    /**
     * Copies a stored string into its matching header field; keys with no matching field are
     * ignored.
     */
    private fun populateLocalHeaders(key: String, value: String) {
        when (key) {
            KEY_COUNTRY -> {
                country = value
            }
            KEY_TIMEZONE -> {
                timezone = value
            }
            KEY_ACCESS -> {
                accessToken = value
            }
            KEY_CLIENT -> {
                client = value
            }
            KEY_CONTENTTYPE -> {
                contentType = value
            }
            KEY_EXPIRY -> {
                expiry = value
            }
            KEY_FB_TOKEN -> {
                fbToken = value
            }
            B2B_ORG_NAME -> {
                b2bOrgName = value
            }
            KEY_UID -> {
                uid = value
            }
            KEY_REQUEST_UID -> {
                requestUID = value
            }
            B2B_ORG_UUID->{
                b2bOrgUUID = value
            }
            B2B_ORG_ORIGIN->{
                b2bOrigin = value
            }
            SECONDARY_ACCESS_TOKEN -> {
                secondaryAccessToken = value
            }
            else->{

            }
        }
    }

    /**
     * Clears all the preferences and sets all the local variables to default values
     * */
    fun clearData() {
        // The store clearing runs later on the IO scope, while the in-memory resets below take
        // effect before this method returns.
        coroutineScope.launch {
            clearDataSteps()
        }
        accessToken = null
        client = null
        contentType = null
        expiry = null
        uid = null
        fbToken = null
        secondaryAccessToken = null
        b2bOrgName = null
        b2bOrgUUID = null
        b2bOrigin = null
        timezone = null
        country = null
        rolesSet = emptySet()
        // clean local values.
        localStringSet = hashMapOf()
        localLongSet = hashMapOf()
        localBooleanSet = hashMapOf()
    }

    /**
     * Clears roles_set from the preferences
     * */
    fun deleteRoleSet() {
        // Only the stored entry is targeted; the in-memory rolesSet is not touched here.
        coroutineScope.launch {
            deleteRoleSetSteps()

        }
    }

    /**
     * Clears secondary_access_token from the preferences
     * */
    fun deleteSecondaryAccessToken() {
        coroutineScope.launch {
            deleteSecondaryAccessTokenSteps()
        }
    }

    /**
     * Returns HashMap of Headers used for making API calls
     * @return HashMap of Headers with key-value pairs for various authentication and configuration data.
     * */
    fun fetchHeaders(): HashMap<String, String?> {
        // Comes from the boolean cache, so it is false until the flag is loaded or saved.
        val isSecondaryProfile = getBooleanValue(KEY_IS_SECONDARY_PROFILE)
        val headers = HashMap<String, String?>().also {
            it["access-token"] = accessToken
            it["client"] = client
            it["Content-Type"] = contentType
            // saveHeaders gives uid and requestUID the same value; they differ only when loaded
            // from separate stored keys.
            it["uid"] = if (isSecondaryProfile) requestUID else uid
            it["expiry"] = expiry
            it["fb_token"] = fbToken
            it["Android-Version"] = sessionManagerDataStore.versionCode
            it["platform"] = "android"

            // The headers above are always present, even with a null value, while the ones below
            // are added only when non-blank. Example: with timezone "" there is no X-Timezone
            // entry.
            if (secondaryAccessToken.isNullOrBlank().not()) {
                it["secondary-profile-access-token"] = secondaryAccessToken
            }
            if (b2bOrgName.isNullOrBlank().not()){
                it["X-Company-Profile-Name"] = b2bOrgName
            }
            if (b2bOrgUUID.isNullOrBlank().not()){
                it["X-Company-Profile-Uuid"] = b2bOrgUUID
            }
            if (b2bOrigin.isNullOrBlank().not()){
                it["origin"] = b2bOrigin
            }
            if (timezone.isNullOrBlank().not()){
                it["X-Timezone"] = timezone
            }
            if (country.isNullOrBlank().not()){
                it["X-Country"] = country
            }
        }
        return headers
    }

    /**
     * A null key is allowed because HashMap accepts a null key; it reads back false unless
     * something was stored under null.
     */
    fun getBooleanValue(key: String?): Boolean {
        return localBooleanSet[key] ?: false
    }

    fun getLongValue(key: String): Long {
        return localLongSet[key] ?: 0L
    }

    fun getStringValue(key: String): String {
        return localStringSet[key] ?: ""
    }

    /**
     * Returns at once; the initialisation runs on the IO scope, so values it loads may not be in
     * memory yet.
     */
    fun initialiseSessionManager(sessionManagerInit: SessionManagerInit) {
        coroutineScope.launch {
            initialiseSessionManagerSteps(sessionManagerInit)
        }
    }

    /**
     * A null response does nothing. Otherwise each field is written to the store and then to the
     * matching cache, in order, within this suspend call.
     */
    suspend fun parseSessionManagerValues(data: EmailLoginResponseDataModel?) {
        data?.let { emailData ->

            val rolesSet = HashSet<String>()
            // Null roles are dropped; a null or empty list saves and caches an empty set,
            // replacing any earlier roles.
            if (!emailData.roles.isNullOrEmpty()) {
                for (role in emailData.roles) {
                    if (role != null) {
                        rolesSet.add(role)
                    }
                }
                sessionManagerDataStore.saveStringSetPreference(ROLES_SET, rolesSet)
                this.rolesSet = rolesSet
            } else {
                this.rolesSet = emptySet()
                sessionManagerDataStore.saveStringSetPreference(ROLES_SET, this.rolesSet)
            }

            //Store and Update all user preferences at once
            (emailData.id ?: 0L).also {
                sessionManagerDataStore.saveLongPreference(KEY_USERID, it)
                localLongSet[KEY_USERID] = it
            }
            (emailData.partnerId ?: 0L).also {
                sessionManagerDataStore.saveLongPreference(KEY_PARTNER_ID, it)
                localLongSet[KEY_PARTNER_ID] = it
            }
            getSanitizedValue(emailData.uid).also {
                sessionManagerDataStore.saveStringPreference(KEY_UID, it)
                localStringSet[KEY_UID] = it
            }
            getSanitizedValue(emailData.uuid).also {
                sessionManagerDataStore.saveStringPreference(KEY_UUID, it)
                localStringSet[KEY_UUID] = it
                // The Crashlytics user id is set only for a non-blank uuid.
                if (it.isBlank().not()) {
                    // tag crash reports with the user's uuid
                    FirebaseCrashlytics.getInstance().setUserId(it)
                }
            }

            getSanitizedValue(emailData.image).also {
                sessionManagerDataStore.saveStringPreference(KEY_PROFILEPIC, it)
                localStringSet[KEY_PROFILEPIC] = it
            }
            getSanitizedValue(emailData.usertype).also {
                sessionManagerDataStore.saveStringPreference(KEY_USERTYPE, it)
                localStringSet[KEY_USERTYPE] = it
            }
            getSanitizedValue(emailData.firstName).also {
                sessionManagerDataStore.saveStringPreference(KEY_FIRSTNAME, it)
                localStringSet[KEY_FIRSTNAME] = it
            }
            getSanitizedValue(emailData.lastName).also {
                sessionManagerDataStore.saveStringPreference(KEY_LASTNAME, it)
                localStringSet[KEY_LASTNAME] = it
            }
            getSanitizedValue(emailData.mobile).also {
                sessionManagerDataStore.saveStringPreference(KEY_MOBILE, it)
                localStringSet[KEY_MOBILE] = it
            }
            getSanitizedValue(emailData.countryCode).also {
                sessionManagerDataStore.saveStringPreference(KEY_COUNTRY_CODE, it)
                localStringSet[KEY_COUNTRY_CODE] = it
            }
            getSanitizedValue(emailData.organisationName).also {
                sessionManagerDataStore.saveStringPreference(KEY_ORGANISATION_NAME, it)
                localStringSet[KEY_ORGANISATION_NAME] = it
            }
            getSanitizedValue(emailData.organisationId).also {
                sessionManagerDataStore.saveStringPreference(KEY_ORGANISATION_ID, it)
                localStringSet[KEY_ORGANISATION_ID] = it
            }
            // Only localStringSet is updated here; the fbToken field used by fetchHeaders changes
            // through saveHeaders or parseAllPreferences.
            getSanitizedValue(emailData.token).also {
                sessionManagerDataStore.saveStringPreference(KEY_FB_TOKEN, it)
                localStringSet[KEY_FB_TOKEN] = it
            }
            getSanitizedValue(emailData.myTherapist).also {
                sessionManagerDataStore.saveStringPreference(KEY_MYTHERAPIST, it)
                localStringSet[KEY_MYTHERAPIST] = it
            }
            getSanitizedValue(emailData.myCoupleTherapist).also {
                sessionManagerDataStore.saveStringPreference(KEY_MYCOUPLESTHERAPIST, it)
                localStringSet[KEY_MYCOUPLESTHERAPIST] = it
            }
            getSanitizedValue(emailData.myPsychiatrist).also {
                sessionManagerDataStore.saveStringPreference(KEY_MYPSYCHIATRIST, it)
                localStringSet[KEY_MYPSYCHIATRIST] = it
            }
            getSanitizedValue(emailData.alias).also {
                sessionManagerDataStore.saveStringPreference(ALIAS, it)
                localStringSet[ALIAS] = it
            }
            (emailData.mobileVerified ?: false).also {
                sessionManagerDataStore.saveBooleanPreference(KEY_MOBILE_VERIFIED, it)
                localBooleanSet[KEY_MOBILE_VERIFIED] = it
            }
            (emailData.isVerified ?: false).also {
                sessionManagerDataStore.saveBooleanPreference(KEY_B2B_IS_VERIFIED, it)
                localBooleanSet[KEY_B2B_IS_VERIFIED] = it
            }
            (!(emailData.isPrimaryProfile ?: true)).also {
                sessionManagerDataStore.saveBooleanPreference(KEY_IS_SECONDARY_PROFILE, it)
                localBooleanSet[KEY_IS_SECONDARY_PROFILE] = it
            }
            (emailData.isProfileDeletionAllowed ?: false).also {
                sessionManagerDataStore.saveBooleanPreference(KEY_IS_PROFILE_DELETION_ALLOWED, it)
                localBooleanSet[KEY_IS_PROFILE_DELETION_ALLOWED] = it
            }
            getSanitizedValue(emailData.dateOfBirth).also {
                sessionManagerDataStore.saveStringPreference(KEY_DOB, it)
                localStringSet[KEY_DOB] = it
            }
            getSanitizedValue(emailData.createdAt).also {
                sessionManagerDataStore.saveStringPreference(USER_CREATED_AT, it)
                localStringSet[USER_CREATED_AT] = it
            }
        }
    }

    /**
     * Method sets the Infra headers for the company profile name and uuid
     * sets the values to null if they are blank or null
     * */
    fun saveB2BInfraHeaders(b2bOrgName:String?, b2bOrgUUID:String?){
        // Stored only in memory, with no datastore write; blank becomes null so fetchHeaders
        // leaves the header out.
        this.b2bOrgName = if (b2bOrgName.isNullOrBlank()) null else b2bOrgName
        this.b2bOrgUUID = if (b2bOrgUUID.isNullOrBlank()) null else b2bOrgUUID
    }

    /**
     * Method sets the origin of the company
     * sets the value to null if it is blank or null
     * */
    fun saveB2BInfraOrigin(origin: String?){
        this.b2bOrigin = if (origin.isNullOrBlank()) null else origin
    }

    /**
     * Method saves the headers,access tokens to datastore and variables
     * */
    fun saveHeaders(accessToken: String?, client:String?, contentType:String?, expiry:String?, uid:String?, fbToken:String?, secondaryAccessToken:String?){
        // Without a usable access token and client nothing is saved, not even the region. A
        // whitespace-only token still passes, since only "", null and the text "null" are
        // rejected.
        if (accessToken == null || accessToken == "null" || accessToken == "" || client.isNullOrEmpty()) {
            return
        }

        // Only null is rejected here, so an empty fbToken replaces the current one.
        if (fbToken != null) {
            this.fbToken = fbToken
            coroutineScope.launch {
                saveFbToken(fbToken)
            }
        }

        this.accessToken = accessToken
        this.client = client
        coroutineScope.launch {
            saveAccessTokenAndClient(accessToken, client)
        }
        // Optional fields: a null or empty argument keeps the previous value in memory and in the
        // store.
        if (contentType.isNullOrEmpty().not()) {
            this.contentType = contentType
            coroutineScope.launch {
                saveContentType(contentType!!)
            }
        }
        if (expiry.isNullOrEmpty().not()) {
            this.expiry = expiry
            coroutineScope.launch {
                saveExpiry(expiry!!)
            }
        }
        if (uid.isNullOrEmpty().not()) {
            this.uid = uid
            // The request uid is set to the same value, so it matches uid until a secondary
            // profile loads a different stored value.
            this.requestUID = uid
            coroutineScope.launch {
                saveUidAndRequestUid(uid!!)
            }
        }
        // Unlike the other optional fields, this one also skips whitespace-only input.
        if (secondaryAccessToken.isNullOrBlank().not()) {
            this.secondaryAccessToken = secondaryAccessToken
            coroutineScope.launch {
                saveSecondaryAccessToken(secondaryAccessToken!!)
            }
        }
        // Each successful saveHeaders refreshes timezone and country from LocationPersistence.
        updateAndPersistUserRegion(
            LocationPersistence.currentTimeZone,
            LocationPersistence.currentCountry
        )
    }

    /**
     * The cache is updated synchronously before persisting is launched; a null value reads back as
     * false through getBooleanValue.
     */
    fun setBooleanValue(key: String, value: Boolean?) {
        localBooleanSet[key] = value
        coroutineScope.launch {
            persistBooleanValue(value, key)
        }
    }

    /**
     * A null value reads back as 0L through getLongValue.
     */
    fun setLongValue(key: String, value: Long?) {
        localLongSet[key] = value
        coroutineScope.launch {
            persistLongValue(value, key)
        }
    }

    /**
     * A null value reads back as "" through getStringValue.
     */
    fun setStringValue(key: String, value: String?) {
        localStringSet[key] = value
        coroutineScope.launch {
            persistStringValue(value, key)
        }
    }

    /**
     * A null argument leaves that field unchanged; an empty string is accepted and stored, but
     * fetchHeaders skips it as blank.
     */
    fun updateAndPersistUserRegion(newTimezone: String?, newCountryCode: String?) {
        newTimezone?.let {
            timezone = it
            coroutineScope.launch {
                updateAndPersistTimezone(it)
            }
        }
        newCountryCode?.let {
            this.country = it
            coroutineScope.launch {
                updateAndPersistCountryCode(it)
            }
        }
    }

    /** The session manager itself, for Java callers that ask for its instance. */
    @JvmStatic
    fun getInstance(): SessionManagerNew = this
}
