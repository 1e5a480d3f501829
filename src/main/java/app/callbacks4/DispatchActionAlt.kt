/*
 * Holds a second callback that picks a UI action by caseIndex and casts its two untyped arguments
 * to the types that case needs. The cases log analytics before running a contact or dismiss step,
 * start the documents flow of the tele screen, detach a database listener, close bottom sheets,
 * attach a picked image to a journal entry and send a user id to the tracking SDK. A wrong
 * argument pair for an index fails at the first cast. Case 6 alone returns a value of its own; all
 * other cases return Unit.
 */
package app.callbacks4

import app.analytics.AnalyticsHelper
import app.dashboard.LockSetupBottomSheet
import app.dashboard.cards.TeleEntryPointVariantGDashboardFragment
import app.deactivation.PreDeactivationBottomSheet
import app.journal.ui.DispatchLambda
import app.listeners5.TeleRedirectType
import library.viewmodel.LibraryShortCoursesViewModel
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.google.firebase.database.DatabaseReference
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.ApplicationPersistenceUtils
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import components.dashboard.utils.GoalMigrationListener
import kotlin.jvm.internal.Ref
import providerswitch.model.ProviderSwitchRejectedState

/**
 * Callback that runs one of several UI actions, chosen by [caseIndex], on the two captured arguments.
 */
class DispatchActionAlt(val caseIndex: Int, val firstArg: Any?, val secondArg: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val onCtaClick = firstArg as Function0<Unit>
                val model = secondArg as ProviderSwitchRejectedState
                AnalyticsHelper.logEvent("experts_change_contact_support", bundleOf("provider_name" to model.oldProviderName, "provider_uuid" to model.oldProviderUUID, "platform" to "android_app", "user_type" to if (model.isB2BUser) "b2b" else "b2c", "contact_source" to "decline_screen"))
                onCtaClick.invoke()
            }
            1 -> {
                val isDownloadingDocuments = firstArg as MutableState<Boolean>
                val fragment = secondArg as TeleEntryPointVariantGDashboardFragment
                // A click during a document download is ignored entirely, including its analytics
                // event.
                if (!isDownloadingDocuments.value) {
                    // The documents screen is only requested when the device has connectivity, but
                    // the click is logged either way; the redirect type travels in the bundle as a
                    // Serializable.
                    if (Utils.checkConnectivity(fragment.requireContext())) fragment.viewModel?.setLaunchTelePwa(Bundle().apply { this.putSerializable("telecommuncation_redirect", TeleRedirectType.DOCUMENTS) })
                    AnalyticsHelper.logEvent("consultation_document_click", Bundle().apply {
                        // A null view model makes every flag false, the count 0 and the user type
                        // "b2c".
                        this.putBoolean("therapist_exist", fragment.viewModel?.hasTherapist() ?: false)
                        this.putBoolean("psychiatrist_exist", fragment.viewModel?.hasPsychiatrist() ?: false)
                        this.putBoolean("couples_therapist_exist", fragment.viewModel?.hasCoupleTherapist() ?: false)
                        this.putInt("notification_count", fragment.viewModel?.sessionCount?.value?.toInt() ?: 0)
                        this.putString("user_type", if (fragment.viewModel?.isB2bUser == true) "b2b" else "b2c")
                    })
                }
            }
            2 -> {
                (firstArg as DatabaseReference).removeEventListener(secondArg as GoalMigrationListener)
            }
            3 -> {
                // The sheet is held in an ObjectRef, so the handler sees whatever sheet the ref
                // holds when it runs; a null element is skipped.
                val sheetRef = firstArg as Ref.ObjectRef<*>
                val fragment = secondArg as V3DashboardFragment
                AnalyticsHelper.logEvent("emp_deboarding_info_understood_click", bundleOf("platform" to "android_app", "source" to "home_screen").apply {
                    this.putString("org_id", SessionManager.getInstance().getStringValue("organization_id"))
                    this.putString("org_name", SessionManager.getInstance().getStringValue("organisation_name"))
                })
                (sheetRef.element as PreDeactivationBottomSheet?)?.dismiss()
                fragment.popupViewModel?.dismissCard()
            }
            4 -> {
                val viewModel = firstArg as LibraryShortCoursesViewModel
                val action = secondArg as DispatchLambda
                viewModel.sendLibraryCourseBackClickEvent()
                action.invoke()
            }
            5 -> {
                val lockSheet = firstArg as LockSetupBottomSheet
                val view = secondArg as ComposeView
                // The toast uses the sheet's context but reads its text through the ComposeView's
                // context; the sheet is dismissed after the toast is shown.
                Utils.showCustomToast(lockSheet.requireContext(), view.context.getString(R.string.please_enable_lock_to_proceed))
                lockSheet.dismiss()
            }
            6 -> {
                // Returns the sync result directly, so this is the only case whose value is not
                // Unit.
                return ApplicationPersistenceUtils.syncPersistence(firstArg as ApplicationPersistence, secondArg as ApplicationPersistenceUtils)
            }
            7 -> {
                val activityResult = firstArg as ActivityResult
                val fragment = secondArg as N16AScreenFragment
                // Only a successful pick that carries a URI is used; a cancelled pick or a missing
                // URI changes nothing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val imageUri = activityResult.data?.data
                    if (imageUri != null) {
                        val model = JournalAttachImageModel(
                            imageUri = imageUri,
                            imageResponse = ImageResponse.Pending
                        )
                        val attachments = fragment.attachments
                        // Clearing first keeps at most one attachment, so a new pick replaces the
                        // earlier one before the upload starts in Pending state.
                        attachments.clear()
                        attachments.add(model)
                        fragment.logTag.logError { fragment.uploadAttachment() }
                    }
                }
            }
            else -> {
                val context = firstArg as Context
                val email = secondArg as String
                if (MyApplication.getInstance().isMoEngageReady && MyApplication.getInstance().isLoggedIn) {
                    // The unique id is only sent once the persisted alias flag is true, which case
                    // 10 of DispatchAction writes, and only when an SDK instance exists.
                    if (ApplicationPersistence.getInstance().getBooleanValue("moengage_alias_updated", false)) {
                            app.core3.SdkInstanceManager.currentInstance?.let {
                                tracking.UserAttributeHelper.setUniqueId(context, email, it)
                            }
                            ApplicationPersistence.getInstance().setBooleanValue("moengage_alias_updated", true)
                    }
                }
            }
        }
        return Unit
    }
}
