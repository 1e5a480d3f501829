/*
 * Handles the results passed into one callback object by choosing among five branches with an
 * integer variant. The three untyped constructor slots and the argument are cast to different
 * types in each branch. Variants 0 and 1 add lazy-list rows, variant 2 reacts to a load result,
 * and variant 3 handles a goal event. Any other variant handles an OTP response: it updates the
 * login view model's state and chooses the next login screen, or signs the user in directly. A
 * variant combined with slot values of the wrong types throws ClassCastException at the first
 * cast.
 */
package app.loginflow

import app.dashboard.callbacks.RecentItemRenderer
import app.dashboard.callbacks.RecentActivitiesFragment
import app.dashboard.callbacks.DashboardClickHandler
import app.bririria.viewmodel.ActivityViewModel
import app.goals.firestore.FirestoreGoalsViewModel
import app.login.ui.OtpErrorHandler
import app.login.viewmodel.OtpViewModel
import app.ui.listeners2.GoalFragmentPresenter
import app.moodtracker.ui.SecondaryEmotionItem
import profile.revamp.navigation.NavBackActions
import tracker.insights.TrackerRevampViewModel
import widget.otp.ScreenState
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.activity.ActivityNewDynamicParentBinding
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.LoginModel
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.MaskedDataModel
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.model.ScreenResult7Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import android.app.Application
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.update
import java.util.ArrayList

/**
 * first, second and third carry no type of their own; their meaning comes only from the casts in
 * the branch that variant selects.
 */
class OtpResultHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int
) : Function1<Any?, Any?> {
    /**
     * Every branch returns Unit; the argument is a list scope, a nullable Boolean, an event or an
     * OTP response, depending on variant.
     */
    override fun invoke(argument: Any?): Any? {
        when (this.variant) {
            0 -> {
                val scope = argument as LazyListScope
                val state = this.first as State<*>
                val secondaryEmotionsList = this.second as SnapshotStateList<*>
                val parentViewModel = this.third as TrackerRevampViewModel
                // The state's value must be an ArrayList at runtime; another List implementation
                // fails this cast.
                val list = state.value as ArrayList<*>
                // Adds one row per element; every row shares the same selection list, view model
                // and state.
                scope.items(list) { item ->
                    SecondaryEmotionItem(item, secondaryEmotionsList, parentViewModel, state)
                }
                return Unit
            }

            1 -> {
                val scope = argument as LazyListScope
                val state = this.first as MutableState<*>
                val fragment = this.second as RecentActivitiesFragment
                val clickHandler = this.third as DashboardClickHandler
                // The element type is unchecked here, so a mismatch only surfaces when the
                // renderer reads an element.
                @Suppress("UNCHECKED_CAST")
                val list = state.value as List<NotV4RecentModel>
                // One row a recent activity; the renderer picks its model by the row's index.
                val renderer = RecentItemRenderer(list, fragment, clickHandler)
                // The items(count) overload gives indices 0 to size-1; with three recent models,
                // the renderer runs for indices 0, 1 and 2 inside each row's item scope.
                scope.items(list.size) { index ->
                    renderer(this, index)
                }
                return Unit
            }

            2 -> {
                // A null value does nothing; only true or false produce a change.
                val isLoaded = argument as Boolean?
                val binding = this.first as ActivityNewDynamicParentBinding
                val viewModel = this.second as ActivityViewModel
                val activity = this.third as NewDynamicParentActivity
                if (isLoaded != null) {
                    if (isLoaded) {
                        binding.run {
                            // On success the bottom layout, the top layout and the progress bar
                            // are all made visible.
                            this.layoutBottom.visibility = View.VISIBLE
                            this.layoutTop.visibility = View.VISIBLE
                            this.progressBar.visibility = View.VISIBLE
                        }

                        viewModel.run {
                            // Screens containing "n12c" need their tracker registered once
                            if (screenList?.any { it.slug == "n12c" } == true) {
                                // The uploadPending check plus setting the flag right after
                                // registration means a tracker already flagged is never registered
                                // again.
                                screenTracker().takeIf { it.uploadPending.not() }?.apply {
                                    MyApplication.getInstance().setConnectivityListener(this)
                                    uploadPending = true
                                }
                            }
                        }

                        // Observers are removed only after the activity has been told the data
                        // loaded, so later values of dataLoaded no longer reach it.
                        activity.onDataLoaded(true)
                        viewModel.dataLoaded.removeObservers(activity)
                    } else {
                        // A false result shows a short toast built from a string resource and
                        // closes the activity.
                        Toast.makeText(activity, activity.getString(2132019859), Toast.LENGTH_SHORT)
                            .show()
                        activity.finish()
                    }
                }

                return Unit
            }

            3 -> {
                val event = argument as SingleUseEvent<*>
                val presenter = this.first as GoalFragmentPresenter
                val goalsViewModel = this.second as FirestoreGoalsViewModel
                val goalId = this.third as String?
                (event.contentIfNotHandled as Pair<*, *>?)?.let { pair ->
                    presenter.run {
                        // The save is deferred only when the activity is paused or exiting and the
                        // goal's type key matches; in every other case it saves at once.
                        if (act.isPaused || act.isExiting) {
                            // A null goal gives a null key, which takes the immediate-save path.
                            if ((pair.second as FirestoreGoal?)?.dataTypeKey == "result_7") {
                                // The goal's latest log is fetched again; its event saves the result then.
                                goalId?.let { goalsViewModel.fetchLatestGoalLogEntry(it, false) }
                                // resultPending marks that the save now waits for the refetched
                                // log; it is set even when goalId is null and no fetch starts.
                                resultPending = true
                            } else {
                                // Both immediate paths save a ScreenResult7Model stamped with
                                // today's time in seconds.
                                saveResult(goalId, ScreenResult7Model(Utils.todayTimeInSeconds))
                            }
                        } else {
                            saveResult(goalId, ScreenResult7Model(Utils.todayTimeInSeconds))
                        }
                    }
                }

                return Unit
            }

            else -> {
                run {
                    val otpModel = argument as OTPResponseModel
                    val otpViewModel = this.first as OtpViewModel
                    val activity = this.second as LoginSignupRevampActivity
                    val navController = this.third as NavHostController
                    // The OTP is cleared first, so the entered digits are reset whichever response
                    // subtype follows, including one that matches no branch.
                    otpViewModel.clearOtp()
                    val viewModel = activity.viewModel
                    // The error handler is shared by every sign-in call below; the back action is
                    // used only by the B2B verification branch.
                    val errorHandler = OtpErrorHandler(otpViewModel, 0)
                    val navigateBack = NavBackActions(navController, 2)
                    if (otpModel is OTPResponseModel.AuthenticationStartOTPResponseModel) {
                        // Comparing with true makes a null flag count as not new.
                        val isNewToB2B = otpModel.isNewToB2B == true
                        val createAccountState = viewModel.createAccountState
                        val emailNumberState = viewModel.emailNumberState
                        // There are three outcomes: a user new to B2B goes to activation account
                        // creation, an existing account goes to a masked-info OTP screen or signs
                        // in directly, and anyone else goes to account creation.
                        if (isNewToB2B) {
                            createAccountState.update {
                                // MutableStateFlow.update may rerun this lambda if another write
                                // races it, so the values are read inside it on each attempt.
                                val numberState = emailNumberState.value
                                val imageString = viewModel.emailNumberScreenState.value.imageString
                                // For a phone recipient, countryCode is the first phone prefix of
                                // the selected country without "+" (for example "+44" gives "44"),
                                // or "91" when no country or prefix exists; an email recipient
                                // gets "". isSignUp is true exactly when no account exists.
                                it.copy(
                                    otpEntered = otpModel.sentOtp,
                                    recipient = numberState.emailNumberField.text,
                                    imageString = imageString,
                                    recipientType = numberState.recipientType,
                                    email = if (numberState.recipientType == RecipientType.EMAIL) numberState.emailNumberField.text else null,
                                    mobile = if (numberState.recipientType == RecipientType.EMAIL) null else numberState.emailNumberField.text,
                                    countryCode = if (numberState.recipientType == RecipientType.EMAIL) "" else numberState.selectedCountry?.phone
                                        ?.firstOrNull()?.removePrefix("+") ?: "91",
                                    country = if (numberState.recipientType == RecipientType.EMAIL) "" else numberState.selectedCountry?.name
                                        ?: "",
                                    firstNameField = TextFieldValue(otpModel.firstName.orEmpty()),
                                    lastNameField = TextFieldValue(otpModel.lastName.orEmpty()),
                                    isB2BInfraFlow = true,
                                    isSignUp = otpModel.accountExists.not()
                                )
                            }

                            viewModel.navigateToScreen(LoginSignupRevampRoute.B2BActivationCreateAccountScreen)
                        } else if (otpModel.accountExists) {
                            // Prefers a non-blank masked number, then a non-blank masked email;
                            // otherwise null.
                            val maskedInfo = otpModel.maskedNumber.takeIf { it.isNullOrBlank().not() }
                                ?: otpModel.maskedEmail.takeIf { it.isNullOrBlank().not() }
                            val originalMaskedEmail = otpModel.originalMaskedEmail.takeIf { it.isNullOrBlank().not() }
                            // Only one of email or mobile is filled, chosen by the recipient type;
                            // the other is null.
                            val loginModel = LoginModel(
                                email = emailNumberState.value.let { numberState ->
                                    if (numberState.recipientType == RecipientType.EMAIL) numberState.emailNumberField.text else null
                                },
                                otp = otpModel.sentOtp,
                                mobileOtp = null,
                                emailOtp = null,
                                originalEmailOtp = null,
                                mobile = emailNumberState.value.let { numberState ->
                                    if (numberState.recipientType == RecipientType.EMAIL) null else numberState.emailNumberField.text
                                },
                                password = null,
                                countryCode = otpModel.countryCode,
                                country = otpModel.country
                            )

                            // A masked value of either kind sends the user to an extra OTP step;
                            // with neither, the existing user is signed in at once.
                            if (!maskedInfo.isNullOrBlank() || !originalMaskedEmail.isNullOrBlank()) {
                                val recipient = emailNumberState.value.emailNumberField.text.trim()

                                // Here phone versus email is decided from the trimmed text being
                                // all digits, not from the stored recipient type.
                                val isPhone = TextUtils.isDigitsOnly(recipient)
                                // The login model is stored before navigating so the verification
                                // branches below can copy the next OTP into it.
                                viewModel.loginModel = loginModel
                                // A non-blank original masked email takes priority for both the
                                // flow type and the masked string shown.
                                val otpFlowType =
                                    if (!originalMaskedEmail.isNullOrBlank()) OTPType.ORIGINAL_EMAIL.label else OTPType.INFO_VERIFICATION_BLOCKING.label

                                val maskedInfoString =
                                    if (!originalMaskedEmail.isNullOrBlank()) originalMaskedEmail else if (!maskedInfo.isNullOrBlank()) maskedInfo else ""

                                // maskedData is stored only when both masked values exist; it
                                // records the second, info-verification step, which the
                                // original-email branch reads after that OTP succeeds.
                                if (!maskedInfo.isNullOrBlank() && !originalMaskedEmail.isNullOrBlank()
                                ) viewModel.maskedData = MaskedDataModel(
                                    otpFlowType = OTPType.INFO_VERIFICATION_BLOCKING.label,
                                    maskedInfoString = maskedInfo,
                                    recipient = recipient,
                                    isEmail = isPhone.not(),
                                    recipientPhoneCountryCode = (if (isPhone) emailNumberState.value.selectedCountry?.phone
                                        ?.firstOrNull()?.removePrefix("+") else null) ?: "91",
                                    recipientPhoneCountry = if (isPhone.not()) "" else emailNumberState.value.selectedCountry?.name
                                        ?: "",
                                    shouldSendWhatsappConsent = false
                                )
                                // A recipient of "9876543210" with selected phone "+91" gives
                                // isEmail false and code "91"; an email recipient also gets "91",
                                // because isPhone false yields null before the fallback.
                                viewModel.navigateToScreen(
                                    LoginSignupRevampRoute.EnterOTPScreen(
                                        otpFlowType = otpFlowType,
                                        isEmail = isPhone.not(),
                                        recipient = recipient,
                                        recipientPhoneCountryCode = (if (isPhone) emailNumberState.value.selectedCountry?.phone
                                            ?.firstOrNull()?.removePrefix("+") else null) ?: "91",
                                        recipientPhoneCountry = if (isPhone.not()) "" else emailNumberState.value.selectedCountry?.name
                                            ?: "",
                                        maskedInfoString = maskedInfoString,
                                        shouldSendWhatsappConsent = false
                                    )
                                )
                            } else viewModel.signInExistingUser(loginModel, false, false, errorHandler)
                        } else {
                            // Same recipient fields as the B2B path, but without the image, names
                            // or flag fields.
                            createAccountState.update {
                                val numberState = emailNumberState.value
                                it.copy(
                                    otpEntered = otpModel.sentOtp,
                                    recipient = numberState.emailNumberField.text,
                                    recipientType = numberState.recipientType,
                                    email = if (numberState.recipientType == RecipientType.EMAIL) numberState.emailNumberField.text else null,
                                    mobile = if (numberState.recipientType == RecipientType.EMAIL) null else numberState.emailNumberField.text,
                                    countryCode = if (numberState.recipientType == RecipientType.EMAIL) "" else numberState.selectedCountry?.phone
                                        ?.firstOrNull()?.removePrefix("+") ?: "91",
                                    country = if (numberState.recipientType == RecipientType.EMAIL) "" else numberState.selectedCountry?.name
                                        ?: ""
                                )
                            }

                            viewModel.navigateToScreen(LoginSignupRevampRoute.CreateAmahaAccountScreen)
                        }
                    } else if (otpModel is OTPResponseModel.MissingInfoOTPResponseModel) {
                        // Only the channel that was just verified has its missing and unverified
                        // flags cleared before moving on.
                        if (otpModel.isMissingInfoEmail) {
                            viewModel.postAuthInfo = viewModel.postAuthInfo.copy(
                                isEmailMissing = false,
                                isEmailUnverified = false
                            )
                        } else {
                            viewModel.postAuthInfo = viewModel.postAuthInfo.copy(
                                isMobileMissing = false,
                                isMobileUnverified = false
                            )
                        }

                        viewModel.proceedAfterAuthentication()
                    } else if (otpModel is OTPResponseModel.VerificationOTPResponseModel) {
                        val currentLoginModel = viewModel.loginModel
                        // The OTP goes to emailOtp when the stored model has an email, otherwise
                        // to mobileOtp; a null stored model gives null.
                        val updatedLoginModel = if (currentLoginModel?.email != null) {
                            viewModel.loginModel?.copy(emailOtp = otpModel.sentOtp)
                        } else viewModel.loginModel?.copy(mobileOtp = otpModel.sentOtp)
                        // The stored model is cleared before signing in, so it serves one
                        // verification only.
                        viewModel.loginModel = null
                        // With no stored login model, a generic error message is shown instead of
                        // signing in.
                        if (updatedLoginModel == null) {
                            viewModel.showMessage(
                                viewModel.getApplication<Application>().applicationContext
                                    .getString(R.string.something_went_wrong),
                                false
                            )
                        } else {
                            viewModel.signInExistingUser(updatedLoginModel, true, false, errorHandler)
                        }
                    } else if (otpModel is OTPResponseModel.B2BVerificationResponseModel) {
                        // WhatsApp consent is set before the verified callback runs with the
                        // back-navigation action.
                        viewModel.setWhatsappConsent(true)
                        viewModel.onB2BVerified(navigateBack)
                    } else if (otpModel is OTPResponseModel.ForgotPinVerificationResponseModel) {
                        // For the PIN reset, the OTP field, input state and error are cleared, the
                        // reset flag is set, and the verified OTP is kept as resetPinOTP.
                        viewModel.profileErrorState.update { pinState ->
                            val profileDetail = viewModel.otpInputState.value.profileDetail
                            pinState.copy(
                                profileDetail = profileDetail,
                                otpText = TextFieldValue(""),
                                otpInputState = ScreenState.NONE,
                                isResetFlow = true,
                                resetPinOTP = otpModel.otp,
                                errorMessage = ""
                            )
                        }

                        // Goes to PIN setup, skipping back over the OTP screen.
                        viewModel.navigateAndSkipOTPScreen(screen = LoginSignupRevampRoute.SetUpProfilePinScreen)
                    } else if (otpModel is OTPResponseModel.OriginalEmailVerificationResponseModel) {
                        val maskedData = viewModel.maskedData
                        // When maskedData exists, the original-email OTP is attached and the login
                        // model is kept for the second OTP screen, which is built entirely from
                        // maskedData.
                        if (maskedData != null) {
                            viewModel.loginModel = viewModel.loginModel?.copy(originalEmailOtp = otpModel.otp)
                            viewModel.navigateToScreen(
                                LoginSignupRevampRoute.EnterOTPScreen(
                                    otpFlowType = maskedData.otpFlowType,
                                    recipient = maskedData.recipient,
                                    isEmail = maskedData.isEmail,
                                    maskedInfoString = maskedData.maskedInfoString,
                                    recipientPhoneCountryCode = maskedData.recipientPhoneCountryCode,
                                    recipientPhoneCountry = maskedData.recipientPhoneCountry,
                                    shouldSendWhatsappConsent = maskedData.shouldSendWhatsappConsent
                                )
                            )
                        } else {
                            // Without maskedData there is no second step: the OTP is attached, the
                            // stored model is cleared, and sign-in follows, or the error message
                            // if no model was stored.
                            val updatedLoginModel = viewModel.loginModel?.copy(originalEmailOtp = otpModel.otp)
                            viewModel.loginModel = null
                            if (updatedLoginModel == null) {
                                viewModel.showMessage(
                                    viewModel.getApplication<Application>().applicationContext
                                        .getString(R.string.something_went_wrong),
                                    false
                                )
                            } else {
                                viewModel.signInExistingUser(updatedLoginModel, true, false, errorHandler)
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
