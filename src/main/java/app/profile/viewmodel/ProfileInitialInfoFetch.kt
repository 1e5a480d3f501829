/*
 * Gathers everything the profile screens show at startup and turns it into the parent view model's
 * screen states. One suspend routine pulls, one after another, the profile record, the adult
 * check, three flags from a visibility JSON held in the session, the identity document, the
 * linked-account config, the update-dialog config and the logged-in session list. It then derives
 * display values from those answers, falling back to empty strings, false or fixed defaults when a
 * piece is missing. Next it writes one state object per screen into the parent's holders and
 * appends the mapped device rows. Last, it starts follow-up loads on the view model's own scope.
 */
package app.profile.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.profile.repository.LinkedAccountConfigCallback
import app.profile.repository.LoggedInDevicesCallback
import app.profile.repository.ProfileIdentityCallback
import app.profile.usecase.FetchProfileUpdateConfigUseCase
import app.profile.usecase.IsUserAdultUseCase
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OrgComponentVisibilityOption
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.components.profileRevamp.model.LinkedAccountConfigResponse
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState
import com.dorrino.b2b.components.profileRevamp.model.ProfileIdentityResponseModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainPageState
import com.dorrino.b2b.components.profileRevamp.model.UpdateEmailScreenState
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import com.dorrino.b2b.components.profileRevamp.model.UpdateNameScreenState
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceItemState
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceResponseModel
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.AddNewFamilyMemberState
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no state of its own; every read and write goes through the parent view model passed in,
 * whose repository, date formatter, context, time zone, session flags and state holders it uses.
 */
