/*
 * Holds the state of every profile screen in one Android view model: the main page, personal
 * details, community, emergency contacts, phone, password, address, identity, linked accounts and
 * devices. Screens read MutableStateFlow holders and Compose snapshot lists. One-time events
 * (routes, back-stack pops, messages, refresh signals) go through channels exposed with
 * receiveAsFlow, so each value reaches one collector once and is not replayed. Many public and
 * internal names are aliases of the same holders, so separate handler classes built with this view
 * model reach the same objects. Construction loads the country list from the local database, and
 * the cached list is later reordered with the user's and the location's country first.
 */
package app.profile.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.profile.repository.LinkedAccountRepository
import app.profile.repository.PersonalDetailRepository
import app.profile.repository.ProfileRepository
import app.profile.repository.ProfileRepository2
import app.profile.repository.AccountRepository
import app.profile.repository.NetworkRepository
import app.profile.repository.PasswordRepository
import app.login.LoginSignupRevampRepository
import android.content.Context
import app.profile.usecase.FetchLinkedAccountDataUseCase
import app.profile.usecase.UpdatePersonalDetailsUseCase
import app.profile.usecase.UpdateProfileConfigUseCase
import app.countries.room.CountryDao
import repository.CountryRepositoryImpl
import mapper.CountryMapper
import app.countries.room.CountryUseCase
import app.analytics.AnalyticsHelper
import app.dashboard.course.CalendarUtils
import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.components.profileRevamp.model.InfoUpdateType
import com.dorrino.b2b.components.profileRevamp.model.OTPVerificationFlow
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactResponseItemModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainAvatarModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainPageState
import com.dorrino.b2b.components.profileRevamp.model.ProfileResetPasswordState
import com.dorrino.b2b.components.profileRevamp.model.UpdateEmailScreenState
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import com.dorrino.b2b.components.profileRevamp.model.UpdateNameScreenState
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState
import com.dorrino.b2b.components.profileRevamp.model.UpdatePhoneNumberState
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceItemState
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceState
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.AddNewFamilyMemberState
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import com.dorrino.b2b.local.room.CountryDatabase
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import com.dorrino.b2b.utils.SessionManager
import profile.revamp.navigation.ProfileRevampRoutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.util.Calendar

/**
 * Shared by the screens of one profile navigation graph; handler classes receive it as a
 * constructor argument and change its state through the aliases below.
 */
