// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.inapp

import android.app.Activity
import app.dashboard.DashboardVideoBookingDropOffBottomSheet
import app.inapp.view.HtmlViewEngine
import app.inapp.view.NativeViewEngine
import database.DatabaseHelper
import inapp2.InAppConfigMeta
import kotlin.jvm.internal.Lambda

/**
 * Produces, for the given id, a status message string or a value, casting the payload to the type
 * that id expects. Most ids return fixed text or text built from payload fields. Id 9 runs a
 * selection manager's release handling and id 16 returns the creation extras of a bottom sheet's
 * activity, so the result is not always a string. A payload of the wrong type fails only when
 * invoked.
 */
class StatusMessageSupplier(
    @JvmField val payload: Any?,
    @JvmField val id: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The owner argument is ignored, and the id comes first here, unlike the primary constructor.
     */
    constructor(id: Int, owner: Any?, payload: Any?) : this(payload, id)

    override fun invoke(): Any? {
        // Ids 21 and up, and negative ids, fall to the else branch, which needs a DatabaseHelper
        // payload.
        return when (id) {
            0 -> "PushBase_8.3.2_LocalRepositoryImpl updateNotificationClick() : Cannot update click, received time not present"
            1 -> "Core_DataTrackingHandler trackInstallOrUpdate() : sdk disabled or user not registered."
            2 -> "PushBase_8.3.2_PushMessageListener onPostNotificationReceived() : Callback after notification shown"
            3 -> "Core_BatchHelper getBatchData() : dropping last data points from current batch"
            4 -> "RichPush_5.1.2_TemplateBuilder buildTemplate() : Template: $payload"
            5 -> "InApp_8.7.1_ConfigurationChangeHandler showInAppOnConfigurationChange() : " +
                "${(payload as InAppConfigMeta).campaignId} is not supported in current orientation."
            // The reference's element is read at invocation time, so it logs whatever campaign was
            // assigned last.
            6 -> "InApp_8.7.1_Evaluator getEligibleCampaignFromList() : Eligible campaign: " +
                (payload as kotlin.jvm.internal.Ref.ObjectRef<*>).element
            7 -> "InApp_8.7.1_InAppController getSelfHandledInApps() : Meta sync has failed"
            8 -> "InApp_8.7.1_InAppModuleManager unRegisterActivity() : " + (payload as Activity).javaClass.name
            // Compose selection's own release lambda (SelectionManager.modifier); returns Unit, not a message.
            9 -> (payload as androidx.compose.foundation.text.selection.SelectionManager).onRelease()
            10 -> "${(payload as HtmlViewEngine).tag} createInApp() : Web-view cannot be used, either does not exist or is disabled."
            11 -> "${(payload as NativeViewEngine).tag} createInApp() : InApp creation complete, returning created view."
            12 -> "Core_EnvironmentHandler setupEnvironment() : Saved Environment: $payload"
            13 -> "Core_InitialisationHandler onSdkInitialised(): will notify listeners"
            14 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : processing primary campaigns "
            15 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation() : path built $payload"
            // requireActivity throws IllegalStateException if the bottom sheet is not attached to
            // an activity when this is invoked.
            16 -> (payload as DashboardVideoBookingDropOffBottomSheet).requireActivity().defaultViewModelCreationExtras
            17 -> "InApp_8.7.1_InAppFileManager  downloadAndSaveFiles() : downloading files for campaignId: $payload"
            18 -> "Core_StateNotifier onSessionChanged() : session - $payload"
            19 -> "InApp_8.7.1_TestInAppHelper syncData() : Nothing found to send."
            20 -> "Core_Properties addAttribute() : "
            else -> "${(payload as DatabaseHelper).tag} createCampaignListTable() : "
        }
    }
}