internal class ProfileInitialInfoFetch(
    private val viewModel: ProfileRevampParentViewModel,
) {
    /**
     * Runs as an extension on the caller's scope, so its async blocks are children of that scope.
     * Each async is awaited as soon as it is created, so the fetches run strictly in sequence, and
     * each one starts only after the previous one has returned. No screen state is written until
     * every fetch below has completed.
     */
    suspend fun CoroutineScope.fetchInitialInfo() {
        val profileRepository = viewModel.profileRepository

        // The profile response may be null; every field taken from it below then falls back to an
        // empty string, false, null or a fixed default.
        val profileInfoResponse = async {
            profileRepository.fetchProfileInfo()
        }.await()
        val isUserAdult = async {
            IsUserAdultUseCase().checkUserAdult()
        }.await()
        // The stored visibility value is a JSON object keyed by option label. optBoolean gives
        // false when the key is absent, a blank value skips parsing, and a malformed value is
        // logged and also leaves false.
        val isAddFamilyRequired = async {
            var flag = false
            try {
                val componentVisibilityJson =
                    SessionManager.getInstance().getStringValue("component_visibility")
                if (componentVisibilityJson.isNotBlank()) {
                    val jsonObject = JSONObject(componentVisibilityJson)
                    flag =
                        jsonObject.optBoolean(OrgComponentVisibilityOption.ADD_FAMILY.label)
                }
            } catch (e: Exception) {
                LogHelper.e(profileRepository.logTag, e)
            }
            flag
        }.await()
        // Same lookup as above, for the dependent verification prompt key; the result only feeds
        // the add-family-member state further down.
        val isDependentVerificationRequired = async {
            var flag = false
            try {
                val componentVisibilityJson =
                    SessionManager.getInstance().getStringValue("component_visibility")
                if (componentVisibilityJson.isNotBlank()) {
                    val jsonObject = JSONObject(componentVisibilityJson)
                    flag =
                        jsonObject.optBoolean(
                            OrgComponentVisibilityOption.DEPENDENT_VERIFICATION_PROMPT.label,
                        )
                }
            } catch (e: Exception) {
                LogHelper.e(profileRepository.logTag, e)
            }
            flag
        }.await()
        // For non-patient users the community entry follows the organisation's communities flag,
        // read the same way as above. For everyone else it follows the adult check, so a patient
        // who is not an adult has it hidden.
        val result =
            if (viewModel.isNonPatient) {
                async {
                    var flag = false
                    try {
                        val componentVisibilityJson =
                            SessionManager.getInstance().getStringValue("component_visibility")
                        if (componentVisibilityJson.isNotBlank()) {
                            val jsonObject = JSONObject(componentVisibilityJson)
                            flag =
                                jsonObject.optBoolean(
                                    OrgComponentVisibilityOption.COMMUNITIES.label,
                                )
                        }
                    } catch (e: Exception) {
                        LogHelper.e(profileRepository.logTag, e)
                    }
                    flag
                }.await()
            } else {
                isUserAdult
            }
        val identityResponse =
            async {
                // Bridges the callback-style request into a suspension: ProfileIdentityCallback
                // receives the continuation and is the one that resumes it. If building or
                // enqueueing the call throws, the error is logged and the coroutine resumes with
                // null. The isActive check keeps a continuation that is already resumed or
                // cancelled from being resumed a second time.
                suspendCancellableCoroutine<ProfileIdentityResponseModel?> { continuation ->
                    try {
                        profileRepository
                            .client()
                            .fetchIdentity("https://api.wellness-app.example/v1/customers/customers/get_identity")
                            .enqueue(ProfileIdentityCallback(continuation, profileRepository))
                    } catch (e: Exception) {
                        LogHelper.e(profileRepository.logTag, e)
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }
            }.await()
        val linkedAccountConfigResponseModel =
            async {
                // Same bridge for the linked-account config. A null result makes every
                // linked-account flag derived below false and puts the member limit at its
                // default.
                suspendCancellableCoroutine<LinkedAccountConfigResponse?> { continuation ->
                    try {
                        profileRepository
                            .client()
                            .fetchLinkedAccountConfig(
                                "https://api.wellness-app.example/v1/customers/linked_account/linked_account_config",
                            )
                            .enqueue(LinkedAccountConfigCallback(continuation, profileRepository))
                    } catch (e: Exception) {
                        LogHelper.e(profileRepository.logTag, e)
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }
            }.await()
        // Its boolean result decides whether the main page shows the profile update dialog.
        val isProfileUpdateFrequencyReached =
            async {
                FetchProfileUpdateConfigUseCase(profileRepository)
                    .fetchProfileUpdateConfig(
                        viewModel.context.applicationContext,
                        "new_profile_modal",
                    )
            }.await()
        val devices =
            async {
                // Uses a plain suspendCoroutine, so the routine stays suspended until
                // LoggedInDevicesCallback resumes it with a list. Unlike the two bridges above,
                // this request has no null fallback here.
                suspendCoroutine<List<LoggedInDeviceResponseModel>> { continuation ->
                    profileRepository
                        .client()
                        .fetchLoggedInDevices("https://api.wellness-app.example/v1/customers/profiles/sessions")
                        .enqueue(LoggedInDevicesCallback(continuation, profileRepository))
                }
            }.await()
        // The organisation flag and the server config must both allow it. For example, a true flag
        // with displayDependantsSection false, or with a null config, gives false.
        val isFamilyAdditionAllowed =
            isAddFamilyRequired && linkedAccountConfigResponseModel?.data?.displayDependantsSection == true
        val dateFormatter = viewModel.dateFormatter
        val parentViewModel = viewModel

        val linkedAccountConfigData = linkedAccountConfigResponseModel?.data
        val imageMainPath = identityResponse?.fileName ?: ""
        val imageFullPath = identityResponse?.fileUrl ?: ""
        val name = profileInfoResponse?.user?.name ?: ""
        val userFirstName = profileInfoResponse?.user?.firstname ?: ""
        val userLastname = profileInfoResponse?.user?.lastname ?: ""
        val userCountryCode = profileInfoResponse?.user?.countryCode ?: ""
        val userCountry = profileInfoResponse?.user?.country ?: ""
        val userMobile = profileInfoResponse?.user?.mobile ?: ""
        val userIsMobileVerified = profileInfoResponse?.user?.mobileVerified ?: false
        val email = profileInfoResponse?.user?.email ?: ""
        val isEmailVerified = profileInfoResponse?.user?.emailVerified ?: false
        // A null or blank image gives an empty string. Any value that does not already begin with
        // the https scheme gets "https:" prepended, so a value starting with two slashes becomes a
        // full https address.
        val image = profileInfoResponse?.user?.image?.takeIf { it.isNotBlank() }?.let {
            if (!it.startsWith("https:")) {
                "https:$it"
            } else {
                it
            }
        } ?: ""
        val userId = profileInfoResponse?.user?.id
        // A missing creation time, or one the formatter turns into 0, leaves the member-since text
        // empty instead of formatting time zero.
        val envMillis =
            profileInfoResponse?.user?.createdAt?.let { dateFormatter.parseToMillis(it) } ?: 0L
        val memberSinceDate =
            if (envMillis == 0L) "" else dateFormatter.formatMillis(envMillis, "dd MMM yyyy")
        val sessionManager = SessionManager.getInstance()
        val myTherapist = sessionManager.getStringValue("myTherapist")
        val psychiatrist = sessionManager.getStringValue("mypsychiatrist")
        val coupleTherapist = sessionManager.getStringValue("my_couple_therapist")
        // Any one of the three stored care-team values turns this on. A value that is blank or the
        // literal text "null" counts as absent, so a stored stringified null does not enable it.
        val hasVoiceCallerService =
            (myTherapist.isNotBlank() && myTherapist != "null") ||
            (psychiatrist.isNotBlank() && psychiatrist != "null") ||
            (coupleTherapist.isNotBlank() && coupleTherapist != "null")
        val canAddDependent = linkedAccountConfigData?.displayDependantsSection ?: false
        // True when the config enables either the linked account section or the partner section; a
        // null config gives false.
        val showLinkedAccountSection =
            (linkedAccountConfigData?.displayLinkedAccountSection ?: false) ||
                (
                    linkedAccountConfigData?.displayPartnerSection ?: false
                )
        // Passes the last password change time together with whether a password exists, so
        // formatLastUpdated chooses the wording for both cases.
        val lastPasswordHistory =
            viewModel.formatLastUpdated(
                profileInfoResponse
                    ?.lastPasswordHistory
                    ?.createdAt,
                profileInfoResponse?.user?.passwordExists == true,
            )

        var userCity = ""
        var userAddress = ""
        // City and address are copied only when non-empty, so each stays an empty string otherwise
        // and joinNonEmpty combines whichever parts exist.
        if (profileInfoResponse?.userMetaInfo?.address.isNullOrEmpty().not()) {
            userAddress = profileInfoResponse?.userMetaInfo?.address ?: ""
        }
        if (profileInfoResponse?.userMetaInfo?.city?.name.isNullOrEmpty().not()) {
            userCity = profileInfoResponse?.userMetaInfo?.city?.name ?: ""
        }

        var fullAddress = parentViewModel.joinNonEmpty(userCity, userAddress)
        val dob = profileInfoResponse?.user?.dob ?: ""
        val gender = profileInfoResponse?.user?.gender ?: ""
        val pronouns = profileInfoResponse?.userMetaInfo?.pronouns ?: ""
        val otherGenderText = profileInfoResponse?.userMetaInfo?.otherGender ?: ""
        val otherPronounsText = profileInfoResponse?.userMetaInfo?.otherPronouns ?: ""
        // Splits a stored "yyyy-MM-dd" birth date into zero-padded parts. One is added to
        // Calendar.MONTH because it counts from zero, so the third month comes out as "03" and a
        // day of 7 as "07". An empty or unparseable value lands in the catch and yields three
        // empty strings.
        val dateOfBirth =
            try {
                run {
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    val storedDOB =
                        sdf.parse(dob) ?: return@run mapOf(
                            "dayValue" to "",
                            "monthValue" to "",
                            "yearValue" to "",
                        )

                    val calendar = Calendar.getInstance()
                    calendar.time = storedDOB
                    mapOf(
                        "dayValue" to String.format("%02d", calendar.get(Calendar.DATE)),
                        "monthValue" to String.format("%02d", calendar.get(Calendar.MONTH) + 1),
                        "yearValue" to String.format("%04d", calendar.get(Calendar.YEAR)),
                    )
                }
            } catch (e: Exception) {
                mapOf(
                    "dayValue" to "",
                    "monthValue" to "",
                    "yearValue" to "",
                )
            }
        // True only when all three parts are empty. It becomes enableDateOfBirthEdit, so
        // date-of-birth editing is enabled only for users with no parsed birth date.
        val isDOBBlank =
            dateOfBirth.getOrDefault("dayValue", "").isBlank() &&
                dateOfBirth.getOrDefault("monthValue", "").isBlank() &&
                dateOfBirth.getOrDefault("yearValue", "").isBlank()

        val provider = profileInfoResponse?.user?.provider ?: ""
        // Defaults to one device when the response carries no count.
        val totalDevice = profileInfoResponse?.devicesCount ?: 1
        // The secondary-profile flag hides the password entry through showPassword below.
        val canPerformProfileActions = !sessionManager.getBooleanValue("is_secondary_profile")
        val canDeleteUser = !sessionManager.getBooleanValue("is_profile_deletion_allowed")
        val profileDisplayName =
            parentViewModel.appendPronounLabel(
                displayName = name,
                selectedPronoun = pronouns,
                otherPronoun = otherPronounsText,
            )

        // isLoading false ends the main page's loading state. Every other field comes from values
        // resolved above, and the adult check and community flag are passed through unchanged.
        val updatedMainPageState =
            ProfileMainPageState(
                isLoading = false,
                avatarImage = image,
                currentSelectedAvatarImageUrl = image,
                fullName = name,
                pronoun = pronouns,
                otherPronoun = otherPronounsText,
                nameText = profileDisplayName,
                id = userId,
                formattedCreatedOn = memberSinceDate,
                isUserAdult = isUserAdult,
                showCommunity = result,
                showAddFamilyMembersCard = isFamilyAdditionAllowed,
                showEmergencyContactMenuItem = hasVoiceCallerService,
                showLinkedAccountsMenuItem = showLinkedAccountSection,
                appVersionText = "3.125",
                isShowProfileUpdateDialog = isProfileUpdateFrequencyReached,
            )
        viewModel.mainPageState.value = updatedMainPageState

        // The address is shown when any care-team value is stored or the user belongs to an
        // organisation. The identity proof entry point needs a stored psychiatrist or an
        // organisation user.
        val accountAndSecurityState =
            ProfileAccountAndSecurityState(
                fullName = name,
                firstName = userFirstName,
                countryCode = userCountryCode,
                country = userCountry,
                phone = userMobile,
                isPhoneVerified = userIsMobileVerified,
                email = email,
                isEmailVerified = isEmailVerified,
                emailProvider = provider,
                identityFileName = imageMainPath,
                identityFileUrl = imageFullPath,
                address = fullAddress,
                showAddress = hasVoiceCallerService || parentViewModel.isOrganization,
                passwordUpdatedOn = lastPasswordHistory,
                passwordExists = profileInfoResponse?.user?.passwordExists == true,
                showPassword = canPerformProfileActions,
                showIdentityProofEntryPoint =
                (psychiatrist.isNotBlank() && psychiatrist != "null") ||
                    parentViewModel.isOrganization,
                isMoreOptionsDisabled = canDeleteUser,
                devicesCount = totalDevice,
            )
        viewModel.accountSecurityState.value = accountAndSecurityState

        // The editable fields and the old values start from the same names, so the screen can
        // compare later edits against what was loaded.
        val updateNameState =
            UpdateNameScreenState(
                firstNameField = TextFieldValue(userFirstName),
                lastNameField = TextFieldValue(userLastname),
                oldFirstName = userFirstName,
                oldLastName = userLastname,
            )
        viewModel.updateNameState.value = updateNameState

        val draftEmail = email
        val draftProvider = provider
        // The editable email and the old email start equal, with the sign-in provider passed
        // along.
        val updateEmailState =
            UpdateEmailScreenState(
                emailField = TextFieldValue(draftEmail),
                oldEmail = draftEmail,
                emailProvider = draftProvider,
            )
        viewModel.updateEmailState.value = updateEmailState

        // Current, existing and selected city all start equal. The flow counts as an update only
        // when the joined address is non-empty.
        val updateAddressState =
            AddressScreenState(
                cityNameTextField = userCity,
                fullAddress = userAddress,
                existingCityName = userCity,
                selectedCityName = userCity,
                existingFullAddress = userAddress,
                isUpdateFlow = fullAddress.isNotEmpty(),
            )

        viewModel.addressState.value = updateAddressState

        // Starts the identity screen from the stored document, with no new file and zero upload
        // progress.
        val updateIdentityScreenState =
            UpdateIdentityScreenState(
                currentIdFileName = imageMainPath,
                currentIdFileUrl = imageFullPath,
                newIdFileUrl = null,
                isUploadInProgress = false,
                uploadProgress = 0,
            )

        viewModel.updateIdentityState.value = updateIdentityScreenState

        val dayValue = dateOfBirth["dayValue"] ?: ""
        val monthValue = dateOfBirth["monthValue"] ?: ""
        val yearValue = dateOfBirth["yearValue"] ?: ""
        // Each current part is mirrored into its existing counterpart, and the gender and pronoun
        // details below do the same, so edits can be compared against the loaded values.
        val birthDetails =
            DateOfBirth(
                day = dayValue,
                existingDay = dayValue,
                month = monthValue,
                existingMonth = monthValue,
                year = yearValue,
                existingYear = yearValue,
            )
        val genderDetails =
            GenderDetails(
                selectedGender = gender,
                otherGender = TextFieldValue(otherGenderText),
                addedOtherGender = otherGenderText,
                existingGender = gender,
                existingOtherGender = otherGenderText,
            )
        val pronounDetails =
            PronounDetails(
                selectedPronoun = pronouns,
                otherPronoun = TextFieldValue(otherPronounsText),
                addedOtherPronoun = otherPronounsText,
                existingPronouns = pronouns,
                existingOtherPronouns = otherPronounsText,
            )
        val updatePersonalDetailsState =
            PersonalDetailsState(
                enableDateOfBirthEdit = isDOBBlank,
                dateOfBirth = birthDetails,
                genderDetails = genderDetails,
                pronounDetails = pronounDetails,
            )
        viewModel.personalDetailsState.value = updatePersonalDetailsState

        // The partner section shows when the config allows it or when a couple therapist is
        // stored, even if the config is null.
        val canAddPartner =
            (linkedAccountConfigData?.displayPartnerSection ?: false) ||
                (coupleTherapist.isNotBlank() && coupleTherapist != "null")
        // Carries the dependent verification flag read earlier and the user's email into the
        // add-member flow.
        val addNewFamilyMemberState = AddNewFamilyMemberState(showDependent3nVerificationPrompt = isDependentVerificationRequired, userEmail = email)
        // The member limit defaults to 3 and the organisation name to an empty string when the
        // config or its fields are missing.
        val updateLinkedAccountState =
            LinkedAccountState(
                showDependentSection = canAddDependent,
                showPartnerSection = canAddPartner,
                maxFamilyMembers = linkedAccountConfigData?.maxAllowedFamilyMembers ?: 3,
                organisationName = linkedAccountConfigData?.orgDetails?.organisationName ?: "",
                addNewFamilyMemberState = addNewFamilyMemberState,
            )
        viewModel.linkedAccountState.value = updateLinkedAccountState

        // Sorting descending on the nullable Boolean puts current devices first, then false, then
        // null. The sort is stable, so devices keep their server order within each group.
        val updatedDevicesList =
            devices.sortedByDescending { it.isCurrentDevice }.map { deviceData ->
                val lastUsedInLocalTimeZone =
                    parentViewModel.timeZoneId.value?.takeIf { it.isNotEmpty() }?.let {
                        val utcFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                        val localFormatter =
                            DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH)

                        // lastUsedAt must be an ISO offset timestamp. atZoneSameInstant keeps the
                        // instant and shifts the wall clock, so 10:30 at offset Z, shown in a
                        // +05:30 zone, formats as 04:00 PM.
                        val utcDateTime = OffsetDateTime.parse(deviceData.lastUsedAt, utcFormatter)

                        val targetZone =
                            try {
                                // An unknown or malformed zone id falls back to the device's
                                // default zone.
                                ZoneId.of(parentViewModel.timeZoneId.value)
                            } catch (e: Throwable) {
                                ZoneId.systemDefault()
                            }
                        // Convert to target time zone
                        val localDateTime = utcDateTime.atZoneSameInstant(targetZone)

                        localDateTime.format(localFormatter)
                    } ?: ""
                // Joins the non-blank parts with ", " and trims a trailing separator. For example,
                // city "Pune" alone becomes "Pune, " and then "Pune", while all three parts give
                // "Pune, MH, IN".
                var cityWithState = ""
                if (deviceData.deviceLocation?.city.isNullOrBlank().not()) {
                    cityWithState = cityWithState + deviceData.deviceLocation?.city + ", "
                }
                if (deviceData.deviceLocation?.region.isNullOrBlank().not()) {
                    cityWithState = cityWithState + deviceData.deviceLocation?.region + ", "
                }
                if (deviceData.deviceLocation?.country.isNullOrBlank().not()) {
                    cityWithState = cityWithState.plus(deviceData.deviceLocation?.country)
                }
                if (cityWithState.endsWith(", ")) {
                    cityWithState =
                        cityWithState.substring(0, cityWithState.length - 2)
                }
                // The header combines the operating system and the application name around " - ".
                val device = "${deviceData.operatingSystem} - ${deviceData.applicationName}"
                // Left empty when no local time was built, so the row shows no last-used line.
                val deviceLastUsedAtText =
                    if (lastUsedInLocalTimeZone != "") {
                        viewModel.context.applicationContext
                            .getString(
                                R.string.logged_in_device_last_used_at,
                                lastUsedInLocalTimeZone,
                            )
                    } else {
                        ""
                    }
                // A blank joined location gives empty text instead of a formatted resource string.
                val locationText =
                    if (cityWithState.isBlank()) {
                        ""
                    } else {
                        viewModel.context.applicationContext
                            .getString(
                                R.string.app_logged_in_device_location,
                                cityWithState,
                            )
                    }
                // A null current-device flag is shown as false.
                LoggedInDeviceItemState(
                    deviceNameHeader = device,
                    lastAccessedOn = deviceLastUsedAtText,
                    location = locationText,
                    isCurrentDevice = deviceData.isCurrentDevice ?: false,
                )
            }
        // addAll appends to whatever the holder already contains; nothing in this routine clears
        // it first.
        viewModel.loggedInDevicesLiveData.addAll(updatedDevicesList)
        // Launched on the view model's scope rather than the caller's, so these loads run
        // independently of this routine and are not awaited. fetchLinkedAccounts runs on the IO
        // dispatcher, and fetchAdditionalProfileData runs on the Default dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchLinkedAccounts()
        }

        viewModel.viewModelScope.launch(Dispatchers.Default) {
            parentViewModel.fetchAdditionalProfileData()
        }

        // Called right after the two launches return, which is before their work has necessarily
        // finished.
        parentViewModel.refreshProfile()

        // True only when whatsappConsent equals exactly "yes"; a null or any other value gives
        // false.
        viewModel.isCFUser =
            profileInfoResponse
                ?.userMetaInfo
                ?.whatsappConsent == "yes"
    }
}