class ProfileRevampParentViewModel(
    application: Application
) : AndroidViewModel(application) {
    /**
     * Internal so the profile config use case and the session use case on exit can use this one
     * instance; profileModalFlow returns it too.
     */
    internal val profileRepository = ProfileRepository()
    private val calendarUtils     = CalendarUtils()

    /**
     * Created on first use only, and lazyPersonalDetailsRepository hands out this same instance
     * rather than a second one.
     */
    private val personalDetailRepository: PersonalDetailRepository by lazy {
        PersonalDetailRepository()
    }
    private val linkedAccountRepository: LinkedAccountRepository by lazy {
        LinkedAccountRepository()
    }

    /**
     * The DAO comes from the database singleton keyed on the application, so it outlives this view
     * model.
     */
    private val countryDao: CountryDao   = CountryDatabase.getInstance(application).countryDao()
    /**
     * Reads countries through the repository and mapper; the init block fills the countries field
     * from it on the IO dispatcher.
     */
    internal val countryUseCase: CountryUseCase = CountryUseCase(CountryRepositoryImpl(countryDao, CountryMapper()), 8)

    /**
     * Read once from the session roles when the view model is built and not refreshed afterwards;
     * isCFUser writes the same field, and onProfileExit only copies the profile into the session
     * when it is true.
     */
    internal var isCfUser: Boolean = SessionManager.getInstance().rolesSet().contains("cf-user")

    /**
     * Records which flow a code screen opened from here belongs to: startDeleteAccountOtp sets
     * DELETE_ACCOUNT and onSavePhoneChanges sets PHONE_UPDATE, each before it sends the route. It
     * stays null until one of them runs.
     */
    internal var otpVerificationFlow: OTPVerificationFlow? = null

    /**
     * A rendezvous channel: send suspends until a collector takes the value, and receiveAsFlow
     * hands each route to a single collector, so routes sent while no screen collects wait in
     * their sending coroutines.
     */
    private val _navigationFlow     = Channel<ProfileRevampRoutes>()
    val           navigationFlow    = _navigationFlow.receiveAsFlow()

    /**
     * Back-stack requests wait here until the navigation host collects them; popBackStackToScreen
     * is the only sender in this class.
     */
    private val _popBackStackFlow   = Channel<PopBackStackState>()
    val           popBackStackFlow  = _popBackStackFlow.receiveAsFlow()

    /**
     * Every user-facing message, whether error or confirmation, passes through this one channel
     * via showError.
     */
    private val _messageFlow            = Channel<String>()
    val           messageFlow           = _messageFlow.receiveAsFlow()

    /**
     * Carries a Boolean per event, unlike the Unit channels below, which only signal that
     * something happened.
     */
    private val _rfPersonalDetailFlow      = Channel<Boolean>()
    val           rfPersonalDetailFlow      = _rfPersonalDetailFlow.receiveAsFlow()

    private val _rfLinkedAccountFlow     = Channel<Unit>()
    val           rfLinkedAccountFlow  = _rfLinkedAccountFlow.receiveAsFlow()

    private val _rfDeviceFlow      = Channel<Unit>()
    val           rfDeviceFlow      = _rfDeviceFlow.receiveAsFlow()

    private val _rfEmergencyFlow     = Channel<Unit>()
    val           rfEmergencyFlow  = _rfEmergencyFlow.receiveAsFlow()

    private var isProfileLoaded: Boolean = false

    /**
     * True for any stored user type other than exactly "patient"; computed once, and
     * isOrganization reads it.
     */
    internal val isNonPatient = SessionManager.getInstance().getStringValue("userType") != "patient"

    /**
     * Empty until the init coroutine returns from the database. Searching, name lookup and the
     * phone country sheet read whatever list is cached at that moment, and fetchProfileDetails
     * replaces it with a reordered copy.
     */
    internal var countries: List<CountryData> = emptyList()

    /**
     * Starts two independent IO coroutines: one loads the countries, the other runs
     * fetchProfileDetails. Neither waits for the other.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            countries = countryUseCase.getCountries()
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchProfileDetails()
        }
    }

    /**
     * The phone number screen: the typed number, the chosen country, its error, the country sheet
     * and search, and the WhatsApp consent.
     */
    private val _rfPhoneNumberState            = MutableStateFlow(UpdatePhoneNumberState())
    val           rfPhoneNumberStateFlow       = _rfPhoneNumberState.asStateFlow()

    private val _rfUpdatePasswordState         = MutableStateFlow(UpdatePasswordState())
    val           rfUpdatePasswordStateFlow    = _rfUpdatePasswordState.asStateFlow()

    private val _rfResetPasswordState          = MutableStateFlow(ProfileResetPasswordState())
    val           rfResetPasswordStateFlow     = _rfResetPasswordState.asStateFlow()

    private val _rfAddressScreenState           = MutableStateFlow(AddressScreenState())
    val           rfAddressScreenStateFlow      = _rfAddressScreenState.asStateFlow()

    internal var addressSearchJob: Job? = null

    private val _rfProfileMainPageState         = MutableStateFlow(ProfileMainPageState())
    val           rfProfileMainPageStateFlow    = _rfProfileMainPageState.asStateFlow()

    /**
     * A snapshot list, so Compose redraws when items are added or replaced; avatarModelsLiveData
     * returns this same list.
     */
    val avatarModels = mutableStateListOf<ProfileMainAvatarModel>()

    /**
     * Null until an avatar is picked. currentAvatarIndex and avatarId read this same field.
     */
    internal var selectedAvatarIndex: Int? = null
    /**
     * pendingAvatarIndex and initialAvatarIndex both read and write this one field, so setting
     * either one changes the other.
     */
    internal var previousAvatarIndex: Int? = null

    /**
     * The contacts as received, kept beside emergencyContactItems, the list the contacts screen
     * draws.
     */
    var emergencyContactResponses: List<ProfileEmergencyContactResponseItemModel> = emptyList()

    val emergencyContactItems = mutableStateListOf<ProfileEmergencyContactStateItem>()

    private val _rfEmergencyContactState         = MutableStateFlow(ProfileEmergencyContactState())
    val           rfEmergencyContactStateFlow    = _rfEmergencyContactState.asStateFlow()

    private val _rfEmergencyContactAddNewState         = MutableStateFlow(ProfileEmergencyContactAddNewState())
    val           rfEmergencyContactAddNewStateFlow    = _rfEmergencyContactAddNewState.asStateFlow()

    private val _rfProfileCommunityState        = MutableStateFlow(ProfileCommunityState())
    val           rfProfileCommunityStateFlow   = _rfProfileCommunityState.asStateFlow()

    /**
     * The job of the running user name check; otpVerifyAction is another name for this same field,
     * so assigning one replaces the other.
     */
    internal var userNameCheckJob: Job? = null

    val communityAvatarModels = mutableStateListOf<ProfileMainAvatarModel>()

    /**
     * Starts at 0, not null like the main avatar index; otpResendCount reads and writes this same
     * field.
     */
    internal var selectedCommunityAvatarIndex: Int = 0
    /**
     * otpAttemptCount reads and writes this same field.
     */
    internal var previousCommunityAvatarIndex: Int = 0

    private val _rfProfileAccountAndSecurityState       = MutableStateFlow(ProfileAccountAndSecurityState())
    val           rfProfileAccountAndSecurityStateFlow  = _rfProfileAccountAndSecurityState.asStateFlow()

    private val _rfUpdateNameScreenState        = MutableStateFlow(UpdateNameScreenState())
    val           rfUpdateNameScreenStateFlow   = _rfUpdateNameScreenState.asStateFlow()

    private val _rfUpdateEmailScreenState       = MutableStateFlow(UpdateEmailScreenState())
    val           rfUpdateEmailScreenStateFlow  = _rfUpdateEmailScreenState.asStateFlow()

    private val _rfUpdateIdentityScreenState    = MutableStateFlow(UpdateIdentityScreenState())
    val           rfUpdateIdentityScreenStateFlow = _rfUpdateIdentityScreenState.asStateFlow()

    /**
     * Null when no upload is running; keeps a handle to the current Firebase storage upload.
     */
    internal var uploadTask: StorageTask<UploadTask.TaskSnapshot>? = null

    private val _rfPersonalDetailsState         = MutableStateFlow(PersonalDetailsState())
    val           rfPersonalDetailsStateFlow    = _rfPersonalDetailsState.asStateFlow()

    private val _rfLinkedAccountState           = MutableStateFlow(LinkedAccountState())
    val           rfLinkedAccountStateFlow      = _rfLinkedAccountState.asStateFlow()

    /**
     * A single loading flag for the whole profile graph; isLoadingState and isLoadingStateFlow
     * return this holder and its read-only view.
     */
    private val _rfIsLoadingState              = MutableStateFlow(false)
    val           isLoadingStateFlow_rf             = _rfIsLoadingState.asStateFlow()

    val loggedInDevices = mutableStateListOf<LoggedInDeviceItemState>()

    private val _rfLoggedInDeviceState         = MutableStateFlow(LoggedInDeviceState())
    /**
     * Exposed as the same object, typed read-only, rather than wrapped with asStateFlow like the
     * other holders.
     */
    val           rfLoggedInDeviceStateFlow: StateFlow<LoggedInDeviceState> = _rfLoggedInDeviceState

    /**
     * Set by startInfoUpdate before the identity confirmation route, so the next screen knows
     * which section is being changed.
     */
    internal var currentInfoUpdateType: InfoUpdateType? = null
    /**
     * isSubmitting reads and writes this same flag.
     */
    internal var isInfoUpdateVerified: Boolean = false
    /**
     * pendingValue reads and writes this same value.
     */
    internal var infoUpdateValue: String? = null

    // The names the screens, handlers and the view model's own steps use for the holders above.
    val mainPageState get() = _rfProfileMainPageState
    /**
     * Each underscore name returns the very holder its public twin returns; an update through
     * either one is seen by the matching read-only flow.
     */
    internal val _mainPageState get() = _rfProfileMainPageState
    val mainPageStateFlow get() = rfProfileMainPageStateFlow
    val linkedAccountState get() = _rfLinkedAccountState
    internal val _linkedAccountState get() = _rfLinkedAccountState
    val linkedAccountStateFlow get() = rfLinkedAccountStateFlow
    val emergencyAddNewState get() = _rfEmergencyContactAddNewState
    internal val _emergencyAddNewState get() = _rfEmergencyContactAddNewState
    /**
     * The same holder as emergencyAddNewState, under a second public name.
     */
    val emergencyContactAddNewState get() = _rfEmergencyContactAddNewState
    val emergencyAddNewStateFlow get() = rfEmergencyContactAddNewStateFlow
    val emergencyContactState get() = _rfEmergencyContactState
    val emergencyContactStateFlow get() = rfEmergencyContactStateFlow
    val communityState get() = _rfProfileCommunityState
    internal val _communityState get() = _rfProfileCommunityState
    val communityStateFlow get() = rfProfileCommunityStateFlow
    val accountSecurityState get() = _rfProfileAccountAndSecurityState
    internal val _accountSecurityState get() = _rfProfileAccountAndSecurityState
    val profileAccountAndSecurityState get() = _rfProfileAccountAndSecurityState
    val accountSecurityStateFlow get() = rfProfileAccountAndSecurityStateFlow
    val resetPasswordState get() = _rfResetPasswordState
    val resetPasswordStateFlow get() = rfResetPasswordStateFlow
    val addressState get() = _rfAddressScreenState
    internal val _addressState get() = _rfAddressScreenState
    val addressStateFlow get() = rfAddressScreenStateFlow
    val updateIdentityState get() = _rfUpdateIdentityScreenState
    val updateIdentityStateFlow get() = rfUpdateIdentityScreenStateFlow
    val updateEmailState get() = _rfUpdateEmailScreenState
    val updateEmailStateFlow get() = rfUpdateEmailScreenStateFlow
    val updateNameState get() = _rfUpdateNameScreenState
    val mutableUpdateNameState get() = _rfUpdateNameScreenState
    val phoneNumberState get() = _rfPhoneNumberState
    internal val _phoneNumberState get() = _rfPhoneNumberState
    val phoneNumberStateFlow get() = rfPhoneNumberStateFlow
    val passwordState get() = _rfUpdatePasswordState
    internal val _passwordState get() = _rfUpdatePasswordState
    val updatePasswordState get() = _rfUpdatePasswordState
    val passwordStateFlow get() = rfUpdatePasswordStateFlow
    val personalDetailsState get() = _rfPersonalDetailsState
    internal val _personalDetailsState get() = _rfPersonalDetailsState
    val personalDetailsStateFlow get() = rfPersonalDetailsStateFlow
    val loggedInDeviceState get() = _rfLoggedInDeviceState
    val loggedInDeviceStateFlow get() = rfLoggedInDeviceStateFlow
    val isLoadingState get() = _rfIsLoadingState
    val isLoadingStateFlow get() = isLoadingStateFlow_rf

    /** Whether to sign out of all devices, for the activity's logout. */
    internal val personalDetailsChannel get() = _rfPersonalDetailFlow
    val personalDetailsFlow get() = rfPersonalDetailFlow
    /** Opens the identity file picker. */
    internal val linkedAccountChannel get() = _rfLinkedAccountFlow
    /**
     * Emits Unit only, as a signal with no payload; each value reaches one collector once.
     */
    val linkedAccountFlow get() = rfLinkedAccountFlow
    /** Opens the community screen. */
    internal val deviceChannel get() = _rfDeviceFlow
    val deviceFlow get() = rfDeviceFlow
    /** Opens the stats screen. */
    internal val emergencyChannel get() = _rfEmergencyFlow
    val emergencyFlow get() = rfEmergencyFlow

    /** Links the activity opens in a viewer (an identity file, a help page). */
    private val _otpFlow = Channel<String>()
    /**
     * otpChannel and identityFileHandler below are both this one channel, so a value sent through
     * either reaches whichever single collector of otpFlow takes it first.
     */
    val otpFlow = _otpFlow.receiveAsFlow()
    internal val otpChannel get() = _otpFlow
    internal val identityFileHandler get() = _otpFlow

    /**
     * Despite the names, these return the snapshot lists themselves; no LiveData is involved.
     */
    val avatarModelsLiveData get() = avatarModels
    val avatarModelsLiveData2 get() = communityAvatarModels
    val emergencyContactItemsLiveData get() = emergencyContactItems
    val loggedInDevicesLiveData get() = loggedInDevices
    /**
     * An alias of selectedAvatarIndex; assigning it changes the main page avatar selection
     * directly.
     */
    internal var currentAvatarIndex: Int?
        get() = selectedAvatarIndex
        set(value) { selectedAvatarIndex = value }
    internal var pendingAvatarIndex: Int?
        get() = previousAvatarIndex
        set(value) { previousAvatarIndex = value }
    internal var initialAvatarIndex: Int?
        get() = previousAvatarIndex
        set(value) { previousAvatarIndex = value }
    /**
     * Backed by selectedCommunityAvatarIndex, so a change to this count also moves the community
     * avatar selection, and the reverse.
     */
    internal var otpResendCount: Int
        get() = selectedCommunityAvatarIndex
        set(value) { selectedCommunityAvatarIndex = value }
    /**
     * Backed by previousCommunityAvatarIndex, sharing its value both ways in the same manner.
     */
    internal var otpAttemptCount: Int
        get() = previousCommunityAvatarIndex
        set(value) { previousCommunityAvatarIndex = value }

    /**
     * Returns the repository itself, not a flow.
     */
    internal val profileModalFlow get() = profileRepository
    /**
     * Wraps the lazy delegate, so the first read of value creates the view model's own repository;
     * no separate instance is made.
     */
    internal val lazyLinkedAccountRepository: Lazy<LinkedAccountRepository> = lazy { linkedAccountRepository }
    internal val lazyPersonalDetailsRepository: Lazy<PersonalDetailRepository> = lazy { personalDetailRepository }
    /**
     * Each of these lazies builds its repository on first access and then keeps that one instance
     * for the life of the view model.
     */
    internal val lazyProfileRepository: Lazy<ProfileRepository2> = lazy { ProfileRepository2() }
    internal val lazyAccountRepository: Lazy<AccountRepository> = lazy { AccountRepository() }
    internal val lazyPrimaryRepository: Lazy<NetworkRepository> = lazy { NetworkRepository() }
    internal val lazyPasswordRepository: Lazy<PasswordRepository> = lazy { PasswordRepository() }
    internal val lazyDeviceRepository: Lazy<LoginSignupRevampRepository> = lazy { LoginSignupRevampRepository() }
    /**
     * Returns the same CalendarUtils instance that formatLastUpdated uses.
     */
    internal val dateFormatter get() = calendarUtils

    val logTag: String = LogHelper.makeLogTag("ProfileRevampParentViewModel")
    /**
     * The JvmName rename keeps this getter from clashing on the JVM with the getContext function
     * declared next.
     */
    val context: Context
        @JvmName("profileContext") get() = getApplication<Application>()
    fun getContext(): Application = getApplication()

    /** Messages, errors and confirmations alike, go to the screen's message line. */
    fun setErrorMessage(message: String) = showError(message)
    fun showToast(message: String) = showError(message)
    internal fun popBackStack(state: PopBackStackState) = popBackStackToScreen(state)

    /** The value being confirmed: a new phone number, an account validation token, a file. */
    internal var pendingValue: String?
        get() = infoUpdateValue
        set(value) { infoUpdateValue = value }
    /**
     * Backed by isInfoUpdateVerified, so marking a submission also marks the update as verified.
     */
    internal var isSubmitting: Boolean
        get() = isInfoUpdateVerified
        set(value) { isInfoUpdateVerified = value }
    internal var isCFUser: Boolean
        get() = isCfUser
        set(value) { isCfUser = value }
    internal var otpVerifyAction: Job?
        get() = userNameCheckJob
        set(value) { userNameCheckJob = value }
    internal val avatarId: Int? get() = selectedAvatarIndex
    internal val isOrganization: Boolean get() = isNonPatient
    /**
     * Seeded once from the stored time zone when the view model is built; nothing in this class
     * writes to it afterwards.
     */
    internal val timeZoneId = MutableStateFlow<String?>(LocationPersistence.currentTimeZone)
    val applicationContext: Context get() = getApplication<Application>().applicationContext
    /**
     * Renamed for the JVM so its getter does not clash with AndroidViewModel's getApplication.
     */
    val application: Application
        @JvmName("profileApplication") get() = getApplication()

    /**
     * Resolves against the application, so it works without an activity; getStringFromResource is
     * the same lookup.
     */
    fun getString(id: Int): String = getApplication<Application>().getString(id)
    fun getStringFromResource(id: Int): String = getString(id)
    /**
     * Instance forwarders to the companion helpers, so handlers holding this view model can call
     * them.
     */
    internal fun joinNonEmpty(a: String, b: String): String = Companion.joinNonEmpty(a, b)
    internal fun appendPronounLabel(displayName: String, selectedPronoun: String, otherPronoun: String): String =
        Companion.appendPronounLabel(displayName, selectedPronoun, otherPronoun)
    internal fun prioritizeCountries(countries: List<CountryData>, userCountry: CountryData?): List<CountryData> =
        Companion.prioritizeCountries(countries, userCountry)

    // What the screens' handlers ask for; each step runs on the view model scope.
    fun updateCountry(
        includeAll: Boolean = false,
        updateEmergencyContact: Boolean = false,
        updateResetPassword: Boolean = false,
        updatePhoneNumber: Boolean = false,
        selectedCountry: CountryData? = null
    ) {
        // Runs on the view model scope's main dispatcher. performCountryUpdate is one caller,
        // passing updateResetPassword with the picked country; the other flags choose which
        // screens receive the country.
        viewModelScope.launch {
            formatAndUpdateCountryInUI(selectedCountry, includeAll, updateEmergencyContact, updateResetPassword, updatePhoneNumber)
        }
    }
    /**
     * Starts three independent IO coroutines with no order between them; each fills its own part
     * of the state as it finishes.
     */
    fun fetchAdditionalProfileData() {
        viewModelScope.launch(Dispatchers.IO) { fetchCommunityJoinStatusCoroutine() }
        viewModelScope.launch(Dispatchers.IO) { FetchEmergencyContactListCoroutine() }
        viewModelScope.launch(Dispatchers.IO) { fetchPartnerDetailsCoroutine() }
    }
    fun initGender() { viewModelScope.launch(Dispatchers.IO) { FetchGenderListCoroutine() } }
    fun fetchEmergencyContactData() { viewModelScope.launch(Dispatchers.IO) { FetchEmergencyContactListCoroutine() } }
    /**
     * Runs on the main dispatcher, because selecting an avatar only changes in-memory state.
     */
    fun applyAvatarIndexSelection(index: Int) { viewModelScope.launch { onProfileMainPageAvatarIndexSelected(index) } }
    fun saveAvatar(avatarId: Int) { viewModelScope.launch(Dispatchers.IO) { onSaveAvatar(avatarId) } }
    fun removeAvatar() { viewModelScope.launch(Dispatchers.IO) { onRemoveAvatar() } }
    /**
     * The handler objects below are built with this view model and run once per call; each call
     * builds a fresh handler.
     */
    fun saveCommunityAvatar() { viewModelScope.launch(Dispatchers.IO) { CommunityAvatarSaveCoroutine(this@ProfileRevampParentViewModel).run() } }
    fun saveCommunityChanges() { viewModelScope.launch(Dispatchers.IO) { saveCommunityChangesCoroutine() } }
    fun updateCommunityBioText(bio: TextFieldValue) { viewModelScope.launch { CommunityBioInputCoroutine(this@ProfileRevampParentViewModel, bio).run() } }
    /**
     * The query text goes to CitySearch, which gets this view model to write its results.
     */
    fun communityInteractor(query: String) { viewModelScope.launch { CitySearch(this@ProfileRevampParentViewModel, query)() } }
    fun launchCommunityAction() { viewModelScope.launch { LaunchCommunityAction(this@ProfileRevampParentViewModel)() } }
    fun launchStatsActivity() { viewModelScope.launch { launchStatsActivityCoroutine() } }
    /**
     * A null id opens the screen for a new contact; editEmergencyContact passes an existing
     * contact's id instead.
     */
    fun launchEmergencyContactFlow() { viewModelScope.launch { onRouteToAddEditEmergencyContact(null) } }
    fun saveEmergencyContact() { viewModelScope.launch(Dispatchers.IO) { SaveEmergencyContactAction(this@ProfileRevampParentViewModel)() } }
    fun confirmDeleteEmergencyContact() { viewModelScope.launch(Dispatchers.IO) { ConfirmDeleteEmergencyContact(this@ProfileRevampParentViewModel)() } }
    fun confirmDeleteAccount() { viewModelScope.launch(Dispatchers.IO) { ConfirmDeleteAccount(this@ProfileRevampParentViewModel)() } }
    /**
     * The session string passed in goes to the handler unchanged.
     */
    fun confirmLogOutAllDevices(loggedInSession: String) { viewModelScope.launch(Dispatchers.IO) { ConfirmLogOutAllDevices(this@ProfileRevampParentViewModel, loggedInSession)() } }
    fun dismissLogOutFromAllDevicesDialog() { viewModelScope.launch { DismissLogOutFromAllDevicesDialogAction(this@ProfileRevampParentViewModel)() } }
    fun onAddFamilyMemberDismissed() { viewModelScope.launch { AddFamilyMemberDismissCoroutine(this@ProfileRevampParentViewModel).run() } }
    fun onRemoveLinkedAccountRequested() { viewModelScope.launch(Dispatchers.IO) { RemoveLinkedAccount(this@ProfileRevampParentViewModel)() } }
    fun removePartner() { viewModelScope.launch(Dispatchers.IO) { RemovePartnerCoroutine() } }
    fun sendWhatsAppConsent(consentGiven: Boolean) { viewModelScope.launch(Dispatchers.IO) { SendWhatsappConsentCoroutine(consentGiven) } }
    fun saveAddressChanges() { viewModelScope.launch(Dispatchers.IO) { AddressSaveCoroutine(this@ProfileRevampParentViewModel).run() } }
    fun saveNewIdentity(accountValidationToken: String) { viewModelScope.launch(Dispatchers.IO) { onNewIdentityFileSave(accountValidationToken) } }
    fun cancelIdentityUpload() { viewModelScope.launch { CancelIdentityUploadCoroutine(this@ProfileRevampParentViewModel).run() } }
    fun saveProfileField(currentPassword: String) { viewModelScope.launch(Dispatchers.IO) { saveProfileFieldJob(currentPassword) } }
    fun onUpdateEmailSaveClick(screenLaunchedFrom: String) { viewModelScope.launch(Dispatchers.IO) { updateEmailSaveCoroutine(screenLaunchedFrom) } }
    /** The full address typed on the address screen. */
    fun handleTextInput(text: String) { _rfAddressScreenState.update { it.copy(fullAddress = text) } }
    /**
     * The clicked menu event goes to AccountSecurityClickCoroutine, which decides the route or
     * dialog for it.
     */
    fun handleMenuItemClick(action: ProfileAccountAndSecurityClickEvent) { viewModelScope.launch { AccountSecurityClickCoroutine(action, this@ProfileRevampParentViewModel).run() } }
    fun resetPasswordSubmit(isPhone: Boolean) { viewModelScope.launch(Dispatchers.IO) { resetPasswordSubmitCoroutine(isPhone) } }

    /**
     * The same call the init block makes. fetchProfileDetails starts its own coroutine, so this
     * outer one ends at once, and with all defaults only the location country is moved forward.
     */
    fun refreshProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchProfileDetails()
        }
    }

    /**
     * Example: original user name "neo", typed "neo1 ". After trimming it is changed and 4
     * characters long, so the check is shown, and Save turns on once isUserEnteredUserNameValid is
     * true. Typed "ab" shows neither. A changed bio with the user name unchanged enables Save
     * without any check. A changed bio together with an invalid new user name keeps Save off.
     */
    fun validateCommunityState() {
        _rfProfileCommunityState.update { state ->
            val isUserNameUnchanged = if (state.userEnteredUserName.text.trim() == state.originalUserName) true else false
            val isBioUnchanged = if (state.userEnteredBio.text.trim() == state.originalBio) true else false
            val isUserNameValidLength = state.userEnteredUserName.text.trim().length >= 4
            val isSaveEnabled = if(!isUserNameUnchanged && isUserNameValidLength && state.isUserEnteredUserNameValid) true else if(!isBioUnchanged && isUserNameUnchanged) true else false
            val isCheckUserNameEnabled = if(!isUserNameUnchanged && isUserNameValidLength) true else false
            state.copy(
                isDisplayUserNameValidity = isCheckUserNameEnabled,
                isSaveButtonEnabled = isSaveEnabled
            )
        }
    }

    /**
     * Reorders the cached country list on IO, with selectedCountry first when given and then the
     * location country. It works on the list as cached when the coroutine runs, so an empty list
     * stays empty.
     */
    fun fetchProfileDetails(
        isNameUpdated: Boolean = false,
        isPhoneUpdated: Boolean = false,
        isEmailUpdated: Boolean = false,
        isIdentityUpdated: Boolean = false,
        selectedCountry: CountryData? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            countries = prioritizeCountries(countries, selectedCountry)
        }
    }

    /**
     * Drops unsaved address edits. The city text and the selected city are both set back to the
     * stored city name, and the full address to the stored address.
     */
    fun resetAddressScreen(){
        _rfAddressScreenState.update {
            it.copy(
                cityNameTextField = it.existingCityName,
                fullAddress = it.existingFullAddress,
                selectedCityName = it.existingCityName,
            )
        }
    }

    /**
     * Matches the two-letter code exactly as stored, with no case change. An unknown code, or a
     * lookup before the countries have loaded, gives "India".
     */
    fun getCountryNameByIso(isoCode: String): String {
        return countries.find { it.iso.alpha2 == isoCode }?.name ?: "India"
    }

    /**
     * The use case gets the application context and a callback that sends its errors to the
     * message line. A null response replaces the current list with an empty one rather than
     * keeping the old entries.
     */
    fun fetchLinkedAccounts() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = FetchLinkedAccountDataUseCase(linkedAccountRepository).fetchLinkedAccountData(
                getApplication<Application>().applicationContext
            ) { showError(it) }

            _rfLinkedAccountState.update { state ->
                state.copy(
                    linkedAccountList = response?.list ?: arrayListOf()
                )
            }
        }
    }

    /**
     * A present value is parsed and formatted as day, short month, four-digit year and 12-hour
     * time inside the "last updated" label. A blank or null value gives the empty-state label only
     * when showEmptyText is true, otherwise "". A parse failure is logged and also returns "".
     */
    fun formatLastUpdated(raw: String?, showEmptyText: Boolean): String {
        try {
            if (raw != null && !raw.isBlank()) {
                val date = calendarUtils.parseToMillis(raw)
                val formattedDate = calendarUtils.formatMillis(date, "dd MMM yyyy, h:mm a")
                return getApplication<Application>().applicationContext.getString(R.string.profile_revamp_last_updated_label, formattedDate)
            } else if (showEmptyText) {
                return getApplication<Application>().applicationContext.getString(R.string.profile_revamp_last_updated_empty)
            }
        } catch (e: Exception) {
            LogHelper.e("ProfileAccountAndSecurityState", e)
        }
        return ""
    }

    /**
     * Sent from a Default-dispatcher coroutine so the caller never waits on the rendezvous
     * channel; two quick calls may reach the collector in either order.
     */
    fun navigateToScreen(screen: ProfileRevampRoutes) {
        viewModelScope.launch(Dispatchers.Default) {
            _navigationFlow.send(screen)
        }
    }

    /**
     * The dialog closes at once, before the server call. The config update runs on IO with the key
     * "new_profile_modal", and its result is not reported to the user here.
     */
    fun onNewProfileDialogExploreClick() {
        _rfProfileMainPageState.update { it.copy(isShowProfileUpdateDialog = false) }
        viewModelScope.launch(Dispatchers.IO) {
            UpdateProfileConfigUseCase(profileRepository).updateProfileConfig("new_profile_modal")
        }
    }

    fun onPersonalDetailSaveClick() {
        // Nothing changed: no coroutine starts, no message is shown and no state changes.
        if (!_rfPersonalDetailsState.value.isPersonalDetailContentChanged()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // A snapshot taken once. The checks and the values sent below use it, while the
            // confirmation check and the success rebuild read the live state again.
            val state = _rfPersonalDetailsState.value
            val isDobChangedForValidation = state.isDobChange
            if (isDobChangedForValidation) {
                val dobDetails = state.dateOfBirth
                val day = dobDetails.day
                val month = dobDetails.month
                val year = dobDetails.year
                // Each part must be digits only and zero-padded: day "7" fails the length check,
                // and only "07" passes. TextUtils.isDigitsOnly accepts an empty string, so the
                // length checks are what reject empty parts.
                val hasNumericInputs =
                    TextUtils.isDigitsOnly(day) && TextUtils.isDigitsOnly(month) && TextUtils.isDigitsOnly(year)
                val isFullInput =
                    hasNumericInputs && year.length == 4 && month.length == 2 && day.length == 2
                var isDobValid = false
                if (isFullInput) {
                    val yearInt = year.toIntOrNull()
                    val monthInt = month.toIntOrNull()
                    val dayInt = day.toIntOrNull()
                    if (dayInt != null && monthInt != null && yearInt != null) {
                        try {
                            // LocalDate.of throws for impossible dates such as day 31 of month 02;
                            // the catch turns that into invalid. A future date is invalid, and
                            // today's date is accepted.
                            val enteredDate = LocalDate.of(yearInt, monthInt, dayInt)
                            val today = LocalDate.now()
                            isDobValid = !enteredDate.isAfter(today)
                        } catch (_: Exception) {
                            isDobValid = false
                        }
                    }
                }

                // The error goes under the date of birth field, any open confirmation modal is
                // closed, and the save stops here.
                if (!isDobValid) {
                    _rfPersonalDetailsState.update { it ->
                        it.copy(
                            dateOfBirth = it.dateOfBirth.copy(
                                dobErrorMessage = getApplication<Application>().applicationContext.getString(R.string.profile_revamp_invalid_date_of_birth)
                            ),
                            isConfirmationModalVisible = false
                        )
                    }
                    return@launch
                }
            }

            // Validate minimum age of 18 when DOB has changed
            if (isDobChangedForValidation) {
                val dob = state.dateOfBirth
                // toInt cannot fail here, since the block above returns unless all three parts
                // parsed. Example: birth day 15 of the current month and today the 14th, with
                // years 18 apart, gives monthDiff 0, so the age drops to 17 and the save is
                // refused.
                val birthDate = LocalDate.of(dob.year.toInt(), dob.month.toInt(), dob.day.toInt())
                val today = LocalDate.now()
                var age = today.year - birthDate.year
                val monthDiff = today.monthValue - birthDate.monthValue
                if (monthDiff < 0 || (monthDiff == 0 && today.dayOfMonth < birthDate.dayOfMonth)) {
                    age--
                }

                if (age < 18) {
                    _rfPersonalDetailsState.update {
                        it.copy(
                            dateOfBirth = it.dateOfBirth.copy(
                                dobErrorMessage = getApplication<Application>().applicationContext.getString(R.string.date_of_birth_minimum_age_confirmation_title)
                            ),
                            isConfirmationModalVisible = false
                        )
                    }
                    return@launch
                }
            }

            // Ask for confirmation when a date of birth is set where none existed before
            val isDobChange = state.isDobChange
            // A first-time date of birth (all existing parts blank) stops once to show the
            // confirmation modal. The next click, with that modal visible, passes this check and
            // saves.
            if (isDobChange) {
                val existingDobValues = _rfPersonalDetailsState.value.dateOfBirth
                val isExistingDobCleared = existingDobValues.existingDay.isBlank()
                        && existingDobValues.existingMonth.isBlank()
                        && existingDobValues.existingYear.isBlank()
                if (isExistingDobCleared && !_rfPersonalDetailsState.value.isDateOfBirthConfirmationModalVisible) {
                    _rfPersonalDetailsState.update { current ->
                        current.copy(
                            dateOfBirth = current.dateOfBirth.copy(dobErrorMessage = ""),
                            isConfirmationModalVisible = false,
                            isDateOfBirthConfirmationModalVisible = true,
                            formattedDateOfBirthText = current.dateOfBirth.let {
                                // Both "3" and "03" map to "Mar". Any value not listed, including
                                // "12", falls to "Dec"; for day "07" and month "03" the text
                                // starts "07 Mar" followed by the year.
                                val monthName = when (it.month) {
                                    "1", "01" -> "Jan"; "2", "02" -> "Feb"; "3", "03" -> "Mar"
                                    "4", "04" -> "Apr"; "5", "05" -> "May"; "6", "06" -> "Jun"
                                    "7", "07" -> "Jul"; "8", "08" -> "Aug"; "9", "09" -> "Sep"
                                    "10" -> "Oct"; "11" -> "Nov"
                                    else -> "Dec"
                                }
                                "${it.day} $monthName ${it.year}"
                            }
                        )
                    }
                    return@launch
                }
            }

            // Logged before the request, so it counts attempts whatever the server answers.
            AnalyticsHelper.logEvent(
                "db_profile_field_save",
                bundleOf("section" to "personal_info", "event_source" to "android")
            )

            val isDobChanged = state.isDobChange
            // Sent as year-month-day with the zero-padded parts. It is null when the date is
            // unchanged, so no date goes with the update.
            val updatedDob = if (isDobChanged) {
                "${state.dateOfBirth.year}-${state.dateOfBirth.month}-${state.dateOfBirth.day}"
            } else null

            // Clears the date error and shows progress; this also closes the date confirmation
            // modal before the request.
            _rfPersonalDetailsState.update { it ->
                it.copy(
                    dateOfBirth = it.dateOfBirth.copy(dobErrorMessage = ""),
                    isPersonalDetailSaveInProgress = true,
                    isDateOfBirthConfirmationModalVisible = false
                )
            }

            val updatedGender = state.genderDetails.selectedGender
            val updatedOtherGender = state.genderDetails.addedOtherGender
            val updatedPronoun = state.pronounDetails.selectedPronoun
            val updatedOtherPronoun = state.pronounDetails.addedOtherPronoun

            // All four gender and pronoun values go with every save, whether or not they changed.
            val response = UpdatePersonalDetailsUseCase(personalDetailRepository).invoke(
                updatedDob,
                updatedGender,
                updatedOtherGender,
                updatedPronoun,
                updatedOtherPronoun
            )

            when (response) {
                is Result.Error -> {
                    val message = response.getErrorMessage(getApplication<Application>().applicationContext)
                    showError(message)
                }

                // A Loading result changes nothing here.
                Result.Loading -> {

                }

                is Result.Success -> {
                    // True only when this save did not set a date and none existed before. Once a
                    // date has been saved, editing through this screen is turned off.
                    val isDateOfBirthEditable = !state.isDobChange
                            && state.dateOfBirth.existingDay.isBlank()
                            && state.dateOfBirth.existingMonth.isBlank()
                            && state.dateOfBirth.existingYear.isBlank()

                    showError(getApplication<Application>().applicationContext.getString(2132019183))

                    // Rebuilt from the live values, each copied as both current and existing, so
                    // the saved values become the baseline for the next edit. Every other field of
                    // PersonalDetailsState returns to its default, including the modals.
                    val saved = _rfPersonalDetailsState.value
                    _rfPersonalDetailsState.value = PersonalDetailsState(
                        enableDateOfBirthEdit = isDateOfBirthEditable,
                        dateOfBirth = DateOfBirth(
                            day = saved.dateOfBirth.day,
                            month = saved.dateOfBirth.month,
                            year = saved.dateOfBirth.year,
                            existingDay = saved.dateOfBirth.day,
                            existingMonth = saved.dateOfBirth.month,
                            existingYear = saved.dateOfBirth.year
                        ),
                        genderDetails = GenderDetails(
                            selectedGender = saved.genderDetails.selectedGender,
                            otherGender = TextFieldValue(saved.genderDetails.addedOtherGender),
                            addedOtherGender = saved.genderDetails.addedOtherGender,
                            existingGender = saved.genderDetails.selectedGender,
                            existingOtherGender = saved.genderDetails.addedOtherGender
                        ),
                        pronounDetails = PronounDetails(
                            selectedPronoun = saved.pronounDetails.selectedPronoun,
                            otherPronoun = TextFieldValue(saved.pronounDetails.addedOtherPronoun),
                            addedOtherPronoun = saved.pronounDetails.addedOtherPronoun,
                            existingPronouns = saved.pronounDetails.selectedPronoun,
                            existingOtherPronouns = saved.pronounDetails.addedOtherPronoun
                        ),
                        isPersonalDetailSaveInProgress = false
                    )

                    // The main page shows the name with the pronoun label built by
                    // appendPronounLabel from the trimmed values, for example the full name
                    // followed by the pronoun in brackets.
                    _rfProfileMainPageState.update {
                        it.copy(
                            pronoun = saved.pronounDetails.selectedPronoun.trim(),
                            otherPronoun = saved.pronounDetails.addedOtherPronoun.trim(),
                            nameText = appendPronounLabel(
                                it.fullName,
                                saved.pronounDetails.selectedPronoun.trim(),
                                saved.pronounDetails.addedOtherPronoun.trim()
                            )
                        )
                    }

                    // Parts that do not parse leave the adult flag unchanged. Otherwise it is true
                    // when the birth date falls before the moment 18 years ago, and it is stored
                    // both in the page state and in persistence under "is_user_adult".
                    if (!_rfPersonalDetailsState.value.dateOfBirth.year.isBlank()) {
                        val year = _rfPersonalDetailsState.value.dateOfBirth.year.toIntOrNull()
                        val month = _rfPersonalDetailsState.value.dateOfBirth.month.toIntOrNull()
                        val day = _rfPersonalDetailsState.value.dateOfBirth.day.toIntOrNull()
                        if (year != null && month != null && day != null) {
                            val dobCal = Calendar.getInstance().apply {
                                set(Calendar.YEAR, year)
                                // Calendar months are zero-based
                                set(Calendar.MONTH, month - 1)
                                set(Calendar.DAY_OF_MONTH, day)
                            }
                            val eighteenYearsAgo = Calendar.getInstance()
                            eighteenYearsAgo.add(Calendar.YEAR, -18)
                            val isUserAdult = dobCal.before(eighteenYearsAgo)
                            _rfProfileMainPageState.update { it.copy(isUserAdult = isUserAdult) }
                            ApplicationPersistence.getInstance()
                                .setBooleanValue("is_user_adult", isUserAdult)
                        }
                    }
                    // Returns to the profile main screen while keeping that screen on the stack.
                    popBackStackToScreen(
                        PopBackStackState(
                            route = ProfileRevampRoutes.ProfileRevampScreen,
                            inclusive = false
                        )
                    )
                }
            }
        }
    }

    /**
     * The flow is recorded before the route is sent, so it is already set when the code screen
     * opens.
     */
    fun startDeleteAccountOtp(isEmailLogin: Boolean) {
        otpVerificationFlow = OTPVerificationFlow.DELETE_ACCOUNT
        if (isEmailLogin) {
            // An email recipient has no phone country, so both country fields are empty strings.
            navigateToScreen(
                screen = ProfileRevampRoutes.OtpScreen(
                    otpTypeLabel = OTPType.DELETE_ACCOUNT.label,
                    isEmail = true,
                    recipient = _rfProfileAccountAndSecurityState.value.email,
                    screenLaunchedFromInfoName = ScreenLaunchedFrom.DELETE_ACCOUNT.infoName,
                    screenTitle = getApplication<Application>().applicationContext.getString(R.string.profile_revamp_login_method_email_label),
                    recipientPhoneCountryCode = "",
                    recipientPhoneCountry = ""
                )
            )

        } else {
            // The phone branch carries the account's country code and country alongside the
            // number.
            navigateToScreen(
                screen = ProfileRevampRoutes.OtpScreen(
                    otpTypeLabel = OTPType.DELETE_ACCOUNT.label,
                    isEmail = false,
                    recipient = _rfProfileAccountAndSecurityState.value.phone,
                    screenLaunchedFromInfoName = ScreenLaunchedFrom.DELETE_ACCOUNT.infoName,
                    screenTitle = getApplication<Application>().applicationContext.getString(R.string.profile_revamp_login_method_email_label),
                    recipientPhoneCountryCode = _rfProfileAccountAndSecurityState.value.countryCode,
                    recipientPhoneCountry = _rfProfileAccountAndSecurityState.value.country
                )
            )
        }
    }

    /**
     * Any open dropdown closes on any tap. For example, with 2 open, tapping 3 gives -1 rather
     * than opening 3; only when all are closed (-1) does the tapped index open.
     */
    fun toggleEmergencyDropdown(index: Int) {
        _rfEmergencyContactState.update { state ->
            val current = state.emergencyDropDownToggleIndex
            state.copy(
                emergencyDropDownToggleIndex = if (current == -1) index else -1
            )
        }
    }

    /** Opens the delete dialog for a contact; the same id again closes it. */
    fun toggleDeleteEmergencyContactDialog(id: Int?) {
        // Passing null always leaves the dialog closed, whatever id was open.
        _rfEmergencyContactState.update { it.copy(showDeleteDialogForId = if (it.showDeleteDialogForId == id) null else id) }
    }

    /**
     * The same route as a new contact, with the contact's id.
     */
    fun editEmergencyContact(id: Int) { viewModelScope.launch { onRouteToAddEditEmergencyContact(id) } }

    /** Closes the reset-password country sheet and clears its search. */
    fun saveCountryChanges() {
        _rfResetPasswordState.update { it.copy(isCountryCodeBottomSheetVisible = false, searchField = TextFieldValue("")) }
    }

    /** Selects the country at this position of the reset-password list and closes the sheet. */
    fun performCountryUpdate(index: Int) {
        // An index outside the list returns at once, leaving the sheet open and the country
        // unchanged.
        val country = _rfResetPasswordState.value.countryData.getOrNull(index) ?: return
        updateCountry(updateResetPassword = true, selectedCountry = country)
        saveCountryChanges()
    }

    /**
     * An edit of a profile text field: on the name screen the first (0) or last (1) name, whose
     * error is cleared as the user types; other ids are not fields of this screen.
     */
    fun onProfileEditTextEvents(fieldId: Int, value: TextFieldValue) {
        when (fieldId) {
            app.profile.ui.UPDATE_NAME_FIRST_NAME_FIELD ->
                _rfUpdateNameScreenState.update { it.copy(firstNameField = value, firstNameFieldError = "") }
            app.profile.ui.UPDATE_NAME_LAST_NAME_FIELD ->
                _rfUpdateNameScreenState.update { it.copy(lastNameField = value, lastNameFieldError = "") }
        }
    }

    /** Leaving the name screen: unsaved edits are dropped, the stored names shown again. */
    fun onBackClick() {
        _rfUpdateNameScreenState.update {
            it.copy(
                firstNameField = TextFieldValue(it.oldFirstName),
                lastNameField = TextFieldValue(it.oldLastName),
                firstNameFieldError = "",
                lastNameFieldError = "",
                isLoading = false
            )
        }
    }

    // ---- The community section ----

    /** The community user name typed; its availability is checked as the user types. */
    fun updateCommunityUserName(name: TextFieldValue) {
        // Each keystroke starts a new handler with the current text; the handler decides how the
        // availability check runs.
        viewModelScope.launch { CommunityUsernameInput(this@ProfileRevampParentViewModel, name)() }
    }

    /** Opens or closes the community avatar sheet. */
    fun toggleCommunityAvatarSheet() {
        _rfProfileCommunityState.update { it.copy(isAvatarBottomSheetVisible = !it.isAvatarBottomSheetVisible) }
    }

    /** Marks the community avatar at [url] as the one picked in the sheet. */
    fun selectCommunityAvatar(url: String) {
        // A URL not in the list gives -1, and nothing is selected.
        val index = communityAvatarModels.indexOfFirst { it.url == url }
        if (index < 0) return
        viewModelScope.launch { CommunityAvatarIndexCoroutine(this@ProfileRevampParentViewModel, index).run() }
    }

    // ---- The phone number screen ----

    /** The number typed on the phone screen; its error is cleared as the user types. */
    fun saveMobNumber(value: TextFieldValue) {
        _rfPhoneNumberState.update { it.copy(phoneNumberField = value, phoneNumberError = "") }
    }

    /** The country picked in the code sheet, which then closes. */
    fun saveCountryCode(country: CountryData) {
        _rfPhoneNumberState.update {
            it.copy(selectedCountry = country, isCountryCodeBottomSheetVisible = false, phoneNumberError = "")
        }
    }

    /** Whether the user agrees to messages on WhatsApp at this number (offered for +91 only). */
    fun onAllowWhatsAppChanged(allow: Boolean) {
        _rfPhoneNumberState.update { it.copy(isConsentGiven = allow) }
    }

    /** Opens (true) or closes (false) the country code sheet, with a fresh search. */
    fun setPhoneCountrySheetVisible(visible: Boolean) {
        // Opening or closing both reset the search and refill the list from the cached countries,
        // which are empty until they have loaded.
        _rfPhoneNumberState.update {
            it.copy(
                isCountryCodeBottomSheetVisible = visible,
                searchField = TextFieldValue(""),
                countryData = countries
            )
        }
    }

    /** The country sheet's search: the countries whose name or code match. */
    fun onPhoneCountrySearch(query: TextFieldValue) {
        // The list is recomputed from the full cached list on every keystroke, so deleting
        // characters widens the results again.
        _rfPhoneNumberState.update { it.copy(searchField = query, countryData = searchCountries(query.text)) }
    }

    fun clearPhoneCountrySearch() = onPhoneCountrySearch(TextFieldValue(""))

    /**
     * Saves the phone screen: a number of the wrong length for its country is refused with a
     * message; a valid one is confirmed with a code sent to it (the OTP screen), with the WhatsApp
     * consent going along.
     */
    fun onSavePhoneChanges() {
        // The check uses the number and the country held in the state. A failure shows the
        // invalid-number message and stays on the screen with no route sent.
        val state = _rfPhoneNumberState.value
        if (!state.isValidNumber()) {
            _rfPhoneNumberState.update { it.copy(phoneNumberError = getString(R.string.invalid_number_message)) }
            return
        }
        // Recorded before the route is sent, so the code screen opens with PHONE_UPDATE already
        // set.
        otpVerificationFlow = OTPVerificationFlow.PHONE_UPDATE
        navigateToScreen(
            ProfileRevampRoutes.OtpScreen(
                otpTypeLabel = OTPType.UPDATE_INFO.label,
                isEmail = false,
                recipient = state.phoneNumberField.text,
                screenLaunchedFromInfoName = ScreenLaunchedFrom.PHONE.infoName,
                screenTitle = getString(R.string.zero),
                recipientPhoneCountryCode = state.selectedCountry?.phone?.firstOrNull() ?: "",
                recipientPhoneCountry = state.selectedCountry?.iso?.alpha2 ?: "",
                shouldSendWhatsappConsent = state.isConsentGiven
            )
        )
    }

    fun popBackStackToScreen(state: PopBackStackState) {
        // Sent from a main-dispatcher coroutine; the caller returns before the navigation host
        // receives it.
        viewModelScope.launch(Dispatchers.Main) {
            _popBackStackFlow.send(state)
        }
    }

    fun clearAddFamilyMemberState() {
        // Replaces the whole add-member state with a new one, so any other fields it holds go back
        // to their defaults too.
        _rfLinkedAccountState.update {
            it.copy(
                addNewFamilyMemberState = AddNewFamilyMemberState(
                    isAddMemberInProgress = false,
                    isConfirmationDialogVisible = false
                )
            )
        }
    }

    /**
     * The name match ignores case, but dialling codes are compared with the raw query. Example:
     * "IND" matches by name, and "91" matches any country with a code containing 91. An empty
     * query matches every country.
     */
    fun searchCountries(query: String): List<CountryData> {
        val lowercasedQuery = query.lowercase()
        return countries.filter {
            it.name.lowercase().contains(lowercasedQuery) ||
                    it.phone.any { phone -> phone.contains(query) }
        }
    }

    /**
     * Sent from a main-dispatcher coroutine so callers on any dispatcher, IO included, can call it
     * without suspending.
     */
    fun showError(title: String) {
        viewModelScope.launch(Dispatchers.Main) {
            _messageFlow.send(title)
        }
    }

    /**
     * The section must be recorded before the route is sent; the confirmation screen opens with it
     * already set.
     */
    fun startInfoUpdate(section: InfoUpdateType) {
        currentInfoUpdateType = section
        navigateToScreen(ProfileRevampRoutes.ConfirmYourIdentityScreen)
    }

    fun setPasswordChangeFlag(flag: Boolean) {
        _rfUpdatePasswordState.update { it.copy(isResetPasswordSentDialogShown = flag) }
    }

    /**
     * Takes a string resource id, shows it as the field error and ends the request's progress
     * state.
     */
    fun setResetPasswordMessage(message: Int) {
        _rfResetPasswordState.update { it.copy(
            emailNumberFieldError = getApplication<Application>().applicationContext.getString(message),
            emailNumberRequestInProgress = false
        ) }
    }

    fun toggleRelationshipDropdown() {
        _rfEmergencyContactAddNewState.update {
            it.copy(isRelationshipDropdownToggled = !it.isRelationshipDropdownToggled)
        }
    }

    companion object {

        /**
         * A fixed list of twelve avatar image addresses; list order, not the number in each file
         * name, gives each avatar's position.
         */
        val avatarUrls: List<String> = listOf(
            "https://assets.wellness-app.example/communityfiles/avatar4.svg",
            "https://assets.wellness-app.example/communityfiles/avatar2.svg",
            "https://assets.wellness-app.example/communityfiles/avatar9.svg",
            "https://assets.wellness-app.example/communityfiles/avatar3.svg",
            "https://assets.wellness-app.example/communityfiles/avatar6.svg",
            "https://assets.wellness-app.example/communityfiles/avatar1.svg",
            "https://assets.wellness-app.example/communityfiles/avatar5.svg",
            "https://assets.wellness-app.example/communityfiles/avatar11.svg",
            "https://assets.wellness-app.example/communityfiles/avatar10.svg",
            "https://assets.wellness-app.example/communityfiles/avatar7.svg",
            "https://assets.wellness-app.example/communityfiles/avatar8.svg",
            "https://assets.wellness-app.example/communityfiles/avatar12.svg"
        )

        /**
         * The eight relationship choices, with "Other" last.
         */
        val relationshipOptions: List<String> = listOf(
            "Spouse",
            "Sibling",
            "Friend",
            "Son",
            "Daughter",
            "Mother",
            "Father",
            "Other"
    )

        /**
         * Examples: ("A", "B") gives "A | B", ("", "B") gives "B", ("A", "") gives "A", and two
         * empty strings give "".
         */
        internal fun joinNonEmpty(a: String, b: String): String =
            if (a.isNotEmpty() && b.isNotEmpty()) "$a | $b" else a.ifEmpty { b }

        /** The account summary's address line: city and address joined as joinNonEmpty does. */
        fun formatAddress(city: String, address: String): String = joinNonEmpty(city, address)

        /**
         * Examples with name "N": pronoun "She/Her" and no other gives "N (She/Her)"; "Prefer not
         * to say" gives "N"; "Other" with an empty other gives "N"; "Other" with "ze" gives "N
         * (ze)". Any non-empty otherPronoun wins over the selected pronoun.
         */
        internal fun appendPronounLabel(
            displayName: String,
            selectedPronoun: String,
            otherPronoun: String
        ): String {
            if (selectedPronoun.isEmpty()) return displayName
            if (selectedPronoun.equals("Prefer not to say", ignoreCase = true)) return displayName
            if (selectedPronoun.equals("Other", ignoreCase = true) && otherPronoun.isEmpty()) return displayName
            return if (otherPronoun.isNotEmpty()) {
                "$displayName ($otherPronoun)"
            } else {
                "$displayName ($selectedPronoun)"
            }
        }

        /** Orders countries by priority: the given country first, then the current location country. */
        internal fun prioritizeCountries(
            countries: List<CountryData>,
            userCountry: CountryData?
        ): List<CountryData> {
            // An empty list returns at once without reading the location. Example: user country IN
            // and location US give the order map IN to 0 and US to 1. When they are equal only one
            // entry is made, and with no user country the location's country alone gets 0.
            if (countries.isEmpty()) return emptyList()
            val iso2Priority = mutableListOf<String>()
            val ipIso2 = LocationPersistence.getCurrentCountry()
            userCountry?.iso?.alpha2?.let { iso2Priority.add(it) }
            if (userCountry?.iso?.alpha2 != ipIso2) iso2Priority.add(ipIso2)
            val orderMap = iso2Priority.withIndex().associate { (index, iso2) ->
                iso2.uppercase() to index
            }
            return countries.sortedWith(CountryOrderComparator(orderMap))
        }
    }

    /** Logs a profile analytics [event], marked as sent from the Android app. */
    fun logProfileEvents(event: String) {
        // Every event carries the same event_source value, "android", and no other parameters.
        AnalyticsHelper.logEvent(event, bundleOf("event_source" to "android"))
    }

    /**
     * Uploads the picture picked on the profile screen: the identity document upload, the one
     * upload this screen makes from a picked file.
     */
    fun uploadProfileImage(uri: android.net.Uri) = IdentityFileUpload(this, uri).invoke()

    /**
     * Run as the profile screen is left: a care-flow user's picture and first name are copied
     * into the session again, so screens outside the profile show the edited values.
     */
    suspend fun onProfileExit() {
        // Does nothing for other users. It suspends in the caller's coroutine and dispatcher
        // rather than starting one of its own.
        if (isCfUser) app.profile.usecase.ProfileSessionUseCase(profileRepository).saveProfileToSession()
    }
}
